package com.dalvetro.huinongbao.app.ui;

import com.google.gson.reflect.TypeToken;

/**
 * A subclass lets Gson's TypeToken capture String as a runtime Type.
 */
final class StringTypeToken extends TypeToken<String> {
	final BaseFragment fragment;

	StringTypeToken(BaseFragment fragment) {
		this.fragment = fragment;
	}
}
