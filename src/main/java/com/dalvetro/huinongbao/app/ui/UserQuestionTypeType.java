/*
 * Gson type token naming UserQuestionTypeVo, kept with the interesting questions activity as a
 * parse target.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.UserQuestionTypeVo;
import com.google.gson.reflect.TypeToken;

final class UserQuestionTypeType extends TypeToken<UserQuestionTypeVo> {
	final InterestingQuestionActivity activity;
	UserQuestionTypeType(InterestingQuestionActivity activity){
		this.activity = activity;
	}
}
