/*
 * Runs one download on a worker thread and posts the outcome to the updater's handler. Success
 * posts the install step and failure posts a network-error toast. In every case it then posts the
 * dialog dismissal, which is queued after the outcome.
 */
package com.dalvetro.huinongbao.app.update;

import android.os.Looper;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;

final class DownloadTask implements Runnable {
	private final String apkUrl;
	final AppUpdater updater;

	DownloadTask(AppUpdater appUpdater, String apkUrl) {
		updater = appUpdater;
		this.apkUrl = apkUrl;
	}

	@Override
	public final void run() {
		Looper.prepare();
		try {
			FileDownloader.download(apkUrl, updater.apkPath, new DefaultHttpClient(new BasicHttpParams()), updater.progressListener);
			updater.handler.post(new InstallRunnable(this));
		} catch (RuntimeException e) {
			updater.handler.post(new NetworkErrorRunnable(this));
		} finally {
			updater.handler.post(new DismissRunnable(this));
		}
	}
}
