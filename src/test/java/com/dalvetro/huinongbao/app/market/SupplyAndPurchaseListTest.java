package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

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
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SupplyAndPurchaseListTest {

    private SupplyAndProductListActivity screen;
    private PullToRefreshListView purchases;
    private PullToRefreshListView supply;

    @Before
    public void open() throws ReflectiveOperationException {
        Stubs.start();
        Screens.freshDevice();
        screen = (SupplyAndProductListActivity) Host.start(
                new Intent(RuntimeEnvironment.getApplication(), SupplyAndProductListActivity.class));
        Host.settle(800);
        purchases = (PullToRefreshListView) screen.findViewById(R.id.list);
        supply = (PullToRefreshListView) screen.findViewById(R.id.list_supply);
    }

    @Test
    public void bothTabsPageToTheirLastPage() {
        // purchases: 23 open ones of the last 30 days, in pages of 10
        List<String> rows = Screens.rows(purchases);
        assertEquals(10, rows.size());
        assertEquals("求购优质黄玉米500吨", rows.get(0));
        pageUntilTheLast(purchases, 23);
        rows = Screens.rows(purchases);
        assertEquals("求购菜籽油", rows.get(22));
        assertFalse(rows.contains("求购早熟苹果"));
        assertFalse(rows.contains("求购陈玉米"));

        Host.tap(screen.findViewById(R.id.radio2));
        Host.settle(800);
        rows = Screens.rows(supply);
        assertEquals(10, rows.size());
        assertEquals(Arrays.asList("栖霞红富士苹果", "3.50元"), Host.texts(Screens.row(supply, 0)));
        assertEquals(Arrays.asList("散养土鸡蛋", "面议"), Host.texts(Screens.row(supply, 3)));
        pageUntilTheLast(supply, 12);
        rows = Screens.rows(supply);
        assertFalse(rows.contains("烟台苹果苗"));
        assertFalse(rows.contains("冷库苹果"));
    }

    /** Pulls up page after page until the list has all its rows, then once more. */
    private void pageUntilTheLast(PullToRefreshListView list, int all) {
        while (Screens.rows(list).size() < all) {
            int before = Screens.rows(list).size();
            Screens.pull(list, true);
            Host.settle(800);
            assertEquals(Math.min(all, before + 10), Screens.rows(list).size());
        }
        Screens.pull(list, true);
        Host.settle(300);
        assertEquals("已经是最后一页", Screens.toast());
        assertEquals(all, Screens.rows(list).size());
    }

    @Test
    public void searchFiltersTheTabWithItsOwnHistoryAndSwitchingTabsClearsTheKeyword() {
        TextView keyword = (TextView) screen.findViewById(R.id.textview_search);
        Dialog search = Screens.openSearch(screen);
        Screens.search(search, "玉米");
        assertFalse(search.isShowing());
        assertEquals("玉米", keyword.getText().toString());
        assertEquals(Arrays.asList("求购优质黄玉米500吨", "收购饲料玉米", "求购糯玉米"), Screens.rows(purchases));

        // the supply tab: all of it again, and its own history
        Host.tap(screen.findViewById(R.id.radio2));
        Host.settle(800);
        assertEquals("", keyword.getText().toString());
        assertEquals(10, Screens.rows(supply).size());
        search = Screens.openSearch(screen);
        assertTrue(Screens.history(search).isEmpty());
        Screens.search(search, "苹果");
        assertEquals(Arrays.asList("栖霞红富士苹果", "洛川苹果 礼盒装"), Screens.rows(supply));
        search = Screens.openSearch(screen);
        assertEquals(Arrays.asList("苹果"), Screens.history(search));
        Host.tap(search.findViewById(R.id.btn_clear));
        Screens.confirm();
        assertTrue(Screens.history(search).isEmpty());
        search.cancel();

        // back on purchases: unfiltered, its history kept; a tap on it searches again
        Host.tap(screen.findViewById(R.id.radio1));
        Host.settle(800);
        assertEquals("", keyword.getText().toString());
        assertEquals(10, Screens.rows(purchases).size());
        search = Screens.openSearch(screen);
        assertEquals(Arrays.asList("玉米"), Screens.history(search));
        Screens.tapHistory(search, 0);
        Host.settle(800);
        assertEquals(3, Screens.rows(purchases).size());
    }
}
