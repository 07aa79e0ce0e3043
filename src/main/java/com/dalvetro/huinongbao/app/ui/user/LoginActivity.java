/*
 * Signs a user in and returns to wherever login was requested. onClick posts the account and a
 * CryptoUtils-encrypted password to user/login. handleMessage then stores the returned member in
 * appContext and saves or clears the remembered credentials. It also reconnects the push service
 * and finishes, setting a result or opening a screen according to intent extras. onCreate refills
 * saved credentials when remind_user is set, and a fromChangePwd extra makes back navigation open
 * Main.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.codec.Encryptor;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.ui.AskQuestionsActivity;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.Main;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	EditText mobileEdit;
	EditText pwdEdit;
	Button loginBtn;
	private TextView forgetPwdLink;
	private TextView registLink;
	private TextView loginNameTips;
	private TextView pwdTips;
	private CheckBox remindCheckBox;
	/**
	 * Captured at click time, so handleMessage saves the values that were actually sent rather
	 * than whatever the fields hold when the reply arrives.
	 */
	private String userName;
	private String password;

	// 校验文本框
	private TextWatcher textWatcher = new LoginTextWatcher(this);

	// 校验密码框
	public static String validatePwd(EditText et) {
		// Static and stateless: it returns empty when the password is valid and the rule text
		// otherwise.
		String error = "";
		if (!TextUtil.isValidPassword(et)) {
			error = "请输入6-16位的字母、阿拉伯数字、符号";
		}
		return error;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only when opened with fromChangePwd does back start Main with id 0; super.onKeyDown
		// still runs afterwards in every case.
		if (this.getIntent().getBooleanExtra("fromChangePwd", false)
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, Main.class);
			intent.putExtra("id", 0);
			startActivity(intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean flag = false;
		dismissProgress();
		ResponseInfo body = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		// Cast to MemberDTO only inside the case 2 branch.
		Serializable member = (Serializable) msg.obj;
		switch (msg.what) {
		case -2:
			if (body.getMsg() != null) {
				NavigationUtil.showToast(this, body.getMsg());
			}
			break;
		// Tag 2 is the one the login request in onClick uses.
		case 2:
			appContext.setMember((MemberDTO) member);
			if (remindCheckBox.isChecked()) {
				PreferenceUtil.getInstance().put("user_name", userName);
				// 密码加密后保存，不以明文存放
				PreferenceUtil.getInstance().put("password", Encryptor.encrypt(password));
				PreferenceUtil.getInstance().put("remind_user", true);
			} else {
				// Only the flag is cleared; the saved name and password stay stored, but onCreate
				// ignores them while the flag is false.
				PreferenceUtil.getInstance().put("remind_user", false);
			}

			if (appContext.isLoggedIn()) {
				// 重建消息推送连接
				if (HearbeatService.connection.getSession() != null) {
					// Any existing push session is disconnected before ensureConnected runs.
					HearbeatService.connection.getClient().disconnect();
				}
				HearbeatService.ensureConnected(this);
			}
			boolean toWaitAnswer = this.getIntent().getBooleanExtra(
					"toWaitAnswer", false);
			boolean toInterestAnswer = this.getIntent().getBooleanExtra(
					"toInterestAnswer", false);
			boolean fromAskQuestion = this.getIntent().getBooleanExtra(
					"fromAskQuestion", false);
			// Either flag makes this screen return RESULT_OK; with neither flag set, no result is
			// set.
			if (toWaitAnswer || toInterestAnswer) {
				this.setResult(RESULT_OK);
			}
			if (fromAskQuestion) {
				// 从提问页登录时跳回提问页
				NavigationUtil.startActivity(this, AskQuestionsActivity.class);
			}

			// Every case 2 reply ends by closing the login screen, including after
			// AskQuestionsActivity is started.
			this.finish();
			break;
		default:
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		pwdEdit = (EditText) findViewById(R.id.pwd);
		forgetPwdLink = (TextView) findViewById(R.id.link_forget_pwd);
		forgetPwdLink.setOnClickListener(this);
		registLink = (TextView) findViewById(R.id.link_regist);
		registLink.setOnClickListener(this);
		loginBtn = (Button) findViewById(R.id.login);
		loginBtn.setOnClickListener(this);
		remindCheckBox = (CheckBox) findViewById(R.id.check_box_remind_username);
		mobileEdit.addTextChangedListener(textWatcher);
		pwdEdit.addTextChangedListener(textWatcher);
		pwdEdit.setOnFocusChangeListener(this);
		loginNameTips = (TextView) findViewById(R.id.text_login_name_tips);
		pwdTips = (TextView) findViewById(R.id.text_pwd_tips);
		this.setTitle(R.string.login_title);
		// Defaults to false, so a first launch shows an empty form with a gray, disabled button.
		boolean isChecked = (Boolean) PreferenceUtil.getInstance().get(
				"remind_user", false);
		if (isChecked) {
			mobileEdit.setText(PreferenceUtil.getInstance()
					.get("user_name", "").toString());
			try {
				// A RuntimeException from decrypt leaves the password field empty, while the name
				// is still filled and the button still enabled.
				pwdEdit.setText(Encryptor.decrypt(PreferenceUtil.getInstance().get("password", "")
						.toString()));
			} catch (RuntimeException e) {
				// 旧版本明文保存的密码不再读取，需重新输入
			}
			remindCheckBox.setChecked(true);
			// Enabled directly, without the watcher's checks.
			loginBtn.setEnabled(true);
			loginBtn.setBackgroundResource(R.drawable.login_button_selector);
		} else {
			loginBtn.setEnabled(false);
			loginBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login:
			JSONObject json = new JSONObject();
			try {
				// Both values are trimmed, so spaces around the password are never sent.
				userName = mobileEdit.getText().toString().trim();
				password = pwdEdit.getText().toString().trim();
				json.put("userAccount", userName);
				json.put("password", CryptoUtils.encrypt(password));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Tag 2 matches the case 2 branch in handleMessage, which reads the MemberDTO from
			// msg.obj.
			Type type = new LoginMemberType(LoginActivity.this).getType();
			sendRequest(json, type, "data",
					2, "user/login",
					new MemberDTO(), UrlConstants.appBaseUrl, true, true);
			break;
		case R.id.link_forget_pwd:
			// This screen finishes as it leaves, and ForgetPwd starts LoginActivity anew on back.
			NavigationUtil.startActivity(this, ForgetPwd.class);
			this.finish();
			break;
		case R.id.link_regist:
			NavigationUtil.startActivity(this, Register.class);
			this.finish();
			break;
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only pwdEdit registers this listener, and the tip shows only after focus leaves a field
		// holding an invalid password.
		switch (v.getId()) {
		case R.id.pwd:
			String error = validatePwd(pwdEdit).trim();
			if (hasFocus || error.length() == 0) {
				pwdTips.setVisibility(View.GONE);
			} else {
				pwdTips.setVisibility(View.VISIBLE);
				pwdTips.setText(error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void back(View view) {
		// super.back runs first, and the fromChangePwd jump to Main follows it.
		super.back(view);
		if (this.getIntent().getBooleanExtra("fromChangePwd", false)) {
			Intent intent = new Intent(this, Main.class);
			intent.putExtra("id", 0);
			startActivity(intent);
			this.finish();
		}
	}
}
