/*
 * Checked exception base type that can optionally carry an underlying cause.
 */
package com.dalvetro.huinongbao.app.common.exception;

public class BaseException extends Exception {

	public BaseException() {
		super();
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
