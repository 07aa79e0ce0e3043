package com.dalvetro.huinongbao.app.ui;

import android.content.DialogInterface;

// 取消对话框事件监听
final class BaseActivityCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity activity;
	BaseActivityCancelListener(final BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(final DialogInterface dialog) {
		// 更新列表
		activity.refreshList();
		// 取消请求
		if (activity.requestConfig != null) {
			activity.requestConfig.markCompleted();
		}
	}
	
}
