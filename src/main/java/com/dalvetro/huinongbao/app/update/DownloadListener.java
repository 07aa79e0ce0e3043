/*
 * Receives download progress as a whole percentage, on the downloading thread.
 */
package com.dalvetro.huinongbao.app.update;

public interface DownloadListener {
	void onProgress(int percent);
}
