package com.dalvetro.huinongbao.app;

import android.app.Activity;
import android.os.Process;

import java.util.Iterator;
import java.util.Stack;

/**
 * The app's open screens, oldest first. BaseActivity adds each screen in onCreate and removes it
 * in onDestroy; the finish methods close screens and take them off at once. All members are
 * static; getInstance returns the one instance for callers that go through it.
 */
public final class ActivityStack {

    private static final ActivityStack instance = new ActivityStack();

    private static final Stack<Activity> activities = new Stack<Activity>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * The screen on top of the stack, also when it is already finishing; null when none is open.
     */
    public static Activity getTopActivity() {
        synchronized (activities) {
            return activities.isEmpty() ? null : activities.peek();
        }
    }

    /**
     * The screen the user sees: the topmost one that is not finishing, or null.
     */
    public static Activity getCurrentActivity() {
        synchronized (activities) {
            for (int i = activities.size() - 1; i >= 0; i--) {
                if (!activities.get(i).isFinishing()) {
                    return activities.get(i);
                }
            }
            return null;
        }
    }

    /**
     * Takes off the screens that are finishing but not yet destroyed, so that getTopActivity
     * gives a live screen.
     */
    public static void refresh() {
        synchronized (activities) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                if (it.next().isFinishing()) {
                    it.remove();
                }
            }
        }
    }

    /**
     * Closes every open screen.
     */
    public static void finishAll() {
        synchronized (activities) {
            for (Activity activity : activities) {
                activity.finish();
            }
            activities.clear();
        }
    }

    /**
     * Closes every open screen that is not of the given class.
     */
    public static void finishAllExcept(Class<?> cls) {
        finishWhere(cls, false);
    }

    /**
     * Closes every open screen of the given class.
     */
    public static void finishActivity(Class<?> cls) {
        finishWhere(cls, true);
    }

    /**
     * Closes and takes off the screens whose being of the class is ofClass.
     */
    private static void finishWhere(Class<?> cls, boolean ofClass) {
        synchronized (activities) {
            Iterator<Activity> it = activities.iterator();
            while (it.hasNext()) {
                Activity activity = it.next();
                if ((activity.getClass() == cls) == ofClass) {
                    activity.finish();
                    it.remove();
                }
            }
        }
    }

    /**
     * Goes back to the topmost screen of the given class by closing the screens above it. With
     * no screen of that class open, nothing is closed.
     */
    public static void navigateTo(Class<?> cls) {
        synchronized (activities) {
            int target = activities.size() - 1;
            while (target >= 0 && activities.get(target).getClass() != cls) {
                target--;
            }
            if (target < 0) {
                return;
            }
            while (activities.size() - 1 > target) {
                activities.pop().finish();
            }
        }
    }

    /**
     * Closes every screen and ends the process (a forced update that the user declined).
     */
    public static void exitApp() {
        finishAll();
        Process.killProcess(Process.myPid());
    }

    /**
     * The crash report dialog hands the user to another app (the mail app its "send" button
     * opens) or closes: this ends the app's own part, closing every screen left after the crash.
     */
    public static void endExternalAction() {
        finishAll();
    }

    /**
     * After endExternalAction, leaves the device to the other app (or the home screen): the
     * process, whose main thread stopped at the crash, is ended.
     */
    public static void beginExternalAction() {
        Process.killProcess(Process.myPid());
    }
}
