/*
 * Hosts the home screen: four fragments switched by an Indicator inside fragment_container.
 * onResume picks a tab from an "id" intent extra, then clears the intent so the extra takes effect
 * once. Leaving the screen with the back key takes two presses.
 */
package com.dalvetro.huinongbao.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.widget.Indicator;

import java.util.ArrayList;
import java.util.List;

// 首页
public class Main extends BaseActivity {
	static Indicator indicator = null;
	private List<Fragment> fragments = null;
	int backPressCount;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		indicator = (Indicator) findViewById(R.id.indicator);
		indicator.setApp(appContext);
		indicator.setMain(this);
		fragments = new ArrayList<Fragment>();
		fragments.add(new HomeFragment());
		fragments.add(new SimpleFragment());
		fragments.add(new AnswerFragment());		
		fragments.add(new MineFragment());
		indicator.initIndicator(this, fragments, R.id.fragment_container);

	}

	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
	
	@Override
	public void onBackPressed() {
		// The first press only shows the exit toast and posts a runnable to run 2500 ms later; a
		// press while backPressCount is non-zero goes on to the default back handling.
		if(backPressCount==0){
			backPressCount++;
			
			NavigationUtil.showExitToast(this);
			
			new Handler().postDelayed(new BackPressResetRunnable(this), 2500);
			
		} else{
			super.onBackPressed();
		}
		
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Storing the new intent lets the onResume that follows read its "id" extra.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (null == getIntent() || !getIntent().hasExtra("id")) {
			// Without an id extra, the choice of tab is left to indicator.onClickLast.
			indicator.onClickLast();
		} else {
			int id = getIntent().getIntExtra("id", -1);
			// Negative ids, including the -1 default, select nothing.
			if (id >= 0) {
				indicator.onClick(id);
			}
		}
		// Clearing the intent makes the id apply once; later resumes take the first branch.
		setIntent(null);
	}

}
