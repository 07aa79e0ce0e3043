package com.dalvetro.huinongbao.app.ui;

import android.view.View;
import android.view.WindowManager;

import com.dalvetro.huinongbao.app.R;

final class PopupOpenClickListener implements View.OnClickListener
{
	final PictureSelectGridActivity activity;

	PopupOpenClickListener(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{

		// The animation style is set before showing so that it applies to this show.
		activity.dirPopup.setAnimationStyle(R.style.anim_popup_dir);
		activity.dirPopup.showAsDropDown(activity.bottomLayout, 0, 0
				);

		// 设置背景颜色变暗
		WindowManager.LayoutParams lp=activity.getWindow().getAttributes();
		// The window is dimmed to 30% opacity while the popup is open.
		// PictureSelectDismissListener restores it to 1.0.
		lp.alpha=.3f;
		activity.getWindow().setAttributes(lp);
	}
}
