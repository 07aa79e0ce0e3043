package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.ToolSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.news.NewsDetailActivity;
import com.dalvetro.huinongbao.app.ui.news.NewsListActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The news list from the home tile, its pages, and an article's detail from there or the home tab. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

	private Activity main;

	@Before
	public void setUp() {
		Stubs.start();
		main = Host.start(new Intent(RuntimeEnvironment.getApplication(), Main.class));
	}

	private static PullToRefreshListView list(Activity news) {
		return (PullToRefreshListView) news.findViewById(R.id.list_news);
	}

	private Activity openNews() {
		Host.tap(main.findViewById(R.id.news_layout));
		Activity news = Host.follow();
		assertTrue(news instanceof NewsListActivity);
		ToolSteps.settleUntil(() -> !ToolSteps.rows(list(news).getRefreshableView()).isEmpty());
		return news;
	}

	/** Taps the row of the list at the adapter's position and returns the screen it opened. */
	private static Activity tapRow(ListView list, int position) {
		Host.tap(list.getAdapter().getView(position, null, list));
		return Host.follow();
	}

	@Test
	public void aRowOfTheNewsListOrOfTheHomeTabShowsTheArticle() {
		Activity news = openNews();
		List<List<String>> rows = ToolSteps.rows(list(news).getRefreshableView());
		assertEquals(10, rows.size());
		assertEquals("冬季果树修剪技术", rows.get(0).get(0));

		Activity detail = tapRow(list(news).getRefreshableView(), 1);
		assertTrue(detail instanceof NewsDetailActivity);
		assertEquals("冬季果树修剪技术", text(detail, R.id.news_title));
		assertEquals("来源：农技推广站", text(detail, R.id.news_source));
		assertTrue(text(detail, R.id.news_date).startsWith(rows.get(0).get(1)));
		String content = shadowOf((WebView) detail.findViewById(R.id.news_content)).getLastLoadDataWithBaseURL().data;
		assertTrue(content.contains("冬剪以疏枝为主"));

		ListView home = (ListView) main.findViewById(R.id.news_list);
		ToolSteps.settleUntil(() -> home.getAdapter() != null && !home.getAdapter().isEmpty());
		detail = tapRow(home, 0);
		assertEquals("冬季果树修剪技术", text(detail, R.id.news_title));
	}

	@Test
	public void pullingUpAppendsTheNextPageUntilTheLast() {
		Activity news = openNews();
		ToolSteps.pullUp(list(news));
		ToolSteps.settleUntil(() -> ToolSteps.rows(list(news).getRefreshableView()).size() > 10);
		List<List<String>> rows = ToolSteps.rows(list(news).getRefreshableView());
		// the channel's 13 articles, the oldest last; the notice of another channel is not among them
		assertEquals(13, rows.size());
		assertEquals("绿色食品标志使用须知", rows.get(12).get(0));

		ToolSteps.pullUp(list(news));
		assertEquals("已经是最后一页", ToolSteps.toast());
	}
}
