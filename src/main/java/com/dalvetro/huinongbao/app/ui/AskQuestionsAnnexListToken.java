package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AnnexInfoDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 附件列表
final class AskQuestionsAnnexListToken extends
	TypeToken<List<AnnexInfoDTO>> {
	/**
	 * A subclass lets Gson parse a List<AnnexInfoDTO>.
	 */
	final AskQuestionsActivity activity;
	AskQuestionsAnnexListToken(final AskQuestionsActivity activity) {
		this.activity = activity;
	}
}
