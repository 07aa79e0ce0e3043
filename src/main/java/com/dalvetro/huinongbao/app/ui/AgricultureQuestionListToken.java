package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 农事提问列表JSON解析
final class AgricultureQuestionListToken extends TypeToken<List<AgricultureQuestionVo>> {
	/**
	 * A subclass is needed so Gson can see the generic List<AgricultureQuestionVo> type at
	 * runtime.
	 */
	final WaitingAnswerActivity activity;
	AgricultureQuestionListToken(final WaitingAnswerActivity activity) {
		this.activity = activity;
	}
}
