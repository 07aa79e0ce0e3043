/*
 * Search dialog with a text field, a history list and a button whose label decides its action. The
 * label reads 取消 while the trimmed input is empty and 确定 otherwise. onClick either dismisses or
 * passes the text to the callback and saves it in SearchHistoryManager under type. Tapping a
 * history row searches its "key" entry, and the clear button asks for confirmation before wiping
 * the history for type.
 */
package com.dalvetro.huinongbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchDialog extends Dialog implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	EditText edit_search;
	Button image_search;
	ListView search_listview;
	Button btn_clear;
	View clean_line;
	private SimpleAdapter historyAdapter;
	private List<HashMap<String, String>> historyData = new ArrayList<HashMap<String, String>>();
	private String editTextHint = "";
	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			if (edit_search != null) {
				// Runs after every edit and flips the button label, which onClick later reads to
				// choose between closing and searching.
				String searchStr = edit_search.getText().toString().trim();
				if (searchStr.equals("")) {

					image_search.setText("取消");
				} else {

					image_search.setText("确定");
				}
			}
		}
	};

	private Context context;
	private SearchCallBack callBack;

	public SearchDialog(Context context, List<HashMap<String, String>> data,
			int type, SearchCallBack callBack, String editTextHint) {
		super(context, R.style.PhotoDialog);
		// The content view is set in the constructor, so findViews in onCreate can already look up
		// the views.
		setContentView(R.layout.search_supplyandproduct_dialog);

		this.context = context;
		this.historyData = data;
		this.type = type;
		this.callBack = callBack;
		this.editTextHint = editTextHint;
	}

	private void findViews() {
		edit_search = (EditText) findViewById(R.id.edit_search);
		image_search = (Button) findViewById(R.id.image_search);
		search_listview = (ListView) findViewById(R.id.search_listview);
		btn_clear = (Button) findViewById(R.id.btn_clear);
		clean_line = findViewById(R.id.clean_line);
		edit_search.setHint(editTextHint);
	}

	private void initViews() {
		image_search.setOnClickListener(this);
		// With no history the list gets no adapter and the clear button stays hidden and has no
		// listener.
		if (historyData == null || historyData.size() == 0) {
			btn_clear.setVisibility(View.GONE);
		} else {
			// Each history map shows its "key" entry in text1 and its "type" entry in text2.
			historyAdapter = new SimpleAdapter(context, historyData,
					R.layout.buyandsupply_search_item, new String[] { "key",
							"type" },
					new int[] { R.id.text1, R.id.text2 });

			search_listview.setAdapter(historyAdapter);
			btn_clear.setVisibility(View.VISIBLE);
			btn_clear.setOnClickListener(this);
		}
		
		edit_search.addTextChangedListener(textWatcher);
		search_listview.setOnItemClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.image_search:// 确定
			// The action is chosen by the current label, not by the text, so it follows the
			// watcher's last update.
			if (image_search.getText().toString().contains("取消"))
			{
				dismiss();
			}else
			{
			// The trimmed text is both searched and stored in history for this dialog's type
			// before closing.
			String searchStr = edit_search.getText().toString().trim();
			callBack.search(searchStr);
			SearchHistoryManager.getInstance().saveHistory(searchStr, type);
			dismiss();
			}
			break;
		case R.id.btn_clear:
			showClearDialog("是否确定删除所有历史记录？", cleanListener);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		findViews();
		initViews();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Searching from history does not save the entry again.
		callBack.search(historyData.get(position).get("key"));
		dismiss();
	}

	CustomDialog cleanDialog;
	int type;
	private CustomDialog.CustomOnClickListener cleanListener = new CustomDialog.CustomOnClickListener() {
		@Override
		public void cancel() {
			// Uses the field, which showClearDialog sets before show, so it dismisses the dialog
			// currently on screen.
			cleanDialog.dismiss();
		}

		@Override
		public void click() {
			// Clears stored history for this type and hides the list. historyData in memory is
			// left as it was.
			SearchHistoryManager.getInstance().clearHistory(type);
			btn_clear.setVisibility(View.GONE);
			clean_line.setVisibility(View.GONE);
			search_listview.setVisibility(View.GONE);
			cleanDialog.dismiss();

		}
	};

	public void showClearDialog(String msg, CustomDialog.CustomOnClickListener listener) {
		// Builds a new CustomDialog on each call and keeps it in cleanDialog for the listener.
		cleanDialog = new CustomDialog(context, msg, "提示", listener);
		cleanDialog.show();

	}

	public interface SearchCallBack {
		public void search(String str);
	}
}
