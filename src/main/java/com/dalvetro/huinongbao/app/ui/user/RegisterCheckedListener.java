/*
 * Re-evaluates the register button when the agreement box is toggled, so checking it can enable
 * the button without another text edit. It applies the same test as RegisterTextWatcher: box
 * checked, getMobileError() empty and the trimmed code exactly 6 characters; otherwise the button
 * is disabled and grayed.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.widget.CompoundButton;

import com.dalvetro.huinongbao.app.R;

final class RegisterCheckedListener implements
			CompoundButton.OnCheckedChangeListener {
		final Register owner;

		RegisterCheckedListener(Register register) {
			owner = register;
		}

		@Override
		public final void onCheckedChanged(CompoundButton buttonView,
				boolean isChecked) {
			// Unchecking the box disables the button whatever the fields hold.
			if (isChecked
					&& owner.getMobileError().length() == 0
					&& owner.validateCodeEdit.getText().toString().trim()
							.length() == 6) {
				owner.registerButton.setEnabled(true);
				owner.registerButton
						.setBackgroundResource(R.drawable.login_button_selector);
			} else {
				owner.registerButton.setEnabled(false);
				owner.registerButton
						.setBackgroundResource(R.drawable.btn_gray_bg);
			}
		}
	}
