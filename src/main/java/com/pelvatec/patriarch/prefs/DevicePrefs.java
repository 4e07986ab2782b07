/*
 * Device-wide settings kept in the preference store patriarch_device, apart from the user store,
 * so UserPrefs.clear at logout leaves them. The store is looked up on every call rather than held.
 */
package com.pelvatec.patriarch.prefs;

import com.pelvatec.patriarch.utils.AppUtils;
import com.smart.android.prefs.PreferenceStore;

/**
 * What belongs to the device rather than to a user: its id and the guide version seen.
 */
public class DevicePrefs {

    public static final DevicePrefs instance = new DevicePrefs();

    private PreferenceStore store() {
        return PreferenceStore.get(AppUtils.getAppContext(), "patriarch_device");
    }

    public String getDeviceId() {
        String id = store().getString("device_id");
        // Never returns null: a missing id reads as an empty string.
        return id == null ? "" : id;
    }

    public void setDeviceId(String deviceId) {
        store().put("device_id", deviceId);
    }

    public int getGuideVersion() {
        return store().getInt("guide_version");
    }

    public void setGuideVersion(int version) {
        store().put("guide_version", version);
    }
}
