/*
 * Search form for green food products. Two option dialogs fill the province and type labels from
 * string arrays, and three edit fields take product, company and code. The search button sends all
 * five values as extras to GreenFoodListActivity, and it is refused with a toast only when all
 * five are blank. The clear button blanks every field, including both labels. Creating the screen
 * also resets the static GreenFoodItemDetailActivity.categoryIndex to 0.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.TextUtil;

public class GreenFoodActivity extends BaseActivity implements View.OnClickListener{
	private String[] provinces;
	private String[] types;
	private LinearLayout areaLayout, typeLayout;
	private EditText productEdit, companyEdit, codeEdit;
	TextView provinceText, typeText;
	private TextView searchBtn, cleanBtn;

	/**
     * Show the option dialog.
     */
    private void showOptionDialog(String[] options, int id){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setItems(options,
                new GreenFoodOptionClickListener(this, id, options));
        AlertDialog dialog = alertDialog.create();
        dialog.show();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.green_food_layout);
		
		areaLayout = (LinearLayout) findViewById(R.id.green_food_area_layout);
		typeLayout = (LinearLayout) findViewById(R.id.green_food_type_layout);
		provinceText = (TextView) findViewById(R.id.green_food_province_tv);
		typeText = (TextView) findViewById(R.id.green_food_type_tv);
		searchBtn = (TextView) findViewById(R.id.green_food_search_btn);
		cleanBtn = (TextView) findViewById(R.id.green_food_clean_btn);
		productEdit = (EditText) findViewById(R.id.green_food_product_et);
		companyEdit = (EditText) findViewById(R.id.green_food_company_name_et);
		codeEdit = (EditText) findViewById(R.id.green_food_biaozhi_num_et);
		
		setTitle("绿色食品查询");
		
		// bind listeners
		areaLayout.setOnClickListener(this);
		typeLayout.setOnClickListener(this);
		searchBtn.setOnClickListener(this);
		cleanBtn.setOnClickListener(this);
		
		provinces = getResources().getStringArray(R.array.provinces);
		types = getResources().getStringArray(R.array.types);
		
		// Both labels start at index 0 of their arrays; an empty array would throw
		// ArrayIndexOutOfBoundsException here.
		provinceText.setText(provinces[0]);
		typeText.setText(types[0]);
		
		// categoryIndex is a static read by the detail screen to pick the product image. Resetting
		// it here makes each newly opened search start from category 0.
		GreenFoodItemDetailActivity.categoryIndex = 0;
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.green_food_area_layout:
			showOptionDialog(provinces, 1);
			break;
			
		case R.id.green_food_type_layout:
			showOptionDialog(types, 2);
			break;
			
		case R.id.green_food_search_btn:
			// notSelected is true only when all five values are blank. A single filled field, such
			// as just a company name, is enough to continue.
			boolean notSelected = TextUtil.isBlank(provinceText.getText().toString())
					&& TextUtil.isBlank(typeText.getText().toString())
					&& TextUtil.isBlank(productEdit.getText().toString())
					&& TextUtil.isBlank(companyEdit.getText().toString())
					&& TextUtil.isBlank(codeEdit.getText().toString());
			
			if(notSelected){
				CustomToast.show(this, "请至少选填一个!!!");
				break;
			}

			// Unfilled fields are passed as empty strings. The list screen forwards all five as
			// query parameters.
			Intent intent = new Intent(GreenFoodActivity.this, GreenFoodListActivity.class);
			intent.putExtra("province", provinceText.getText().toString());
			intent.putExtra("type", typeText.getText().toString());
			intent.putExtra("productName", productEdit.getText().toString());
			intent.putExtra("productCompany", companyEdit.getText().toString());
			intent.putExtra("productCode", codeEdit.getText().toString());

			startActivity(intent);
			break;
			
		case R.id.green_food_clean_btn:
			// After clearing, the search is refused until something is chosen or typed again.
			provinceText.setText("");
			typeText.setText("");
			productEdit.setText("");
			companyEdit.setText("");
			codeEdit.setText("");
			break;
			default:
		}
		
	}
	
}
