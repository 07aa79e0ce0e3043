package com.dalvetro.huinongbao.app.adapter.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;

import java.util.List;

/**
 * 绿色食品查询结果列表：每行显示产品名称、企业名称和标志编号
 */
public final class ProductAdapter extends BaseListAdapter {

	private List<GreenFoodProductDetailsDTO> products;// 信息源
	private LayoutInflater inflater;// 视图容器

	public ProductAdapter(List<GreenFoodProductDetailsDTO> products, Context context) {
		this.products = products;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return products.size();
	}

	@Override
	public final Object getItem(final int position) {
		return products.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ProductHolder holder = null;
		View contentView = convertView;
		if (contentView == null) {
			holder = new ProductHolder();
			contentView = inflater.inflate(R.layout.green_food_item, null);
			holder.name = (TextView) contentView.findViewById(R.id.green_food_product_name);
			holder.company = (TextView) contentView.findViewById(R.id.green_food_product_company);
			holder.code = (TextView) contentView.findViewById(R.id.green_food_product_code);
			contentView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (ProductHolder) contentView.getTag(R.id.list_tag1);
		}
		GreenFoodProductDetailsDTO product = products.get(position);
		holder.name.setText(product.getProductName());
		holder.company.setText(product.getProductCompany());
		holder.code.setText(product.getProductCode());
		return contentView;
	}
}
