/*
 * Pages full-screen images in a ViewPager. Both constructors build one ImageView per picture up
 * front, start its image load and keep the views in a list; the pager then only adds and removes
 * these prebuilt views by position. The URL-list constructor makes a tap finish the hosting
 * activity, while the picture-DTO constructor also collects stripped full URLs so a tap opens
 * PictureLargeActivity at that index.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.ProductPictureDTO;
import com.dalvetro.huinongbao.app.util.ImageLoaderUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片浏览ViewPager适配器
 * 
 */
public final class LargePictureAdapter extends PagerAdapter {
	private List<View> views;
	private List<ProductPictureDTO> pictureDtos;
	Context context;
	ArrayList<String> urls;
	/**
	 * Field initializers run before either constructor body, so the loader and options are ready
	 * inside the build loops.
	 */
	protected ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Every state shows the common_photo placeholder, and results are cached in memory and on
	 * disc; only the URL-list constructor uses these options.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.common_photo)
			.showImageForEmptyUri(R.drawable.common_photo)
			.showImageOnFail(R.drawable.common_photo).cacheInMemory(true)
			.cacheOnDisc(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public LargePictureAdapter(Context context, ArrayList<String> urls) {
		this.context = context;
		this.urls = urls;
		views = new ArrayList<View>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewPager.LayoutParams.FILL_PARENT,
				ViewPager.LayoutParams.FILL_PARENT);
		int length = urls.size();
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			imageLoader.displayImage(urls.get(i).toString(), imageView,
					displayOptions);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			views.add(imageView);
			// Every page in this mode shares the close action rather than opening a larger view.
			imageView.setOnClickListener(new CloseOnClickListener(this));
		}
	}

	public LargePictureAdapter(Context context,
			List<ProductPictureDTO> pictureDtos) {
		this.context = context;
		this.pictureDtos = pictureDtos;
		views = new ArrayList<View>();
		urls = new ArrayList<String>();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewPager.LayoutParams.FILL_PARENT,
				ViewPager.LayoutParams.FILL_PARENT);
		int length = pictureDtos.size();
		for (int i = 0; i < length; i++) {
			ImageView imageView = new ImageView(context);
			imageView.setLayoutParams(layoutParams);
			ImageLoaderUtil.display(UrlConstants.imageBaseUrl
					+ pictureDtos.get(i).getUrl400(), imageView);
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			// The list stays in page order, so index i in the click listener picks the same
			// picture in the viewer.
			urls.add(UrlConstants.imageBaseUrl
					+ TextUtil.stripHtml(pictureDtos.get(i).getUrl400()));
			imageView
					.setOnClickListener(new LargePictureClickListener(this, i));
			views.add(imageView);
		}
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public void finishUpdate(View arg0) {

	}

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		// Returning null means no pager state is saved; pages are rebuilt from the constructor's
		// data.
		return null;
	}

	@Override
	public void startUpdate(View arg0) {

	}
}
