package com.dalvetro.huinongbao.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.util.TextUtil;

final class RegistStep2TextWatcher implements TextWatcher {
	final RegistStep2 owner;

	RegistStep2TextWatcher(RegistStep2 registDetail) {
		owner = registDetail;
	}

	@Override
	public void afterTextChanged(Editable s) {

		// Both trimmed passwords need at least 6 characters and must match, the first one keeps the
		// 6-16 rule, and getLinkManError() must return an empty string.
		if (owner.pwd1Edit.getText().toString().trim()
				.length() > 5 && TextUtil.isValidPassword(owner.pwd1Edit)
				&& owner.pwd2Edit.getText().toString().trim()
						.length() > 5 && owner.isPwdMatch()
				&& owner.getLinkManError().length() == 0) {
			owner.submitBtn.setEnabled(true);
			owner.submitBtn
					.setBackgroundResource(R.drawable.login_button_selector);
		} else {
			owner.submitBtn.setEnabled(false);
			owner.submitBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		}

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
