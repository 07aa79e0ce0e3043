package com.dalvetro.huinongbao.app.ui;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The guide and page come in through the constructor rather than arguments, which the
 * ValidFragment suppression allows.
 */
@SuppressLint("ValidFragment")
public final class GuidePageFragment extends Fragment {
	private int pageIndex;
	final Guide guide;
	public GuidePageFragment(Guide guide, int position) {
		this.guide = guide;
		pageIndex = position;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		ImageView iv = new ImageView(getActivity());
		iv.setLayoutParams(params);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		// pageIndex must be a valid index into Guide.welcomeImages.
		iv.setImageResource(Guide.welcomeImages[pageIndex]);
		// the last guide page opens the main screen when tapped
		if (pageIndex == 2) {
			// The index check is fixed at 2, so this is the last page only while welcomeImages has
			// three entries.
			iv.setOnClickListener(new GuideEnterClickListener(this));
		}
		return iv;
	}
	
}
