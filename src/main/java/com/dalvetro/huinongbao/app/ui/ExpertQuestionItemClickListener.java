/*
 * Opens the answer list for a tapped expert question, passing the question's user name and id as
 * strings.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class ExpertQuestionItemClickListener implements android.widget.AdapterView.OnItemClickListener {
	final ExpertQuestionActivity activity;
	ExpertQuestionItemClickListener(ExpertQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Bundle bundle = new Bundle();
		// The offset of one assumes a header row at position 0 ahead of the questions, so position
		// 1 maps to questions.get(0).
		bundle.putString("name", activity.questions.get(position - 1).getHnUserName());
		bundle.putString("id", activity.questions.get(position - 1).getId() + "");
		activity.navigateTo(AnswerListActivity.class, bundle);
	}
}
