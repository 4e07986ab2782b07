// Stand-in for the Getui push SDK (com.igexin.sdk), written for this app's calls: a plain stand-in for a cloud push service.
package com.igexin.sdk.message;

import java.io.Serializable;

/** Result of an SDK command; never produced by this stand-in. */
public class GTCmdMessage implements Serializable {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }
}
