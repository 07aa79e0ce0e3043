/*
 * Gives requestProductList the MyProductDTOList Type via getType(); that method passes it to
 * sendRequest together with an empty MyProductDTOList.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.entity.MyProductDTOList;
import com.google.gson.reflect.TypeToken;

final class ProductListTypeToken extends TypeToken<MyProductDTOList> {
	final SupplyAndProductListActivity activity;

	ProductListTypeToken(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}
}
