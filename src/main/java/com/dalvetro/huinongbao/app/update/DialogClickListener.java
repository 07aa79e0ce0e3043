/*
 * Handles the new-version prompt's two buttons. Cancel quits the app only when the update is
 * forced. Click starts the APK download on a new thread behind a progress dialog. Both read and
 * write the shared fields of the AppUpdater this listener was built with.
 */
package com.dalvetro.huinongbao.app.update;

import android.content.Context;
import android.os.Environment;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;
import com.dalvetro.huinongbao.app.widget.UpdateDialog;

import java.io.File;

final class DialogClickListener implements CustomOnClickListener {
	final AppUpdater updater;

	DialogClickListener(AppUpdater appUpdater) {
		updater = appUpdater;
	}

	@Override
	public final void cancel() {
		// 判断如果更新过程中不允许取消就直接关闭程序
		if (updater.versionEntity.getIsForceUpdate() == 1) {
			// 直接关闭程序
			ActivityStack.getInstance();
			Context context = updater.context;
			ActivityStack.exitApp();
		}

	}

	@Override
	public final void click() {
		// 下载更新apk
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			updater.updateDialog = new UpdateDialog(updater.context);
			updater.updateDialog.show();
			// The target path is fixed, and any earlier copy is deleted first so the download
			// writes into a fresh file.
			updater.apkPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/temp/exampleapp.apk";
			updater.apkFile = new File(updater.apkPath);

			if (updater.apkFile.exists()) {
				updater.apkFile.delete();
			}

			new Thread(new DownloadTask(updater, updater.versionEntity.getAppUrl())).start();
		} else {
			NavigationUtil.showToast(updater.context, "抱歉您的SD卡不可用，无法升级");
		}
	}
}
