package com.dalvetro.huinongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.ui.Main;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * What the question tests do on the screens: log a user in, read and tap list rows, pull a list,
 * hand a finished screen's result back to the screen that started it.
 */
final class QuestionScreens {

    /** Replies of the stand-in server come back well within this. */
    static final long REPLY_MILLIS = 800;

    private QuestionScreens() {
    }

    /**
     * Starts from the server's data with no one logged in, and forgets what earlier tests left in
     * the app's statics (the search history's database of an earlier application, the picker's
     * selection).
     */
    static void reset() {
        Stubs.start();
        try {
            Field instance = SearchHistoryManager.class.getDeclaredField("instance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        PictureSelectAdapter.selectedPaths.clear();
    }

    /** The member the server's user/login gives for the seeded user (stubs/server/data/users.json). */
    static void login(long hnUserId, String account, String name) {
        MemberDTO member = new MemberDTO();
        member.setHnUserId(hnUserId);
        member.setUserAccount(account);
        member.setMobile(account);
        member.setLinkMan(name);
        AppContext.getInstance().setMember(member);
    }

    /** Main, then taps its views with these ids in turn (a tab, an entry): what that opened. */
    static Activity fromMain(int... ids) {
        Activity main = Host.start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
        for (int id : ids) {
            Host.tap(main.findViewById(id));
        }
        Activity opened = Host.follow();
        Host.settle(REPLY_MILLIS);
        return opened;
    }

    static Activity open(Class<? extends Activity> screen) {
        Activity activity = Host.start(new Intent(RuntimeEnvironment.getApplication(), screen));
        Host.settle(REPLY_MILLIS);
        return activity;
    }

    /** The list view of a pull-to-refresh list, or the view itself. */
    static AdapterView<?> list(View view) {
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (AdapterView<?>) view;
    }

    /** The texts of each row the list shows (header rows left out). */
    static List<List<String>> rows(View view) {
        AdapterView<?> list = list(view);
        int headers = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0;
        Adapter adapter = list.getAdapter();
        List<List<String>> rows = new ArrayList<>();
        for (int i = headers; adapter != null && i < adapter.getCount() - (list instanceof ListView ? ((ListView) list).getFooterViewsCount() : 0); i++) {
            rows.add(Host.texts(adapter.getView(i, null, list)));
        }
        return rows;
    }

    /** Taps the row (counted without header rows) and lets the looper run. */
    static void tapRow(View view, int row) {
        AdapterView<?> list = list(view);
        int position = row + (list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0);
        if (list.getOnItemClickListener() != null) {
            list.performItemClick(null, position, position);
        } else {
            list.getAdapter().getView(position, null, list).performClick();
        }
        Host.idle(0);
    }

    /**
     * Pulls the list down from its start (refresh) or up from its end (next page) and lets it go,
     * which calls the screen's refresh listener as the release of a real pull does, then waits for
     * the reply.
     */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    static void pull(View view, Mode from) {
        PullToRefreshBase pull = (PullToRefreshBase) view;
        try {
            Field listener = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
            listener.setAccessible(true);
            pull.setMode(from);
            pull.setRefreshing(false);
            ((PullToRefreshBase.OnRefreshListener) listener.get(pull)).onRefresh(pull);
            pull.setMode(Mode.BOTH);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        Host.settle(REPLY_MILLIS);
    }

    /** Gives the caller the result of the screen it started for one, which has finished. */
    static void deliver(Activity caller, Activity finished) {
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        Host.settle(REPLY_MILLIS);
    }

    /** The text of the latest toast (the app's toasts show it in their own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
