package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 文件说明：设备唯一标识号工具类
 * 文件名称：DeviceIdUtil.java
 * Four sources of a device id, tried in turn by BaseActivity.register: the phone's IMEI, the
 * ANDROID_ID setting, the hardware serial number, the Wi-Fi MAC address. Each gives null when the
 * device has none or the app may not read it.
 */
public final class DeviceIdUtil {

    /**
     * The Wi-Fi MAC address that Android reports when it hides the real one.
     */
    private static final String hiddenMacAddress = "02:00:00:00:00:00";

    /**
     * 手机的IMEI号（需要READ_PHONE_STATE权限）
     */
    public static String getDeviceId(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return manager.getDeviceId();
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * 系统设置中的ANDROID_ID
     */
    public static String getAlternateDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * 硬件序列号；Build.UNKNOWN表示没有
     */
    public static String getBackupDeviceId(Context context) {
        String serial = Build.SERIAL;
        return Build.UNKNOWN.equals(serial) ? null : serial;
    }

    /**
     * Wi-Fi的MAC地址（需要ACCESS_WIFI_STATE权限）
     */
    public static String getFallbackDeviceId(Context context) {
        try {
            WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = manager.getConnectionInfo();
            String mac = info.getMacAddress();
            return hiddenMacAddress.equals(mac) ? null : mac;
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Whether any of the four sources gives an id, so that registering with the push server can
     * identify this device. HearbeatService connects only then. A null context (the service not
     * yet created) reads no id.
     */
    public static boolean isAvailable(Context context) {
        return context != null
                && (!TextUtils.isEmpty(getDeviceId(context))
                || !TextUtils.isEmpty(getAlternateDeviceId(context))
                || !TextUtils.isEmpty(getBackupDeviceId(context))
                || !TextUtils.isEmpty(getFallbackDeviceId(context)));
    }
}
