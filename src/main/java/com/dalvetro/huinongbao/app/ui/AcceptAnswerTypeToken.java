package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AnswerListDTO;
import com.google.gson.reflect.TypeToken;

// 回答列表JSON解析
final class AcceptAnswerTypeToken extends TypeToken<AnswerListDTO> {
	/**
	 * This has the same target type as AnswerListDtoTypeToken.
	 */
	final AnswerListActivity activity;
	AcceptAnswerTypeToken(final AnswerListActivity activity) {
		this.activity = activity;
	}
}
