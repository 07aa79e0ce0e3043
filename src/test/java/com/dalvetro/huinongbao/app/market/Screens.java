package com.dalvetro.huinongbao.app.market;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** What the market tests do on the screens: read the lists' names, tap a row by its name, search. */
final class Screens {

    private Screens() {
    }

    /** The first texts of the list's rows (their names). */
    static List<String> rows(View list) {
        List<String> names = new ArrayList<>();
        for (List<String> row : Host.rows(list)) {
            names.add(row.get(0));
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
                    View clickable = Host.clickable(row);
                    Host.tap(clickable != null ? clickable : row);
                    return;
                }
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The search dialog the screen opens on a tap of its search bar. */
    static Dialog openSearch(Activity screen) {
        Host.tap(screen.findViewById(R.id.search_lay));
        return ShadowDialog.getLatestDialog();
    }

    /** Types the keyword into the open search dialog and taps its button. */
    static void search(Dialog dialog, String keyword) {
        Host.type(dialog.findViewById(R.id.edit_search), keyword);
        Host.tap(dialog.findViewById(R.id.image_search));
        Host.settle(Host.REPLY_MILLIS);
    }

    /** The keywords the search dialog lists as history, or none when it hides the list. */
    static List<String> history(Dialog dialog) {
        View list = dialog.findViewById(R.id.search_listview);
        return list.isShown() ? rows(list) : new ArrayList<>();
    }

    /** Opens the supply and purchase list, on its supply tab or not, and taps the row of the title. */
    static Activity openRow(boolean supplyTab, String title) {
        Activity list = Host.open(SupplyAndProductListActivity.class);
        if (supplyTab) {
            Host.tap(list.findViewById(R.id.radio2));
            Host.settle(Host.REPLY_MILLIS);
        }
        tapRow((PullToRefreshListView) list.findViewById(supplyTab ? R.id.list_supply : R.id.list), title);
        Activity detail = Host.follow();
        Host.settle(Host.REPLY_MILLIS);
        return detail;
    }
}
