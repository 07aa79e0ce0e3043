/*
 * A bottom navigation bar. Each child of indicator_root is a tab whose first child is the icon and
 * whose second child is a badge TextView. Tab i maps to fragments.get(i). setApp, setMain and then
 * initIndicator must run before any click, because the click handling uses app, main and the
 * fragment list. A click selects the tab's icon, may redirect to the login screen, and otherwise
 * switches fragments with direction-based animations, records preTab and notifies the listener.
 * Tab 1 opens the ask-questions screen, and onClickLast returns to the previous tab.
 */
package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.AskQuestionsActivity;
import com.dalvetro.huinongbao.app.ui.Main;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.util.NavigationUtil;

import java.util.List;

/**
 * @Title: 主界面底部导航控件
 * @Description:要使它正常运行你需要： 
 * 1.在Main中添加 Indicator indicator: 
 *         indicator.setApp(app);
 *         indicator.setMain(this);
 *         indicator.initIndicator(this,
 *         list, fragmentContentId);
 * 2.实现方法      
 *          当中间按钮点击
 *          indicator.onClickLast();
 */
public class Indicator extends FrameLayout implements View.OnClickListener {
	private AppContext app;
	private Main main;
	private FragmentActivity fragmentActivity;
	private ViewGroup indicatorContainer;
	/**
	 * Starts at 0, matching the fragment that initIndicator adds first.
	 */
	private int currentTab;
	private int fragmentContentId;
	/** 上一个tab */ 
	public int preTab = 0;

	/**
	 * Index i must line up with child i of indicatorContainer.
	 */
	private List<Fragment> fragments;
	private OnIndicatorCheckedChangedListener onIndicatorCheckedChangedListener;

	public Indicator(Context context) {
		this(context, null);
	}

