/*
 * Carries a QiniuToken as the payload; getUptoken returns that whole object, not its string.
 */
package com.pelvatec.patriarch.net;

import com.xz.android.net.ApiResponse;
import com.pelvatec.patriarch.net.model.QiniuToken;

public class QiniuTokenResponse extends ApiResponse {
    private QiniuToken data;
    public QiniuToken getUptoken() {
        return data;
    }
}
