/*
 * Subclassing Gson's TypeToken with a concrete argument makes getType() return the
 * ProductDetailDto type for Gson to parse into.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.entity.ProductDetailDto;
import com.google.gson.reflect.TypeToken;

final class ProductDetailTypeToken extends TypeToken<ProductDetailDto> {
	final ProductDetailActivity activity;

	ProductDetailTypeToken(ProductDetailActivity activity) {
		this.activity = activity;
	}
}
