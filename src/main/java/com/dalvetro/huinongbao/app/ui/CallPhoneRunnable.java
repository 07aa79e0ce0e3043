package com.dalvetro.huinongbao.app.ui;

/**
 * A Runnable that only forwards to Main.access$3800 when it runs.
 */
final class CallPhoneRunnable implements Runnable {
	final Main	activity;

	CallPhoneRunnable(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Main.access$3800(activity);
	}
}
