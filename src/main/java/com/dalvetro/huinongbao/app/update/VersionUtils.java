/*
 * Reads the installed version name and version code for a fixed package name rather than the
 * context's own. It also compares dotted version strings segment by segment.
 */
package com.dalvetro.huinongbao.app.update;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class VersionUtils {
    /**
     * 获取程序 版本名称
     */
    public static String getVersionName(Context context) {
        // Returns null if that package is not found.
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
        // Returns -1 if that package is not found.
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

    /**
     * 比较两个版本名称：逐段比较，都是数字的段按数值比较（"3.10" 比 "3.9" 新），缺的段当作 0
     */
    public static int compareVersionNames(String first, String second) {
        // split drops trailing empty parts, so "1.2." compares like "1.2".
        String[] firstParts = first.split("\\.");
        String[] secondParts = second.split("\\.");
        for (int i = 0; i < Math.max(firstParts.length, secondParts.length); i++) {
            String firstPart = i < firstParts.length ? firstParts[i] : "0";
            String secondPart = i < secondParts.length ? secondParts[i] : "0";
            int result;
            // A segment of 1 to 18 digits always fits in a long, so such pairs compare
            // numerically. Any other pair falls back to String.compareTo; for example, "0-beta"
            // ranks above "0".
            if (firstPart.matches("\\d{1,18}") && secondPart.matches("\\d{1,18}")) {
                result = Long.compare(Long.parseLong(firstPart), Long.parseLong(secondPart));
            } else {
                result = firstPart.compareTo(secondPart);
            }
            // Only the sign is meaningful: numeric segments give -1, 0 or 1, but string segments
            // can give larger values. Versions equal throughout, such as "1.0" and "1", return 0.
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
