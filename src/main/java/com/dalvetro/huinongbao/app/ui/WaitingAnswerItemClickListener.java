package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;

// 列表项点击事件
final class WaitingAnswerItemClickListener implements AdapterView.OnItemClickListener {
	/**
	 * The activity is held so the click can read its question list and navigate from it.
	 */
	final WaitingAnswerActivity activity;
	WaitingAnswerItemClickListener(final WaitingAnswerActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void onItemClick(final AdapterView<?> parent, 
			final View view, final int position, final long id) {
		// 转入问答列表页面
		final Bundle bundle = new Bundle();
		// Adapter positions run one ahead of the questions list, so position 1 maps to
		// questions[0].
		bundle.putString("name", activity.questions.get(position - 1).getHnUserName());
		// The numeric id is passed on as a string.
		bundle.putString("id", activity.questions.get(position - 1).getId() + "");
		activity.navigateTo(AnswerListActivity.class, bundle);
	}	
}
