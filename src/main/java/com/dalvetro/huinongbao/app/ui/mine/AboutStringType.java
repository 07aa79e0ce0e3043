package com.dalvetro.huinongbao.app.ui.mine;

import com.google.gson.reflect.TypeToken;

final class AboutStringType extends TypeToken<String> {
	
	final AboutActivity activity;

	AboutStringType(AboutActivity aboutActivity) {
		activity = aboutActivity;
	}

}
