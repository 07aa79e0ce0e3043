/*
 * Gson type token for a list of AgricultureQuestionVo. The generic subclass keeps the element type
 * at runtime, which List.class alone would lose.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.google.gson.reflect.TypeToken;

import java.util.List;

final class ExpertQuestionListType extends
		TypeToken<List<AgricultureQuestionVo>> {
	final ExpertQuestionActivity activity;
	ExpertQuestionListType(ExpertQuestionActivity activity){
		this.activity = activity;
	}
}
