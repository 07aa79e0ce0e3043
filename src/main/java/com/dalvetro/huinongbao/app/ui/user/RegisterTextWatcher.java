/*
 * Keeps the register button in step with the mobile and code fields: it is enabled with the active
 * background only when getMobileError() is empty, the trimmed code has exactly 6 characters and
 * the agreement box is checked, and it is disabled and gray otherwise. For example a code of "
 * 123456 " trims to 6 characters and passes, while "12345" fails.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.R;

final class RegisterTextWatcher implements TextWatcher {
		final Register owner;

		RegisterTextWatcher(Register register) {
			owner = register;
		}

		@Override
		public final void afterTextChanged(Editable s) {
			if (owner.getMobileError().length() == 0
					 && (owner.validateCodeEdit.getText().toString()
							.trim().length() == 6)
							&& owner.agreementCheckBox.isChecked()) {
				owner.registerButton.setEnabled(true);
				owner.registerButton
						.setBackgroundResource(R.drawable.login_button_selector);
			} else {
				owner.registerButton.setEnabled(false);
				owner.registerButton
						.setBackgroundResource(R.drawable.btn_gray_bg);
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
