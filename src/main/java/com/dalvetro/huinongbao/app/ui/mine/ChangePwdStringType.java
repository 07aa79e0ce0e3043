package com.dalvetro.huinongbao.app.ui.mine;

import com.google.gson.reflect.TypeToken;

final class ChangePwdStringType extends TypeToken<String> {
	
	final ChangePwdActivity activity;

	ChangePwdStringType(ChangePwdActivity changePwdActivity) {
		activity = changePwdActivity;
	}

}
