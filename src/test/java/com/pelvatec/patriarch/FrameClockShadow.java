/*
 * Stands in for AnimationUtils under Robolectric, so animation time runs ahead of the idle uptime
 * by 16 ms per earlier reading.
 */
package com.pelvatec.patriarch;

import android.os.SystemClock;
import android.view.animation.AnimationUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Robolectric's clock stands still while the main looper idles, so a scroller that re-posts
 * itself until its time is up (the pull-to-refresh lists') would never end. Here the animation
 * clock moves on one frame (16 ms) at each reading.
 */
@Implements(AnimationUtils.class)
public class FrameClockShadow {
    private static long frames;

    @Implementation
    protected static long currentAnimationTimeMillis() {
        // Post-increment gives leads of 0, 16, then 32 ms; the static counter is never reset, so
        // the lead keeps growing across tests.
        return SystemClock.uptimeMillis() + 16 * frames++;
    }
}
