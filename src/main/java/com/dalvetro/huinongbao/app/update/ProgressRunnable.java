/*
 * Applies one percentage to the progress dialog on the handler thread, and skips it when the
 * dialog is missing or no longer showing.
 */
package com.dalvetro.huinongbao.app.update;

final class ProgressRunnable implements Runnable {
	final ProgressBridge bridge;
	private final int percent;

	ProgressRunnable(ProgressBridge progressbridge, int percent) {
		bridge = progressbridge;
		this.percent = percent;
	}

	@Override
	public final void run() {
		if (bridge.updater.updateDialog != null && bridge.updater.updateDialog.isShowing()) {
			bridge.updater.updateDialog.setPrecent(percent);
		}
	}
}
