// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), written for this app's calls: a plain stand-in for a native (ijk/exo) player.
package com.shuyu.gsyvideoplayer.listener;

public interface GSYVideoProgressListener {
    /** progress and secProgress in percent; currentPosition and duration in ms. */
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
