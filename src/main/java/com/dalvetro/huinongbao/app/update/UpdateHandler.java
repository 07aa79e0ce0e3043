/*
 * A plain Handler that holds its updater and adds no message handling.
 */
package com.dalvetro.huinongbao.app.update;

import android.os.Handler;

final class UpdateHandler extends android.os.Handler {
	final AppUpdater updater;

	UpdateHandler(AppUpdater appUpdater) {
		updater = appUpdater;
	}
}
