/*
 * Keeps ProductDetailActivity's slider and indicator dots in step with the user. onPageScrolled
 * records the current position. onPageScrollStateChanged compares that position and the stored
 * previous state to wrap a drag released at either end. onPageSelected copies the page into
 * pageIndex, the same counter ProductDetailAutoScrollTask advances, so auto-scroll carries on from
 * a swiped page.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.dalvetro.huinongbao.app.R;

final class ProductDetailPageListener implements OnPageChangeListener {
	final ProductDetailActivity activity;

	ProductDetailPageListener(ProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		// scrollState holds the previous scroll state; going from dragging (1) straight to idle
		// (0) while on the last page jumps to the first.
		if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE
				&& activity.scrollPosition == activity.pageViews.size() - 1) {
			activity.imageSlidePager.setCurrentItem(0);
		}
		// Mirror case: a drag released on page 0 jumps to the last item, for example index 3 when
		// there are 4 pages.
		if (activity.scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE && activity.scrollPosition == 0) {
			activity.imageSlidePager.setCurrentItem(activity.pageViews.size() - 1);
		}
		// Stored only after both checks, so the next call compares the new state against this one.
		activity.scrollState = state;
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		activity.scrollPosition = position;
	}

	@Override
	public final void onPageSelected(int position) {
		activity.pageIndex = position;
		// Marks the chosen dot as selected and every other dot as unselected; pointImages must
		// have at least position + 1 entries.
		for (int i = 0; i < activity.pointImages.length; i++) {
			activity.pointImages[position]
					.setBackgroundResource(R.drawable.advertiment_piont_selected);
			if (position != i) {
				activity.pointImages[i]
						.setBackgroundResource(R.drawable.advertiment_piont_unselect);
			}
		}
	}
}
