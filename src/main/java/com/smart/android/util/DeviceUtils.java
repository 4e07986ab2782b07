package com.smart.android.util;

import android.annotation.SuppressLint;
import android.provider.Settings;

/** 获取设备相关信息。 */
public class DeviceUtils {

    /**
     * Never returns null: a missing ANDROID_ID becomes "". Needs ContextHolder to resolve a context.
     */
    @SuppressLint("HardwareIds")
    public static String getAndroidId() {
        String androidId =
                Settings.Secure.getString(
                        ContextHolder.getAppContext().getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        return (androidId == null) ? "" : androidId;
    }

}
