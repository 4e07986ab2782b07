// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this app's calls: a plain stand-in for a native (ijk/exo) player.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.lang.ref.WeakReference;

/** Tracks the one player that is playing, so the activity lifecycle can pause/resume/release it. */
public class GSYVideoManager {
    private static WeakReference<StandardGSYVideoPlayer> current = new WeakReference<>(null);

    private GSYVideoManager() {
    }

    public static void setCurrent(StandardGSYVideoPlayer player) {
        StandardGSYVideoPlayer old = current.get();
        if (old != null && old != player) old.release();
        current = new WeakReference<>(player);
    }

    public static void onPause() {
        StandardGSYVideoPlayer p = current.get();
        if (p != null) p.onVideoPause();
    }

    public static void onResume() {
        StandardGSYVideoPlayer p = current.get();
        if (p != null) p.onVideoResume();
    }

    public static void releaseAllVideos() {
        StandardGSYVideoPlayer p = current.get();
        if (p != null) p.release();
        current = new WeakReference<>(null);
    }

    /** There is no full-screen window in this stand-in, so there is nothing to go back from. */
    public static boolean backFromWindowFull(Context context) {
        return false;
    }
}
