/*
 * Mutable event object that carries one ChatMessage, set at construction and replaceable through
 * its setter; it holds no other state or logic.
 */
package com.smart.android.socketlib;

import com.pelvatec.dblibrary.dbmodel.ChatMessage;

import android.support.annotation.Keep;

@Keep
public class SmackChatGroupEvent {
    private ChatMessage message;

    public SmackChatGroupEvent(ChatMessage message) {
        this.message = message;
    }

    public ChatMessage getMessage() {
        return message;
    }

    public void setMessage(ChatMessage message) {
        this.message = message;
    }
}
