package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This is a subclass so Gson keeps the List<AgricultureQuestionVo> element type at runtime.
 */
final class MyAnswerTypeToken extends TypeToken<List<AgricultureQuestionVo>> {
	final MyAnswerActivity	activity;

	MyAnswerTypeToken(MyAnswerActivity activity) {
		this.activity = activity;
	}

}
