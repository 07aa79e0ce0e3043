/*
 * Wraps a caught exception in a checked AppException tagged with a type byte, and appends its
 * stack trace to the crash log as soon as it is created.
 */
package com.dalvetro.huinongbao.app.common.exception;

public final class AppException extends BaseException {
	private static String TAG = "AppException";

	private Thread.UncaughtExceptionHandler defaultHandler;

	private AppException() {
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	private byte type;
	private int errorCode;

	private AppException(final byte type, final Exception excp) {
		super(excp);
		this.type = type;
		errorCode = 0;
		CrashHandler.writeLog(excp);
	}

	public static AppException fromException(final Exception excp) {
		return new AppException((byte) 1, excp);
	}

	public static AppException fromReadException(final Exception excp) {
		return new AppException((byte) 5, excp);
	}
}
