/*
 * Extends the GSY standard video player with one extra option, applyListenerMode; otherwise it
 * behaves as its parent.
 */
package com.pelvatec.patriarch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * The app's video player.
 */
public class SpeedPlayer extends StandardGSYVideoPlayer {

    public SpeedPlayer(Context context) {
        super(context);
    }

    public SpeedPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For a playback that someone waits on to near its end: it plays through, without the
     * pause button.
     */
    public void applyListenerMode() {
        // Only the start button's visibility changes; nothing here restores it, so the mode lasts
        // for this view.
        getStartButton().setVisibility(View.GONE);
    }
}
