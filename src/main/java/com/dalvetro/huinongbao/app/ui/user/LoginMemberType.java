/*
 * Captures MemberDTO in a Gson TypeToken, so getType() gives the type a login response is parsed
 * into.
 */
package com.dalvetro.huinongbao.app.ui.user;

import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.google.gson.reflect.TypeToken;

final class LoginMemberType extends TypeToken<MemberDTO> {
	final LoginActivity owner;

	LoginMemberType(LoginActivity loginactivity) {
		owner = loginactivity;
	}
}
