/*
 * Gson type token naming AppVersionEntity, used as the parse target of HomeFragment's version
 * check request.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.google.gson.reflect.TypeToken;

final class AppVersionType extends TypeToken<AppVersionEntity> {
	final HomeFragment homeFragment;
	AppVersionType(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}
}
