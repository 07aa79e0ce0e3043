/*
 * Search screen that lists stored keyword history of type 0 and submits a keyword typed in the box
 * or picked from the list. A submission comes from the search button, the IME Go action (via
 * SearchEditorActionListener) or a tapped history row. If the screen was opened with the
 * "fromQuestion" extra, the keyword is handed back to the caller as a RESULT_OK result; otherwise
 * AgiculturalQuestionActivity is opened with it. Either way the screen finishes. Clearing history
 * goes through a CustomDialog whose ClearHistoryListener calls back into loadHistory, and onResume
 * resets the clear and no-history layouts before each reload.
 */
package com.dalvetro.huinongbao.app.ui.search;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.AgiculturalQuestionActivity;
import com.dalvetro.huinongbao.app.ui.AskQuestionsActivity;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索界面
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener{
	private EditText searchEdit;
	private Button searchButton;
	private ListView resultList;
	private Button clearButton;
	private ImageView backButton;
	private LinearLayout clearLayout;
	private LinearLayout noHistoryLayout;
	private Button toQuestionButton;
	
	/**
	 * Holds only the most recent clear-confirmation dialog, so a repeated tap can dismiss the
	 * earlier one before a new one is created.
	 */
	private CustomDialog confirmDialog;
	/**
	 * Reassigned by loadHistory, and onItemClick indexes this same list, so a tapped row position
	 * always matches the adapter's data.
	 */
	private List<HashMap<String, String>> historyList = new ArrayList<HashMap<String, String>>();
	
	/**
	 * Set once in onCreate from the "fromQuestion" extra; it decides whether a keyword is returned
	 * to the caller or opens the question list.
	 */
	private boolean fromQuestion = false;
	
	/**
	 * Rebuilds the list from SearchHistoryManager on every call. This only ever hides clearLayout
	 * and shows noHistoryLayout; onResume resets both first, so that order decides which appears.
	 */
	final void loadHistory(){
		resultList.setVisibility(View.VISIBLE);
		// Only history type 0 is shown here, though ClearHistoryListener clears types 0 and 1.
		historyList = SearchHistoryManager.getInstance().getHistory(0);
		// A null or empty history hides the clear row, so there is no clear action when nothing is
		// stored, and shows the no-history layout instead.
		if(historyList == null || historyList.size() == 0){
			clearLayout.setVisibility(View.GONE);
			noHistoryLayout.setVisibility(View.VISIBLE);
		}
		SimpleAdapter sa = new SimpleAdapter(this, historyList, R.layout.global_search_item,
				new String[]{"key", "type"}, new int[]{R.id.text1, R.id.text2});
		resultList.setAdapter(sa);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	final void search(){
		// Whitespace-only input counts as blank, so "   " shows a toast and nothing is saved or
		// opened.
		if(TextUtil.isBlank(("" + searchEdit.getText()).trim())){
			CustomToast.show(this, "\u8bf7\u8f93\u5165\u641c\u7d22\u8bcd\uff01");
		}else{
			// The saved and sent keyword is the raw text, not trimmed, so " rice " keeps its
			// spaces in history and in the "key" extra.
			String keyword = searchEdit.getText().toString();
			if(!TextUtil.isBlank(("" + searchEdit.getText()).trim())){
				SearchHistoryManager.getInstance().saveHistory(keyword, 0);
			}
			if(fromQuestion){
				Intent data = new Intent();
				data.putExtra("key", keyword);
				// The caller reads the keyword from the "key" extra of this result.
				setResult(RESULT_OK, data);
				finish();
			}else{
				Intent intent = new Intent(SearchActivity.this, AgiculturalQuestionActivity.class);
				intent.putExtra("key", keyword);
				startActivity(intent);
				// The box is emptied before finishing, so no typed text is left behind in the
				// closing screen.
				searchEdit.setText("");
				finish();
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.image_search:// 搜索
			search();
			break;
		case R.id.clear_layout:
		// The whole clear row and its button share this branch, so a tap on either opens the same
		// confirmation.
		case R.id.btn_clear:// 清空历史纪录
			ClearHistoryListener listener = new ClearHistoryListener(this);
			//如果dialog不为空但正在显示,先取消掉,以免多个dialog同时显示给用户带来的不好体验
			try{
				if (confirmDialog != null && confirmDialog.isShowing()) {
					confirmDialog.dismiss();
				}
			}catch(Exception e){
			}
			confirmDialog = new CustomDialog(SearchActivity.this, "\u662f\u5426\u786e\u5b9a\u5220\u9664\u6240\u6709\u5386\u53f2\u8bb0\u5f55\uff1f", "\u63d0\u793a", listener);
			confirmDialog.show();
			break;
		case R.id.to_question_btn:
			// Guests are sent to login with "fromAskQuestion" set instead of to the ask-question
			// screen.
			if (appContext.isLoggedIn()) {
				NavigationUtil.startActivity(SearchActivity.this, AskQuestionsActivity.class);
			}else {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("fromAskQuestion", true);
				startActivity(intent);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.search_layout);
		searchEdit = (EditText)findViewById(R.id.edit_search);
		searchButton = (Button)findViewById(R.id.image_search);
		resultList = (ListView)findViewById(R.id.list_search);
		clearButton = (Button)findViewById(R.id.btn_clear);
		backButton = (ImageView)findViewById(R.id.back);
		clearLayout = (LinearLayout)findViewById(R.id.clear_layout);
		noHistoryLayout = (LinearLayout)findViewById(R.id.no_history_search_layout);
		toQuestionButton = (Button)findViewById(R.id.to_question_btn);
		searchButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		clearButton.setOnClickListener(this);
		resultList.setOnItemClickListener(this);
		// The row and the button both route to onClick, which treats their ids alike.
		clearLayout.setOnClickListener(this);
		
		searchEdit.setOnEditorActionListener(new SearchEditorActionListener(this));
		
		toQuestionButton.setOnClickListener(this);
		
		// Defaults to false, so a plain launch opens the question list rather than returning a
		// result.
		fromQuestion = getIntent().getBooleanExtra("fromQuestion", false);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		String key = historyList.get(position).get("key");
		String type = historyList.get(position).get("type");
		// Mirrors search(), but the keyword comes from the stored row, so it is neither checked
		// for blank nor saved again.
		if(fromQuestion){
			Intent data = new Intent();
			data.putExtra("key", key);
			setResult(RESULT_OK, data);
			finish();
		}else{
			Intent intent = new Intent(SearchActivity.this, AgiculturalQuestionActivity.class);
			intent.putExtra("key", key);
			startActivity(intent);
			searchEdit.setText("");
			finish();
		}
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Both layouts are reset before loadHistory, which can only hide the clear row; without
		// this reset, history saved after an empty visit would stay hidden behind the no-history
		// layout.
		clearLayout.setVisibility(View.VISIBLE);
		noHistoryLayout.setVisibility(View.GONE);
		loadHistory();
	};
}
