package com.dalvetro.huinongbao.app.ui;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;

import com.dalvetro.huinongbao.app.update.VersionUtils;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

// 欢迎动画结束后跳转页面
final class WelcomeAnimationListener implements AnimationListener {
	
	final Welcome welcome;
	
	WelcomeAnimationListener(final Welcome welcome) {
		super();
		this.welcome = welcome;
	}
	
	@Override
	public final void onAnimationEnd(final Animation animation) {
		// A missing "isfirstinapp" key reads as false, which routes to the guide.
		final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(welcome);
		boolean guideDone = preferences.getBoolean("isfirstinapp", false);
		
		boolean newVersion = false;
		PreferenceUtil.getInstance();
		// newVersion is true only on the first start of version code 311. The saved flag keeps it
		// false on every later start.
		if (!PreferenceUtil.containsKey("isnewversionapp") &&
				VersionUtils.getVersionCode(Welcome.appContext) == 311) {
			newVersion = true;
			PreferenceUtil.getInstance().put("isnewversionapp", newVersion);
		}
		
		if (!guideDone) { // 第一次进入app
			welcome.navigateTo(Guide.class);
		} else if (newVersion) { // 已安装并进入过app但之前版本没有
			welcome.navigateTo(Guide.class);
		} else {
			welcome.navigateTo(Main.class);
		}
		// The welcome screen is finished after navigating, so it does not stay on the back stack.
		welcome.finish();
	}
	
	@Override
	public final void onAnimationRepeat(final Animation animation) {
	}
	
	@Override
	public final void onAnimationStart(final Animation animation) {
	}
}
