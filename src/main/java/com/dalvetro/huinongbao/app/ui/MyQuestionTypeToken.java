package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * This is a subclass so Gson keeps the List<AgricultureQuestionVo> element type at runtime.
 */
final class MyQuestionTypeToken extends TypeToken<List<AgricultureQuestionVo>> {
	final MyQuestionActivity	activity;

	MyQuestionTypeToken(MyQuestionActivity activity) {
		this.activity = activity;
	}

}
