/*
 * Shows a short toast with a custom layout and keeps only one toast on screen, because each new
 * CustomToast cancels the one created before it through the shared static field.
 */
package com.dalvetro.huinongbao.app.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;

public final class CustomToast extends Toast {

	private static CustomToast instance;

	public CustomToast() {
		super(AppContext.getInstance());
		if (instance != null) {
			instance.cancel();
		}
		instance = this;
	}

	public static void show(Context context, String content) {
		LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService("layout_inflater");

		View view = layoutInflater.inflate(R.layout.toast, null);
		view.setBackgroundResource(R.drawable.toast_bg_default);

		CustomToast toast = new CustomToast();
		toast.setView(view);

		// R.layout.toast must contain a TextView with the id android.R.id.message, or this lookup
		// returns null.
		TextView textView = (TextView) view.findViewById(android.R.id.message);
		toast.setDuration(Toast.LENGTH_SHORT);
		textView.setText(content);
		toast.show();
	}
}
