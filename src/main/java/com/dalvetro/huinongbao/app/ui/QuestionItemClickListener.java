package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

final class QuestionItemClickListener implements AdapterView.OnItemClickListener {
	final AgiculturalQuestionActivity activity;

	QuestionItemClickListener(AgiculturalQuestionActivity activity) {
		this.activity = activity;
	}

	// 点击查看回答列表
	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Bundle bundle = new Bundle();
		// The list position is one ahead of the questions index: position 1 maps to
		// questions.get(0).
		bundle.putString("name",
				activity.questions.get(position - 1).getHnUserName());
		bundle.putString("id", activity.questions.get(position - 1).getId() + "");
		activity.navigateTo(AnswerListActivity.class, bundle);
	}
}
