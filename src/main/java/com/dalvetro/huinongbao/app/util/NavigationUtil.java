/*
 * Static helpers for moving between screens and showing feedback. They start activities, with or
 * without extras and with or without a result, and show toasts and a dialog for sending error
 * reports.
 */
package com.dalvetro.huinongbao.app.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.common.CustomToast;

import java.util.regex.Pattern;

/**
 * 文件说明：Activity页面跳转管理工具
 * 文件名称：NavigationUtil.java
 */
public final class NavigationUtil {

	/**
	 * Matches a bracketed run of digits and captures the digits. For example, "[12]" yields "12"
	 * and "[07]" yields "07", while "[]" and "[a]" do not match.
	 */
	private static Pattern indexPattern = Pattern
			.compile("\\[{1}([0-9]\\d*)\\]{1}");

	public static void showExitToast(Context context) {
		CustomToast.show(context,
				context.getString(R.string.exit_toast));
	}

	public static void startActivity(Context context, Class<?> cls) {
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	public static void startActivityWithExtras(Context context, Class<?> cls,
			Bundle extras) {
		Intent intent = new Intent(context, cls);
		// A null bundle simply starts the activity without extras.
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	public static void showToast(Context context, String text) {
		CustomToast.show(context, text);
	}

	/**
	 * The context must be an Activity or the cast fails. The result comes back to onActivityResult
	 * with request code 112.
	 */
	public static void startActivityForResult(Context context, Class cls) {
		Intent intent = new Intent(context, cls);
		Activity act = (Activity) context;
		act.startActivityForResult(intent, 112);
	}

	public static void startActivityForResultWithExtras(Context context,
			Class cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		// Same Activity requirement as above, but the result comes back with request code 111,
		// which lets the caller tell the two launch paths apart.
		Activity act = (Activity) context;
		act.startActivityForResult(intent, 111);
	}

	/**
	 * Builds and shows the dialog at once on the given context, so it must be called on the UI
	 * thread with a context that can show dialogs.
	 */
	public static void showSendErrorDialog(Context context,
			String message) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(android.R.drawable.ic_dialog_info);
		dialog.setTitle("发送错误报告");
		dialog.setMessage("发送错误报告");
		// The "发送" button hands the report message and the context to ErrorReportListener.
		dialog.setPositiveButton("发送", new ErrorReportListener(message,
				context));
		// The "确定" button goes to DialogDismissListener.
		dialog.setNegativeButton("确定", new DialogDismissListener(context));
		dialog.show();
	}
}
