package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AnnexInfoDTO;
import com.google.gson.reflect.TypeToken;

import java.util.List;

// 附件列表
final class AskAgainAnnexListToken extends
	TypeToken<List<AnnexInfoDTO>> {
	/**
	 * A subclass lets Gson parse a List<AnnexInfoDTO>.
	 */
	final AskAgainActivity activity;
	AskAgainAnnexListToken(final AskAgainActivity activity) {
		this.activity = activity;
	}
}
