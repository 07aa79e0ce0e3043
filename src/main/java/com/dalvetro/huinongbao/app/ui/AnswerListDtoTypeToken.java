package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AnswerListDTO;
import com.google.gson.reflect.TypeToken;

// 回答列表JSON解析
final class AnswerListDtoTypeToken extends TypeToken<AnswerListDTO> {
	/**
	 * A subclass lets Gson parse the response into AnswerListDTO.
	 */
	final AnswerListActivity activity;
	AnswerListDtoTypeToken(final AnswerListActivity activity) {
		this.activity = activity;
	}
}
