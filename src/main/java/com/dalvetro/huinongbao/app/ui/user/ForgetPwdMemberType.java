/*
 * Captures MemberDTO in a Gson TypeToken, so getType() gives the type a response is parsed into.
 */
package com.dalvetro.huinongbao.app.ui.user;

import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.google.gson.reflect.TypeToken;

final class ForgetPwdMemberType extends TypeToken<MemberDTO> {
	final ForgetPwd owner;

	ForgetPwdMemberType(ForgetPwd forgetpwd) {
		owner = forgetpwd;
	}
}
