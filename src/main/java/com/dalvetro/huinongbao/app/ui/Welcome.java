package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.messagepush.HeartBeatReceiver;
import com.dalvetro.huinongbao.app.util.FileUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.List;

public class Welcome extends BaseActivity {
	/**
	 * Parses the part of the name before the first dot as "start-end" or a single value. E.g.
	 * "100-200.png" gives {100, 200} and "150.png" gives {150, 150}. Slots that fail to parse stay
	 * 0.
	 */
	private static long[] parseDateRange(String str) {
		long[] lDates = new long[2];
		try {
			str = str.substring(0, str.indexOf("."));
			String[] arrs = str.split("-");
			lDates[0] = Long.parseLong(arrs[0]);
			if (arrs.length >= 2) {
				lDates[1] = Long.parseLong(arrs[1]);
			} else {
				lDates[1] = Long.parseLong(arrs[0]);
			}
			return lDates;
		} catch (Exception e) {
		}
		return lDates;

	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		sendBroadcast(new Intent("com.dalvetro.huinongbao.app.CONNECTED", null, this, HeartBeatReceiver.class));
		MobclickAgent.updateOnlineConfig(this);
		MobclickAgent.onResume(this);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.setDebugMode(false);
		ImageView startImage = (ImageView) findViewById(R.id.app_start_view);

		String savePathDir = FileUtils.getCacheSubDir(this, "welcomeback");
		List<File> lFiles = FileUtils.listFiles(savePathDir);
		// Only the first cached file is used; it is shown only when today lies within its
		// inclusive range.
		if (!lFiles.isEmpty()) {
			File aFile = lFiles.get(0);
			long[] lDate = Welcome.parseDateRange(aFile.getName());
			long lToDay = TextUtil.getTodayNumber();
			if (lToDay >= lDate[0] && lToDay <= lDate[1]) {
				Drawable draw = Drawable.createFromPath(aFile.getAbsolutePath());
				startImage.setImageDrawable(draw);
			}

		}

		// Fades from 20% to full opacity over 2 s; the listener decides what follows.
		AlphaAnimation aa = new AlphaAnimation(0.2f, 1.0f);
		aa.setDuration(2000L);
		startImage.startAnimation(aa);
		aa.setAnimationListener(new WelcomeAnimationListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
}
