/*
 * writeLog appends a dated stack trace to Log/errorLog.txt under FileUtils.baseDir.
 * uncaughtException builds a report from the version, Android release, device model, message and
 * stack frames. When an activity is current, a LogThread shows that report; otherwise the handler
 * captured at construction gets the throwable.
 */
package com.dalvetro.huinongbao.app.common.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.util.FileUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public final class CrashHandler implements Thread.UncaughtExceptionHandler {

	/**
	 * The field is static, so the most recently constructed CrashHandler decides which handler is
	 * captured.
	 */
	private static Thread.UncaughtExceptionHandler previousHandler;

	public CrashHandler() {
		previousHandler = Thread.getDefaultUncaughtExceptionHandler();
	}

	/**
	 * Errors while writing are printed, not thrown, so logging never fails the caller.
	 */
	public static void writeLog(Exception exception) {
		PrintWriter printWriter = null;
		FileWriter writer = null;
		try {
			String dirPath = FileUtils.baseDir + "/Log";
			File dir = new File(dirPath);
			if (!dir.exists()) {
				dir.mkdirs();
			}

			String fullPath = dirPath + "/errorLog.txt";
			if (fullPath == "") {
				return;
			}

			File file = new File(fullPath);
			if (!file.exists()) {
				file.createNewFile();
			}

			// true opens the file in append mode, so new entries follow earlier ones.
			writer = new FileWriter(file, true);
			printWriter = new PrintWriter(writer);
			printWriter.println("--------------------" + new Date().toLocaleString() + "---------------------");
			exception.printStackTrace(printWriter);
			printWriter.close();
			writer.close();
		} catch (Exception es) {
			es.printStackTrace();
		} finally {
			// This second close covers paths where an exception skipped the closes above; closing
			// an already closed writer has no effect.
			if (printWriter != null) {
				printWriter.close();
			}
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException ex) {
				}
			}
		}
	}

	@Override
	public final void uncaughtException(Thread thread, Throwable ex) {
		boolean handleException = false;
		if (ex != null) {
			ActivityStack.getInstance();
			Context context = ActivityStack.getCurrentActivity();
			if (context != null) {
				// The cast needs the application object to be an AppContext.
				AppContext app = (AppContext) context.getApplicationContext();
				PackageInfo pinfo = app.getAppPackageInfo();

				// build the crash report shown to the user
				StringBuffer sb = new StringBuffer();
				sb.append("Version: " + pinfo.versionName + "(" + pinfo.versionCode + ")" + "\n");
				sb.append("Android: " + Build.VERSION.RELEASE + "(" + Build.MODEL + ")" + "\n");
				sb.append("Exception: " + ex.getMessage() + "\n");
				StackTraceElement[] stackTraceElements = ex.getStackTrace();
				for (int i = 0; i < stackTraceElements.length; i++) {
					sb.append(stackTraceElements[i].toString() + "\n");
				}
				String errorLog = sb.toString();

				new LogThread(this, context, errorLog).start();
				handleException = true;
			}
		}
		// Delegation happens only when no report was shown, for example with a null throwable or
		// no current activity.
		if (!handleException && previousHandler != null) {
			previousHandler.uncaughtException(thread, ex);
		}
	}

}
