package com.dalvetro.huinongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Plays the phone's part for the app under Robolectric: starts activities as the system would
 * (resolving implicit intents, following each startActivity, taking finished screens down) and
 * reads what a screen shows.
 */
public final class Host {

    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private Host() {
    }

    /** Starts the app as the launcher does: the MAIN/LAUNCHER activity of the manifest. */
    public static Activity launch() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(main);
    }

    /** Creates, starts and resumes the activity the intent names, as the system would. */
    public static Activity start(Intent intent) {
        // screens left over from an earlier test's application are gone with it
        running.removeIf(controller -> controller.get().getApplication() != RuntimeEnvironment.getApplication());
        String name = intent.getComponent() != null ? intent.getComponent().getClassName() : resolve(intent);
        try {
            Class<? extends Activity> type = Class.forName(name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            running.add(controller);
            idle(0);
            return controller.get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String resolve(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (info == null) {
            throw new IllegalStateException("no activity for " + intent);
        }
        return info.activityInfo.name;
    }

    /** Starts what the app asked to start since the last call, or returns null if it asked nothing. */
    public static Activity follow() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Runs the main looper for the given time; screens that finished meanwhile are taken down. */
    public static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        for (ActivityController<? extends Activity> controller : new ArrayList<>(running)) {
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                running.remove(controller);
            }
        }
    }

    /**
     * Lets requests that run on worker threads come back: waits at least the given real time,
     * running the main looper as replies arrive, and then on while the app's requests are still
     * running or their replies wait on the main looper (a loaded machine answers slower).
     */
    public static void settle(long millis) {
        long start = System.currentTimeMillis();
        while (System.currentTimeMillis() < start + millis
                || (busy() && System.currentTimeMillis() < start + millis + BUSY_MILLIS)) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            idle(20);
        }
    }

    /** How long settle waits at most for requests that are still running. */
    private static final long BUSY_MILLIS = 15000;

    /** Whether a request of the app (AppContext's pool, or an AsyncTask) runs, or its reply waits. */
    private static boolean busy() {
        return active(AsyncTask.THREAD_POOL_EXECUTOR) || active(requestPool())
                || !shadowOf(Looper.getMainLooper()).isIdle();
    }

    private static boolean active(Object pool) {
        return pool instanceof ThreadPoolExecutor
                && (((ThreadPoolExecutor) pool).getActiveCount() > 0 || !((ThreadPoolExecutor) pool).getQueue().isEmpty());
    }

    private static Object requestPool() {
        try {
            Field executor = AppContext.class.getDeclaredField("executor");
            executor.setAccessible(true);
            return AppContext.getInstance() == null ? null : executor.get(AppContext.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view and lets the main looper run. */
    public static void tap(View view) {
        view.performClick();
        idle(0);
    }

    /** Pulls the view down from its top by a third of the screen's height and lets go, as a finger would. */
    public static void pullDown(View view) {
        drag(view, view.getResources().getDisplayMetrics().heightPixels / 3f);
    }

    /** Pulls the view up from its bottom, as a finger would to load more. */
    public static void pullUp(View view) {
        drag(view, -view.getResources().getDisplayMetrics().heightPixels / 3f);
    }

    private static void drag(View view, float distance) {
        float x = view.getWidth() / 2f;
        float y = distance > 0 ? 10 : view.getHeight() - 10;
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 16,
                    MotionEvent.ACTION_MOVE, x, y + distance * step / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 200, MotionEvent.ACTION_UP, x, y + distance, 0));
        idle(1000);
    }

    /** Closes every screen, as when the user leaves the app and it is stopped. */
    public static void closeAll() {
        for (ActivityController<? extends Activity> controller : running) {
            controller.get().finish();
        }
        idle(0);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
