package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.util.FileUploader;

// 上传图片
final class AskAgainUploadTask implements Runnable {
	final AskAgainActivity activity;
	/**
	 * These bytes are sent in one upload, and results go to activity.handler.
	 */
	private final byte[] imageBytes;
	AskAgainUploadTask(final AskAgainActivity activity, final byte[] imageBytes) {
		this.activity = activity;
		this.imageBytes = imageBytes;
	}
	@Override
	public final void run() {
		try {
			FileUploader.upload(activity, "http://image.upload.example/b2bWeb-app/uploadImg.htm", imageBytes,
					activity.handler, "650x650,400x400,170x170,120x120,60x60");
		} catch (final Exception e) {
			// Failures are only printed. Nothing here notifies the handler.
			e.printStackTrace();
		} 
	}
}
