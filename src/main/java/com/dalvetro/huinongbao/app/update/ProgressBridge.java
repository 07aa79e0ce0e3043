/*
 * Moves progress reports from the download thread onto the updater's handler, where the dialog can
 * be updated.
 */
package com.dalvetro.huinongbao.app.update;

final class ProgressBridge implements DownloadListener {
	final AppUpdater updater;

	ProgressBridge(AppUpdater appUpdater) {
		updater = appUpdater;
	}

	@Override
	public final void onProgress(int percent) {
		updater.handler.post(new ProgressRunnable(this, percent));
	}
}
