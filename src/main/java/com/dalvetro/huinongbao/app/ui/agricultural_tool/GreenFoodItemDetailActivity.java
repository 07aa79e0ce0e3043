/*
 * Displays one product's details from the serialized "productDetailsDTO" extra: name, type,
 * company, quantity, code and validity range. The image is chosen by the static categoryIndex, not
 * by any field of the DTO. Categories 0 and 1 share the vegetable image, and any value outside
 * 0–11 matches no case, so the image view keeps whatever the layout gives it.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;
import com.dalvetro.huinongbao.app.ui.BaseActivity;

public class GreenFoodItemDetailActivity extends BaseActivity{
	/**
	 * As a static, the value lives as long as the process and is shared with GreenFoodActivity,
	 * which resets it to 0. Every detail screen opened afterwards reads that same value.
	 */
	public static int categoryIndex = 0;
	
	private ImageView backView, productImage;
	private TextView nameText, typeText, companyText, countText, codeText, timeText;
	private GreenFoodProductDetailsDTO product;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.green_food_item_detail);

		// The extra must be present, since product is dereferenced below without a null check.
		product = (GreenFoodProductDetailsDTO) getIntent().getSerializableExtra("productDetailsDTO");
		nameText = (TextView) findViewById(R.id.green_food_product_name);
		typeText = (TextView) findViewById(R.id.green_food_product_type);
		companyText = (TextView) findViewById(R.id.green_food_product_company);
		countText = (TextView) findViewById(R.id.green_food_product_count);
		codeText = (TextView) findViewById(R.id.green_food_product_code);
		timeText = (TextView) findViewById(R.id.green_food_product_time);
		productImage = (ImageView) findViewById(R.id.green_food_item_iv);
		backView = (ImageView) findViewById(R.id.back);

		setTitle("绿色食品查询");

		nameText.setText(product.getProductName());
		typeText.setText(product.getProductType());
		companyText.setText(product.getProductCompany());
		countText.setText(product.getProductionQuantity());
		codeText.setText(product.getProductCode());
		// The validity range is the start and end values joined by "至" with no spaces.
		timeText.setText(product.getEffectiveStart() + "至" + product.getEffeictiveEnd());

		switch (categoryIndex) {
			case 0:
				productImage.setImageResource(R.drawable.image_vegetable);
				break;
			case 1:
				productImage.setImageResource(R.drawable.image_vegetable);
				break;
			case 2:
				productImage.setImageResource(R.drawable.image_corn);
				break;
			case 3:
				productImage.setImageResource(R.drawable.image_rice);
				break;
			case 4:
				productImage.setImageResource(R.drawable.image_egg);
				break;
			case 5:
				productImage.setImageResource(R.drawable.image_tea);
				break;
			case 6:
				productImage.setImageResource(R.drawable.image_fruit);
				break;
			case 7:
				productImage.setImageResource(R.drawable.image_aquatic_product);
				break;
			case 8:
				productImage.setImageResource(R.drawable.image_condiment);
				break;
			case 9:
				productImage.setImageResource(R.drawable.image_vegetable_processing);
				break;
			case 10:
				productImage.setImageResource(R.drawable.image_coarse_cereals);
				break;
			case 11:
				productImage.setImageResource(R.drawable.image_oil);
				break;
		}

		// The back image is wired through GreenFoodDetailBackListener, which is given this
		// activity.
		backView.setOnClickListener(new GreenFoodDetailBackListener(GreenFoodItemDetailActivity.this));
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
