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
 * The guide and page come in through the constructor; the page is also kept in the arguments, so
 * a fragment the system makes anew with the empty constructor (after the process was killed)
 * finds its page there and its guide in its activity.
 */
@SuppressLint("ValidFragment")
public final class GuidePageFragment extends Fragment {
	private int pageIndex;
	Guide guide;
	public GuidePageFragment() {
	}
	public GuidePageFragment(Guide guide, int position) {
		this.guide = guide;
		pageIndex = position;
		Bundle arguments = new Bundle();
		arguments.putInt("pageIndex", position);
		setArguments(arguments);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		guide = (Guide) getActivity();
		pageIndex = getArguments().getInt("pageIndex");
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
