/*
 * Runs on the handler thread after a download succeeds. It checks the file's MD5 against the value
 * the server sent, then opens the system installer on the APK, or shows a retry dialog when they
 * differ.
 */
package com.dalvetro.huinongbao.app.update;

import android.content.Intent;
import android.net.Uri;

import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.util.LogUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

final class InstallRunnable implements Runnable {
	final DownloadTask task;

	InstallRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		String md5 = null;
		try {
			md5 = task.updater.versionEntity.getMd5();
			LogUtil.logMessage(" md5 new :" + CryptoUtils.getFileMd5(task.updater.apkPath) + " \ngetmd5: " + md5);
			// An absent or empty expected hash skips the check. Otherwise the comparison ignores
			// case and surrounding whitespace.
			if (md5 != null && !"".equals(md5)) {
				if (!md5.trim().equalsIgnoreCase(CryptoUtils.getFileMd5(task.updater.apkPath).trim())) {
					showRetryDialog();
					return;
				}
			}
		} catch (Exception e) {
			// If hashing throws, installation still proceeds when no hash was expected.
			e.printStackTrace();
			if (md5 != null && !"".equals(md5)) {
				showRetryDialog();
				return;
			}
		}
		final Intent intent = new Intent("android.intent.action.VIEW");
		// NEW_TASK is needed because the stored context need not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(task.updater.apkFile), "application/vnd.android.package-archive");
		task.updater.context.startActivity(intent);
	}

	/**
	 * Replaces the shared dialog with a retry prompt, which cannot be cancelled when the update is
	 * forced.
	 */
	private void showRetryDialog() {
		AppUpdater.dismissDialog();
		AppUpdater.dialog = new CustomDialog(task.updater.context, "程序下载出错，请重新下载！", "提示", task.updater.retryClickListener);
		if (task.updater.versionEntity.getIsForceUpdate() == 1) {// 强制更新
			AppUpdater.dialog.setCancelable(false);
			AppUpdater.dialog.setCanceledOnTouchOutside(false);
		}
		AppUpdater.dialog.show();
	}
}
