/*
 * Shows a paged, pull-to-refresh list of agriculture questions, optionally filtered by a search
 * keyword and by the "isExpert" flag from the launching intent. loadQuestions posts pageNumber and
 * a fixed page size of 10 with message code 2. handleMessage appends each page, works out
 * totalPages from the response's row count and advances pageNumber. So refresh restarts at page 1,
 * and loadMore keeps fetching until pageNumber passes totalPages. Search and the other result
 * screen come back through onActivityResult, which reloads from the first page.
 */
package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.ExpertQuestionListAdapter;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.ui.search.SearchActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ExpertQuestionActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView listView;
	private ListView refreshableList;
	private Button askButton;
	private ExpertQuestionListAdapter questionAdapter;
	private int totalPages;
	private LinearLayout searchLayout;
	private TextView searchText;
	private TextView noResultTip;
	
	List<AgricultureQuestionVo> questions = new ArrayList<AgricultureQuestionVo>();
	
	
	private int pageNumber = 1;
	boolean loading = false;
	private String keyword= "";
	private boolean expertOnly = false;
	/**
	 * When offline it shows a toast and sends message 999, so handleMessage still stops the
	 * refresh indicator. Numbers are sent as strings, and an empty keyword adds no "question"
	 * field.
	 */
	private void loadQuestions(boolean showProgress) {
		if (!appContext.isNetworkAvailable()) {
			CustomToast.show(appContext, "您的网络不可用，请检查网络");
			handler.sendEmptyMessage(999);
			return;
		}
		JSONObject json = new JSONObject();
		try {
			json.put("pageSize", 10+"");
			json.put("pageNumber", pageNumber+"");
			if(!"".equals(keyword)) {
				json.put("question", keyword);
			}
			if(expertOnly) {
				json.put("expert", "1");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(json, new ExpertQuestionListType(this).getType(), "data", 2, "agriculture/questions", new AgricultureQuestionVo(), showProgress);
	}

	static void markLoading(ExpertQuestionActivity activity) {
		activity.loading = true;
	}

	/**
	 * Resets paging only; the old rows stay in the list until handleMessage clears them when page
	 * 1 arrives.
	 */
	protected final void refresh() {
		pageNumber = 1;
		if (questionAdapter != null) {
			questionAdapter.notifyDataSetChanged();
		}

		loadQuestions(false);
	}

	/**
	 * pageNumber already points at the next page to fetch. With 25 rows (3 pages), fetching stops
	 * once pageNumber reaches 4. Past the last page it shows a toast unless the no-result tip is
	 * visible, then sends 999 to end the refresh animation.
	 */
	protected final void loadMore() {

		if (pageNumber <=totalPages) {
			loadQuestions(false);
		} else {
			if(noResultTip.getVisibility() == View.GONE) {
				CustomToast.show(this, "已经是最后一页");
			}
			handler.sendEmptyMessage(999);
		}
	}

	/**
	 * Every message, including 999, closes the progress dialog, clears loading and ends the
	 * pull-to-refresh indicator.
	 */
	public boolean handleMessage(Message msg) {
		dismissProgress();
		loading = false;
		listView.onRefreshComplete();
		msg.getData();
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable("responseData");
		Serializable bean = (Serializable) msg.obj;
		switch (msg.what) {
		case -2:
			noResultTip.setVisibility(View.VISIBLE);
			break;
		case 2:
			noResultTip.setVisibility(View.GONE);
			if (pageNumber == 1)
				questions.clear();

			List<AgricultureQuestionVo> returnQuestions = (List<AgricultureQuestionVo>) bean;

			if (returnQuestions == null || returnQuestions.size() == 0) {
				noResultTip.setVisibility(View.VISIBLE);
			} else {
				questions.addAll(returnQuestions);
			}
			// Rounds the row count up to whole pages of 10: 25 rows gives 2, then 3 because of the
			// remainder.
			totalPages = info.getRowCount()/10;
			if(info.getRowCount()%10 != 0)totalPages++;

			if (pageNumber == 1) {
				// A new adapter is made only for page 1; later pages reuse it over the same list.
				questionAdapter = new ExpertQuestionListAdapter(questions, this);
				listView.setAdapter(questionAdapter);
			}
		
		// Scrolls to the first row of the page just loaded; for example, page 3 selects position
		// 21.
		int selectIndex = (pageNumber-1)*10+1;
			
				refreshableList = listView.getRefreshableView();
				refreshableList.setSelection(selectIndex);

			if (questionAdapter != null) {
				questionAdapter.notifyDataSetChanged();
			}
			// Advances only on a successful page, so a failed page is requested again next time.
			pageNumber++;
			break;
		default:

			break;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 111 brings back a search keyword from the search screen; 112 reloads page 1
		// with a progress dialog.
		if(requestCode==111 && resultCode== Activity.RESULT_OK) {
			keyword = data.getStringExtra("key");
			searchText.setText(keyword);
			refresh();
		}
		else if(requestCode==112 && resultCode== Activity.RESULT_OK) {
			pageNumber = 1;
			loadQuestions(true);
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// Asking a question needs a login; without one, LoginActivity opens with
			// "fromAskQuestion" set.
			if(appContext.isLoggedIn()) {
				NavigationUtil.startActivityForResult(this, AskQuestionsActivity.class);
			}else {
				Intent intent  = new Intent(this, LoginActivity.class);
				intent.putExtra("fromAskQuestion", true);
				startActivity(intent);
			}
			break;
		case R.id.search_layout:
			Bundle bundle = new Bundle();
			bundle.putBoolean("fromQuestion", true);
			NavigationUtil.startActivityForResultWithExtras(this, SearchActivity.class, bundle);
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agicultureal_question);
		listView = (PullToRefreshListView) findViewById(R.id.list_view);
		askButton = (Button) findViewById(R.id.btn);
		askButton.setOnClickListener(this);
		searchLayout = (LinearLayout) findViewById(R.id.search_layout);
		searchLayout.setOnClickListener(this);
		searchText = (TextView) findViewById(R.id.search_str);
		expertOnly = getIntent().getBooleanExtra("isExpert", false);
		noResultTip = (TextView) findViewById(R.id.no_search_tip);
		noResultTip.setVisibility(View.GONE);
		listView.setOnItemClickListener(new ExpertQuestionItemClickListener(this));
		listView.setOnRefreshListener(new ExpertQuestionRefreshListener(this));
		keyword = getIntent().getStringExtra("key");
		if(!"".equals(keyword)) {
			searchText.setText(keyword);
		}
		// Stores the list in the base field so BaseActivity.refreshList can complete it; the
		// double cast gets past the generic type.
		this.pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase<?>) listView;
		loadQuestions(true);
	}
}
