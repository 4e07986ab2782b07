/*
 * Event object holding an integer code, readable only within this package.
 */
package com.smart.android.socketlib;

import android.support.annotation.Keep;

@Keep
public class SmackEvent {
    int code;
    public SmackEvent(int code) {
        this.code = code;
    }
}
