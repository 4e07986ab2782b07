package com.smart.android.socketlib;

import android.support.annotation.Keep;

@Keep
public class SmackChatGroupEvent {
    private SmackMessage message;

    public SmackChatGroupEvent(SmackMessage message) {
        this.message = message;
    }

    public SmackMessage getMessage() {
        return message;
    }

    public void setMessage(SmackMessage message) {
        this.message = message;
    }
}
