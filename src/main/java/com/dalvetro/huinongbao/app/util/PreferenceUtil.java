/*
 * A single access point to the app's "sp" SharedPreferences file, opened in private mode. Values
 * are stored and read through one generic put/get pair that picks the typed accessor from the
 * value's runtime type. Reads and writes synchronize on the one lazily created instance;
 * containsKey and getPrefs are static and do not.
 */
package com.dalvetro.huinongbao.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvetro.huinongbao.app.AppContext;

/**
 * 文件说明：配置信息共享数据管理工具
 * 文件名称：PreferenceUtil.java
 */
public final class PreferenceUtil implements SharedPreferences.OnSharedPreferenceChangeListener {
    private static PreferenceUtil instance;
    /**
     * Every method reads and writes this one preferences file.
     */
    private static String prefsName="sp";

    private PreferenceUtil() {
    }

    /**
     * The instance holds no state of its own; the data lives in SharedPreferences.
     */
    public static PreferenceUtil getInstance() {
        if (instance == null) {
            instance = new PreferenceUtil();
        }
        return instance;
    }
    
    /**
     * 判断是否包含某个key值
     *
     * @param key
     * @return
     */
    public static boolean containsKey(String key) {
        // A null or empty key always yields false, without touching the file.
        if (key != null && !key.equals("") && getPrefs().contains(key)) {
            return true;
        } else
            return false;
    }

    /**
     * Get the SharedPreferences object for retrieving and storing
     * configuration values for this app.
     *
     * @return SharedPreferences object
     */
    private static SharedPreferences getPrefs() {
        // Each call looks the file up again through AppContext, so AppContext must already be
        // initialized.
        return AppContext.getInstance().getSharedPreferences(prefsName,
                Context.MODE_PRIVATE);
    }

    /**
     * 主程序存入数据
     *
     * @param key
     * @param object
     */
    public final synchronized void put(String key, Object object) {
        SharedPreferences.Editor editor = getPrefs().edit();
        // Only Float, Boolean, Integer, String and Long are written. Any other type, such as
        // Double or null, writes nothing, though commit still runs.
        if (object instanceof Float) {
            editor.putFloat(key, ((Float) object).floatValue());
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) object).booleanValue());
        } else if (object instanceof Integer) {
            editor.putInt(key, ((Integer) object).intValue());
        } else if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        }
        // commit writes synchronously on the calling thread and returns only after the write
        // finishes.
        editor.commit();
    }

    /**
     * 获取数据
     *
     * @param key
     * @param defaultObject
     * @return
     */
    public final synchronized Object get(String key, Object defaultObject) {

        // The default's type picks the getter, so it must match the stored type. For example,
        // get("unreadonlinemsg", 0) calls getInt, and if that key holds a String,
        // SharedPreferences throws ClassCastException.
        if (defaultObject instanceof Float) {
            return getPrefs().getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return getPrefs().getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return getPrefs().getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof String) {
            return getPrefs().getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Long) {
            return getPrefs().getLong(key, (Long) defaultObject);
        } else {
            // A null default or an unsupported default type returns null rather than the default.
            return null;
        }

    }

    /**
     * 不监听任何变化
     */
    @Override
    public final void onSharedPreferenceChanged(SharedPreferences preferences,
                                                String key) {
    }

}
