package com.dalvetro.huinongbao.app.ui;

/**
 * Resets Main's backPressCount when it runs, so the exit toast shows again.
 */
final class BackPressResetRunnable implements Runnable {
	final Main	activity;

	BackPressResetRunnable(Main activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.backPressCount = 0;
	}
}
