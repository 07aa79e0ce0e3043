package com.dalvetro.huinongbao.app.ui.mine;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

final class SingleMessageDeleteListener implements CustomOnClickListener{

	final MyMessageCenterActivity activity;

	SingleMessageDeleteListener(MyMessageCenterActivity myMessageCenterActivity) {
		activity = myMessageCenterActivity;
	}

	@Override
	public void cancel() {
		activity.dismissDialog();
	}

	@Override
	public void click() {
		activity.deleteMessages(true);
	}
}
