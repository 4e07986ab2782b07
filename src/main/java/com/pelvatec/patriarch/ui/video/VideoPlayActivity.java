/*
 * Plays a single media URL on its own screen. start puts the URL into the intent, initData wires
 * the player and begins playback, and the lifecycle callbacks forward pause, resume and release to
 * GSYVideoManager. A static listener, when set, is told once per screen when progress reaches 95,
 * and is cleared in onDestroy. The player's back button and the system back key both go through
 * onBackPressed.
 */
package com.pelvatec.patriarch.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.gyf.barlibrary.ImmersionBar;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYVideoProgressListener;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.ui.base.BaseActivity;
import com.pelvatec.patriarch.widget.SpeedPlayer;

public class VideoPlayActivity extends BaseActivity {
    @BindView(R.id.player)
    SpeedPlayer mStandardGSYVideoPlayer;

    /**
     * Static, so it outlives any one activity instance; onDestroy clears it so the next screen
     * does not carry it over.
     */
    private static OnNearEndListener listener;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayActivity.class);
        // initData reads this "url" extra and passes it to the player's setUp.
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Window.setStatusBarColor exists only from API 21 on, so older devices keep the default
        // status bar.
        if (Build.VERSION.SDK_INT >= 21) {
            this.getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.black));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        GSYVideoManager.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GSYVideoManager.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImmersionBar.with(this).destroy();
        // Clearing the static listener means a later screen starts without it unless it is set
        // again; releasing all videos stops the shared player manager from holding this screen's
        // playback.
        listener = null;
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When GSYVideoManager.backFromWindowFull(this) returns true, the default back handling is skipped and the activity
        // stays open.
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void initData() {
        super.initData();

        // 播放进度达到95%时只通知一次
        mStandardGSYVideoPlayer.setGSYVideoProgressListener(new GSYVideoProgressListener() {
            // Kept per progress listener, so playback crossing 95 again, for example after seeking
            // back, does not notify a second time.
            boolean nearEndNotified;
            @Override
            public void onProgress(int progress, int secProgress, int currentPosition, int duration) {
                System.out.println(progress);
                if (progress >= 95 && !nearEndNotified) {
                    nearEndNotified = true;
                    if (listener != null) {
                        listener.onNearEnd();
                    }
                }
            }
        });

        //隐藏全屏按钮
        mStandardGSYVideoPlayer.getFullscreenButton().setVisibility(View.GONE);

        //返回按键
        mStandardGSYVideoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes through onBackPressed so the same backFromWindowFull check applies.
                onBackPressed();
            }
        });
        // Listener mode is applied only when a listener exists, and before setUp and
        // startPlayLogic.
        if (listener != null) {
            mStandardGSYVideoPlayer.applyListenerMode();
        }
        // 视频
        mStandardGSYVideoPlayer.setUp(getIntent().getStringExtra("url"), false, "");

        // Playback starts only after setUp has given the player the URL from the intent.
        mStandardGSYVideoPlayer.startPlayLogic();
    }


    /**
     * For callers that want to react once when playback nears its end.
     */
    public interface OnNearEndListener{
        void onNearEnd();
    }

}
