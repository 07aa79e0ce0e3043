/*
 * Lets a user who forgot the password prove they own a mobile number with an SMS code, then opens
 * SetNewPwd. The validate button checks the number's format and asks user/existsPhone whether it
 * is known. handleMessage reads the reply status, and for status 1 it requests an SMS code with
 * the stored sessionID and posts countdownTask. One textWatcher enables the register button only
 * while the number is valid and the code has six characters. Pressing register sends the code to
 * user/validateMobileCode, and a case 3 reply opens SetNewPwd with the member's hnUserId.
 */
package com.dalvetro.huinongbao.app.ui.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记密码
 */

public class ForgetPwd extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	/**
	 * Made unclickable in handleMessage just before countdownTask is posted to the handler.
	 */
	Button validateBtn;
	Button registerBtn;
	EditText mobileEdit;
	EditText validateCodeEdit;
	private TextView tipsText;
	private TextView linkBindPhone;
	/**
	 * Trimmed number captured when the validate click passes the format check; the SMS-code
	 * request reuses it, so the code goes to the number that was checked even if the field is
	 * edited later.
	 */
	private String mobile;
	/**
	 * Set from msg.obj by the case -1 reply; case 3 reads hnUserId from it and falls back to an
	 * empty string while it is still null.
	 */
	private MemberDTO member;
	int countdown;

	// 校验手机格式
	public final String getMobileError() {
		// An empty string means valid; callers trim the result and treat any non-empty text as an
		// error message to show.
		String error = "";
		if (!TextUtil.isValidPhone(mobileEdit)) {
			error = "请输入13/14/15/17/18开头的11位阿拉伯数字";
		}

		return error;
	}

	@Override
	public void back(View view) {
		NavigationUtil.startActivity(ForgetPwd.this, LoginActivity.class);
		this.finish();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// Returns false on every path; the progress dialog is dismissed first so it closes
		// whatever the reply is.
		boolean flag = false;
		dismissProgress();
		ResponseInfo body = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		switch (msg.what) {
		case -2:
			if (body.getMsg() != null) {
				NavigationUtil.showToast(this, body.getMsg());
			}
			break;
		// Handles the phone lookup, with the MemberDTO in msg.obj and body.getStatus() choosing
		// the outcome: 1 requests a code, 2, 3 and 4 show a reason in tipsText, and any other
		// status changes nothing.
		case -1:
			if (msg.obj != null && body != null) {
				member = (MemberDTO) msg.obj;
				if (body.getStatus() == 1) {
					JSONObject json = new JSONObject();
					try {
						json.put("mobile", mobile);
						json.put("sessionID",
								PreferenceUtil.getInstance().get("sessionID",
										""));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					// Tagged 2, the same number as the case 2 branch below that saves the returned
					// session id for the later code check.
					sendRequest(json, null, null,
							2,
							"user/sendMobileValidateCode", null,
							UrlConstants.appBaseUrl, true, true);
					tipsText.setVisibility(View.GONE);
					// 开始倒计时
					validateBtn.setClickable(false);
					// countdownTask goes onto the shared handler only after the button has been
					// locked.
					handler
							.postAtTime(countdownTask,
									1000L);
				} else if (body.getStatus() == 2) {
					tipsText.setVisibility(View.VISIBLE);
					tipsText.setText("账号被禁用");
				} else if (body.getStatus() == 3) {
					tipsText.setVisibility(View.VISIBLE);
					tipsText.setText("账号被锁定");
				} else if (body.getStatus() == 4) {
					tipsText.setVisibility(View.VISIBLE);
					tipsText.setText("手机号未绑定");
				}
			}
			break;
		// Saving the session id lets the register click send it back along with the typed code.
		case 2:
			if (body.getSessionId() != null) {
				PreferenceUtil.getInstance().put("sessionID",
						body.getSessionId());
			}
			break;
		case 3:
			// 跳转要传一个userId
			Intent i = new Intent(ForgetPwd.this, SetNewPwd.class);
			i.putExtra("hnUserId",
					member == null ? "" : member.getHnUserId().toString());
			startActivity(i);
			break;
		// Shows the server message inline in tipsText rather than as a toast.
		case 1:
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(body.getMsg());
			break;
		case -3:
			NavigationUtil.showToast(this, "验证码错误");
			break;
		default:
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_pwd);

		mobileEdit = (EditText) findViewById(R.id.mobile);
		validateCodeEdit = (EditText) findViewById(R.id.val);
		mobileEdit.setOnFocusChangeListener(this);
		tipsText = (TextView) findViewById(R.id.text_tips);
		linkBindPhone = (TextView) findViewById(R.id.link_bind_phone);
		linkBindPhone.setOnClickListener(this);
		validateBtn = (Button) findViewById(R.id.validate);
		validateBtn.setOnClickListener(this);
		registerBtn = (Button) findViewById(R.id.register);
		registerBtn.setOnClickListener(this);
		mobileEdit.addTextChangedListener(textWatcher);
		validateCodeEdit.addTextChangedListener(textWatcher);
		registerBtn.setEnabled(false);
		registerBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		this.setTitle(R.string.forget_pwd_title);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the mobile field registers this listener; the tip is hidden while the field has
		// focus, so an error appears only after the user leaves a field holding an invalid number.
		switch (v.getId()) {
		case R.id.mobile:
			String error = getMobileError().trim();
			if (hasFocus || error.length() == 0) {
				tipsText.setVisibility(View.GONE);
			} else {
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(error);
			}
			break;
		default:
			break;
		}
	}

	// 拨打客服电话
	void callServicePhone() {
		String tel = "400-123-4567";
		// ACTION_CALL places the call directly instead of opening the dialer, so it needs the
		// CALL_PHONE permission.
		startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel)));
	}

	/**
	 * Passed to the confirm dialog that onClick opens for link_bind_phone.
	 */
	private CustomDialog.CustomOnClickListener dialogListener = new ForgetPwdDialogListener(this);

	Runnable countdownTask = new ForgetPwdCountdown(this);

	// 校验文本框
	private TextWatcher textWatcher = new TextWatcher() {
		// Attached to both fields, so typing in either one re-checks both. Register is enabled
		// only when the number passes getMobileError and the trimmed code has exactly six
		// characters; for example, 5 or 7 characters keep it gray and disabled.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			if (getMobileError().trim().length() != 0
					|| validateCodeEdit.getText().toString().trim().length() != 6) {
				registerBtn.setEnabled(false);
				registerBtn.setBackgroundResource(R.drawable.btn_gray_bg);
			} else {
				registerBtn.setEnabled(true);
				registerBtn.setBackgroundResource(R.drawable.login_button_selector);
			}
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// LoginActivity finished itself when it opened this screen, so back has to start it again
		// explicitly.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			NavigationUtil.startActivity(ForgetPwd.this, LoginActivity.class);
			this.finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.validate:
			String error = getMobileError().trim();
			// A bad number shows its message and sends no request.
			if (error.length() != 0) {
				tipsText.setVisibility(View.VISIBLE);
				tipsText.setText(getMobileError().trim());
			} else {
				tipsText.setVisibility(View.GONE);
				mobile = mobileEdit.getText().toString().trim();
				JSONObject json = new JSONObject();
				try {
					json.put("mobile", mobile);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// The lookup sends only the mobile, and its reply is handled in the case -1 branch
				// as a MemberDTO.
				Type type = new ForgetPwdMemberType(ForgetPwd.this).getType();
				sendRequest(
						json,
						type,
						"data",
						1,
						"user/existsPhone", new MemberDTO(),
						UrlConstants.appBaseUrl, true, true);
			}
			break;
		case R.id.register:
			// Sends the untrimmed field texts together with the saved sessionID; tag 3 matches the
			// case that opens SetNewPwd.
			JSONObject json = new JSONObject();
			try {
				json.put("code", validateCodeEdit.getText().toString());
				json.put("mobile", mobileEdit.getText().toString());
				json.put("sessionID", PreferenceUtil.getInstance().get(
						"sessionID", ""));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			sendRequest(json, null, null,
					3,
					"user/validateMobileCode", null, UrlConstants.appBaseUrl,
					true, true);
			break;
		case R.id.link_bind_phone:
			// Asks for confirmation first, and dialogListener handles the answer.
			new CustomDialog(this, "是否拨打电话："
					+ "400-123-4567", "提示", dialogListener).show();
			break;
		}
	}
}
