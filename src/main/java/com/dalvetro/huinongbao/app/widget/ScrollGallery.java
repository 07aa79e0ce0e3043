/*
 * Gallery that advances one item every DELAY ms and moves exactly one item per fling. startFling
 * starts a Handler loop that reposts itself on every tick, and touch down drops the pending tick
 * while touch up or cancel posts a new one. destroy removes the pending tick and so ends the loop.
 */
package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

import java.lang.reflect.Method;

public class ScrollGallery extends Gallery {
	public ScrollGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// 调整Gallery的动画效果
		setAnimationDuration(400);
	}

	public ScrollGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAnimationDuration(400);
	}

	public ScrollGallery(Context context) {
		super(context);
		setAnimationDuration(400);
	}

	// 刷新消息标志
	private static final int MSG_SCROLL = 1;

	// 3秒自动滚动一次
	private static final int DELAY = 3000;

	/**
	 * A finger moving right (e2 to the right of e1) means the previous item should come in.
	 */
	private boolean isScrollingLeft(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX();
	}

	private static String leftMethod = "movePrevious";

	static String rightMethod = "moveNext";

	// 通过反射调用Gallery中不可访问的方法
	final void slide(String methodName) {
        // Invokes, with no arguments, every method declared in Gallery with this name; any failure
        // is swallowed and the gallery simply doesn't move.
        try {
            final Class<?> cls = Class.forName("android.widget.Gallery");
            final Method methods[] = cls.getDeclaredMethods();
            for (final Method method : methods) {
                if (method.getName().equals(methodName)) {
                	method.setAccessible(true);
                    method.invoke(this);
                }
            }
        } catch (Exception e) {
        }
    }
	
	 boolean canFling = true;

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Returning true consumes the fling, so Gallery's own velocity-based scrolling never runs
		// and each fling moves one item.
		if (isScrollingLeft(e1, e2))
		    slide(leftMethod);
		else
			slide(rightMethod);
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touch down pauses auto-scroll and drops the pending tick. Touch up, or a cancel when a
		// parent takes the gesture, re-arms it with a full DELAY.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			canFling = false;
			mHandler.removeMessages(MSG_SCROLL);
		}else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			canFling = true;
			mHandler.sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
		}
		return super.onTouchEvent(event);
	}

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MSG_SCROLL:
				// When canFling is false the tick is skipped but still reposted, so the loop keeps
				// running while paused.
				if (canFling) {
					// On the last item it wraps back to position 0 with animation instead of
					// moving next.
					if (getSelectedItemPosition() >= getCount() - 1) {
						onKeyDown(KeyEvent.KEYCODE_DPAD_LEFT, null);
						setSelection(0, true);
					}else {
					    slide(rightMethod);
					}
				}
				mHandler.sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
				break;
			}
		}
	};
	
	public void startFling(){
		mHandler.sendEmptyMessageDelayed(MSG_SCROLL, DELAY);
	}
	
	public void setCanFling(boolean canFling) {
		this.canFling = canFling;
	}

	public boolean isCanFling() {
		return canFling;
	}

	public void destroy() {
		mHandler.removeMessages(MSG_SCROLL);
	}
	
}
