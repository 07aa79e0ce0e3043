package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;
import com.dalvetro.huinongbao.app.entity.HnUserDTO;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.messagepush.HeartBeatReceiver;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.Indicator;
import com.handmark.pulltorefresh.library.PullToRefreshAdapterViewBase;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the phone's part for the app under Robolectric: starts activities as the system would
 * (resolving implicit intents, following each startActivity, taking finished screens down, handing
 * results back), lets the app's requests come back, does what a user does on a screen (taps,
 * typing, pulls, dialogs) and reads what a screen shows.
 */
public final class Host {

    /** Replies of the stand-in server come back well within this. */
    public static final long REPLY_MILLIS = 800;

    private static final List<ActivityController<? extends Activity>> running = new ArrayList<>();

    private Host() {
    }

    /** The app's application. */
    public static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /**
     * A new device for the test: forgets what an earlier test's application left in the app's
     * statics (the search history's database, the picture picker's selection, the unread count,
     * the notification manager).
     */
    public static void freshDevice() {
        forget(SearchHistoryManager.class, "instance");
        forget(HeartBeatReceiver.class, "notificationManager");
        PictureSelectAdapter.selectedPaths.clear();
        BaseActivity.unreadCount = 0;
    }

    private static void forget(Class<?> type, String field) {
        try {
            Field kept = type.getDeclaredField(field);
            kept.setAccessible(true);
            kept.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Logs the user in as the login screen does: the member user/login gives (stubs/server/data/users.json). */
    public static void logIn(long hnUserId, String account, String name) {
        HnUserDTO user = new HnUserDTO();
        user.setHnUserId(hnUserId);
        user.setUserAccount(account);
        user.setLinkMan(name);
        MemberDTO member = new MemberDTO();
        member.setHnUserId(hnUserId);
        member.setUserAccount(account);
        member.setMobile(account);
        member.setLinkMan(name);
        member.setUserDto(user);
        app().setMember(member);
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

    /** Starts the screen as another screen of the app does, by its class. */
    public static <T extends Activity> T start(Class<T> screen) {
        return screen.cast(start(new Intent(app(), screen)));
    }

    /** Starts the screen by its class and lets its first replies come back. */
    public static <T extends Activity> T open(Class<T> screen) {
        T activity = start(screen);
        settle(REPLY_MILLIS);
        return activity;
    }

    /**
     * Starts Main and taps its views with these ids in turn (a tab, an entry); returns the screen
     * that opened, once its first replies have come back.
     */
    public static Activity fromMain(int... ids) {
        Main main = start(Main.class);
        for (int id : ids) {
            tap(main.findViewById(id));
        }
        Activity opened = follow();
        settle(REPLY_MILLIS);
        return opened;
    }

    /** What the app asked to start since the last call, taken but not started, or null if it asked nothing. */
    public static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Starts what the app asked to start since the last call, or returns null if it asked nothing. */
    public static Activity follow() {
        Intent next = started();
        return next == null ? null : start(next);
    }

    /** Lets the app run until it asks to start something, and takes that (not started). */
    public static Intent awaitStarted() {
        settleUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return started();
    }

    /** Lets the app run until it asks to start a screen, and starts it. */
    public static Activity followWhenAsked() {
        return start(awaitStarted());
    }

    /**
     * Hands the result the finished screen set back to the screen that started it for one, as the
     * system does, and lets the main looper run.
     */
    public static void receiveResult(Activity caller, Activity finished) {
        receiveResult(caller, finished, shadowOf(finished).getResultIntent());
    }

    /** Hands the finished screen's result back with these data (a copy the system took when it finished). */
    public static void receiveResult(Activity caller, Activity finished, Intent data) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), data);
        idle(0);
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

    /** How long settleUntil waits at most for its condition. */
    private static final long UNTIL_MILLIS = 10000;

    /**
     * Lets the app run, its requests and pushes come back, until the condition holds; fails if it
     * does not within ten seconds.
     */
    public static void settleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + UNTIL_MILLIS;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("waited in vain");
            }
            settle(50);
        }
    }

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

    /** The first shown view under the given one (itself included) that takes taps, or null. */
    public static View clickable(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.hasOnClickListeners() && view.isEnabled()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = clickable(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the text into the field, in place of what it held. */
    public static void type(View field, String text) {
        ((EditText) field).setText(text);
    }

    /** Types the text into the screen's field of that id, in place of what it held. */
    public static void type(Activity screen, int id, String text) {
        type(screen.findViewById(id), text);
    }

    /**
     * Pulls the view down from its top by a third of the screen's height and lets go, as a finger
     * would; a pull-to-refresh list is first scrolled to its first row.
     */
    public static void pullDown(View view) {
        scrollToEnd(view, false);
        drag(view, view.getResources().getDisplayMetrics().heightPixels / 3f);
    }

    /**
     * Pulls the view up from its bottom, as a finger would to load more; a pull-to-refresh list is
     * first scrolled to its last row.
     */
    public static void pullUp(View view) {
        scrollToEnd(view, true);
        drag(view, -view.getResources().getDisplayMetrics().heightPixels / 3f);
    }

    /** Scrolls a pull-to-refresh list to its last row (or first), between its pull header and footer. */
    private static void scrollToEnd(View view, boolean last) {
        if (view instanceof PullToRefreshAdapterViewBase) {
            AbsListView list = ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView();
            list.setSelection(last ? list.getCount() - 1 - footers(list) : headers(list));
            // the next frame lays the list out there
            idle(100);
        }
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

    /** The view of the tab Main shows. */
    public static View tab(Activity main) {
        return ((Indicator) main.findViewById(R.id.indicator)).getCurrentFragment().getView();
    }

    /** The text the view (a TextView) shows. */
    public static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The text the screen's view of that id shows. */
    public static String text(Activity screen, int id) {
        return text(screen.findViewById(id));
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

    /** The list (or grid) of a pull-to-refresh list, or the view itself. */
    public static AdapterView<?> list(View view) {
        return view instanceof PullToRefreshAdapterViewBase
                ? ((PullToRefreshAdapterViewBase<?>) view).getRefreshableView() : (AdapterView<?>) view;
    }

    private static int headers(AdapterView<?> list) {
        return list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
    }

    private static int footers(AdapterView<?> list) {
        return list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0;
    }

    /** The view the list's adapter makes for the row (counted from 0 without header rows). */
    public static View row(View view, int row) {
        AdapterView<?> list = list(view);
        return list.getAdapter().getView(headers(list) + row, null, list);
    }

    /** The texts of each row the list's adapter makes (header and footer rows left out). */
    public static List<List<String>> rows(View view) {
        AdapterView<?> list = list(view);
        Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount() - headers(list) - footers(list); i++) {
            rows.add(texts(row(view, i)));
        }
        return rows;
    }

    /**
     * Taps the row (counted without header rows): the list's item click where the list takes
     * one, else the row's own; then lets the main looper run.
     */
    public static void tapRow(View view, int row) {
        AdapterView<?> list = list(view);
        int position = headers(list) + row;
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(null, position, list.getAdapter().getItemId(position));
        } else {
            row(view, row).performClick();
        }
        idle(0);
    }

    /** Taps the view that opens an option dialog, then the dialog's item. */
    public static void pick(View opener, int index) {
        tap(opener);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
        idle(0);
    }

    /** The latest dialog, once it is a CustomDialog that shows. */
    public static Dialog dialog() {
        settleUntil(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    /** The text of the latest CustomDialog. */
    public static String dialogText() {
        return text(dialog().findViewById(R.id.content));
    }

    /** The text of the latest CustomDialog, after tapping its button of that id. */
    public static String answer(int button) {
        String content = dialogText();
        tap(dialog().findViewById(button));
        return content;
    }

    /** Taps the view that offers a phone call, checks the question, confirms it, and returns the call the app made. */
    public static Intent call(View button, String question) {
        tap(button);
        assertEquals(question, answer(R.id.okay));
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    /** The text of the latest toast, or null: the app's CustomToast shows it in its own view (android:id/message). */
    public static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        return toast.getView() != null ? text(toast.getView().findViewById(android.R.id.message)) : ShadowToast.getTextOfLatestToast();
    }
}
