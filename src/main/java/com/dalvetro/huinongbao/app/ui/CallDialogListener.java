package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.net.Uri;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

final class CallDialogListener implements CustomOnClickListener {
	final MineFragment	fragment;

	CallDialogListener(MineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void cancel() {
	}

	@Override
	public void click() {
		// ACTION_CALL places the call directly instead of opening the dialer, and it needs the
		// CALL_PHONE permission.
		Intent callIntent = new Intent(Intent.ACTION_CALL);
		callIntent.setData(Uri.parse("tel:400-000-0000")); // 设置电话
		fragment.startActivity(callIntent);
	}
}
