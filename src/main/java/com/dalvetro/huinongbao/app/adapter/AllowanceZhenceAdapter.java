/*
 * Feeds a ListView a fixed, hard-coded set of three allowance-policy titles, inflating each row
 * once and reusing its label through a holder stored as the row's tag.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;

/**
 * 补贴政策列表适配器
 * 
 */
public final class AllowanceZhenceAdapter extends BaseAdapter {
	private Activity activity;
	/**
	 * Shared across calls: getView reassigns it on every bind, so it is only valid during that
	 * call.
	 */
	private AllowanceViewHolder holder;
	private LayoutInflater inflater;
	private String[] items = { "2013良种补贴", "2012农资综合双季稻补贴通知",
			"2014年粮食直补、综补发放工作" };

	public AllowanceZhenceAdapter(Activity activity) {
		this.activity = activity;
		inflater = activity.getLayoutInflater();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the title; callers wanting the text must index items
		// themselves.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			holder = new AllowanceViewHolder();
			view = inflater.inflate(R.layout.allowance_zhence_list_item, null);
			holder.text = (TextView) view
					.findViewById(R.id.allowance_zhence_list_item_tv);
			view.setTag(holder);
		} else {
			holder = (AllowanceViewHolder) view.getTag();
		}
		holder.text.setText(items[position]);
		return view;
	}
}
