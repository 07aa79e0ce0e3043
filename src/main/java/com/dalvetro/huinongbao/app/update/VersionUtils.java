package com.dalvetro.huinongbao.app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionUtils {
    /**
     * 获取程序 版本名称
     */
    public static String getVersionName(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        String versionName = null;
        try {
            PackageInfo info = pkgManager.getPackageInfo("com.dalvetro.huinongbao.app", 0);
            versionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 获取程序 版本代码
     */
    public static int getVersionCode(Context context) {
        PackageManager pkgManager = context.getPackageManager();
        int versionCode = -1;
        try {
            PackageInfo info = pkgManager.getPackageInfo("com.dalvetro.huinongbao.app", 0);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
}
