package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This is a subclass so Gson keeps the List<UserQuestionTypeVo> element type at runtime.
 */
final class UserQuestionTypesTypeToken extends TypeToken<List<UserQuestionTypeVo>> {
	final AnswerFragment	fragment;

	UserQuestionTypesTypeToken(AnswerFragment fragment) {
		this.fragment = fragment;
	}
}
