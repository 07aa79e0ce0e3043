package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.WaitingAnswerAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.InterestingFilterDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待回答的问题
 * 
 */
public class WaitingAnswerActivity extends BaseActivity implements
		View.OnClickListener {

	private PullToRefreshListView refreshList;
	List<AgricultureQuestionVo> questions = new ArrayList<AgricultureQuestionVo>();
	private ListView listView;
	private WaitingAnswerAdapter questionAdapter;
	int pageNumber = 1;
	private int totalPages;
	boolean isLoading = false;
	private Button askButton;
	InterestingFilterDialog filterDialog;
	String questionTypes;// 送出去的分类集合(逗号隔开)
	List<String> selectedTypes = new ArrayList<String>();// 筛选分类集合
	boolean needsRefresh = false;
	boolean pendingSaveTypes = false;

	/**
	 * Resets to page 1 and reloads without progress; the page 1 reply replaces the list in
	 * handleMessage.
	 */
	protected final void reloadFirstPage() {
		pageNumber = 1;
		if (questionAdapter != null)
			questionAdapter.notifyDataSetChanged();
		loadQuestions(false);
	}

	/**
	 * Requests page pageNumber, 10 unanswered questions per page; the type filter is sent only
	 * when non-empty. Replies are handled under case 2 of handleMessage.
	 */
	public final void loadQuestions(boolean showProgress) {

		JSONObject json = new JSONObject();
		try {
			json.put("pageSize", "10");
			json.put("pageNumber", pageNumber + "");
			json.put("noAnswer", "1");
			if (questionTypes != null && questionTypes.length() > 0) {
				json.put("questionTypes", questionTypes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendRequest(json, new AgricultureQuestionListToken(this).getType(), "data", 2, "agriculture/questions",
				new AgricultureQuestionVo(), showProgress);
	}

	protected final void loadNextPage() {
		// pageNumber already points at the next page, since it grows after each reply. E.g. 25
		// rows means 3 pages; after the third reply pageNumber is 4 and loading stops.
		if (pageNumber <= totalPages) {
			loadQuestions(false);
		} else {
			CustomToast.show(this, "已经是最后一页");
			// handleMessage has no case for 999, but handling any message stops the progress and
			// the refresh indicator.
			handler.sendEmptyMessage(999); 
		}
	}

	@SuppressWarnings({ "unchecked" })
	@Override
	public boolean handleMessage(Message message) {
		// Runs for every message, including the empty 999, so the spinners always stop.
		dismissProgress();

		isLoading = false;
		refreshList.onRefreshComplete();

		message.getData();
		ResponseInfo response = (ResponseInfo) message.getData()
				.getSerializable("responseData");
		Serializable serializable = (Serializable) message.obj;

		switch (message.what) {
		case 2:
			if (pageNumber == 1) {
				// The first page replaces the list; later pages append.
				questions.clear();
			}
			List<AgricultureQuestionVo> newQuestions = (List<AgricultureQuestionVo>) serializable;
			if (null == newQuestions || newQuestions.size() == 0) {
				CustomToast.show(this, "没有相关问题");
			} else
				questions.addAll(newQuestions);

			// 根据总条数计算总页数
			int rowCount = response.getRowCount();
			// Ceiling division by the page size: 25 rows gives 2 + 1 = 3 pages, and 20 rows gives
			// 2.
			totalPages = response.getRowCount() / 10;
			if ((rowCount % 10) != 0) {
				totalPages++;
			}

			// 初次进入页面 分页加载信息
			if (pageNumber == 1) {

				// The adapter is recreated only for the first page; later pages just notify it.
				questionAdapter = new WaitingAnswerAdapter(questions,
						this);
				refreshList.setAdapter(questionAdapter);
			}
			pageNumber = pageNumber + 1;// 页码加1
			// After loading page 2, pageNumber is 3, so selection is (3 - 2) * 10 + 1 = 11.
			int selection = (pageNumber - 2) * 10 + 1;
			listView = refreshList.getRefreshableView();
			listView.setSelection(selection);
			if (questionAdapter != null)
				questionAdapter.notifyDataSetChanged();
			// Saving the filter waits until a question page has loaded. It sends each selected
			// type with the current user id, and the flag is cleared so the save is sent once.
			if (pendingSaveTypes) {
				JSONObject json = new JSONObject();
				try {
					List<UserQuestionTypeVo> types = new ArrayList<UserQuestionTypeVo>();
					for (int i = 0; i < selectedTypes.size(); i++) {
						UserQuestionTypeVo v = new UserQuestionTypeVo();
						v.setHnUserId(AppContext.getInstance().getMember().getHnUserId());
						v.setTypeValue(selectedTypes.get(i));
						types.add(v);

					}
					json.put("types", new Gson().toJson(types));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				sendRequest(json, new TypeToken<UserQuestionTypeVo>() {
				}.getType(), "data", 3,
						"agriculture/saveUserQuestionTypes",
						new UserQuestionTypeVo(), false);
				pendingSaveTypes = false;
			}
			break;
		// After the save reply, type names and codes are stored under keys suffixed with the user
		// id.
		case 3:
			pendingSaveTypes = false;
			String interestName = TextUtil.categoryNames(selectedTypes);
			PreferenceUtil.getInstance().put(
					"interestName"
							+ AppContext.getInstance().getMember().getHnUserId(),
							interestName);
			PreferenceUtil.getInstance().put(
					"interest" + AppContext.getInstance().getMember().getHnUserId(),
					questionTypes);
			break;
		}

		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Request 112 reloads from page 1, with progress, only on RESULT_OK.
		case 112:
			if (resultCode != Activity.RESULT_OK) {
				return;
			}
			pageNumber = 1;
			loadQuestions(true);
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.btn:
			// Without a login, it opens the login screen with the fromAskQuestion flag instead of
			// asking.
			if (!appContext.isLoggedIn()) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromAskQuestion", true);
				this.startActivity(intent);
			} else {
				NavigationUtil.startActivityForResult(this,
						AskQuestionsActivity.class);
			}
			break;
		case R.id.filter_text:
			filterDialog = new InterestingFilterDialog(this, selectedTypes,
					new WaitingAnswerFilterListener(this), "确定", "取消");
			filterDialog.show();

			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.waiting_answer);
		refreshList = (PullToRefreshListView) findViewById(R.id.list_view);
		askButton = (Button) findViewById(R.id.btn);

		askButton.setOnClickListener(this);

		// The filter entry is hidden, though its click listener is still attached.
		findViewById(R.id.filter_text).setVisibility(View.GONE);
		findViewById(R.id.filter_text).setOnClickListener(this);
		refreshList
				.setOnItemClickListener(new WaitingAnswerItemClickListener(this));

		refreshList
				.setOnRefreshListener(new WaitingAnswerRefreshListener(this));
		this.setTitle("待回答的问题");
		// Exposes this list to BaseActivity, which uses pullToRefreshView to end the refresh.
		pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) refreshList;

		loadQuestions(true);
	}

}
