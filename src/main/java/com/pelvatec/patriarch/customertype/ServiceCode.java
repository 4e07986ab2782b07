package com.pelvatec.patriarch.customertype;

/**
 * Codes carried by ServicerEvent: a lost login token (also the server's answer code for it) and a
 * change of the unread count.
 */
public enum ServiceCode {

    loseToken(401),
    unReadNum(1001),
    ;

    private int value;

    private ServiceCode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
