/*
 * Ends the guide when its last page is tapped. It records that the first run is done, opens Main
 * with a fade, and finishes the guide activity.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;

import com.dalvetro.huinongbao.app.R;

final class GuideEnterClickListener implements View.OnClickListener {
	final GuidePageFragment fragment;
	GuideEnterClickListener(GuidePageFragment fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// commit writes synchronously, so the flag is already stored before the guide finishes.
		PreferenceManager.getDefaultSharedPreferences(fragment.guide)
				.edit().putBoolean("isfirstinapp", true).commit();
		fragment.startActivity(new Intent(fragment.guide, Main.class));
		// Called right after startActivity, so the fade animations apply to this switch.
		fragment.guide.overridePendingTransition(R.anim.fading_in, R.anim.fading_out);
		fragment.guide.finish();
	}
}
