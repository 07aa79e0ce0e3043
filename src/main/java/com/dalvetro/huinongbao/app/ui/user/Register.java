/*
 * Runs the first registration step: a phone number is checked, an SMS code is requested and the
 * code is verified before RegistStep2 opens. The validate button sends user/existsPhone as what 1;
 * handleMessage answers what 1 by sending user/sendMobileValidateCode as what 2 and starting the
 * countdown, and what 2 saves the returned session id. The register button sends the code, stored
 * mobile and that session id to user/validateMobileCode as what 3, and what 3 opens RegistStep2.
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
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.mine.ClauseActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Register extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {

	private EditText mobileEdit;
	/**
	 * These four are package-private because RegisterTextWatcher, RegisterCheckedListener and
	 * RegisterCountdown read and change them.
	 */
	EditText validateCodeEdit;
	CheckBox agreementCheckBox;
	Button validateButton;
	Button registerButton;
	private TextView agreeDetailText;
	private TextView tipsText;

	/**
	 * Ticks of the resend countdown; RegisterCountdown raises it each second and sets it back to 0
	 * when it reaches 61, so each countdown starts from 0.
	 */
	int countdown;
	/**
	 * Set only by a validate click that passes the local check; the send-code and verify requests
	 * use this value, not the field's current text, and it is null before that click.
	 */
	private String mobile;

	private TextWatcher textWatcher = new RegisterTextWatcher(this);

	/**
	 * Posted on the inherited handler by handleMessage; it reposts itself each second and removes
	 * itself once the count reaches 61.
	 */
	Runnable countdownTask = new RegisterCountdown(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);
		agreementCheckBox = (CheckBox) findViewById(R.id.check_box_agreement);
		agreeDetailText = (TextView) findViewById(R.id.text_agree_detail);
		agreeDetailText.setOnClickListener(this);
		agreementCheckBox.setOnClickListener(this);
		mobileEdit = (EditText) findViewById(R.id.mobile);
		mobileEdit.setOnFocusChangeListener(this);
		tipsText = (TextView) findViewById(R.id.text_tips);

		validateCodeEdit = (EditText) findViewById(R.id.val);
		validateButton = (Button) findViewById(R.id.validate);
		registerButton = (Button) findViewById(R.id.register);
		validateButton.setOnClickListener(this);
		registerButton.setOnClickListener(this);

		registerButton.setEnabled(false);
		registerButton.setBackgroundResource(R.drawable.btn_gray_bg);

		mobileEdit.addTextChangedListener(textWatcher);
		validateCodeEdit.addTextChangedListener(textWatcher);
		agreementCheckBox
				.setOnCheckedChangeListener(new RegisterCheckedListener(this));
		setTitle(R.string.register);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {

		switch (v.getId()) {
		case R.id.mobile:

			// The tip shows only when the field loses focus holding an invalid number; gaining
			// focus always hides it.
			String error = getMobileError().trim();
			if (!hasFocus) {
				if (error.length() != 0) {
					tipsText.setVisibility(View.VISIBLE);
					tipsText.setText(error);
				} else {
					tipsText.setVisibility(View.GONE);
				}
			} else {
				tipsText.setVisibility(View.GONE);

			}
			break;

		default:
			break;
		}

	}

	/**
	 * Callers test for an empty result, so a valid number must keep returning "".
	 */
	public final String getMobileError() {
		if (!TextUtil.isValidPhone(mobileEdit)) {
			return "请输入13/14/15/17/18开头的11位阿拉伯数字";
		}
		return "";

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back opens LoginActivity and finishes this screen instead of returning to the previous
		// one; back() does the same for the title-bar button.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NavigationUtil.startActivity(Register.this, LoginActivity.class);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void back(View v) {
		NavigationUtil.startActivity(Register.this, LoginActivity.class);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validate:
			// An invalid number shows the tip, and the break leaves the switch before any request
			// is sent.
			String error = getMobileError().trim();
			if (error.length() != 0) {
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(error);
				break;
			} else {
				tipsText.setVisibility(View.GONE);
			}
			mobile = mobileEdit.getText().toString().trim();
			JSONObject data = new JSONObject();
			try {
				data.put("mobile", mobile);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendRequest(data, new RegisterMemberType(Register.this).getType(),
					"data", 1, "user/existsPhone", new MemberDTO(),
					UrlConstants.appBaseUrl, true, true);
			break;
		case R.id.register:
			JSONObject codeCheck = new JSONObject();
			try {
				codeCheck.put("code", validateCodeEdit.getText().toString());
				// the number the code was sent to
				codeCheck.put("mobile", mobile);
				// Sends the session id saved by case 2 of handleMessage.
				codeCheck.put("sessionID", PreferenceUtil.getInstance().get("sessionID", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendRequest(codeCheck, null, null, 3, "user/validateMobileCode", null,
					UrlConstants.appBaseUrl, true, true);
			break;
		case R.id.text_agree_detail:
			NavigationUtil.startActivity(Register.this, ClauseActivity.class);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Runs first so the progress indicator closes for every reply, including error codes and
		// unknown what values.
		dismissProgress();
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		switch (msg.what) {
		case 1:
			// The phone check passed, so the code is requested; the button becomes unclickable and
			// the countdown starts one second later, right after the request is dispatched rather
			// than after it answers.
			JSONObject data = new JSONObject();
			try {
				data.put("mobile", mobile);
				data.put("sessionID", PreferenceUtil.getInstance().get("sessionID", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendRequest(data, null, null, 2, "user/sendMobileValidateCode",
					null, UrlConstants.appBaseUrl, true, true);
			tipsText.setVisibility(View.GONE);
			validateButton.setClickable(false);
			handler.postDelayed(countdownTask, 1000);
			break;

		case 2:
			// Keeping this id lets the later validateMobileCode request carry the session that got
			// the code; a null id leaves the stored one in place.
			if (info.getSessionId() != null) {

				PreferenceUtil.getInstance().put("sessionID",info.getSessionId());

			}
			break;
		case 3:
			Intent intent = new Intent(this, RegistStep2.class);
			intent.putExtra("mobile", mobile);
			startActivity(intent);
			break;
		// -1 puts the reply's message in the tips line, -2 toasts it only when present, and -3
		// shows a fixed wrong-code toast.
		case -1:
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(info.getMsg());
			break;


		case -2:


			
			if (info.getMsg() != null){ NavigationUtil.showToast(Register.this, info.getMsg());}
			
			break;
		case -3:
			NavigationUtil.showToast(Register.this,"验证码错误");
			break;
		default:
			break;
		}
		return false;
	}

}
