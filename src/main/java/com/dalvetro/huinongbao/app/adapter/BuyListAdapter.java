/*
 * Shows purchase listings as rows with a title and a date, and opens the purchase detail screen
 * when a row is tapped. getView builds or reuses a row and stores the DTO on the row's clickable
 * container. The single shared onClick reads that DTO back from the view tag to get the id it puts
 * in the intent.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.NewPurchaseInfoDTO;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.BuyDetailActivity;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

final public class BuyListAdapter extends BaseListAdapter implements
		View.OnClickListener {
	private Context context;// 运行上下文
	private List<NewPurchaseInfoDTO> purchases;// 信息源
	private LayoutInflater inflater;// 视图容器

	public BuyListAdapter(Context context, List<NewPurchaseInfoDTO> purchases) {
		this.context = context;
		this.purchases = purchases;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		return purchases != null ? purchases.size() : 0;
	}

	@Override
	public final Object getItem(final int position) {
		return purchases != null ? purchases.get(position) : null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		BuyListHolder holder = null;
		View contentView = convertView;
		// A new row is inflated and its views cached under list_tag1. A recycled row gets its
		// holder back from that same key, so the two keys must match.
		if (contentView == null) {
			holder = new BuyListHolder();
			contentView = inflater.inflate(R.layout.buy_list_item, null);
			holder.name = (TextView) contentView
					.findViewById(R.id.buy_item_name);
			holder.time = (TextView) contentView
					.findViewById(R.id.buy_item_time);
			holder.item = (LinearLayout) contentView.findViewById(R.id.buy_item);
			contentView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (BuyListHolder) contentView.getTag(R.id.list_tag1);
		}
		NewPurchaseInfoDTO dto = purchases.get(position);
		if (dto != null) {
			holder.name.setText(TextUtil.stripHtmlSafe(dto.getBuyTitle()));
			// The modified time wins. The start time shows only when the listing has no modified
			// time.
			holder.time.setText(DateUtils.formatDate(dto.getModefyTime() == null
					? dto.getStartTime() : dto.getModefyTime()));
			// The DTO rides on the container's plain tag, so the one shared onClick knows which
			// listing was tapped.
			holder.item.setTag(dto);
		}
		holder.item.setOnClickListener(this);
		return contentView;
	}

	@Override
	public void onClick(View v) {
		// Only taps on buy_item are handled, and every other id falls through without effect.
		switch (v.getId()) {
		case R.id.buy_item:
			NewPurchaseInfoDTO buy=(NewPurchaseInfoDTO)v.getTag();
			Intent intent = new Intent(AppContext.getInstance(),
					BuyDetailActivity.class);
			intent.putExtra("purchaseId", buy.getId());
			// The activity is started from the application context rather than from an activity,
			// which Android allows only with FLAG_ACTIVITY_NEW_TASK.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().startActivity(intent);
			break;
		default:
			break;
		}
	}
}
