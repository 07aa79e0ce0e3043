/*
 * Full-screen dialog that shows a grid of six category check boxes and keeps the chosen category
 * ids in the public list cateId1. The constructor stores the starting ids and the listener.
 * onCreate marks the matching slots of isChecked and builds the adapter, which draws each box from
 * isChecked and flips both isChecked and cateId1 on a tap. Ok only notifies the listener, cancel
 * empties the selection and calls clearClick, and tapping the outer layout dismisses.
 */
package com.dalvetro.huinongbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class InterestingFilterDialog extends Dialog implements View.OnClickListener {
	private Button okay, cancel;
	private LinearLayout layout;
	private GridViewAdapter adapter;
	private MyGridView gv;
	/**
	 * Grid position i stands for id ids[i], and the same index is used in isChecked and in the
	 * adapter's names array.
	 */
	String[] ids = { "1", "2", "3", "4", "5", "6" };
	boolean[] isChecked = new boolean[7];// 各分类是否选中
	private String okContent = "确定", cancelContent = "取消";
	private FilterOnClickListener click;
	public List<String> cateId1;
	LayoutInflater layoutInflater;
	public TextView addressTv;

	public InterestingFilterDialog(Context context) {
		this(context, 0);
	}

	public InterestingFilterDialog(Context context, int theme) {
		super(context, R.style.Dialog_Fullscreen);
		layoutInflater = LayoutInflater.from(context);
	}

	/**
	 * Every constructor comes through the one above, which sets layoutInflater, and
	 * GridViewAdapter.getView inflates items with it.
	 */
	public InterestingFilterDialog(Context context, List<String> cateId1,
			FilterOnClickListener click, String okContent, String cancelContent) {
		this(context);
		this.click = click;
		this.okContent = okContent;
		this.cancelContent = cancelContent;
		this.cateId1 = cateId1;
	}

	/**
	 * Maps incoming ids to grid positions. For example, cateId1 ["2","5"] sets isChecked[1] and
	 * isChecked[4]; unknown ids match nothing, and slots are only ever set here, never cleared.
	 */
	private void check() {
		for (int i = 0; i < ids.length; i++) {
			for (int j = 0; j < cateId1.size(); j++) {
				if (ids[i].equals(cateId1.get(j))) {// 传入的分类类型id 与数组中一样，表示选中
					isChecked[i] = true;
				}
			}
		}
	}

	// 清空选择状态
	private void clearStatus() {
		for (int i = 0; i < isChecked.length; i++) {
			isChecked[i] = false;
		}
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.okay:
			// Leaves the dialog open; the selection stays in cateId1 for the listener to read.
			if (click != null) {
				click.click();
			}
			break;
		case R.id.cancel:
			// 取消就是将所有分类数据都清空
			cateId1 = null;
			clearStatus();
			adapter.notifyDataSetChanged();
			if (click != null) {
				click.clearClick();
			}
			break;
		case R.id.layout:
			dismiss();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_interest_list_filter);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		okay = (Button) findViewById(R.id.okay);
		cancel = (Button) findViewById(R.id.cancel);
		gv = (MyGridView) findViewById(R.id.gridView);
		layout = (LinearLayout) findViewById(R.id.layout);
		okay.setText(okContent);
		cancel.setText(cancelContent);
		okay.setOnClickListener(this);
		cancel.setOnClickListener(this);
		layout.setOnClickListener(this);
		// layout1 gets this listener too, but onClick has no case for it, so a tap on it neither
		// dismisses nor changes the selection.
		findViewById(R.id.layout1).setOnClickListener(this);
		// Runs before the adapter exists so the first draw already shows the passed-in ids.
		if (cateId1 != null) {
			check();
		}
		adapter = new GridViewAdapter(this);
		gv.setAdapter(adapter);
	}

	public interface FilterOnClickListener {

		public void click();

		public void clearClick();
	}

	/**
	 * Reads and writes the dialog's isChecked, ids and cateId1 directly; each notifyDataSetChanged
	 * redraws every box from isChecked.
	 */
	static class GridViewAdapter extends BaseListAdapter {
		final InterestingFilterDialog dialog;
		private String[] names = { "种植果蔬", "养殖水产", "副食特产", "园林园艺", "农资供应", "农机供应"};
		GridViewAdapter(InterestingFilterDialog dialog) {
			this.dialog = dialog;
		}

		public int getCount() {
			return names.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHold hold;
			if (convertView == null) {
				hold = new ViewHold();
				convertView = dialog.layoutInflater.inflate(
						R.layout.interest_filter_dialog_gridview_item, null);
				hold.cb = (CheckBox) convertView.findViewById(R.id.cb_taste);
				convertView.setTag(hold);
			} else {
				hold = (ViewHold) convertView.getTag();
			}
			hold.cb.setText(names[position]);
			hold.cb.setChecked(dialog.isChecked[position]);
			// A new listener is set on each bind so a recycled view captures its current position.
			hold.cb.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// 清空后或未传入分类时列表为空，需重新创建
					if (dialog.cateId1 == null) {
						dialog.cateId1 = new ArrayList<String>();
					}
					// Only the slot equal to position changes. Tapping position 2 removes "3" from
					// cateId1 if isChecked[2] was true, otherwise it adds it.
					for (int i = 0; i < dialog.isChecked.length; i++) {
						if (position == i) {
							if (dialog.isChecked[i]) {
								dialog.cateId1.remove(dialog.ids[position]);
								dialog.isChecked[i] = false;
							} else {
								dialog.cateId1.add(dialog.ids[position]);
								dialog.isChecked[i] = true;
							}
						}
					}
					Log.i("TAG","------>"+dialog.cateId1);
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}

	static class ViewHold {// View的控件缓存类
		CheckBox cb;
	}
}
