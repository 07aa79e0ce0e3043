/*
 * Gson type token naming HomeDatatDTO, the parse target of HomeFragment's home data request.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.entity.HomeDatatDTO;
import com.google.gson.reflect.TypeToken;

final class HomeDataType extends TypeToken<HomeDatatDTO> {
	final HomeFragment homeFragment;
	HomeDataType(HomeFragment homeFragment){
		this.homeFragment = homeFragment;
	}
}
