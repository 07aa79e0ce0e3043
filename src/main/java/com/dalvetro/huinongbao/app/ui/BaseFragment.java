package com.dalvetro.huinongbao.app.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.Callback;
import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base fragment: its handler delivers request replies to handleMessage, requests go through the
 * appContext queue, and the latest created instance is tracked.
 */
public abstract class BaseFragment extends Fragment implements Handler.Callback, Callback {
	protected AppContext appContext = null;

	protected Handler handler;

	/**
	 * Set in onCreate to the most recently created fragment and never cleared here.
	 */
	public static BaseFragment currentFragment;

	public static BaseFragment getCurrent() {
		return BaseFragment.currentFragment;
	}

	protected Dialog progressDialog;
	protected View rootView = null;

	protected Context context;

	protected int pageSize = 10;

	public static Handler uiHandler = new UnreadCountHandler();

	/**
	 * Badge for tab 3 from the stored unread count: 1 to 99 is shown as is, 120 shows "99+", and 0
	 * or less hides it. Does nothing while Main.indicator is null.
	 */
	protected static void updateUnreadBadge() {
		AppContext.getInstance();
		BaseActivity.unreadCount = (Integer) PreferenceUtil.getInstance().get(
				"unreadonlinemsg", 0);
		if (BaseActivity.unreadCount > 0) {
			if (BaseActivity.unreadCount <= 99) {
				if (Main.indicator != null) {
					Main.indicator.showTip(3,
							BaseActivity.unreadCount + "");
				}
			} else if (Main.indicator != null) {
				Main.indicator.showTip(3, "99+");
			}
		} else if (Main.indicator != null) {
			Main.indicator.hideTip(3);
		}
	}

	protected PullToRefreshBase<View> refreshView;
	protected RequestConfig request;

	public final void openActivity(Class<?> cls) {
		NavigationUtil.startActivity(getActivity(), cls);
	}

	public final void openActivity(Class<?> cls, Bundle bundle) {
		NavigationUtil.startActivityWithExtras(getActivity(), cls, bundle);
	}

	protected final void setTitleText(String title) {
		TextView titleView = (TextView) rootView.findViewById(R.id.title_text);
		if (titleView != null)
			titleView.setText(title);
	}

	/**
	 * Every request is silent and replies go to this fragment's handler under msgWhat. Only the
	 * latest request is kept, for the cancel listener.
	 */
	protected final void sendRequest(JSONObject jsonObject, Type responseType,
			String dataKey, int msgWhat, String url, Object result,
			String tag, boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		request = new RequestConfig();
		request.setJson(jsonObject);
		request.setResponseType(responseType);
		request.setMsgWhat(msgWhat);
		request.setUrl(url);
		request.setResult(result);
		request.setDataKey(dataKey);
		request.setTag(tag);
		request.setSilent(true);
		request.setHandler(handler);
		request.setAppContext(appContext);
		appContext.enqueueRequest(request);
	}

	protected final void sendRequest(JSONObject jsonObject, Type responseType,
			String dataKey, int msgWhat, String url, Object result,
			boolean showProgress) {
		this.sendRequest(jsonObject, responseType, dataKey, msgWhat, url,
				result, null, showProgress);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = AppContext.getInstance();

		// Created here, so a sendRequest before onCreate would carry a null handler.
		handler = new Handler(this);

		context = getActivity();

		BaseFragment.currentFragment = this;
	}

	public final Handler getHandler() {
		return this.handler;
	}

	@Override
	public boolean handleMessage(Message message) {
		return false;
	}

	protected final void completeRefresh() {
		if (refreshView != null) {
			// Posted to the UI thread because the dialog cancel path may call it. Skipped when
			// there is no refresh view.
			this.getActivity().runOnUiThread(new FragmentRefreshRunnable(this));
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}

	protected final void showProgress() {
		// Built lazily; hideProgress nulls it, so the next show builds a fresh one. Back or an
		// outside touch cancels it through FragmentCancelListener.
		if (progressDialog == null) {
			progressDialog = new Dialog(getActivity(),
					R.style.Dialog_ContentOverlay);
			progressDialog.setContentView(R.layout.progress_dialog);
			progressDialog.setOnCancelListener(new FragmentCancelListener(this));
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(true);
		}
		progressDialog.show();
	}

	protected final void hideProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 加载未读消息数
	 */
	public final void loadUnreadCount() {
		if (appContext.isLoggedIn()) {
			String hnUserId = "";
			if (appContext.getMember() != null && appContext.getMember().getHnUserId() != null)
				hnUserId = appContext.getMember().getHnUserId().toString();

			// Without a user id, no request is sent.
			if (hnUserId == null || "".equals(hnUserId)) {
				return;
			}

			JSONObject json = new JSONObject();
			try {
				json.put("hnUserId", hnUserId);
			} catch (JSONException e) {
				e.printStackTrace();
			}

			new StringTypeToken(this).getType();

			// The reply arrives under what 11, with no response type or data key.
			sendRequest(json, null, null, 11,
					"message/noReadCount", null, false);
		}
	}
}
