package com.dalvetro.huinongbao.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.adapter.wheel.AbstractWheelTextAdapter;
import com.dalvetro.huinongbao.app.widget.WheelView;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the tools and news tests that Host has no word for. */
final class ToolSteps {

	private ToolSteps() {
	}

	/** Lets the replies of the servers come back until the condition holds, or at most ten seconds. */
	static void settleUntil(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
			Host.settle(100);
		}
	}

	/** Taps the view that opens an option dialog, then the dialog's item. */
	static void pick(View opener, int index) {
		Host.tap(opener);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(index);
		Host.idle(0);
	}

	/** The text of the last toast (the app's toasts have their own view). */
	static String toast() {
		if (ShadowToast.getLatestToast() == null) {
			return null;
		}
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(android.R.id.message)).getText().toString();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The rows' texts of a list, each row as its shown TextViews. */
	static List<List<String>> rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		List<List<String>> rows = new ArrayList<>();
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (row != null && adapter.isEnabled(i)) {
				rows.add(Host.texts(row));
			}
		}
		return rows;
	}

	/** The items a wheel offers. */
	static List<String> wheel(WheelView wheel) {
		try {
			java.lang.reflect.Field field = WheelView.class.getDeclaredField("viewAdapter");
			field.setAccessible(true);
			AbstractWheelTextAdapter adapter = (AbstractWheelTextAdapter) field.get(wheel);
			List<String> items = new ArrayList<>();
			for (int i = 0; i < adapter.getItemCount(); i++) {
				items.add(adapter.getItemText(i).toString());
			}
			return items;
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Hands the result the finished screen set back to the screen that started it for a result. */
	static void returnResult(Activity finished, Activity caller) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
		Host.idle(0);
	}

	/** Scrolls the list to its end and drags it up, as a finger pulling for more. */
	static void pullUp(PullToRefreshListView view) {
		ListView list = view.getRefreshableView();
		list.setSelection(list.getCount() - 2);
		Host.idle(100);
		float x = view.getWidth() / 2f;
		float y = view.getHeight() - 5f;
		long down = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int step = 1; step <= 10; step++) {
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 20, MotionEvent.ACTION_MOVE, x, y - step * 60, 0));
		}
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 240, MotionEvent.ACTION_UP, x, y - 600, 0));
		Host.idle(0);
	}

	/** The body of a page, fetched as a browser would (the JVM finds the host in the hosts file). */
	static String fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			if (connection.getResponseCode() != 200) {
				throw new IllegalStateException(url + " answered " + connection.getResponseCode());
			}
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8);
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}
}
