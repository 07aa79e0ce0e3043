package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** What the market tests do on the screens: pull lists, read rows and toasts, a fresh device. */
final class Screens {

    private Screens() {
    }

    /** A new device for each test: no search history kept from an earlier test's application. */
    static void freshDevice() throws ReflectiveOperationException {
        Field instance = SearchHistoryManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Logged in as the seeded user 13800000001, as user/login gives the member. */
    static void logIn() {
        MemberDTO member = new MemberDTO();
        member.setHnUserId(1L);
        member.setUserAccount("13800000001");
        member.setMobile("13800000001");
        member.setLinkMan("王建国");
        AppContext.getInstance().setMember(member);
    }

    /** Drags the list down from its top (up = false) or up from its end (up = true), and lets go. */
    static void pull(PullToRefreshListView list, boolean up) {
        ListView rows = list.getRefreshableView();
        // the first or last row (the pull header and footer can't be selected); the next frame lays it out
        rows.setSelection(up ? rows.getCount() - 2 : 1);
        Host.idle(100);
        float x = list.getWidth() / 2f;
        float y = list.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        float to = y;
        for (int i = 1; i <= 20; i++) {
            to = y + (up ? -30 : 30) * i;
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x, to, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 300, MotionEvent.ACTION_UP, x, to, 0));
        Host.idle(0);
    }

    /** The view of the list's row (from 0, without the pull header). */
    static View row(PullToRefreshListView list, int position) {
        ListView rows = list.getRefreshableView();
        return rows.getAdapter().getView(rows.getHeaderViewsCount() + position, null, rows);
    }

    /** The first texts of the list's rows. */
    static List<String> rows(PullToRefreshListView list) {
        ListView rows = list.getRefreshableView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount(); i++) {
            names.add(Host.texts(row(list, i)).get(0));
        }
        return names;
    }

    /** Taps the shown row whose texts hold the text, where the row takes taps. */
    static void tapRow(PullToRefreshListView list, String text) {
        ListView rows = list.getRefreshableView();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            rows.setSelection(i);
            // the next frame lays the list out there
            Host.idle(20);
            for (int c = 0; c < rows.getChildCount(); c++) {
                View row = rows.getChildAt(c);
                if (Host.texts(row).contains(text)) {
                    Host.tap(row.hasOnClickListeners() ? row : clickable(row));
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static View clickable(View row) {
        for (View child : row.getTouchables()) {
            if (child.hasOnClickListeners()) {
                return child;
            }
        }
        return row;
    }

    /** The search dialog the screen opens on a tap of its search bar. */
    static Dialog openSearch(Activity screen) {
        Host.tap(screen.findViewById(R.id.search_lay));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the keyword into the open search dialog and taps its button. */
    static void search(Dialog dialog, String keyword) {
        ((EditText) dialog.findViewById(R.id.edit_search)).setText(keyword);
        Host.tap(dialog.findViewById(R.id.image_search));
        Host.settle(800);
    }

    /** The keywords the search dialog lists as history, or none when it hides the list. */
    static List<String> history(Dialog dialog) {
        ListView list = (ListView) dialog.findViewById(R.id.search_listview);
        List<String> keys = new ArrayList<>();
        for (int i = 0; list.isShown() && list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            keys.add(Host.texts(list.getAdapter().getView(i, null, list)).get(0));
        }
        return keys;
    }

    /** Taps the kept keyword at the position in the search dialog's history. */
    static void tapHistory(Dialog dialog, int position) {
        ListView list = (ListView) dialog.findViewById(R.id.search_listview);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Host.idle(0);
    }

    /** Taps the okay button of the confirmation dialog shown last. */
    static void confirm() {
        Host.tap(ShadowDialog.getLatestDialog().findViewById(R.id.okay));
    }

    /** Opens the supply and purchase list, on its supply tab or not, and taps the row of the title. */
    static Activity openRow(boolean supplyTab, String title) {
        Activity list = Host.start(new Intent(RuntimeEnvironment.getApplication(), SupplyAndProductListActivity.class));
        Host.settle(800);
        if (supplyTab) {
            Host.tap(list.findViewById(R.id.radio2));
            Host.settle(800);
        }
        tapRow((PullToRefreshListView) list.findViewById(supplyTab ? R.id.list_supply : R.id.list), title);
        Activity detail = Host.follow();
        Host.settle(800);
        return detail;
    }

    /** The text the screen's view shows. */
    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The class of the screen the app started last. */
    static String started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    /** Taps the screen's call button, checks the question, confirms it, and returns the call the app made. */
    static Intent call(Activity screen, int button, String question) {
        Host.tap(screen.findViewById(button));
        assertEquals(question, ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content)).getText().toString());
        confirm();
        Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call;
    }

    /** The text of the app's latest toast (its own view). */
    static String toast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
    }
}
