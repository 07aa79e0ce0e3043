/*
 * Opens the answer list for a tapped interesting question, passing the question's user name and id
 * as strings.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class InterestingQuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final InterestingQuestionActivity activity;
	InterestingQuestionItemClickListener(InterestingQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The offset of one assumes a header row at position 0, so position 1 maps to
		// questionList.get(0).
		bundle.putString("name", activity.questionList.get(position - 1).getHnUserName());
		bundle.putString("id", activity.questionList.get(position - 1).getId() + "");
		activity.navigateTo(AnswerListActivity.class, bundle);
	}
}
