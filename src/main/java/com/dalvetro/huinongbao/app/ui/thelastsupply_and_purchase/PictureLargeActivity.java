/*
 * Shows a product's full-size pictures in a swipeable ViewPager, starting at the index given by
 * the "num" extra, with one dot per picture below it. Everything is built only when the
 * "productPictureList" extra exists; the page listener is registered inside that same branch, so
 * the page callbacks never run with pointViews unset. onPageSelected moves the highlighted dot,
 * while onPageScrolled and onPageScrollStateChanged together close the screen when the user drags
 * past the last picture.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.LargePictureAdapter;
import com.dalvetro.huinongbao.app.ui.BaseActivity;

import java.util.ArrayList;

/**
 * 在供应,购买详情页中,产品的图片的队列
 */
@SuppressWarnings("deprecation")
public class PictureLargeActivity extends BaseActivity implements OnPageChangeListener{
	/* 产品大图片队列*/
	private ViewPager viewPager;
	/* 图片的所有url地址*/
	ArrayList<String> pictureUrls = new ArrayList<String>();
	/* 图片适配器*/
	private LargePictureAdapter adapter;
	/* 当前显示的位置*/
	int pageIndex;
	/* 小圆点*/
	private ImageView pointView;
	/* 所有的小圆点*/
	private ImageView[] pointViews;
	/* 小圆点的容器*/
	private ViewGroup pointContainer;
	/**
	 * Last position reported by onPageScrolled; it is compared with the final index when a drag
	 * ends.
	 */
	private int scrollPosition = 0;
	/**
	 * Previous scroll state, kept so a drag that goes straight to idle can be told apart from one
	 * that settles on a new page.
	 */
	private int scrollState = 0;
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.product_picture_photo_big);
		viewPager = (ViewPager)findViewById(R.id.large_image);
		pointContainer = (ViewGroup) findViewById(R.id.viewGroup);
		if (null != getIntent() && null!= getIntent().getStringArrayListExtra("productPictureList")) {
			pictureUrls = getIntent().getStringArrayListExtra("productPictureList");
			pageIndex = getIntent().getIntExtra("num", 0);
			adapter = new LargePictureAdapter(this, pictureUrls);
			viewPager.setAdapter(adapter);
			viewPager.setCurrentItem(pageIndex);
			viewPager.setOnPageChangeListener(this);
			pointViews = new ImageView[pictureUrls.size()];
			// 创建
			for (int i = 0; i < pictureUrls.size(); i++) {
				LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				mParams.setMargins(15, 0, 0, 0);
				pointView = new ImageView(this);
				// addView below installs mParams in place of these 5×5 params, so each dot ends up
				// wrap_content with a 15px left margin.
				pointView.setLayoutParams(new ViewGroup.LayoutParams(5, 5));
				pointViews[i] = pointView;
				// If "num" is beyond the last index, no dot starts out highlighted.
				if (i == pageIndex) {// 选中当前显示的图片
					pointViews[i]
							.setBackgroundResource(R.drawable.advertiment_piont_selected);
				} else {
					pointViews[i]
							.setBackgroundResource(R.drawable.advertiment_piont_unselect);
				}
				pointContainer.addView(pointViews[i], mParams);
			}
			adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onDestroy() {//重写onDestroy()方法,销毁的时候,释放资源
		super.onDestroy();
		// 释放图片使用的引用
		if (viewPager != null) {
			viewPager.removeAllViews();
			viewPager.destroyDrawingCache();
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPageScrollStateChanged(int state) {
		// A drag that ends without settling moves no page; on the last picture this means a swipe
		// past the end. With 3 pictures, scrollPosition 2 equals size-1 and the screen closes,
		// while a drag that settles goes DRAGGING, SETTLING, IDLE and is ignored.
		if (scrollState == ViewPager.SCROLL_STATE_DRAGGING && state == ViewPager.SCROLL_STATE_IDLE){
			if(scrollPosition == pictureUrls.size()-1) {
       		 finish();
       	 }
		}	 

        // Stored after the check so the next call compares against this state.
        scrollState = state;	
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int scrollPositionOffsetPixels) {
		this.scrollPosition = position;
	}

	@Override
	public void onPageSelected(int pos) {
		int i=0;
		for (int index = 0; index<pointViews.length; index++){
			// The chosen dot is set selected and every other index unselected; for pos 1 of 3,
			// dots 0 and 2 are cleared and dot 1 is highlighted.
			pointViews[pos].setBackgroundResource(R.drawable.advertiment_piont_selected);
			i=index;
			if(pos != i){
				pointViews[i].setBackgroundResource(R.drawable.advertiment_piont_unselect);
			}
		}
	}
}
