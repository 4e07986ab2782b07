/*
 * Enumerates four conversation kinds, each carrying an int code from 101 to 104, read through
 * getValue, plus a text label.
 */
package com.pelvatec.patriarch.customertype;

public enum ConversationType {

    CONVERSATION_SYSTEM(101, "系统会话"),
    CONVERSATION_APPLY(102, "应用会话"),
    CONVERSATION_GROUP(103, "群组会话"),
    CONVERSATION_PERSONAL(104, "个人会话"),
    ;
    private int value;

    private String text;


    private ConversationType(int value, String text) {

        this.value = value;
        this.text = text;
    }

    public int getValue() {
        return value;
    }

}
