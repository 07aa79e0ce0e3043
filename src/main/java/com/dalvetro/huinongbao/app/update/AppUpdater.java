/*
 * Shows an update prompt when a server-supplied version is newer than the installed one. It also
 * holds the state that the click listeners, the download thread and the posted runnables share:
 * context, version entity, progress dialog, APK path and handler. checkUpdate must run before any
 * listener fires, because the listeners read context and versionEntity from here. The prompt is
 * kept in a static field, so each new prompt or retry dialog first dismisses the one it replaces.
 */
package com.dalvetro.huinongbao.app.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;
import com.dalvetro.huinongbao.app.widget.UpdateDialog;

import java.io.File;

public final class AppUpdater {
	static CustomDialog dialog = null;
	
	Context context;
	AppVersionEntity versionEntity;
	
	UpdateDialog updateDialog;
	String apkPath;
	File apkFile;
	/**
	 * The handler is bound to the Looper of the thread that constructs this object, so runnables
	 * posted from the download thread run on that thread. Construct this object on the UI thread.
	 */
	Handler handler = new UpdateHandler(this);

	private boolean showNoUpdateToast = true;
	private int lastCheckTime = -1;

	/**
	 * 提示新版本
	 */
	private CustomOnClickListener dialogClickListener = new DialogClickListener(this);

	DownloadListener progressListener = new ProgressBridge(this);
	
	/**
	 * 更新失败
	 */
	CustomOnClickListener retryClickListener = new RetryClickListener(this);
	
	/**
	 * Any exception from dismissing is swallowed, so replacing the dialog still goes ahead even if
	 * dismissal fails.
	 */
	static void dismissDialog() {
		try {
			if (dialog != null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Does nothing when the entity's version is blank. Otherwise it compares the installed version
	 * name with it; for example, installed 3.9 against offered 3.10 compares below zero, so the
	 * prompt is shown.
	 */
	public final void checkUpdate(final AppVersionEntity newVersionEntity, final Context context) {
		this.context = context;
		this.versionEntity = newVersionEntity;
		if (!TextUtil.isBlank(newVersionEntity.getVersionCode())) {
			boolean isNewVersion = VersionUtils.compareVersionNames(VersionUtils.getVersionName(context), newVersionEntity.getVersionCode()) >= 0 ? false : true;
			if (isNewVersion) {
				// 软件版本不一致，则弹出对话框，提示更新
				if (lastCheckTime != -1) {
					SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
					settings.edit().putLong("lasttime", System.currentTimeMillis()).commit();
				}

				PreferenceUtil.getInstance().put("hasnewversion", true);
				String description = versionEntity.getDescription().trim();
				String message = "发现新版本的应用" + "\n" + "当前版本：" + VersionUtils.getVersionName(this.context)
						+ "\n" + "最新版本：" + newVersionEntity.getVersionCode() + "\n"
						+ description + "\n" + "是否立即更新?";
				
				dismissDialog();
				dialog = new CustomDialog(this.context,
						message, null, dialogClickListener,
						3, versionEntity.getIsForceUpdate()!=1);
				// A forced update also blocks dismissal by the back key and by touching outside
				// the dialog.
				if(versionEntity.getIsForceUpdate()==1){//强制更新
					dialog.setCancelable(false);
					dialog.setCanceledOnTouchOutside(false);
				}
				dialog.show();
			} else if (showNoUpdateToast) {
				// 没有更新返回的消息
				NavigationUtil.showToast(context, "暂无版本更新");
			}
		}
	}

	public AppUpdater() {
		this.showNoUpdateToast = false;
	}
}
