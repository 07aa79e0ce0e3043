/*
 * Gives each thread its own "yyyy-MM-dd" SimpleDateFormat, because that class is not thread-safe.
 */
package com.dalvetro.huinongbao.app.util;

import java.text.SimpleDateFormat;

final class DateFormatHolder extends ThreadLocal {
	@Override
	protected final Object initialValue() {
		return new SimpleDateFormat("yyyy-MM-dd");
	}
}
