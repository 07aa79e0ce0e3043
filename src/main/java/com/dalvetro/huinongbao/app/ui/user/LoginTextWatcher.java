/*
 * Enables loginBtn with the active background when the trimmed mobile is longer than 4 characters
 * and LoginActivity.validatePwd(pwdEdit) returns a blank string. Any other state disables and
 * grays it. It reads the owner's fields instead of s, so both are re-checked whichever field it is
 * attached to.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.R;

final class LoginTextWatcher implements TextWatcher {
	    final LoginActivity owner;

	    LoginTextWatcher(LoginActivity loginactivity) {
	        owner = loginactivity;
	    }

	    @Override
	    public final void afterTextChanged(Editable s) {
	        // With the mobile "12345" the length test passes; with "1234" the button stays
	        // disabled whatever the password is.
	        if (owner.mobileEdit.getText().toString().trim()
	                .length() > 4 &&LoginActivity.validatePwd(owner.pwdEdit).trim().length() == 0 ){
	            owner.loginBtn.setEnabled(true);
	            owner.loginBtn
	                    .setBackgroundResource(R.drawable.login_button_selector);
	        } else {
	            owner.loginBtn.setEnabled(false);
	            owner.loginBtn.setBackgroundResource(R.drawable.btn_gray_bg);
	        }
	    }

	    @Override
	    public final void beforeTextChanged(CharSequence s, int start, int count,
	            int after) {}

	    @Override
	    public final void onTextChanged(CharSequence s, int start, int before,
	            int count) {}
	}
