/*
 * Toggles one interest category when its check box is clicked. It keeps the activity's checked
 * array, selected type ids and selected names in step, then redraws the grid.
 */
package com.dalvetro.huinongbao.app.ui;

import android.util.Log;
import android.view.View;

final class InterestItemClickListener implements View.OnClickListener {

	private final int position;
	final ChoiseInterestAdapter adapter;
	InterestItemClickListener(ChoiseInterestAdapter adapter, int position){
		this.adapter = adapter;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		// selectedType is overwritten on every click, even when the click unchecks, so afterwards
		// it holds the id just toggled.
		adapter.activity.selectedType = adapter.activity.typeIds[position];
		String name = adapter.interestNames[position];
		
		// Only the entry where i equals position changes. For position 2 with checked[2] false, it
		// becomes true, and typeIds[2] and the third name are added.
		for (int i = 0; i < adapter.activity.checked.length; i++) {
			if(position == i){
				if(adapter.activity.checked[i]){
					adapter.activity.checked[i] = false;
					// Ids are kept as strings, so removal matches the string form of the id that
					// was added.
					adapter.activity.selectedTypes.remove(""+adapter.activity.selectedType+"");
					adapter.activity.selectedNames.remove(name);
				}else{
					adapter.activity.checked[i] = true;
					adapter.activity.selectedTypes.add(""+adapter.activity.selectedType+"");
					adapter.activity.selectedNames.add(name);
				}
			}
		}
		
		
		
		Log.i("TAG", "------>"+adapter.activity.selectedTypes.toString());
		adapter.notifyDataSetChanged();
		
		
	}
}
