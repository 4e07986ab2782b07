/*
 * Event object carrying an int code and a checkSmack flag, both mutable. The one-argument
 * constructor leaves checkSmack false.
 */
package com.pelvatec.patriarch.vendor.eventbus;

import android.support.annotation.Keep;

@Keep
public class ServicerEvent {

    /**
     * Package-private, so classes in this package can read it without the getter.
     */
    int code;

    boolean checkSmack;

    public ServicerEvent(int code, boolean checkSmack) {
        this.checkSmack = checkSmack;
        this.code = code;
    }

    public ServicerEvent(int code) {
        this.code = code;
    }

    public boolean isCheckSmack() {
        return checkSmack;
    }

    public void setCheckSmack(boolean checkSmack) {
        this.checkSmack = checkSmack;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
