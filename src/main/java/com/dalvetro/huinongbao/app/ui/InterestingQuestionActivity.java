/*
 * Shows a pull-to-refresh list of agriculture questions, ten per page, limited to the question
 * types the member picked. onCreate restores the picked types from preferences keyed by the
 * member's user id, and loads page 1 only when some are stored. refresh and loadNextPage both go
 * through loadQuestions, and handleMessage merges each reply and then moves pageNumber on, so
 * pageNumber names the next page to ask for. When saveTypesPending is set, a list reply is
 * followed by a save of the selected types, and the reply to that save writes them back to
 * preferences.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.AgricultureQuestionAdapter;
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
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 感兴趣的问题
 */
public class InterestingQuestionActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView refreshListView; // 经过下拉刷新的Listview对象
	private ListView listView;
	private Button askButton;// 提问按钮
	private AgricultureQuestionAdapter adapter;
	/**
	 * Backing list for the adapter: a page-1 reply clears it and each reply with rows appends, so
	 * the adapter built on page 1 keeps seeing the same list.
	 */
	List<AgricultureQuestionVo> questionList = new ArrayList<AgricultureQuestionVo>();
	/**
	 * Page count from the last reply, rowCount divided by 10 and rounded up; loadNextPage compares
	 * pageNumber against it.
	 */
	private int totalPages;

	InterestingFilterDialog filterDialog;

	/**
	 * Type values picked in the filter dialog, which is handed this same list; onCreate fills it
	 * from the saved comma-separated string.
	 */
	List<String> selectedTypes = new ArrayList<String>();
	/**
	 * Comma-separated type values, sent as questionTypes when non-empty and saved under "interest"
	 * plus the user id after a type save succeeds.
	 */
	String questionTypes;
	boolean dataLoaded = false;
	
	int pageNumber = 1;//当前页
	boolean loadingMore = false;
	
	protected final void refresh() {
		// 刷新
		pageNumber = 1;
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		// With pageNumber back at 1, the reply clears questionList and sets a new adapter instead
		// of appending.
		loadQuestions(false);
	}
	
	protected final void loadNextPage() {
		// pageNumber already points past the last loaded page: with 3 total pages, loading pages 1
		// to 3 leaves it at 4, and the next pull gets the toast.
		if(pageNumber <= totalPages){
			loadQuestions(false);
		}else{
			CustomToast.show(this, "已经是最后一页");
			// Code 999 matches no case in handleMessage, so only the common steps at its top would
			// run for it.
			handler.sendEmptyMessage(999);
		}
	}

	/**
	 * 加载问题列表
	 */
	public final void loadQuestions(boolean showProgress) {
		JSONObject json = new JSONObject();
		try {
			// Both values go as strings; the 10 must match the divisor used for totalPages and the
			// scroll position in handleMessage.
			json.put("pageSize", "10");
			json.put("pageNumber", pageNumber + "");
			// Without selected types the key is left out of the request entirely.
			if(questionTypes!=null && questionTypes.length()>0){
				json.put("questionTypes", questionTypes);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Request code 2 is the case in handleMessage that merges the returned page of questions.
		sendRequest(json, new InterestingQuestionListType(this).getType(),
				"data", 2, "agriculture/questions",
				new AgricultureQuestionVo(), showProgress);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.interest_question);
		refreshListView = (PullToRefreshListView) findViewById(R.id.list_view);
		askButton = (Button) findViewById(R.id.btn);
		askButton.setOnClickListener(this);
		findViewById(R.id.filter_text).setOnClickListener(this);
		refreshListView.setOnItemClickListener(new InterestingQuestionItemClickListener(
				this));
		refreshListView.setOnRefreshListener(new InterestingQuestionRefreshListener(
				this));

		setTitle("感兴趣的问题");
		// The raw-type cast is needed because a PullToRefreshListView is not a
		// PullToRefreshBase<View> under Java's generic rules.
		super.pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) refreshListView;
		// Saved types are stored per user id; with the empty default, nothing is loaded here.
		questionTypes = (String) PreferenceUtil.getInstance().get("interest"+AppContext.getInstance().getMember().getHnUserId(),"");
		if(!"".equals(questionTypes)){
			// For example "a,b" becomes selectedTypes [a, b].
			String[] types = questionTypes.split(",");
			selectedTypes.clear();
			selectedTypes.addAll(Arrays.asList(types));
			loadQuestions(true);
		}
	}
	
	/**
	 * When true, the next code-2 reply also posts selectedTypes to the server and then clears the
	 * flag.
	 */
	boolean saveTypesPending = false;
	@Override
	public boolean handleMessage(Message msg) {
		// Every reply, whatever its code, first ends the progress dialog and the pull gesture.
		dismissProgress();
		loadingMore = false;
		refreshListView.onRefreshComplete();
		Bundle bundle = msg.getData();
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		Serializable s = (Serializable) msg.obj;
		switch (msg.what) {
		case 2:
			// pageNumber still holds the page just asked for, so 1 means a fresh load that
			// replaces the rows.
			if (pageNumber == 1) {
				questionList.clear();
			}
			List<AgricultureQuestionVo> newQuestions = (List<AgricultureQuestionVo>) s;
			if (newQuestions == null || newQuestions.size() == 0) {
				CustomToast.show(this, "没有相关问题");
			} else {
				questionList.addAll(newQuestions);
			}

			int p = info.getRowCount() / 10;
			// Rounds up: rowCount 25 gives p = 2 plus a remainder, so 3 pages; rowCount 20 gives
			// exactly 2.
			totalPages = info.getRowCount() % 10 != 0 ? p + 1 : p;
			if (pageNumber == 1) {
				// Only page 1 builds a new adapter; later pages rely on notifyDataSetChanged over
				// the same questionList.
				adapter = new AgricultureQuestionAdapter(questionList, this);
				refreshListView.setAdapter(adapter);
			}
			
			// Page 3 gives (3 - 1) * 10 + 1 = 21.
			int previousLastPosition = (pageNumber - 1) * 10 + 1;
			listView = refreshListView.getRefreshableView();
			listView.setSelection(previousLastPosition);
			
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
			// Advanced only after a code-2 reply, so any other reply leaves the next pull on the
			// same page.
			pageNumber++;
			if(saveTypesPending){
				JSONObject json = new JSONObject();
				try {
					List<UserQuestionTypeVo> typeVoList = new ArrayList<UserQuestionTypeVo>();
					// Each selected type becomes one record carrying the member's user id; Gson
					// turns the list into a JSON array string under "types".
					for (int i = 0; i < selectedTypes.size(); i++) {
						UserQuestionTypeVo typeVo = new UserQuestionTypeVo();
						typeVo.setHnUserId(AppContext.getInstance().getMember().getHnUserId());
						typeVo.setTypeValue(selectedTypes.get(i));
						typeVoList.add(typeVo);
					}
					Gson gson = new Gson();
					json.put("types",gson.toJson(typeVoList));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// Code 3 routes the server's answer to the case below.
				sendRequest(json, new UserQuestionTypeType(this).getType(),
						"data", 3,
						"agriculture/saveUserQuestionTypes",
						new UserQuestionTypeVo(), false);
				saveTypesPending = false;
			}
			break;
		case 3:
			saveTypesPending = false;
			// Only after the save reply are the readable names and the raw questionTypes string
			// stored, both keyed by user id, which is the key onCreate reads.
			String interestName = TextUtil.categoryNames(selectedTypes);
			PreferenceUtil.getInstance().put("interestName"+AppContext.getInstance().getMember().getHnUserId(), interestName);
			PreferenceUtil.getInstance().put("interest"+AppContext.getInstance().getMember().getHnUserId(), questionTypes);
			break;
		}
		return false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 112:
			// A successful result for request 112 reloads from page 1, with progress shown.
			if (resultCode == RESULT_OK) {
				pageNumber = 1;
				loadQuestions(true);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.filter_text:
			filterDialog = new InterestingFilterDialog(this, selectedTypes,
					new InterestingFilterCallback(this), "确定", "取消");
			filterDialog.show();
			break;
		case R.id.btn: // 提问按钮点击事件

			if (appContext.isLoggedIn()) {
				NavigationUtil.startActivityForResult(this,
						AskQuestionsActivity.class);
			} else {
				Intent loginIntent = new Intent(this, LoginActivity.class);
				loginIntent.putExtra("fromAskQuestion", true);
				startActivity(loginIntent);
			}
			break;
		}
	}

}
