package com.dalvetro.huinongbao.app.ui.user;

final class RegisterCountdown implements Runnable {
		final Register owner;

		RegisterCountdown(Register register) {
			owner = register;
		}

		// Ticks once a second; after 60 seconds the button can be pressed again.
		@Override
		public final void run() {
			owner.countdown++;
			// Same scheme as ForgetPwdCountdown: ticks 1 to 60 show 60s down to 1s. At 61 the
			// button is re-enabled and countdown resets to 0.
			if (owner.countdown == 61) {
				owner.validateButton.setText("重新获取");
				owner.validateButton.setClickable(true);
				owner.countdown = 0;
				owner.handler.removeCallbacks(owner.countdownTask);
			} else {
				owner.validateButton.setText((61 - owner.countdown) + "s");
				owner.handler.postDelayed(this, 1000);
			}
		}
	}
