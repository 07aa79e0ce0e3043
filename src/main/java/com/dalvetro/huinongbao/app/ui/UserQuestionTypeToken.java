package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.google.gson.reflect.TypeToken;

/**
 * A subclass lets Gson capture UserQuestionTypeVo as a runtime Type.
 */
final class UserQuestionTypeToken extends TypeToken<UserQuestionTypeVo> {
	final ChoiseInterestActivity activity;

	UserQuestionTypeToken(ChoiseInterestActivity activity) {
		this.activity = activity;
	}
}
