/*
 * Enum of the purposes of a verification code, each paired with a fixed int code that getValue
 * returns.
 */
package com.pelvatec.patriarch.customertype;

/**
 * What a verification code is asked for; the server checks a code against its type.
 */
public enum VCodeType {

    LOGIN(101),
    FORGETPASSWORD(102),
    CHANGEMOBILE(103),
    ;

    private int value;

    private VCodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
