/*
 * Shows the welcome guide as a ViewPager filled by GuidePagerAdapter, with GuidePageChangeListener
 * receiving page changes. welcomeImages holds three welcome drawables. The screen sends no
 * requests, so handleMessage ignores every message.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.dalvetro.huinongbao.app.R;

public class Guide extends BaseActivity {
	private ViewPager viewPager;
	static final int welcomeImages[] = { 
			R.drawable.welcome1, 
			R.drawable.welcome2, 
			R.drawable.welcome3, };

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guide);
		GuidePagerAdapter adapter = new GuidePagerAdapter(this,
				getSupportFragmentManager());
	    findViewById(R.id.ColorAnimationView);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
}
