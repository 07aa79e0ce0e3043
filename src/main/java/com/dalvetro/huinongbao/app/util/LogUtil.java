/*
 * Thin wrappers over android.util.Log. One shared static tag is used by logMessage, while
 * logTagged and logError take their own tag and skip null input.
 */
package com.dalvetro.huinongbao.app.util;

import android.util.Log;

/**
 * 文件说明：日志打印工具类
 * 文件名称：LogUtil.java
 */
public final class LogUtil {

    /**
     * Every constructor call overwrites this static tag, so logMessage uses the simple name of the
     * class passed last. For example, building TextUtil's logger sets it to "TextUtil".
     */
    private static String tag = "LogUtil";

    private static boolean debugEnabled = true;

    /**
     * logTagged and logError check this flag; logMessage does not.
     */
    private static boolean logEnabled = true;

    public LogUtil(Class<?> cls) {
        tag = cls.getSimpleName();
    }

    public static void logMessage(String msg) {
        Log.d(tag, msg);
    }

    /**
     * Returns silently if either the tag or the message is null, and writes at debug level.
     */
    public static void logTagged(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (logEnabled) {
        	Log.d(tag, msg);
        }
    }
    
    /**
     * Same null rule as logTagged, but writes at error level.
     */
    public static void logError(String tag, String msg) {
        if (tag == null || msg == null) {
            return;
        }
        if (logEnabled) {
            Log.e(tag, msg);
        }
    }


}
