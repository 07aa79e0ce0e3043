/*
 * Page callbacks for the guide's pager that only write log lines; none of them changes pager or
 * guide state.
 */
package com.dalvetro.huinongbao.app.ui;

import android.support.v4.view.ViewPager;
import android.util.Log;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
	final Guide guide;
	GuidePageChangeListener(Guide guide){
		this.guide = guide;
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		Log.e("TAG", "onPageScrollStateChanged");
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// This fires repeatedly during each swipe, so one gesture logs many lines.
		Log.e("TAG", "onPageScrolled");
	}

	@Override
	public void onPageSelected(int position) {
		Log.e("TAG", "onPageSelected");
	}

}
