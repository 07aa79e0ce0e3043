/*
 * Agricultural tools screen. It sets the layout and title, then sends each of its two buttons to
 * its own activity through BaseActivity.navigateTo.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.BaseActivity;

/**
 * 首页-农用工具：农用补贴和绿色食品查询两个入口
 */
public class AgriculturalActivity extends BaseActivity implements View.OnClickListener{
	private Button allowanceButton, greenFoodButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.agricultural_tool);

		allowanceButton = (Button) findViewById(R.id.agricultural_allowance_btn);
		greenFoodButton = (Button) findViewById(R.id.agricultural_green_food_btn);

		setTitle("农用工具");

		allowanceButton.setOnClickListener(this);
		greenFoodButton.setOnClickListener(this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false for every message, since this screen sends none.
		return false;
	}

	@Override
	public void onClick(View v) {
		// Clicks on views other than the two buttons do nothing.
		switch (v.getId()) {
		case R.id.agricultural_allowance_btn:
			navigateTo(AllowanceActivity.class);
			break;
		case R.id.agricultural_green_food_btn:
			navigateTo(GreenFoodActivity.class);
			break;
		}
	}
}
