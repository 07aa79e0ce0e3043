package com.dalvetro.huinongbao.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.util.TextUtil;

final class SetNewPwdTextWatcher implements TextWatcher {
		final SetNewPwd owner;

		SetNewPwdTextWatcher(SetNewPwd setnewpassword) {
			owner = setnewpassword;
		}

		@Override
		public final void afterTextChanged(Editable s) {

			// Submit is enabled only when both trimmed passwords have at least 6 characters and the
			// first one keeps the 6-16 rule. Every other branch disables it.
			if (owner.pwd1Edit.getText().toString().trim().length() < 6) {
				if (owner.pwd2Edit.getText().toString().trim().length() < 6) {
					owner.submitButton.setEnabled(false);
					owner.submitButton
							.setBackgroundResource(R.drawable.btn_gray_bg);
				} else {
					owner.submitButton.setEnabled(false);
					owner.submitButton
							.setBackgroundResource(R.drawable.btn_gray_bg);
				}
			} else {
				if (owner.pwd2Edit.getText().toString().trim().length() < 6
						|| !TextUtil.isValidPassword(owner.pwd1Edit)) {
					owner.submitButton.setEnabled(false);
					owner.submitButton
							.setBackgroundResource(R.drawable.btn_gray_bg);
				} else {
					// The rule does not compare them. For example, "abc123" and "abcdef" enable
					// it, and the mismatch is caught on click.
					owner.submitButton.setEnabled(true);
					owner.submitButton
							.setBackgroundResource(R.drawable.login_button_selector);
				}

			}

		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start,
				int count, int after) {
		}

		@Override
		public final void onTextChanged(CharSequence s, int start, int before,
				int count) {
		}

	}
