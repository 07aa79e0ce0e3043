package com.dalvetro.huinongbao.app.ui;

import android.os.Handler;
import android.os.Message;

final class PictureSelectHandler extends Handler
{
	final PictureSelectGridActivity activity;

	PictureSelectHandler(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		// Every message is treated as "scan finished". The dialog is dismissed before the views
		// are bound and the popup is built.
		activity.progressDialog.dismiss();
		//为View绑定数据
		PictureSelectGridActivity.showImages(activity);
		//初始化展示文件夹的popuWindw
		PictureSelectGridActivity.initDirPopup(activity);
	}
}
