/*
 * Lists market prices with the product name, collection place, month-day date, average price and a
 * trend arrow. getView inflates or reuses a row holder, then derives each shown value from the
 * DTO. An empty name falls back to the keyword, a missing or zero price reads 面议, and the sign of
 * the up info picks the arrow.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.AgrimarketdetailDTO;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

/**
 * 首页-行情信息列表
 */
public final class MarketPriceAdapter extends BaseListAdapter {

	private Context context;// 运行上下文
	private List<AgrimarketdetailDTO> products;// 信息源
	private LayoutInflater inflater;// 视图容器

	public MarketPriceAdapter(Context context,
			List<AgrimarketdetailDTO> products) {
		this.context = context;
		this.products = products;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// A null list and an empty list both give zero rows.
		return products != null && products.size() > 0 ? products.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return products != null ? products.get(position) : null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		MarketPriceHolder holder = null;
		View contentView = convertView;
		if (contentView == null) {
			holder = new MarketPriceHolder();
			contentView = inflater.inflate(R.layout.latest_market_item, null);
			holder.name = (TextView) contentView.findViewById(R.id.name);
			holder.address = (TextView) contentView.findViewById(R.id.address);
			holder.price = (TextView) contentView.findViewById(R.id.price);

			holder.time = (TextView) contentView.findViewById(R.id.time);
			holder.trendIcon = (ImageView) contentView.findViewById(R.id.img);

			contentView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (MarketPriceHolder) contentView.getTag(R.id.list_tag1);
		}
		AgrimarketdetailDTO dto = products.get(position);
		// When the stripped product name is empty, the stripped keyword is shown instead.
		holder.name
				.setText(TextUtil.stripHtmlSafe(dto.getProductName()).equals(
						"") ? TextUtil.stripHtmlSafe(dto.getKeyWorld())
						: TextUtil.stripHtmlSafe(dto.getProductName()));
		holder.address.setText(dto.getCollectName());
		holder.time.setText(DateUtils.formatMonthDay(dto.getCollectTime()));
		if (dto.getAvgPrice() == null) {
			holder.price.setText("面议");
		} else if ("0".equals(TextUtil.formatMoney(dto.getAvgPrice()))||"0.00".equals(TextUtil.formatMoney(dto.getAvgPrice()))) {
			holder.price.setText("面议");
		} else {
			holder.price.setText(TextUtil.formatMoney(dto.getAvgPrice()));
		}
		int trend;
		// A non-empty up info must be an integer string, since Integer.parseInt throws
		// NumberFormatException on input such as "1.5".
		if (!TextUtil.stripHtmlSafe(dto.getUpInfo()).equals("")) {
			trend = Integer.parseInt(TextUtil.stripHtmlSafe(dto.getUpInfo()));
		} else {
			trend = 0;
		}
		// Only the sign matters: 3 and 1 both give the up arrow, -2 gives the down arrow, and 0 or
		// empty gives the flat arrow.
		if (trend > 0) {
			holder.trendIcon
					.setBackgroundResource(R.drawable.prices_up);
		} else if (trend < 0) {
			holder.trendIcon
					.setBackgroundResource(R.drawable.prices_down);
		} else {
			holder.trendIcon
					.setBackgroundResource(R.drawable.prices_right);
		}
		return contentView;
	}
}
