/*
 * Lets the user set a new password and sends it to user/resetPassword. onResume takes hnUserId
 * from the launching intent, SetNewPwdTextWatcher turns the submit button on or off as both fields
 * change, and losing focus on either field shows that field's tip when TextUtil.isValidPassword
 * rejects it. Submit sends a request only when the two trimmed passwords are equal, encrypting the
 * first with CryptoUtils; handleMessage then returns to LoginActivity on what 1 or toasts the
 * server message on -1.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SetNewPwd extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	/**
	 * Package-private so SetNewPwdTextWatcher can read the fields and set the button.
	 */
	Button submitButton;
	EditText pwd1Edit;
	EditText pwd2Edit;

	private TextView pwd1Tips;
	private TextView pwd2Tips;
	/**
	 * It is null when the launching intent has no "hnUserId" extra.
	 */
	private String hnUserId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_new_pwd);
		pwd1Edit = (EditText) findViewById(R.id.pwd1);
		pwd2Edit = (EditText) findViewById(R.id.pwd2);
		submitButton = (Button) findViewById(R.id.submit);
		submitButton.setOnClickListener(this);
		pwd1Edit.setOnFocusChangeListener(this);
		pwd2Edit.setOnFocusChangeListener(this);
		pwd1Tips = (TextView) findViewById(R.id.text_pwd1_tips);
		pwd2Tips = (TextView) findViewById(R.id.text_pwd2_tips);
		pwd1Edit.addTextChangedListener(textWatcher);
		pwd2Edit.addTextChangedListener(textWatcher);
		// Stays disabled until SetNewPwdTextWatcher sees two passwords of at least 6 trimmed
		// characters with the first one valid.
		submitButton.setEnabled(false);
		submitButton.setBackgroundResource(R.drawable.btn_gray_bg);
		setTitle(R.string.forget_pwd_title);

	}

	@Override
	protected void onResume() {
		super.onResume();
		Intent i = getIntent();
		// Read on every resume from getIntent(), not once in onCreate.
		hnUserId = i.getStringExtra("hnUserId");

	}

	/**
	 * Field initializers run at construction, before onCreate, so this watcher exists when
	 * onCreate attaches it even though it is declared further down.
	 */
	private TextWatcher textWatcher = new SetNewPwdTextWatcher(this);

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.pwd1:
			// The tip appears only when the field is left holding an invalid password; gaining
			// focus or a valid value hides it.
			String error_pwd1 = getPwdError((EditText)findViewById(v.getId())).trim();
			if (!hasFocus && error_pwd1.length() != 0) {

				pwd1Tips.setVisibility(View.VISIBLE);
				pwd1Tips.setText(error_pwd1);
			} else {
				pwd1Tips.setVisibility(View.GONE);
			}
			break;
		case R.id.pwd2:
			String error_pwd2 = getPwdError((EditText)findViewById(v.getId())).trim();

			if (!hasFocus && error_pwd2.length() != 0) {

				pwd2Tips.setVisibility(View.VISIBLE);
				pwd2Tips.setText(error_pwd2);
			} else {
				pwd2Tips.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Returns the 6-16 character message when TextUtil.isValidPassword rejects the field,
	 * otherwise ""; onFocusChange checks the length of the trimmed result.
	 */
	private static String getPwdError(EditText v) {
		if (!TextUtil.isValidPassword(v))
			return "请输入6-16位的字母、阿拉伯数字、符号";
		return "";
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			// Both sides are trimmed, so "abc123 " and "abc123" count as equal, and the trimmed
			// text is what gets encrypted; a mismatch only shows a toast.
			if (pwd1Edit.getText().toString().trim()
					.equals(pwd2Edit.getText().toString().trim())) {
				JSONObject data = new JSONObject();
				try {
					data.put("hnUserId", hnUserId);
					data.put("password", CryptoUtils.encrypt(pwd1Edit.getText().toString().trim()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				sendRequest(data, null, null, 1, "user/resetPassword", null,
						UrlConstants.appBaseUrl, true, true);
			} else {
				NavigationUtil.showToast(SetNewPwd.this, "您的两次密码输入不一致");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		switch (msg.what) {
		case 1:
			// On success the optional message is toasted, LoginActivity is started and this screen
			// finishes before the ActivityStack calls run.
			if (info.getMsg() != null) {
				NavigationUtil.showToast(SetNewPwd.this, info.getMsg());
			}
			NavigationUtil.startActivity(SetNewPwd.this, LoginActivity.class);
			finish();
			ActivityStack.finishAll();
			ActivityStack.finishAllExcept(ForgetPwd.class);
			break;
		// A -1 reply only toasts its message, so the user stays on this screen with the fields
		// filled.
		case -1:
			if (info.getMsg() != null) {
				NavigationUtil.showToast(SetNewPwd.this, info.getMsg());
			}
			break;
			
		default:
			break;
		}
		return false;
	}

}
