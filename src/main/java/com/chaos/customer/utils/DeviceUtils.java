/*
 * Supplies a device id that stays the same across runs. It prefers the id in the application's
 * DeviceInfo and otherwise falls back to one random id stored encrypted in Prefs, so both paths
 * return a non-empty string.
 */
package com.chaos.customer.utils;

import android.text.TextUtils;

import com.chaos.customer.base.MainApplication;

import java.util.UUID;

/**
 * The device id sent in the deviceId header.
 */
public class DeviceUtils {

    /**
     * The id held by the app's DeviceInfo, else the id generated on the first run.
     */
    public static String getDeviceId() {
        // Any exception while reading DeviceInfo is ignored, and the stored id is used instead.
        try {
            if (MainApplication.getDeviceInfo() != null && !TextUtils.isEmpty(MainApplication.getDeviceInfo().getDeviceId())) {
                return MainApplication.getDeviceInfo().getDeviceId();
            }
        } catch (Exception ignored) {
        }
        return generateDeviceId();
    }

    /**
     * A random id, made once and kept, so the device keeps one id across runs.
     */
    public static String generateDeviceId() {
        String deviceId = Prefs.getEncryptedString("GENERATED_DEVICE_ID", "");
        if (TextUtils.isEmpty(deviceId)) {
            // Removing the hyphens leaves 32 hex characters.
            deviceId = UUID.randomUUID().toString().replace("-", "");
            Prefs.putEncryptedString("GENERATED_DEVICE_ID", deviceId);
        }
        return deviceId;
    }
}
