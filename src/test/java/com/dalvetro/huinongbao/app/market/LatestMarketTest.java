/*
 * Checks the latest market price list: its rows, pages of ten loaded by pulling up, a pull down
 * back to the first page, the reload when the screen is returned to, and the product search with
 * its kept history. setUp starts the server, opens the screen after Host.freshDevice and keeps its
 * list for the tests; rows are read by name through Screens.
 */
package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.Stubs;
import com.dalvetro.huinongbao.app.ui.LatestMarketActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LatestMarketTest {

    private LatestMarketActivity screen;
    private PullToRefreshListView list;

    @Before
    public void open() {
        Stubs.start();
        Host.freshDevice();
        screen = Host.open(LatestMarketActivity.class);
        list = (PullToRefreshListView) screen.findViewById(R.id.maket_list);
    }

    @Test
    public void pricesOfTheLast30DaysComeInPagesOfTenWithPullUpAndDown() {
        // the newest first: product, place, price, date; 小龙虾 has no price
        String yesterday = new SimpleDateFormat("MM-dd").format(new Date(System.currentTimeMillis() - 86400000L));
        assertEquals(Arrays.asList("红富士苹果", "山东烟台果品批发市场", "3.60", yesterday), Host.texts(Host.row(list, 0)));
        assertEquals(Arrays.asList("大白菜", "河北石家庄桥西蔬菜中心", "0.80", yesterday), Host.texts(Host.row(list, 1)));
        assertEquals("面议", Host.texts(Host.row(list, 9)).get(2));
        // arrow() gives the drawable resource the row's trend icon was created from.
        assertEquals(R.drawable.prices_up, arrow(0));
        assertEquals(R.drawable.prices_down, arrow(1));
        assertEquals(R.drawable.prices_right, arrow(2));
        assertEquals(10, Screens.rows(list).size());

        // Each pull up plus one reply adds the next page: 10, then 20, then the last 3 make 23.
        Host.pullUp(list);
        Host.settle(Host.REPLY_MILLIS);
        assertEquals(20, Screens.rows(list).size());
        Host.pullUp(list);
        Host.settle(Host.REPLY_MILLIS);
        List<String> rows = Screens.rows(list);
        // 23 rows of the last 30 days; 国光苹果 (35 days ago) is not among them
        assertEquals(23, rows.size());
        assertEquals("绿豆", rows.get(22));
        assertFalse(rows.contains("国光苹果"));
        // 草鱼's price of 0 shows as 面议 too
        assertEquals("面议", Host.texts(Host.row(list, rows.indexOf("草鱼"))).get(2));
        // A pull past the last page adds no row and shows a toast instead.
        Host.pullUp(list);
        Host.settle(300);
        assertEquals("已经是最后一页", Host.toast());
        assertEquals(23, Screens.rows(list).size());

        // Pulling down reloads from the first page, taking 23 rows back to 10.
        Host.pullDown(list);
        Host.settle(Host.REPLY_MILLIS);
        assertEquals(10, Screens.rows(list).size());
    }

    @Test
    public void aReturnToTheScreenShowsNoRowTwice() {
        // Built by hand rather than through Host.open, so the test can drive the activity's
        // lifecycle itself.
        ActivityController<LatestMarketActivity> market = Robolectric.buildActivity(LatestMarketActivity.class).setup();
        Host.settle(Host.REPLY_MILLIS);
        View prices = market.get().findViewById(R.id.maket_list);
        Host.pullUp(prices);
        Host.settle(Host.REPLY_MILLIS);
        assertEquals(20, Screens.rows(prices).size());
        // the user leaves the screen and comes back to it
        market.pause().stop().restart().start().resume();
        Host.settle(Host.REPLY_MILLIS);
        List<String> rows = Screens.rows(prices);
        assertEquals(10, rows.size());
        assertEquals("红富士苹果", rows.get(0));
    }

    private int arrow(int row) {
        View icon = Host.row(list, row).findViewById(R.id.img);
        return shadowOf(icon.getBackground()).getCreatedFromResId();
    }

    @Test
    public void searchFiltersByProductKeepsItsHistoryAndClearsIt() {
        Dialog search = Screens.openSearch(screen);
        assertTrue(Screens.history(search).isEmpty());
        Screens.search(search, "苹果");
        assertFalse(search.isShowing());
        assertEquals("苹果", Host.text(screen, R.id.textview_search));
        // Only products whose names hold the keyword remain, four apples in all.
        assertEquals(Arrays.asList("红富士苹果", "嘎啦苹果", "富士苹果(80mm)", "秦冠苹果"), Screens.rows(list));
        Screens.search(Screens.openSearch(screen), "大豆");
        assertEquals(Arrays.asList("大豆"), Screens.rows(list));

        // newest first; a tap on a kept keyword searches it again
        search = Screens.openSearch(screen);
        assertEquals(Arrays.asList("大豆", "苹果"), Screens.history(search));
        // History is newest first, so row 1 is 苹果, and tapping it brings back the four apple rows.
        Host.tapRow(search.findViewById(R.id.search_listview), 1);
        Host.settle(Host.REPLY_MILLIS);
        assertEquals(4, Screens.rows(list).size());

        search = Screens.openSearch(screen);
        // Clearing asks for confirmation; OK empties the list in the open dialog.
        Host.tap(search.findViewById(R.id.btn_clear));
        Host.answer(R.id.okay);
        assertTrue(Screens.history(search).isEmpty());
        search.dismiss();
        // A newly opened dialog shows none either, so the kept history itself was cleared.
        assertTrue(Screens.history(Screens.openSearch(screen)).isEmpty());
    }

    @Test
    public void aProductWithNoPricesInThirtyDaysSaysSo() {
        // A keyword with no prices in the last thirty days leaves the list empty and says so in a
        // toast.
        Screens.search(Screens.openSearch(screen), "榴莲");
        assertEquals("近30天内没有行情数据", Host.toast());
        assertTrue(Screens.rows(list).isEmpty());
    }
}
