/*
 * Gson target whose data holds a UserBean, null when the answer has no data.
 */
package com.pelvatec.patriarch.net.model.response;

import com.pelvatec.patriarch.net.model.base.UserBean;
import com.xz.android.net.ApiResponse;

public class UserResponse extends ApiResponse {
    private UserBean data;

    public UserBean getData() {
        return data;
    }
}
