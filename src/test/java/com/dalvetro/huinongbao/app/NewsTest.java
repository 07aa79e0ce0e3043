package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.news.NewsDetailActivity;
import com.dalvetro.huinongbao.app.ui.news.NewsListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.lang.reflect.Field;
import java.util.List;

import org.jsoup.Jsoup;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The news list from the home tile, its pages, and an article's detail from there or the home tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    private Activity main;

    @Before
    public void setUp() {
        Stubs.start();
        main = Host.start(Main.class);
    }

    private static PullToRefreshListView list(Activity news) {
        return (PullToRefreshListView) news.findViewById(R.id.list_news);
    }

    private Activity openNews() {
        Host.tap(main.findViewById(R.id.news_layout));
        Activity news = Host.follow();
        assertTrue(news instanceof NewsListActivity);
        Host.settleUntil(() -> !Host.rows(list(news)).isEmpty());
        return news;
    }

    /** A key pressed on the page, handed to the page's key listener as the platform's WebView does. */
    private static void press(View page, int keyCode) throws ReflectiveOperationException {
        Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(page);
        Field key = listeners.getClass().getDeclaredField("mOnKeyListener");
        key.setAccessible(true);
        ((View.OnKeyListener) key.get(listeners)).onKey(page, keyCode, new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
    }

    @Test
    public void aRowOfTheNewsListOrOfTheHomeTabShowsTheArticle() throws ReflectiveOperationException {
        Activity news = openNews();
        List<List<String>> rows = Host.rows(list(news));
        assertEquals(10, rows.size());
        assertEquals("冬季果树修剪技术", rows.get(0).get(0));

        Host.tapRow(list(news), 0);
        Activity detail = Host.follow();
        assertTrue(detail instanceof NewsDetailActivity);
        assertEquals("冬季果树修剪技术", text(detail, R.id.news_title));
        assertEquals("来源：农技推广站", text(detail, R.id.news_source));
        assertTrue(text(detail, R.id.news_date).startsWith(rows.get(0).get(1)));
        String content = shadowOf((WebView) detail.findViewById(R.id.news_content)).getLastLoadDataWithBaseURL().data;
        assertTrue(content.contains("冬剪以疏枝为主"));
        // the article's link to another goes to the news site, which serves the linked article
        WebView web = (WebView) detail.findViewById(R.id.news_content);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Jsoup.parse(content).select("a").attr("href"));
        assertEquals("http://m.farmnews.example/news/11?flag", shadowOf(web).getLastLoadedUrl());
        assertTrue(Stubs.fetch(shadowOf(web).getLastLoadedUrl()).contains("<h3>茶园冬季防冻措施</h3>"));
        // the platform's WebView keeps the article's page and the linked one in its history:
        // another key leaves the page open; Back returns to the article
        shadowOf(web).pushEntryToHistory("about:blank");
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        press(web, KeyEvent.KEYCODE_A);
        press(web, KeyEvent.KEYCODE_BACK);
        assertFalse(detail.isFinishing());
        assertEquals(1, shadowOf(web).getGoBackInvocations());

        View home = main.findViewById(R.id.news_list);
        Host.settleUntil(() -> !Host.rows(home).isEmpty());
        Host.tapRow(home, 0);
        detail = Host.follow();
        assertEquals("冬季果树修剪技术", text(detail, R.id.news_title));
    }

    @Test
    public void pullingUpAppendsTheNextPageUntilTheLast() {
        Activity news = openNews();
        Host.pullUp(list(news));
        Host.settleUntil(() -> Host.rows(list(news)).size() > 10);
        List<List<String>> rows = Host.rows(list(news));
        // the channel's 13 articles, the oldest last; the notice of another channel is not among them
        assertEquals(13, rows.size());
        assertEquals("绿色食品标志使用须知", rows.get(12).get(0));

        Host.pullUp(list(news));
        assertEquals("已经是最后一页", Host.toast());
    }
}
