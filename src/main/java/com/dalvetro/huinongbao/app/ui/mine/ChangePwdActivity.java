/*
 * Lets a logged-in member change the password. The old password is checked locally against the
 * stored hash and the new one is validated before it is sent to "user/resetPassword" under request
 * code 2. A reply with code 2 makes handleMessage log the member out, open the login screen marked
 * as coming from here, and unwind the activity stack. Each failed check shows one toast and stops,
 * so only the first problem found is reported.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.codec.CryptoUtils;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePwdActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private Button saveButton;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText confirmPasswordEdit;
    private TextView titleText;

    @Override
    public boolean handleMessage(Message msg) {
        // Progress is dismissed for every message; only code 2 leads to anything more.
        dismissProgress();
        switch (msg.what) {
            case 2: //修改密码成功
                // The toast uses the application context, which outlives this activity as it
                // finishes below.
                CustomToast.show(getApplicationContext(), "密码修改成功，请牢记。");
                // The local session is cleared and the logout sent before the login screen is
                // started.
                appContext.logout();
                sendLogout();
                Intent intent = new Intent(this, LoginActivity.class);
                // Tells LoginActivity that the flow came from a password change.
                intent.putExtra("fromChangePwd", true);
                startActivity(intent);
                // The stack calls run after the login screen has been started, and this activity
                // then finishes itself.
                ActivityStack.finishAll();
                ActivityStack.navigateTo(SystemSetting.class);
                finish();
                break;

        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.save_btn://保存密码修改
                // Check order: old not blank, old matches the stored hash, new not blank, new
                // differs from old, new at least 6 characters, confirm not blank, confirm at least
                // 6 characters, confirm equals new.
                if (!TextUtil.isBlank(oldPasswordEdit.getEditableText().toString())) {
                    String oldPwd = oldPasswordEdit.getEditableText().toString();
                    String salt = appContext.getMember().getSalt();
                    // The typed old password is hashed as encrypt(salt + encrypt(encrypt(raw))) so
                    // it can be compared with the member's stored password; any change to this
                    // chain makes the right password fail the check.
                    oldPwd = CryptoUtils.encrypt(salt + CryptoUtils.encrypt(CryptoUtils.encrypt(oldPwd)));
                    if (appContext.getMember().getPassword().equals(oldPwd)) {
                        if (!TextUtil.isBlank(newPasswordEdit.getEditableText().toString())) {
                            // Compared as typed: old "abc123" and new "abc123" pass the earlier
                            // checks but stop here with the "新密码不能和原密码相同" toast.
                            if (!oldPasswordEdit.getEditableText().toString()
                                    .equals(newPasswordEdit.getEditableText().toString())) {
                                // Example: "abc12" has 5 characters, so it is rejected with the
                                // length toast.
                                if (newPasswordEdit.getEditableText().toString().length() >= 6) {
                                    if (!TextUtil.isBlank(confirmPasswordEdit.getEditableText()
                                            .toString())) {
                                        if (confirmPasswordEdit.getEditableText().toString()
                                                .length() >= 6) {
                                            if (newPasswordEdit
                                                    .getEditableText()
                                                    .toString()
                                                    .equals(confirmPasswordEdit.getEditableText()
                                                            .toString())) {
                                                JSONObject jsonObject = new JSONObject();
                                                try {
                                                    jsonObject.put("hnUserId", appContext
                                                            .getMember().getHnUserId());
                                                    // The new password is trimmed and encrypted once,
                                                    // without the salt and double encryption used in the
                                                    // local check.
                                                    jsonObject.put("password", CryptoUtils
                                                            .encrypt(newPasswordEdit.getText()
                                                                    .toString().trim()));
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                                new ChangePwdStringType(this).getType();
                                                // Request code 2 is the code that handleMessage acts
                                                // on.
                                                sendRequest(jsonObject, null, null, 2,
                                                        "user/resetPassword", new String(),
                                                        UrlConstants.appBaseUrl, true, true);
                                            } else {
                                                CustomToast.show(this, "两次密码输入不一致!");
                                            }
                                        } else {
                                            CustomToast.show(this, "确认密码长度不能小于6位数");
                                        }
                                    } else {
                                        CustomToast.show(this, "确认密码不能为空");
                                    }
                                } else {
                                    CustomToast.show(this, "密码长度不能小于6位数");
                                }

                            } else {
                                CustomToast.show(this, "新密码不能和原密码相同 ");
                            }
                        } else {
                            CustomToast.show(this, "新密码不能为空");
                        }
                    } else {
                        CustomToast.show(this, "输入当前密码错误");
                    }
                } else {
                    CustomToast.show(this, "原密码不能为空");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_pwd);
        titleText = (TextView) findViewById(R.id.title_text);
        backButton = (ImageView) findViewById(R.id.back);
        oldPasswordEdit = (EditText) findViewById(R.id.old_pwd);
        newPasswordEdit = (EditText) findViewById(R.id.new_pwd);
        confirmPasswordEdit = (EditText) findViewById(R.id.confirm_pwd);
        saveButton = (Button) findViewById(R.id.save_btn);

        // 标题
        titleText.setText("修改密码");
        // Back simply finishes; save runs the validation chain.
        backButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

}
