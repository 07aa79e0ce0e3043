/*
 * Grid adapter that shows six interest categories as check boxes. Each box's checked state mirrors
 * the activity's checked array, and each box gets a click listener that toggles that state and
 * redraws the grid.
 */
package com.dalvetro.huinongbao.app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;

final class ChoiseInterestAdapter extends BaseListAdapter {
	/**
	 * Names are read by position, and the same position indexes the activity's checked and typeIds
	 * arrays, so all three must keep the same order and at least this length.
	 */
	String interestNames [] = {"种植果蔬", "养殖水产", "副食特产", "园林园艺", "农资供应","农机供应"};

	final ChoiseInterestActivity activity;
	ChoiseInterestAdapter(ChoiseInterestActivity activity){
		this.activity = activity;
	}
    
	@Override
	public int getCount() {
		return interestNames.length;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return fixed placeholders; getView reads names straight from the
		// array by position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		InterestViewHolder holder;
		if (convertView == null) {
			holder = new InterestViewHolder();
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.interest_filter_dialog_gridview_item, null);
			holder.checkBox = (CheckBox) convertView
					.findViewById(R.id.cb_taste);
			convertView.setTag(holder);
		} else {
			holder = (InterestViewHolder) convertView.getTag();
		}

		holder.checkBox.setText(interestNames[position]);
		holder.checkBox.setChecked(activity.checked[position]);
		
		// A new listener is attached on every bind because a recycled cell may now show a
		// different position, and the listener holds that position.
		holder.checkBox.setOnClickListener(new InterestItemClickListener(this, position));
		return convertView;
	}

}
