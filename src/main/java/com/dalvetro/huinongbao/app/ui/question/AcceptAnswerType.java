/*
 * Gson TypeToken capturing String, created in QuestionDetailActivity.onClick just before the
 * accept-answer request is sent.
 */
package com.dalvetro.huinongbao.app.ui.question;

import com.google.gson.reflect.TypeToken;

final class AcceptAnswerType extends TypeToken<String> {
	final QuestionDetailActivity activity;

	AcceptAnswerType(QuestionDetailActivity paramQuestionDetailActivity) {
		this.activity = paramQuestionDetailActivity;
	}
}
