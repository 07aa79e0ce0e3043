/*
 * Gson TypeToken for AgriQuestionAnswerDetailDTOList; loadDetail takes its Type and passes it to
 * sendRequest with each answer-detail request.
 */
package com.dalvetro.huinongbao.app.ui.question;

import com.dalvetro.huinongbao.app.entity.AgriQuestionAnswerDetailDTOList;
import com.google.gson.reflect.TypeToken;

final class AnswerDetailType extends
		TypeToken<AgriQuestionAnswerDetailDTOList> {
	final QuestionDetailActivity activity;

	AnswerDetailType(QuestionDetailActivity paramQuestionDetailActivity) {
		this.activity = paramQuestionDetailActivity;
	}
}
