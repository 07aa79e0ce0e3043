/*
 * Captures MemberDTO in a Gson TypeToken, so getType() gives the type a second-step response is
 * parsed into.
 */
package com.dalvetro.huinongbao.app.ui.user;

import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.google.gson.reflect.TypeToken;

final class RegistStep2MemberType extends TypeToken<MemberDTO> {
	final RegistStep2 owner;

	RegistStep2MemberType(RegistStep2 registDetail) {
		owner = registDetail;
	}
}
