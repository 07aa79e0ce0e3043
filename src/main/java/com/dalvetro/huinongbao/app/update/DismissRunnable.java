package com.dalvetro.huinongbao.app.update;

final class DismissRunnable implements Runnable {
	final DownloadTask task;

	DismissRunnable(DownloadTask task1) {
		task = task1;
	}

	@Override
	public final void run() {
		task.updater.updateDialog.dismiss();
	}
}
