/*
 * Captures BuyDetailDTO as a generic type for Gson, so getType() on an instance returns that
 * parameterised type.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.entity.BuyDetailDTO;
import com.google.gson.reflect.TypeToken;

final class BuyDetailTypeToken extends TypeToken<BuyDetailDTO> {
	final BuyDetailActivity activity;

	BuyDetailTypeToken(BuyDetailActivity activity) {
		this.activity = activity;
	}
}
