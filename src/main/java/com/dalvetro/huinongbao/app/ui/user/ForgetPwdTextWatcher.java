/*
 * Decides after each edit whether the reset screen's registerBtn is enabled and styled active or
 * gray. It reads the fields from owner rather than from the Editable passed in, so the outcome is
 * the same whichever field fired it. The button turns on only when the trimmed mobile and code are
 * non-empty, getMobileError() is blank and the code has exactly 6 characters.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.R;

final class ForgetPwdTextWatcher implements TextWatcher {
	final ForgetPwd owner;

	ForgetPwdTextWatcher(ForgetPwd forgetpwd) {
		owner = forgetpwd;
	}

	@Override
	public final void afterTextChanged(Editable s) {

		if (owner.mobileEdit.getText().toString().trim().length() != 0
				&& owner.validateCodeEdit.getText().toString().trim().length() != 0
				&& owner.getMobileError().trim().length() == 0) {
			// This length is taken without trimming, so "12345 " counts as 6 characters and
			// passes, although the outer test trims.
			if(owner.validateCodeEdit.getText().toString().length() == 6){
				owner.registerBtn.setEnabled(true);
				owner.registerBtn
						.setBackgroundResource(R.drawable.login_button_selector);
			}else{
				owner.registerBtn.setEnabled(false);
				owner.registerBtn.setBackgroundResource(R.drawable.btn_gray_bg);
			}
		} else {
			owner.registerBtn.setEnabled(false);
			owner.registerBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		}
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
	}
}
