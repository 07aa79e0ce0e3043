package com.dalvetro.huinongbao.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.ui.AgiculturalQuestionActivity;
import com.dalvetro.huinongbao.app.ui.ExpertQuestionActivity;
import com.dalvetro.huinongbao.app.ui.LatestMarketActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AgriculturalActivity;
import com.dalvetro.huinongbao.app.ui.news.NewsListActivity;
import com.dalvetro.huinongbao.app.ui.search.SearchActivity;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    @Before
    public void servers() {
        Stubs.start();
    }

    static Activity startMain() {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
    }

    /** The texts of each row of the list, as its adapter shows them. */
    static List<String> row(Activity main, int listId, int position) {
        ListView list = (ListView) main.findViewById(listId);
        return Host.texts(list.getAdapter().getView(position, null, list));
    }

    static int rows(Activity main, int listId) {
        ListView list = (ListView) main.findViewById(listId);
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount();
    }

    @Test
    public void homeShowsTheServersExpertQuestionsAndNewsThenTheCacheAtOnce() {
        Activity main = startMain();
        Host.settle(AppStart.REPLIES_MILLIS);
        // the newest questions an expert answered (data: questions 6, 5, 3, 2, 1) and the newest articles
        assertEquals(5, rows(main, R.id.expert_list));
        assertEquals("[张农技, 大棚草莓开花后不坐果是什么原因？, 种植果蔬]", row(main, R.id.expert_list, 0).subList(0, 3).toString());
        assertEquals("刘教授", row(main, R.id.expert_list, 1).get(0));
        assertEquals(5, rows(main, R.id.news_list));
        assertEquals("冬季果树修剪技术", row(main, R.id.news_list, 0).get(0));

        Host.closeAll();
        main = startMain();
        // before any reply: the copy kept from the last load
        assertEquals(5, rows(main, R.id.expert_list));
        assertEquals("冬季果树修剪技术", row(main, R.id.news_list, 0).get(0));
        Host.settle(AppStart.REPLIES_MILLIS);
    }

    @Test
    public void withoutNetworkTheHomeSaysSoAndAPullDownReloadsOnceOnline() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Activity main = startMain();
        Host.settle(500);
        assertEquals(0, rows(main, R.id.expert_list));
        assertEquals("您的网络不可用，请检查网络", toast());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        Host.pullDown(main.findViewById(R.id.home_scrollview));
        Host.settle(AppStart.REPLIES_MILLIS);
        assertEquals(5, rows(main, R.id.expert_list));
        assertEquals(5, rows(main, R.id.news_list));
    }

    @Test
    public void eachTileOpensItsScreen() {
        Activity main = startMain();
        Object[][] tiles = { { R.id.search_layout, SearchActivity.class },
                { R.id.layout1, AgiculturalQuestionActivity.class }, { R.id.layout2, AgriculturalActivity.class },
                { R.id.layout3, SupplyAndProductListActivity.class }, { R.id.layout4, LatestMarketActivity.class },
                { R.id.expert_layout, ExpertQuestionActivity.class }, { R.id.news_layout, NewsListActivity.class } };
        for (Object[] tile : tiles) {
            Host.tap(main.findViewById((Integer) tile[0]));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) tile[1]).getName(), opened.getComponent().getClassName());
        }
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        Host.settle(AppStart.REPLIES_MILLIS);
    }

    /** The text of the app's latest toast (CustomToast shows it in its own view). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }
}
