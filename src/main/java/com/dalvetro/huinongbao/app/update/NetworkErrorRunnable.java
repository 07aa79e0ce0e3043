/*
 * Shows a toast on the handler thread saying the update failed because of a network problem.
 */
package com.dalvetro.huinongbao.app.update;

import com.dalvetro.huinongbao.app.util.NavigationUtil;

final class NetworkErrorRunnable implements Runnable {
	final DownloadTask task;

	NetworkErrorRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		NavigationUtil.showToast(task.updater.context, "更新失败，网络异常，请检查网络是否连接超时");
	}
}
