package com.dalvetro.huinongbao.app.ui.user;

final class ForgetPwdCountdown implements Runnable {
	final ForgetPwd owner;

	ForgetPwdCountdown(ForgetPwd forgetpwd) {
		owner = forgetpwd;
	}

	// Ticks once a second; after 60 seconds the button can be pressed again.
	@Override
	public final void run() {
		owner.countdown++;
		// countdown 1 to 60 shows 60s down to 1s. At 61 the button is re-enabled, countdown returns
		// to 0 and no further tick is posted.
		if (owner.countdown == 61) {
			owner.validateBtn.setText("重新获取");
			owner.validateBtn.setClickable(true);
			owner.countdown = 0;
			owner.handler.removeCallbacks(owner.countdownTask);
		} else {
			owner.validateBtn.setText((61 - owner.countdown) + "s");
			owner.handler.postDelayed(this, 1000);
		}
	}
}
