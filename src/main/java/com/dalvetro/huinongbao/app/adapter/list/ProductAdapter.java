/*
 * Lists green food query results, one row per product built from the green_food_item layout;
 * convert fills the row's three text views from that row's product.
 */
package com.dalvetro.huinongbao.app.adapter.list;

import android.content.Context;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;
import com.dalvetro.huinongbao.app.util.ViewHolder;

import java.util.List;

/**
 * 绿色食品查询结果列表：每行显示产品名称、企业名称和标志编号
 */
public final class ProductAdapter extends BaseListAdapter<GreenFoodProductDetailsDTO> {

	public ProductAdapter(List<GreenFoodProductDetailsDTO> products, Context context) {
		// The list comes first and the context second, the reverse of the order the super call
		// takes them.
		super(context, products, R.layout.green_food_item);
	}

	@Override
	public void convert(ViewHolder viewHolder, GreenFoodProductDetailsDTO product) {
		// Name, company and code are set by view id on every call.
		viewHolder.setText(R.id.green_food_product_name, product.getProductName());
		viewHolder.setText(R.id.green_food_product_company, product.getProductCompany());
		viewHolder.setText(R.id.green_food_product_code, product.getProductCode());
	}
}
