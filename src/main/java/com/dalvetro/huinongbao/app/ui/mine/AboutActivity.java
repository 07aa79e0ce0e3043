/*
 * Shows the app version and a suggestion box. Pressing the button posts the trimmed, non-blank
 * text with the member's user id to "app/userSuggest" under request code 2. handleMessage takes
 * the reply: code 2 thanks the user and closes the screen, and code -2 shows the message from the
 * response info.
 */
package com.dalvetro.huinongbao.app.ui.mine;

import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.update.VersionUtils;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关于我们
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
    int cursorPosition;
    boolean restoring;
    String previousText;
    EditText suggestEditText;
    // editText的监听函数
    private TextWatcher suggestWatcher = new AboutInputWatcher(this);

    private TextView versionText;

    @Override
    public boolean handleMessage(Message msg) {
        // The progress indicator is dismissed for every message code, not only the two handled
        // below.
        dismissProgress();
        ResponseInfo info;
        Bundle data = msg.getData();
        // The response info is read before the switch so the -2 case can show its message.
        info = (ResponseInfo) msg.getData().getSerializable("responseData");
        switch (msg.what) {
            case 2:
                NavigationUtil.showToast(this, "感谢您提供的建议");
                finish();
                break;
            case -2:
                NavigationUtil.showToast(this, info.getMsg());
        }
        return false;
    }

    @Override
    public void onClick(View view) {
        JSONObject param;
        switch (view.getId()) {
            case R.id.btn:
                // Input that is only whitespace counts as empty and gets the "请填写您的建议" toast, with
                // no request sent.
                if (!"".equals(suggestEditText.getText().toString().trim())) {
                    new AboutStringType(this).getType();
                    param = new JSONObject();
                    try {
                        // Appending "" sends the user id as a JSON string.
                        param.put("hnUserId", (appContext.getMember().getHnUserId()) + "");
                        param.put("content", suggestEditText.getText().toString().trim());
                        param.put("appFrom", "1");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Request code 2 here is the value that handleMessage's success case matches.
                    sendRequest(param, null, "data", 2, "app/userSuggest", null,
                            UrlConstants.appBaseUrl, true, true);
                } else {
                    NavigationUtil.showToast(this, "请填写您的建议");
                }
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about);
        setTitle("关于我们");
        Button suggestButton = (Button) findViewById(R.id.btn);
        suggestEditText = (EditText) findViewById(R.id.suggest);
        suggestButton.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.version);
        suggestEditText.addTextChangedListener(this.suggestWatcher);
        String versionNum = VersionUtils.getVersionName(this);
        // Without a version name the label keeps the text from the layout.
        if (versionNum != null && !versionNum.equals("")) {
            versionText.setText("当前版本：v" + versionNum);
        }
    }

}
