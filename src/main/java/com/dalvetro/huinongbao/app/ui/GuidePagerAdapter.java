/*
 * Supplies one GuidePageFragment per image in Guide.welcomeImages, so the page count follows the
 * length of that array.
 */
package com.dalvetro.huinongbao.app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

public final class GuidePagerAdapter extends FragmentStatePagerAdapter {

	final Guide guide;

	public GuidePagerAdapter(Guide guide, FragmentManager fm) {
		super(fm);
		this.guide = guide;
	}

	@Override
	public int getCount() {
		return Guide.welcomeImages.length;
	}

	@Override
	public Fragment getItem(int position) {
		// A state pager adapter can drop pages and ask for them again, so each call builds a fresh
		// fragment for the position.
		return new GuidePageFragment(guide, position);
	}
}
