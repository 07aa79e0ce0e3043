/*
 * Hosts two tabbed fragments in one container plus an area label, showing the first fragment at
 * start and swapping which one is visible on tab clicks. Province and city start from fixed
 * defaults and are written into SessionHolder, the city through setUserName and the province
 * through setUserPhone. Whatever AreaActivity returns for request 1001 replaces them. The area
 * label stays visible only while the first tab is showing, and both onClick and onResume apply
 * that rule.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.area.AreaActivity;
import com.dalvetro.huinongbao.app.util.SessionHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页-农用工具-农用补贴
 *
 */
public class AllowanceActivity extends BaseActivity implements View.OnClickListener{
	private RadioButton butieTab, zhenceTab;
	private ImageView backView;
	private TextView areaText;
	/**
	 * Index 0 holds the butie fragment and index 1 the zhence fragment. onClick and onResume
	 * address them by index, so the order of the adds in onCreate matters.
	 */
	protected List<Fragment> fragments = new ArrayList<Fragment>();

	private String cityName;
	private String provinceName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.allowance_layout);
		provinceName = "湖南省";
		cityName = "长沙市";
		// onActivityResult overwrites the same two session values after each new pick, keeping the
		// session in step with the label.
		SessionHolder.getInstance().setUserName(cityName);
		SessionHolder.getInstance().setUserPhone(provinceName);

		setTitle("农用补贴");

		backView = (ImageView) findViewById(R.id.back);
		butieTab = (RadioButton) findViewById(R.id.allowance_tab_butie);
		zhenceTab = (RadioButton) findViewById(R.id.allowance_tab_zhence);
		areaText = (TextView) findViewById(R.id.filter_text);
		areaText.setVisibility(View.VISIBLE);

		// 两个子页面
		fragments.add(new AllowanceButieFragment());
		fragments.add(new AllowanceZhenceFragment());

		backView.setOnClickListener(this);
		butieTab.setOnClickListener(this);
		zhenceTab.setOnClickListener(this);
		areaText.setOnClickListener(this);


		if(provinceName.endsWith("") && provinceName == null){
			provinceName = "湖南省";
			cityName = "长沙市";
		}else if(provinceName.equals("湖南省") && cityName.contains("自治州")){
			cityName = "吉首市";
		}
		
		// Province and city are joined with no separator, e.g. "湖南省长沙市".
		areaText.setText(provinceName + cityName);

		// Only the first fragment is added at start. The second is added the first time its tab is
		// clicked.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.allowance_tab_linearLayoutContent, fragments.get(0));
		fragmentTransaction.commit();
	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// A fresh transaction is begun on every click, but only the two tab cases commit it.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		case R.id.allowance_tab_butie:

			// if the fragment has not been added to the layout,we just add it.
			if (!fragments.get(0).isAdded()) {
				fragmentTransaction.add(R.id.allowance_tab_linearLayoutContent, fragments.get(0));
			}

			fragmentTransaction.hide(fragments.get(1)).show(fragments.get(0));
			fragmentTransaction.commit();
			areaText.setVisibility(View.VISIBLE);
			break;
		case R.id.allowance_tab_zhence:
			// if the fragment has not been added to the layout,we just add it
			if (!fragments.get(1).isAdded()) {
				fragmentTransaction.add(R.id.allowance_tab_linearLayoutContent, fragments.get(1));
			}

			fragmentTransaction.hide(fragments.get(0)).show(fragments.get(1));
			fragmentTransaction.commit();
			areaText.setVisibility(View.INVISIBLE);
			break;

		case R.id.filter_text:
			Intent intent = new Intent(AllowanceActivity.this, AreaActivity.class);
			// Request code 1001 is the one matched in onActivityResult; "showtwolevel" is passed
			// to AreaActivity as 1.
			intent.putExtra("showtwolevel", 1);
			startActivityForResult(intent,1001);
			break;

		default:
			break;

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// the policy tab keeps the area filter hidden
		areaText.setVisibility(fragments.get(1).isAdded() && !fragments.get(1).isHidden() ? View.INVISIBLE : View.VISIBLE);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode)
		{
		case 1001:
			if (resultCode == RESULT_OK)
			{
				// The extras are read under the keys "mCurrentCityName" and "mCurrentProviceName",
				// spelled exactly as here.
				cityName = data.getStringExtra("mCurrentCityName");
				provinceName = data.getStringExtra("mCurrentProviceName");
				// The same 自治州 to 吉首市 rule as in onCreate, applied to the picked area.
				if(provinceName.equals("湖南省") && cityName != null && cityName.contains("自治州")){
					cityName = "吉首市";
				}
				// A missing or empty city becomes "", so the label then shows the province alone.
				if(cityName == null || cityName.equals(null) || cityName.equals("")){
					cityName = "";
				}
				areaText.setText(provinceName+cityName);
				SessionHolder.getInstance().setUserName(cityName);
				SessionHolder.getInstance().setUserPhone(provinceName);
			}
			break;
			default:
		}
	}
	
}
