/*
 * Opens the question-detail screen for one answer row, passing the question currently held by
 * AnswerListActivity, the answer itself and the answering user's id.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.ui.AnswerListActivity;
import com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity;

final class AnswerClickListener implements View.OnClickListener {
	final AnswerListAdapter adapter;
	private final QuestionAnswerVo answer;

	AnswerClickListener(AnswerListAdapter adapter, QuestionAnswerVo answer) {
		this.adapter = adapter;
		this.answer = answer;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, QuestionDetailActivity.class);
		intent.putExtra("dto", AnswerListActivity.currentQuestion);
		intent.putExtra("answerdto", answer);
		intent.putExtra("answerid", answer.getHnUserId());
		// Request code 100 routes the result back to the activity that owns the adapter.
		adapter.activity.startActivityForResult(intent, 100);
	}
}
