/*
 * Gives requestPurchaseList the NewPurchaseDTOList Type via getType(); that method passes it to
 * sendRequest together with an empty NewPurchaseDTOList.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import com.dalvetro.huinongbao.app.entity.NewPurchaseDTOList;
import com.google.gson.reflect.TypeToken;

final class PurchaseListTypeToken extends TypeToken<NewPurchaseDTOList> {
	final SupplyAndProductListActivity activity;

	PurchaseListTypeToken(SupplyAndProductListActivity activity) {
		this.activity = activity;
	}
}
