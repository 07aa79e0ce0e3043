package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

/**
 * Opens the detail screen with the tapped product as a Serializable extra.
 */
final class GreenFoodItemClickListener implements OnItemClickListener {
    	final GreenFoodListActivity activity;

    	GreenFoodItemClickListener(GreenFoodListActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(activity,
					GreenFoodItemDetailActivity.class);
			// position is offset by one against the product list
			intent.putExtra("productDetailsDTO",
					activity.products.get(position - 1));
			activity.startActivity(intent);
		}

}
