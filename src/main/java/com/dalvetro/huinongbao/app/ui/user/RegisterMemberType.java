/*
 * Captures MemberDTO in a Gson TypeToken, so getType() gives the type the existsPhone reply is
 * parsed into.
 */
package com.dalvetro.huinongbao.app.ui.user;

import com.dalvetro.huinongbao.app.entity.MemberDTO;
import com.google.gson.reflect.TypeToken;

final class RegisterMemberType extends TypeToken<MemberDTO> {
		final Register owner;

		RegisterMemberType(Register register) {
			owner = register;
		}
	}
