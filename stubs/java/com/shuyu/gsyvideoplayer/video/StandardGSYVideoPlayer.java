// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this app's calls: a plain stand-in for a native (ijk/exo) player.
// Plays through android.widget.VideoView (platform MediaPlayer) with minimal controls built in code:
// a top bar (back button, title), a centre play/pause button and a full-screen button.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;

public class StandardGSYVideoPlayer extends FrameLayout {
    protected VideoView videoView;
    protected ImageView backButton, fullscreenButton, startButton;
    protected TextView titleTextView;
    protected String url;
    private GSYVideoProgressListener progressListener;
    private boolean pausedByLifecycle;
    /** Wanted state; VideoView.isPlaying() stays false until the source is prepared. */
    private boolean playing;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (videoView.isPlaying() && progressListener != null) {
                int duration = videoView.getDuration(), pos = videoView.getCurrentPosition();
                int progress = duration > 0 ? (int) (pos * 100L / duration) : 0;
                progressListener.onProgress(progress, videoView.getBufferPercentage(), pos, duration);
            }
            if (playing) handler.postDelayed(this, 500);
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        int p = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        top.setBackgroundColor(0x66000000);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setPadding(p, p, p, p);
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        titleTextView.setSingleLine();
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        // The back button and title stay visible at all times here, whereas the library's player
        // hides them outside full screen until the caller makes them visible.
        top.addView(backButton);
        top.addView(titleTextView, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));

        startButton = new ImageView(context);
        startButton.setImageResource(android.R.drawable.ic_media_play);
        startButton.setPadding(p, p, p, p);
        startButton.setOnClickListener(v -> {
            if (playing) pause();
            else if (url != null) play();
        });
        addView(startButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        fullscreenButton.setPadding(p, p, p, p);
        addView(fullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));

        videoView.setOnCompletionListener(mp -> {
            playing = false;
            startButton.setImageResource(android.R.drawable.ic_media_play);
            if (progressListener != null) {
                int d = videoView.getDuration();
                progressListener.onProgress(100, 100, d, d);
            }
        });
    }

    /** Records the url and shows the title; cacheWithPlay is ignored. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleTextView.setText(title);
        return !TextUtils.isEmpty(url);
    }

    public void startPlayLogic() {
        if (TextUtils.isEmpty(url)) return;
        videoView.setVideoURI(Uri.parse(url));
        play();
    }

    private void play() {
        GSYVideoManager.setCurrent(this);
        videoView.start();
        playing = true;
        startButton.setImageResource(android.R.drawable.ic_media_pause);
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    private void pause() {
        playing = false;
        videoView.pause();
        startButton.setImageResource(android.R.drawable.ic_media_play);
        handler.removeCallbacks(progressTick);
    }

    public void onVideoPause() {
        pausedByLifecycle = playing;
        if (pausedByLifecycle) pause();
    }

    public void onVideoResume() {
        if (pausedByLifecycle) {
            pausedByLifecycle = false;
            play();
        }
    }

    public void release() {
        playing = false;
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
        startButton.setImageResource(android.R.drawable.ic_media_play);
    }

    public void setGSYVideoProgressListener(GSYVideoProgressListener listener) {
        progressListener = listener;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getStartButton() {
        return startButton;
    }

    public String getPlayUrl() {
        return url;
    }
}
