/*
 * Checks the supply and purchase list screen's two tabs, purchases in list and supply in
 * list_supply, each paged ten rows at a time to its last page, and a search that filters the tab
 * shown while each tab keeps its own history. Switching tabs clears the keyword in the search bar
 * and reloads the tab unfiltered. setUp opens the screen once per test and keeps both lists for
 * the tests.
 */
package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.Stubs;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SupplyAndPurchaseListTest {

    private SupplyAndProductListActivity screen;
    private PullToRefreshListView purchases;
    private PullToRefreshListView supply;

    @Before
    public void open() {
        Stubs.start();
        Host.freshDevice();
        screen = Host.open(SupplyAndProductListActivity.class);
        purchases = (PullToRefreshListView) screen.findViewById(R.id.list);
        supply = (PullToRefreshListView) screen.findViewById(R.id.list_supply);
    }

    @Test
    public void bothTabsPageToTheirLastPage() {
        // purchases: 23 open ones of the last 30 days, in pages of 10
        List<String> rows = Screens.rows(purchases);
        assertEquals(10, rows.size());
        assertEquals("求购优质黄玉米500吨", rows.get(0));
        // The 23 purchases load as 10, 20, then 23.
        pageUntilTheLast(purchases, 23);
        rows = Screens.rows(purchases);
        assertEquals("求购菜籽油", rows.get(22));
        // Neither of these is among the 23 listed purchases.
        assertFalse(rows.contains("求购早熟苹果"));
        assertFalse(rows.contains("求购陈玉米"));

        Host.tap(screen.findViewById(R.id.radio2));
        Host.settle(Host.REPLY_MILLIS);
        rows = Screens.rows(supply);
        assertEquals(10, rows.size());
        // Supply rows show the name then the price, with 面议 for a product without one.
        assertEquals(Arrays.asList("栖霞红富士苹果", "3.50元"), Host.texts(Host.row(supply, 0)));
        assertEquals(Arrays.asList("散养土鸡蛋", "面议"), Host.texts(Host.row(supply, 3)));
        // The supply tab has 12 rows, so one pull brings the last 2.
        pageUntilTheLast(supply, 12);
        rows = Screens.rows(supply);
        assertFalse(rows.contains("烟台苹果苗"));
        assertFalse(rows.contains("冷库苹果"));
    }

    /** Pulls up page after page until the list has all its rows, then once more. */
    private void pageUntilTheLast(PullToRefreshListView list, int all) {
        // Each pull must add ten rows, or only the rest on the last page: for 23, 10 → 20 → 23.
        while (Screens.rows(list).size() < all) {
            int before = Screens.rows(list).size();
            Host.pullUp(list);
            Host.settle(Host.REPLY_MILLIS);
            assertEquals(Math.min(all, before + 10), Screens.rows(list).size());
        }
        // One more pull past the end must add nothing and show the last-page toast.
        Host.pullUp(list);
        Host.settle(300);
        assertEquals("已经是最后一页", Host.toast());
        assertEquals(all, Screens.rows(list).size());
    }

    @Test
    public void searchFiltersTheTabWithItsOwnHistoryAndSwitchingTabsClearsTheKeyword() {
        View keyword = screen.findViewById(R.id.textview_search);
        Dialog search = Screens.openSearch(screen);
        Screens.search(search, "玉米");
        assertFalse(search.isShowing());
        assertEquals("玉米", Host.text(keyword));
        assertEquals(Arrays.asList("求购优质黄玉米500吨", "收购饲料玉米", "求购糯玉米"), Screens.rows(purchases));

        // the supply tab: all of it again, and its own history
        Host.tap(screen.findViewById(R.id.radio2));
        Host.settle(Host.REPLY_MILLIS);
        // Switching to supply empties the search bar's keyword and loads all supply rows.
        assertEquals("", Host.text(keyword));
        assertEquals(10, Screens.rows(supply).size());
        search = Screens.openSearch(screen);
        // The supply tab's history is its own, so the purchase keyword 玉米 is not in it.
        assertTrue(Screens.history(search).isEmpty());
        Screens.search(search, "苹果");
        assertEquals(Arrays.asList("栖霞红富士苹果", "洛川苹果 礼盒装"), Screens.rows(supply));
        search = Screens.openSearch(screen);
        assertEquals(Arrays.asList("苹果"), Screens.history(search));
        // a history row shows its keyword alone, not its type
        assertEquals(Arrays.asList("苹果"), Host.texts(Host.row(search.findViewById(R.id.search_listview), 0)));
        Host.tap(search.findViewById(R.id.btn_clear));
        Host.answer(R.id.okay);
        // After the confirmation the dialog still open shows no keywords.
        assertTrue(Screens.history(search).isEmpty());
        search.cancel();
        Screens.search(Screens.openSearch(screen), "榴莲");
        // The supply tab's own message for a search with no match.
        assertEquals("没有相关供应信息", Host.toast());

        // back on purchases: unfiltered, its history kept; a tap on it searches again
        Host.tap(screen.findViewById(R.id.radio1));
        Host.settle(Host.REPLY_MILLIS);
        // Back on purchases the keyword is cleared again and the tab unfiltered.
        assertEquals("", Host.text(keyword));
        assertEquals(10, Screens.rows(purchases).size());
        search = Screens.openSearch(screen);
        assertEquals(Arrays.asList("玉米"), Screens.history(search));
        // Row 0 is 玉米, the only kept keyword; tapping it brings back the three corn purchases.
        Host.tapRow(search.findViewById(R.id.search_listview), 0);
        Host.settle(Host.REPLY_MILLIS);
        assertEquals(3, Screens.rows(purchases).size());
    }
}
