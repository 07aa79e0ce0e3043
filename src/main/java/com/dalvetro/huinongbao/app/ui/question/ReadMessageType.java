/*
 * Gson TypeToken capturing String, created in the activity's message-100 branch just before the
 * message/read request is sent.
 */
package com.dalvetro.huinongbao.app.ui.question;

import com.google.gson.reflect.TypeToken;

final class ReadMessageType extends TypeToken<String> {
	final QuestionDetailActivity activity;

	ReadMessageType(QuestionDetailActivity paramQuestionDetailActivity) {
		this.activity = paramQuestionDetailActivity;
	}
}
