/*
 * Checks Main's home tab under Robolectric. One test loads the expert-question and news lists from
 * the server, then starts Main again and finds the lists filled before any reply. Another checks
 * what an expert row holds as its item. Another starts with no network, expects a toast and empty
 * lists, and reloads with a pull-down once online. The last taps each tile and checks which screen
 * the app asked to open.
 */
package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.AdapterView;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.ui.AgiculturalQuestionActivity;
import com.dalvetro.huinongbao.app.ui.ExpertQuestionActivity;
import com.dalvetro.huinongbao.app.ui.LatestMarketActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AgriculturalActivity;
import com.dalvetro.huinongbao.app.ui.news.NewsListActivity;
import com.dalvetro.huinongbao.app.ui.search.SearchActivity;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void servers() {
        Stubs.start();
    }

    @Test
    public void homeShowsTheServersExpertQuestionsAndNewsThenTheCacheAtOnce() {
        Activity main = Host.start(Main.class);
        // settle waits at least this much real time while running the main looper, so that replies
        // from worker threads reach both lists before the assertions read them.
        Host.settle(AppStart.REPLIES_MILLIS);
        // the newest questions an expert answered (data: questions 6, 5, 3, 2, 1) and the newest articles
        assertEquals(5, Host.rows(main.findViewById(R.id.expert_list)).size());
        // Only the first three texts of the row are compared, so any later texts in the row do not
        // affect the check.
        assertEquals("[张农技, 大棚草莓开花后不坐果是什么原因？, 种植果蔬]", Host.rows(main.findViewById(R.id.expert_list)).get(0).subList(0, 3).toString());
        assertEquals("刘教授", Host.rows(main.findViewById(R.id.expert_list)).get(1).get(0));
        assertEquals(5, Host.rows(main.findViewById(R.id.news_list)).size());
        assertEquals("冬季果树修剪技术", Host.rows(main.findViewById(R.id.news_list)).get(0).get(0));

        // closeAll finishes every running screen and drops any pending started intents. The second
        // Main is read before any settle, so its rows can only come from what the first load kept.
        Host.closeAll();
        main = Host.start(Main.class);
        // before any reply: the copy kept from the last load
        assertEquals(5, Host.rows(main.findViewById(R.id.expert_list)).size());
        assertEquals("冬季果树修剪技术", Host.rows(main.findViewById(R.id.news_list)).get(0).get(0));
        // Lets the second start's requests finish here, so that they are not still running when
        // the test ends.
        Host.settle(AppStart.REPLIES_MILLIS);
    }

    @Test
    public void anExpertRowsItemIsItsQuestion() {
        Activity main = Host.start(Main.class);
        Host.settle(AppStart.REPLIES_MILLIS);
        AdapterView<?> experts = (AdapterView<?>) main.findViewById(R.id.expert_list);
        // The adapter's item at position 1 is the question object itself, the same row whose first
        // text was checked above.
        assertEquals("今年复合肥涨价了，冬小麦底肥怎么配最省钱？", ((AgricultureQuestionVo) experts.getItemAtPosition(1)).getQuestion());
    }

    @Test
    public void withoutNetworkTheHomeSaysSoAndAPullDownReloadsOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) Host.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network is kept so that it can be put back before the second pull.
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = Host.start(Main.class);
        // Only 500 ms, and with no network, so both lists stay empty and the only feedback is the
        // toast.
        Host.settle(500);
        assertEquals(0, Host.rows(main.findViewById(R.id.expert_list)).size());
        assertEquals("您的网络不可用，请检查网络", Host.toast());

        // a pull made offline, once the start's own messages are past, ends, so that the next one, online, reloads
        Host.settle(1000);
        // pullDown presses 10 px below the view's top, drags a third of the screen's height, lets
        // go, then runs the looper for a second.
        Host.pullDown(main.findViewById(R.id.home_scrollview));
        shadowOf(connectivity).setActiveNetworkInfo(online);
        Host.pullDown(main.findViewById(R.id.home_scrollview));
        Host.settle(AppStart.REPLIES_MILLIS);
        assertEquals(5, Host.rows(main.findViewById(R.id.expert_list)).size());
        assertEquals(5, Host.rows(main.findViewById(R.id.news_list)).size());
    }

    @Test
    public void eachTileOpensItsScreen() {
        Activity main = Host.start(Main.class);
        // Each pair is a view id to tap and the activity class the tap is expected to start.
        Object[][] tiles = { { R.id.search_layout, SearchActivity.class },
                { R.id.layout1, AgiculturalQuestionActivity.class }, { R.id.layout2, AgriculturalActivity.class },
                { R.id.layout3, SupplyAndProductListActivity.class }, { R.id.layout4, LatestMarketActivity.class },
                { R.id.expert_layout, ExpertQuestionActivity.class }, { R.id.news_layout, NewsListActivity.class } };
        for (Object[] tile : tiles) {
            Host.tap(main.findViewById((Integer) tile[0]));
            // started() takes the intent off the queue, so each round sees only the screen its own
            // tap asked for.
            Intent opened = Host.started();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
        }
        // After all seven taps nothing is left on the queue, so no tap asked for more than one
        // screen.
        assertNull(Host.started());
        Host.settle(AppStart.REPLIES_MILLIS);
    }
}
