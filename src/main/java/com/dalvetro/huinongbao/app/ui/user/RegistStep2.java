/*
 * Completes sign-up after the mobile step: the user enters a password twice and a Chinese name,
 * and submit posts them to user/register. Focus changes show a tip for each field, and
 * RegistStep2TextWatcher, attached to all three fields, controls the submit button. On a case 2
 * reply the member, if present, goes to appContext and Main opens with id 0. Both this screen and
 * Register are then finished. The mobile number comes in as an intent extra.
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
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.Main;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistStep2 extends BaseActivity implements View.OnClickListener,
		View.OnFocusChangeListener {
	EditText pwd1Edit;
	EditText pwd2Edit;
	/**
	 * 姓名
	 */
	private EditText linkManEdit;
	Button submitBtn;
	private TextView pwd1Tips;
	private TextView pwd2Tips;
	/**
	 * 姓名Tip
	 */
	private TextView linkManTips;
	private String mobile;

	// 校验文本框
	private TextWatcher textWatcher = new RegistStep2TextWatcher(this);

	/**
	 * 校验姓名
	 */
	public final String getLinkManError() {
		// An empty string means the name passed isValidChineseName.
		String errorMsg = "";
		if (!TextUtil.isValidChineseName(linkManEdit)) {
			errorMsg = "姓名请输入中文！";
		}
		return errorMsg;
	}

	/**
	 * 密码一致
	 */
	public final boolean isPwdMatch() {
		// Compares the trimmed texts, so two empty fields count as a match; password rules are
		// checked elsewhere.
		String pwd1 = pwd1Edit.getText().toString().trim();
		String pwd2 = pwd2Edit.getText().toString().trim();
		if (pwd1.equals(pwd2))
			return true;
		else
			return false;
	}

	@Override
	public boolean handleMessage(Message msg) {
		boolean flag = false;
		dismissProgress();
		ResponseInfo body = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		// May be null, so case 2 checks it before calling setMember.
		Serializable member = (Serializable) msg.obj;
		switch (msg.what) {
		case -2:
			if (body.getMsg() != null) {
				NavigationUtil.showToast(this, body.getMsg());
			}
			break;
		case 2:
			if (member != null) {
				appContext.setMember((MemberDTO) member);
			}
			Intent i = new Intent(this, Main.class);
			i.putExtra("id", 0);
			startActivity(i);
			this.finish();
			ActivityStack.getInstance();
			// Closes Register as well, so back from Main does not reach either sign-up step.
			ActivityStack.finishActivity(Register.class);
			break;
		default:
			break;
		}
		return flag;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_step2);

		pwd1Edit = (EditText) findViewById(R.id.pwd1);
		pwd2Edit = (EditText) findViewById(R.id.pwd2);
		linkManEdit = (EditText) findViewById(R.id.cont_name);
		submitBtn = (Button) findViewById(R.id.submit);
		submitBtn.setOnClickListener(this);
		pwd1Edit.setOnFocusChangeListener(this);
		pwd2Edit.setOnFocusChangeListener(this);
		linkManEdit.setOnFocusChangeListener(this);
		pwd1Tips = (TextView) findViewById(R.id.text_pwd1_tips);
		pwd2Tips = (TextView) findViewById(R.id.text_pwd2_tips);
		linkManTips = (TextView) findViewById(R.id.text_linkman_tips);
		submitBtn.setEnabled(false);
		submitBtn.setBackgroundResource(R.drawable.btn_gray_bg);
		pwd1Edit.addTextChangedListener(textWatcher);
		pwd2Edit.addTextChangedListener(textWatcher);
		linkManEdit.addTextChangedListener(textWatcher);
		this.setTitle(R.string.register);
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		String error = "";
		switch (v.getId()) {
		case R.id.pwd1:
			// Looks up the same view by id and applies TextUtil's password rule; the message shows
			// only after focus leaves.
			EditText et1 = (EditText) this.findViewById(v.getId());
			error = TextUtil.isValidPassword(et1) ? "" : "请输入6-16位的字母、阿拉伯数字、符号";
			error = error.trim();
			if (hasFocus || error.length() == 0) {
				pwd1Tips.setVisibility(View.GONE);
			} else {
				pwd1Tips.setVisibility(View.VISIBLE);
				pwd1Tips.setText(error);
			}
			break;
		case R.id.pwd2:
			// A mismatch shows only once the second field loses focus.
			if (hasFocus || isPwdMatch()) {
				pwd2Tips.setVisibility(View.GONE);
			} else {
				pwd2Tips.setVisibility(View.VISIBLE);
				pwd2Tips.setText("您的两次密码输入不一致");
			}
			break;
		case R.id.cont_name:
			String linkManError = getLinkManError().trim();
			if (hasFocus || linkManError.length() == 0) {
				linkManTips.setVisibility(View.GONE);
			} else {
				linkManTips.setVisibility(View.VISIBLE);
				linkManTips.setText(linkManError);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit:
			register();
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Read in onResume, so it is read again each time the screen resumes; register() sends
		// whatever value was read last.
		mobile = getIntent().getStringExtra("mobile");
	}

	public void register() {
		JSONObject json = new JSONObject();
		try {
			json.put("mobile", mobile);
			// Sends only the first field, trimmed and encrypted with CryptoUtils as login does;
			// register() itself checks neither matching nor password rules.
			json.put("password", CryptoUtils.encrypt(pwd1Edit.getText().toString().trim()));
			json.put("linkMan", linkManEdit.getText().toString().trim());
			json.put("regFrom", 10);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Tag 2 matches the case 2 branch, which takes the MemberDTO from msg.obj.
		Type type = new RegistStep2MemberType(this).getType();
		sendRequest(
				json,
				type,
				"data",
				2,
				"user/register", new MemberDTO(), UrlConstants.appBaseUrl,
				true, true);
	}
}
