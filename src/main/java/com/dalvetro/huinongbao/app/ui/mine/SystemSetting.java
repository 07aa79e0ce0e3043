package com.dalvetro.huinongbao.app.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.dalvetro.huinongbao.app.update.AppUpdater;
import com.dalvetro.huinongbao.app.update.VersionUtils;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

import java.io.Serializable;
import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class SystemSetting extends BaseActivity implements OnClickListener, CustomOnClickListener {
	private CheckBox pushCheckBox;
	private Button logoutButton;
	private RelativeLayout cleanCacheItem, aboutItem, clauseItem, modifyPwdItem, updateItem;
	private CustomDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_setting);

		cleanCacheItem = (RelativeLayout) findViewById(R.id.clean_cache);
		cleanCacheItem.setOnClickListener(this);
	
		updateItem = (RelativeLayout) findViewById(R.id.update);
		updateItem.setOnClickListener(this);
		
		clauseItem = (RelativeLayout) findViewById(R.id.clause);
		clauseItem.setOnClickListener(this);
		
		aboutItem = (RelativeLayout) findViewById(R.id.about);
		aboutItem.setOnClickListener(this);
		
		modifyPwdItem = (RelativeLayout) findViewById(R.id.modify_pwd);
		modifyPwdItem.setOnClickListener(this);
		
		logoutButton = (Button) findViewById(R.id.logout);
		logoutButton.setOnClickListener(this);
		
		pushCheckBox = (CheckBox) findViewById(R.id.check);
		versionText = (TextView) findViewById(R.id.version);
		
		setTitle("系统设置");

		pushCheckBox.setOnCheckedChangeListener(new PushSwitchListener(this));
		
		updateVersionText();
		if(PreferenceUtil.getInstance().containsKey("ispush")) {
			boolean ispush = (Boolean) PreferenceUtil.getInstance().get("ispush", false);
			pushCheckBox.setChecked(ispush);
		} else {
			pushCheckBox.setChecked(true);
			PreferenceUtil.getInstance().put("ispush",true);
		}
	}

	private CustomOnClickListener logoutListener = new SystemSettingLogoutListener(this);
	private CustomOnClickListener dialogListener = new SystemSettingCancelListener(this);
	private TextView versionText;
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.logout:
			showConfirmDialog("您确定注销禾田通登录吗？", "提示", logoutListener);
			break;
		case R.id.clean_cache:
			new CustomDialog(this, "清理缓存后,搜索记录将会消失哦!", "提示",
					this,"马上清理","我再想想").show();
			break;
		case R.id.modify_pwd:
			Intent intent = new Intent(this, ChangePwdActivity.class);
			startActivity(intent);
			break;
		case R.id.clause:
			intent = new Intent(this, ClauseActivity.class);
			startActivity(intent);
			break;
		case R.id.about:
			intent = new Intent(this, AboutActivity.class);
			startActivity(intent);
			break;
		case R.id.update:
			try {
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("appType", "1");
					jsonObject.put("versionCode", VersionUtils.getVersionName(this));
					jsonObject.put("appFrom", "1");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Type type = new AppVersionTypeToken(this).getType();
				boolean showProgress = (Boolean) PreferenceUtil.getInstance().get("hasnewversion", false);
				sendRequest(jsonObject, type, "data", 1, 
						"app/getLastAppVersion", new AppVersionEntity(),UrlConstants.appBaseUrl,true,showProgress);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	private void showConfirmDialog(String msg, String title,CustomOnClickListener clickListener) {
		dismissDialog();
		dialog = new CustomDialog(this, msg, title, clickListener);
		dialog.show();
	}

	private void dismissDialog() {
		try {
			if(dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void click() {
		SearchHistoryManager.getInstance().clearHistory(0);
		SearchHistoryManager.getInstance().clearHistory(1);
		SearchHistoryManager.getInstance().clearHistory(3);
		SearchHistoryManager.getInstance().clearHistory(4);
	}

	@Override
	public void cancel() {
		
	}

	@Override
	public boolean handleMessage(Message msg) {
		dismissProgress();
		ResponseInfo responseInfo = (ResponseInfo) msg.getData()
				.getSerializable("responseData");
		Serializable object = (Serializable) msg.obj;
		switch (msg.what) {
		case 1:
			AppVersionEntity entity = (AppVersionEntity) object;
			new AppUpdater().checkUpdate(entity, this);
			break;
		case -1:
			boolean showProgress = (Boolean) PreferenceUtil.getInstance().get("hasnewversion", false);
			if(showProgress) {
				NavigationUtil.showToast(this,responseInfo.getMsg());
			}
			PreferenceUtil.getInstance().put("hasnewversion", false);
			break;
		default:
			break;
		}
		updateVersionText();
		return false;
	}
	
	private void updateVersionText() {
		if(!PreferenceUtil.getInstance().containsKey("hasnewversion")) {
			PreferenceUtil.getInstance().put("hasnewversion", true);
			versionText.setText("有新版本");
		} else {
			boolean hasVersion = (Boolean) PreferenceUtil.getInstance().get("hasnewversion", false);
			if(hasVersion) {
				versionText.setText("有新版本");
			} else {
				versionText.setText("已是最新版本");
			}
		}
	}
}
