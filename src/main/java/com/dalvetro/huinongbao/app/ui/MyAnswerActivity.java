/*
 * Lists the questions the signed-in member has answered, ten per page, with pull-to-refresh.
 * onCreate loads page 1, refresh resets to page 1, and loadNextPage asks for pageNumber while it
 * is within totalPages. handleMessage merges each reply into answerList and only then advances
 * pageNumber, so pageNumber names the next page to fetch. A page-1 reply clears the rows and sets
 * a new adapter over the same list.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.MyAnswerAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的回答
 */
public class MyAnswerActivity extends BaseActivity {
	private PullToRefreshListView refreshListView; // 经过下拉刷新的Listview对象
	private ListView listView;
	private MyAnswerAdapter adapter;
	List<AgricultureQuestionVo> answerList = new ArrayList<AgricultureQuestionVo>();
	
	private int pageNumber = 1;
	boolean loadingMore = false;
	private int totalPages;
	/**
	 * 加载问题列表
	 */
	private void loadAnswers(boolean showProgress) {
		JSONObject json = new JSONObject();
		try {
			json.put("pageSize", "10");
			json.put("pageNumber", pageNumber+"");
			// Sent as answerUserId; this field is what sets the request apart from the other
			// question lists that use the same endpoint.
			json.put("answerUserId", AppContext.getInstance().getMember().getHnUserId()+"");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendRequest(json, new MyAnswerTypeToken(this).getType(), "data",
				2, "agriculture/questions",
				new AgricultureQuestionVo(), showProgress);
	}

	protected final void refresh() {
		// 刷新
		pageNumber = 1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// With pageNumber at 1, the reply clears answerList and rebuilds the adapter.
		loadAnswers(false);
	}
	
	protected final void loadNextPage() {
		// With 2 total pages, loading pages 1 and 2 leaves pageNumber at 3, so the next pull shows
		// the last-page toast.
		if(pageNumber <= totalPages){
			loadAnswers(false);
		}else{
			CustomToast.show(this, "已经是最后一页");
			// Code 999 matches no case below, so only the common steps at the top of handleMessage
			// would run for it.
			handler.sendEmptyMessage(999);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_answer);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
		refreshListView.setOnItemClickListener(new MyAnswerItemClickListener(this));
		refreshListView.setOnRefreshListener(new MyAnswerRefreshListener(this));

		setTitle("我的回答");
		super.pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) refreshListView;
		// Only this first load shows progress. Refresh and later pages do not.
		loadAnswers(true);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		dismissProgress();
		loadingMore = false;
		refreshListView.onRefreshComplete();
		Bundle bundle = msg.getData();
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		Serializable s = (Serializable) msg.obj;
		switch (msg.what) {
		case 2:
			// pageNumber is still the page just asked for, so 1 means the rows are replaced.
			if(pageNumber == 1){
				answerList.clear();
			}
			List<AgricultureQuestionVo> newQuestions = (List<AgricultureQuestionVo>) s;
			if (newQuestions == null || newQuestions.size() == 0) {
				CustomToast.show(this, "没有相关问题");
			} else {
				answerList.addAll(newQuestions);
			}

			int p = info.getRowCount() / 10;
			// Rounded up: rowCount 11 gives p = 1 plus a remainder, so 2 pages.
			totalPages = info.getRowCount() % 10 != 0 ? p + 1 : p;
			
			if(pageNumber == 1){
				// Only page 1 builds an adapter; later pages rely on notifyDataSetChanged over the
				// same answerList.
				adapter = new MyAnswerAdapter(answerList,this);
				refreshListView.setAdapter(adapter);
			}
			
			// Page 2 gives (2 - 1) * 10 + 1 = 11.
			int previousLastPosition = (pageNumber -1) * 10 + 1;
			listView = refreshListView.getRefreshableView();
			listView.setSelection(previousLastPosition);
			
			if(adapter != null){
				adapter.notifyDataSetChanged();
			}
			// Only a code-2 reply advances the page, so any other reply leaves the next pull on
			// the same page.
			pageNumber++;
			break;
		}
		return false;
	}

}
