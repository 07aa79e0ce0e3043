/*
 * Closes the progress dialog on the handler thread after every download attempt.
 */
package com.dalvetro.huinongbao.app.update;

final class DismissRunnable implements Runnable {
	final DownloadTask task;

	DismissRunnable(DownloadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		task.updater.updateDialog.dismiss();
	}
}
