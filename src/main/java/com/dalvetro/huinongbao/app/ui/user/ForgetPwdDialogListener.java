package com.dalvetro.huinongbao.app.ui.user;

import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

/**
 * Dialog callback for ForgetPwd. Cancel does nothing; only confirm acts.
 */
final class ForgetPwdDialogListener implements CustomOnClickListener {
	final ForgetPwd owner;

	ForgetPwdDialogListener(ForgetPwd forgetpwd) {
		owner = forgetpwd;
	}

	@Override
	public final void cancel() {
	}

	@Override
	public final void click() {
	    // Confirm calls the service phone of the owning screen.
	    owner.callServicePhone();
	}

}
