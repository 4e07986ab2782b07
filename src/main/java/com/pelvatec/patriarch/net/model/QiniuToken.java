/*
 * Wraps one token string; toString renders it as QiniuToken{uptoken='…'} with the value in full.
 */
package com.pelvatec.patriarch.net.model;

import com.pelvatec.patriarch.net.model.base.Base;

public class QiniuToken extends Base {
    private String uptoken;

    public String getUptoken() {
        return uptoken;
    }

    @Override
    public String toString() {
        return "QiniuToken{" +
                       "uptoken='" + uptoken + '\'' +
               '}';
    }
}
