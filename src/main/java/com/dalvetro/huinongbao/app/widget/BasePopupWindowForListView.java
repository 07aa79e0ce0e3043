package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;

import java.util.List;

/**
 * Base of the popups that show a list of mDatas. The constructor hands the extra params to
 * beforeInitWeNeedSomeParams, then calls initViews, initEvents and init in that order, so a
 * subclass finds its views in initViews and binds their events in initEvents.
 */
public abstract class BasePopupWindowForListView<T> extends PopupWindow {
	/**
	 * 内容布局所在的上下文
	 */
	protected Context context;
	/**
	 * 列表数据
	 */
	public List<T> mDatas;

	public BasePopupWindowForListView(View contentView, int width, int height, boolean focusable,
			List<T> mDatas, Object... params) {
		super(contentView, width, height, focusable);
		this.context = contentView.getContext();
		this.mDatas = mDatas;
		beforeInitWeNeedSomeParams(params);
		// On older platform versions a popup without a background drawable ignores outside touches
		// and back.
		setBackgroundDrawable(new BitmapDrawable());
		setOutsideTouchable(true);
		initViews();
		initEvents();
		init();
	}

	protected abstract void beforeInitWeNeedSomeParams(Object[] params);

	public abstract void initViews();

	public abstract void initEvents();

	public abstract void init();

	/**
	 * 在内容布局中查找控件
	 */
	public View findViewById(int id) {
		return getContentView().findViewById(id);
	}
}
