/*
 * Stand-in for the analytics service's client library (com.umeng.analytics.MobclickAgent), which is
 * not to be had here. It takes the app's calls and sends nothing anywhere: the app only reports
 * page views and pauses to it, and reads nothing back.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

    private MobclickAgent() {
    }

    public static void updateOnlineConfig(Context context) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void openActivityDurationTrack(boolean enabled) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
