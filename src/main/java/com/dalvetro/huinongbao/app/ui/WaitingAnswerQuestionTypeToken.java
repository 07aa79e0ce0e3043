package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.google.gson.reflect.TypeToken;

//用户选择的问题分类JSON解析
final class WaitingAnswerQuestionTypeToken extends TypeToken<UserQuestionTypeVo> {
	/**
	 * A subclass gives Gson the UserQuestionTypeVo type for parsing.
	 */
	final WaitingAnswerActivity activity;
	WaitingAnswerQuestionTypeToken(final WaitingAnswerActivity activity) {
		this.activity = activity;
	}
}
