/*
 * Renders supply products as rows of name and price, and opens the product detail screen when a
 * row is tapped. The adapter is also the click listener: each row's layout carries its ProductDTO
 * as a tag, and onClick reads that tag to build the detail intent.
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
import com.dalvetro.huinongbao.app.entity.ProductDTO;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.ProductDetailActivity;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

public final class SupplyAdapter extends BaseListAdapter implements View.OnClickListener {
    private LayoutInflater inflater;
    private List<ProductDTO> products;
    private Context context;
    
    public SupplyAdapter(Context context, List<ProductDTO> products) {
        this.context = context;
        this.products = products;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		// A null list yields zero rows instead of failing.
		return ((products != null) ? this.products.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return ((products != null) ? this.products.get(position) : null);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SupplyHolder holder;
		if(convertView == null){
			holder = new SupplyHolder();
			convertView = inflater.inflate(R.layout.supply_list_item, null);
			holder.itemName = (TextView) convertView.findViewById(R.id.supply_item_name);
			holder.itemPrice = (TextView) convertView.findViewById(R.id.supply_item_price);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.supply_item);
			convertView.setTag(R.id.list_tag1, holder);
		}else{
			holder = (SupplyHolder)convertView.getTag(R.id.list_tag1);
		}
		ProductDTO product = this.products.get(position);
		if(product!=null){
			holder.itemName.setText(product.getName());
			// A price that formats as "0" or "0.00" is shown as 面议 (negotiable); any other value
			// is shown as the formatted amount followed by 元.
			if("0".equals(TextUtil.formatMoney(product.getPrice())) || "0.00".equals(TextUtil.formatMoney(product.getPrice()))){
				holder.itemPrice.setText("面议");
			}else{
				holder.itemPrice.setText(TextUtil.formatMoney(product.getPrice())+"元");
			}
			// Setting the tag on every bind keeps a recycled row pointing at its current product.
			holder.itemLayout.setTag(product);
			holder.itemLayout.setOnClickListener(this);
		}
		
		return convertView;
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.supply_item:
			ProductDTO product = (ProductDTO)v.getTag();
			// Started from the application context, which is not an Activity, so
			// FLAG_ACTIVITY_NEW_TASK is needed.
			Intent intent = new Intent(AppContext.getInstance(), ProductDetailActivity.class);
			// The id is passed as a string; "" + id turns, e.g., 42 into "42".
			intent.putExtra("productId", "" + product.getId());
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().startActivity(intent);
			break;
		default:
			break;
		}
	}

}
