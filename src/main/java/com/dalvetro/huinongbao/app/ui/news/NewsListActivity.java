/*
 * Shows a paged, pull-to-refresh list of news articles. loadArticles requests pageNumber with 10
 * rows per page; handleMessage appends the parsed ArticleList to articles, clearing it first for
 * page one, and derives totalPages from the row count. Pulls from the top go to refreshList, pulls
 * from the bottom go to loadNextPage, and message 999 ends the refreshing state.
 */
package com.dalvetro.huinongbao.app.ui.news;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.NewsAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.ArticleList;
import com.dalvetro.huinongbao.app.entity.ArticleVo;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListActivity extends BaseActivity implements
		View.OnClickListener {
	private PullToRefreshListView refreshView = null;

	/**
	 * 1-based page index; refreshList resets it to 1 and loadNextPage advances it.
	 */
	private int pageNumber = 1;
	/**
	 * Zero until the first reply, so calling loadNextPage before then reports the last page.
	 */
	private int totalPages;
	private ListView listView;
	private NewsAdapter adapter;
	private List<ArticleVo> articles = new ArrayList<ArticleVo>();

	@Override
	public boolean handleMessage(Message msg) {
		refreshView.onRefreshComplete();
		Bundle data = msg.getData();
		ResponseInfo responseData = (ResponseInfo) data
				.getSerializable("responseData");
		dismissProgress();
		switch (msg.what) {
		case 999:
			refreshView.onRefreshComplete();
			break;
		case 2:
			handler.sendEmptyMessage(999);
			if (pageNumber == 1) {
				articles.clear();
			}
			List<ArticleVo> pageArticles = ((ArticleList) msg.obj).getData();
			if (pageArticles == null || pageArticles.size() == 0) {
				CustomToast.show(this, "没有相关快讯信息");
			} else {
				articles.addAll(pageArticles);
			}
			// Ceiling division with 10 rows per page: a row count of 25 gives 2, plus 1 for the
			// remainder, so 3 pages.
			totalPages = responseData.getRowCount() / 10;
			if (responseData.getRowCount() % 10 != 0) {
				totalPages += 1;
			}
			if (pageNumber == 1) {
				adapter = new NewsAdapter(articles, this);
				refreshView.setAdapter(adapter);
			}

			// Page 3 gives (3 - 1) * 10 + 1 = 21; page one is reset to the top below.
			int item = ((pageNumber - 1) * 10) + 1;
			listView = refreshView.getRefreshableView();
			listView.setSelection(item);
			if (pageNumber == 1)
				listView.setSelection(0);
			if (adapter != null)
				adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		return false;
	}

	protected final void loadNextPage() {
		if (pageNumber < totalPages) {
			pageNumber += 1;
			loadArticles(false);

		} else {
			handler.sendEmptyMessage(999);
			CustomToast.show(this, "已经是最后一页");
		}
	}

	protected final void refreshList(boolean isVisible) {
		// Resetting to page 1 makes handleMessage clear the list and set a new adapter when the
		// reply arrives.
		pageNumber = 1;
		if (adapter != null)
			adapter.notifyDataSetChanged();
		loadArticles(isVisible);
	}

	private void loadArticles(boolean isVisible) {
		JSONObject params = new JSONObject();
		try {
			params.put("pageNumber", pageNumber);
			// pageSize 10 must match the 10 used for totalPages and the selection offset in
			// handleMessage.
			params.put("pageSize", 10);
			params.put("channelId", "13");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Passes 2 with the ArticleList type; case 2 in handleMessage is the branch that reads an
		// ArticleList from msg.obj.
		sendRequest(params, new ArticleListTypeToken(this).getType(), null, 2,
				"acticle/list", new ArticleList(), isVisible);
	}

	PullToRefreshBase.OnRefreshListener<ListView> refreshListener = new ArticleRefreshListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news_layout);
		refreshView = (PullToRefreshListView) findViewById(R.id.list_news);
		setTitle("惠农快讯");
		refreshView.setVisibility(View.VISIBLE);
		refreshView.setOnRefreshListener(refreshListener);
		// BOTH lets the list be pulled from either end, which ArticleRefreshListener splits into a
		// refresh and a next-page load.
		refreshView.setMode(PullToRefreshBase.Mode.BOTH);
		listView = refreshView.getRefreshableView();
		adapter = new NewsAdapter(articles, this);
		refreshView.setAdapter(adapter);
		refreshList(true);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
	}
}
