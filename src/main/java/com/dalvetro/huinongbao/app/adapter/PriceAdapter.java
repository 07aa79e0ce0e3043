/*
 * Lists a product's tiered prices, each row showing a quantity range with the unit and either a
 * formatted price in 元 or 面议 when no price is set.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.ProductPriceDTO;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

/**
 * 价格列表适配器
 * 
 */
public final class PriceAdapter extends BaseListAdapter {

	/**
	 * 上下文
	 */
	private Context context;
	/**
	 * 价格列表
	 */
	private List<ProductPriceDTO> prices;
	/**
	 * 视图管理器
	 */
	private LayoutInflater inflater;
	/**
	 * 商品计量单位
	 */
	private String unit;

	public PriceAdapter(Context context, List<ProductPriceDTO> prices,
			String unit) {
		this.context = context;
		this.prices = prices;
		this.unit = unit;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return prices.size();
	}

	@Override
	public Object getItem(int position) {
		return prices.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PriceViewHolder holder;
		if (convertView == null) {
			holder = new PriceViewHolder();
			// Inflated only for a fresh row; recycled rows reuse the PriceViewHolder kept in the
			// tag.
			convertView = inflater.inflate(R.layout.product_detail_item, null);
			holder.bulkText = (TextView) convertView.findViewById(R.id.bulk);
			holder.priceText = (TextView) convertView.findViewById(R.id.price);
			convertView.setTag(holder);
		} else {
			holder = (PriceViewHolder) convertView.getTag();
		}
		ProductPriceDTO price = prices.get(position);
		// An end bound that formats to empty text marks an open-ended top tier.
		if (!"".equals(TextUtil.formatMoney(price.getEndNumber()))) {
			// Closed tier reads start-end, a space, then the unit.
			holder.bulkText.setText(TextUtil.formatMoney(price.getStartNumber())
					+ "-" + TextUtil.formatMoney(price.getEndNumber()) + " "
					+ unit);
		} else {
			// Open tier puts the unit directly after the start, then 及以上, with no space.
			holder.bulkText.setText(TextUtil.formatMoney(price.getStartNumber())
					+ unit + "及以上");
		}
		// Null, a zero double value, or a price equal to Integer 0 all show 面议 instead of 0元.
		if (price.getPrice() == null) {
			holder.priceText.setText("面议");
		} else if (price.getPrice().doubleValue() == 0.0d
				|| price.getPrice().equals(0)) {
			holder.priceText.setText("面议");
		} else {
			// Any other price is formatted by TextUtil.formatMoney and suffixed with 元.
			holder.priceText.setText(TextUtil.formatMoney(price.getPrice())
					+ "元");
		}
		return convertView;
	}
}
