package com.dalvetro.huinongbao.app.ui;

import android.view.WindowManager;
import android.widget.PopupWindow;

final class PictureSelectDismissListener implements PopupWindow.OnDismissListener
{
	final PictureSelectGridActivity activity;

	PictureSelectDismissListener(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onDismiss()
	{
		// 恢复背景亮度
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		// This restores the full window opacity that PopupOpenClickListener lowers to 0.3.
		lp.alpha=1.0f;
		activity.getWindow().setAttributes(lp);
	}
}
