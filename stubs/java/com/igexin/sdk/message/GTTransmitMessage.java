// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app's calls: a plain stand-in for a cloud push service.
package com.igexin.sdk.message;

import java.io.Serializable;

/** A pass-through (transparent) message; the payload is the app's own bytes. */
public class GTTransmitMessage implements Serializable {
    private final byte[] payload;

    public GTTransmitMessage(byte[] payload) {
        this.payload = payload;
    }

    public byte[] getPayload() {
        return payload;
    }
}
