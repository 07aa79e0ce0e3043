package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AnswerListDTO;
import com.google.gson.reflect.TypeToken;

// 回答列表JSON解析
final class AnswerListDtoTypeToken2 extends TypeToken<AnswerListDTO> {
	/**
	 * This has the same target type as AnswerListDtoTypeToken.
	 */
	final AnswerListActivity activity;
	AnswerListDtoTypeToken2(final AnswerListActivity activity) {
		this.activity = activity;
	}
}
