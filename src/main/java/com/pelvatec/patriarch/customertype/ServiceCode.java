/*
 * Enum that pairs each event kind with an int code; listeners compare getValue() with an event's
 * code, as MainActivity.onServicerEvent does.
 */
package com.pelvatec.patriarch.customertype;

/**
 * Codes carried by ServicerEvent: a lost login token (also the server's answer code for it), a
 * change of the unread count and new check data (an increment message).
 */
public enum ServiceCode {

    loseToken(401),
    unReadNum(1001),
    myCheckData(1002),
    ;

    private int value;

    private ServiceCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
