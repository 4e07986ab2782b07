/*
 * Carries only a verification status code on top of Base.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class LeaveMsgModel extends Base{
    //审核状态
    private int verifyStatus;

    public int getVerifyStatus() {
        return verifyStatus;
    }
}