	public Indicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.indicator, this, true);
		init(context);
	}

	private void init(Context context) {
		indicatorContainer = (ViewGroup) this.findViewById(R.id.indicator_root);
	}

	/**
	 * 根据切换方向获取带切换动画的事务
	 *
	 * @param id
	 * @return
	 */
	private FragmentTransaction obtainFragmentTransaction(int id) {
		FragmentTransaction fragmentTransaction = fragmentActivity
				.getSupportFragmentManager().beginTransaction();
		// Moving to a higher index uses the open animations: going from 0 to 2 gets
		// indicator_open_*, while 2 to 0, or the same tab, gets indicator_close_*.
		if (id > currentTab) {
			fragmentTransaction.setCustomAnimations(
					R.anim.indicator_open_enter, R.anim.indicator_open_exit);
		} else {
			fragmentTransaction.setCustomAnimations(
					R.anim.indicator_close_enter, R.anim.indicator_close_exit);
		}
		return fragmentTransaction;
	}

	private void showTab(int id) {
		// Each fragment gets its own transaction: the target is shown and the others hidden. When
		// id is 1, nothing is committed and only currentTab changes.
		for (int i = 0; i < fragments.size(); i++) {
			Fragment fragment = fragments.get(i);
			FragmentTransaction ft = obtainFragmentTransaction(id);
			if(id!=1){
				if (id == i) {
					ft.show(fragment);
				} else {
					ft.hide(fragment);
				}
				ft.commit();
			}
		}
		currentTab = id;
	}

	/**
	 * 获取AppContext
	 *
	 * @return AppContext
	 */
	public AppContext getApp() {
		return app;
	}

	/**
	 * 获取当前显示的Fragment
	 *
	 * @return Fragment 一个fragment
	 */
	public Fragment getCurrentFragment() {
		return fragments.get(currentTab);
	}

	/**
	 * 获取当前选择Id
	 *
	 * @return int Id
	 */
	public int getCurrentTab() {
		return currentTab;
	}


	/**
	 * 获取到Main
	 */
	public Main getMain() {
		return main;
	}

	/**
	 * 获取自定义的监听器
	 *
	 * @return OnIndicatorCheckedChangedListener
	 */
	public OnIndicatorCheckedChangedListener getOnIndicatorCheckedChangedListener() {
		return onIndicatorCheckedChangedListener;
	}

	/**
	 * 这是减小动画
	 *
	 * @param index
	 */
	public void hideTip(int index) {

		// The badge is the tab's second child. It shrinks from full to half size over 500 ms and
		// becomes GONE when the animation ends.
		final TextView tip = (TextView) ((ViewGroup) indicatorContainer
				.getChildAt(index)).getChildAt(1);
		ScaleAnimation scaleAnim = new ScaleAnimation(1f, 0.5f, 1f, 0.5f);
		scaleAnim.setDuration(500);
		tip.startAnimation(scaleAnim);
		scaleAnim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				tip.setVisibility(View.GONE);

			}
		});
	}


	/**
	 * 初始化
	 */
	public void initIndicator(Main context, List<Fragment> fragments,
			int fragmentContentId) {
		this.fragments = fragments;
		this.fragmentActivity = context;
		this.fragmentContentId = fragmentContentId;
		FragmentManager fragmentManager = fragmentActivity
				.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// Only the first fragment is added here; the others are added the first time their tab is
		// clicked.
		transaction.add(fragmentContentId, fragments.get(0));
		transaction.commit();
		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			View view = indicatorContainer.getChildAt(i);
			view.setOnClickListener(this);
		}
	}

	/**
	 * Lets code select a tab by index through the same path as a real tap.
	 */
	public void onClick(int index) {
		onClick(indicatorContainer.getChildAt(index));
	}

	/**
	 * Indicator图标 点击
	 **/
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		Intent intent;
		// The matching tab's icon is selected and every other tab's icon is deselected.
		for (int i = 0; i < indicatorContainer.getChildCount(); i++) {
			ViewGroup viewGroup = (ViewGroup) indicatorContainer.getChildAt(i);
			if (viewGroup.getId() == viewId) {
				View indicatorIcon = viewGroup.getChildAt(0);
				indicatorIcon.setSelected(true); 		//选择图标
				 // Tab 3 needs a login. Without one, the login screen opens and no fragment switch
				 // happens.
				 if (i == 3 && !app.isLoggedIn()) {
					NavigationUtil.startActivity(main, LoginActivity.class);
				} else {
					// Without a login, tab 1 opens login with fromAskQuestion set. With a login,
					// it starts AskQuestionsActivity and calls onClickLast, which re-enters this
					// method for the earlier tab.
					if (i == 1) {
						if (!app.isLoggedIn()) {         //如果没登陆
							intent = new Intent(main, LoginActivity.class);  
							intent.putExtra("fromAskQuestion", true);
							main.startActivity(intent);
							continue;
						} else {
							NavigationUtil.startActivity(main, AskQuestionsActivity.class); //否则跳转提问界面
							onClickLast();
						}
					}
					// preTab only ever records tabs 0, 2 and 3, so onClickLast always has a
					// non-middle tab to return to.
					if (currentTab != i) {
						if (i == 0 || i == 2 || i == 3) {
							preTab = i;
						}
						Fragment selectedFragment = fragments.get(i);
						FragmentTransaction ft = obtainFragmentTransaction(i);

						// These lifecycle calls are made directly because hiding and showing a
						// fragment do not run onPause or onResume.
						getCurrentFragment().onPause(); // 暂停当前tab

						if (selectedFragment.isAdded()) {
							selectedFragment.onResume(); // 启动目标tab的onResume()
						} else {
							// The add is in ft, which commits after showTab has hidden the other
							// fragments.
							ft.add(fragmentContentId, selectedFragment);
						}
						showTab(i); // 显示目标tab
						ft.commit();

						// The listener receives the clicked view id and the tab index.
						if (onIndicatorCheckedChangedListener != null) {
							onIndicatorCheckedChangedListener
									.onIndicatorCheckedChange(viewId, i);
						}
					}
				}
			} else {
				View indicatorIcon = viewGroup.getChildAt(0);
				indicatorIcon.setSelected(false);
			}
		}
	}

	/**
	 * 中间图标点击后回到之前的tab
	 */
	public void onClickLast() {
		// From the middle tab, it goes back to preTab. Otherwise it re-clicks the current tab,
		// which refreshes icon selection without switching fragments.
		if (currentTab == 1) {
			onClick(preTab);
		} else {
			onClick(currentTab);
		}
	}

	public void setApp(AppContext app) {
		this.app = app;
	}

	public void setMain(Main main) {
		this.main = main;
	}

	public void setOnIndicatorCheckedChangedListener(
		OnIndicatorCheckedChangedListener onIndicatorCheckedChangedListener) {
		this.onIndicatorCheckedChangedListener = onIndicatorCheckedChangedListener;
	}

	/**
	 * 提示的显示动画
	 *
	 * @param index
	 * @param tip
	 */
	public void showTip(int index, String tip) {
		// The text is updated on every call. The grow animation from half to full size over 500 ms
		// runs only when the badge was not already visible.
		TextView tips = (TextView) ((ViewGroup) indicatorContainer
				.getChildAt(index)).getChildAt(1);
		tips.setText(tip);
		if (tips.getVisibility() != View.VISIBLE) {
			tips.setVisibility(View.VISIBLE);
			ScaleAnimation scaleAnim = new ScaleAnimation(0.5f, 1f, 0.5f, 1f);
			scaleAnim.setDuration(500);
			tips.startAnimation(scaleAnim);
		}
	}

	/**
	 * A static class with an empty method; subclasses override onIndicatorCheckedChange to receive
	 * tab changes.
	 */
	static class OnIndicatorCheckedChangedListener {

		public void onIndicatorCheckedChange(int viewId, int index) {
		}
	}

}
