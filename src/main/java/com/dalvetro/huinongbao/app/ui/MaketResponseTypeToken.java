package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.MaketResponseDto;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing TypeToken captures MaketResponseDto as a Type that Gson can parse into.
 */
final class MaketResponseTypeToken extends TypeToken<MaketResponseDto> {
	final LatestMarketActivity	activity;

	MaketResponseTypeToken(LatestMarketActivity activity) {
		this.activity = activity;
	}
}
