/*
 * Provides the shared base for the app's screens. Each subclass gets a Handler that routes
 * messages to its own handleMessage, helpers that build a RequestConfig and queue it on the
 * application context, progress and photo dialogs, title setting, and an unread-message badge.
 * onCreate stores the instance in static fields (currentActivity, activityContext, appContext) and
 * in ActivityStack. It also starts HearbeatService when neither a hub nor a session exists and the
 * network is up. The static heartbeat, logout and register methods later read those fields to call
 * the push hub. In the subclasses shown, request results arrive in handleMessage, and they switch
 * on msg.what values matching the msgCode they passed.
 */
package com.dalvetro.huinongbao.app.ui;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.messagepush.HearbeatService;
import com.dalvetro.huinongbao.app.net.RequestConfig;
import com.dalvetro.huinongbao.app.util.DeviceIdUtil;
import com.dalvetro.huinongbao.app.util.LogUtil;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class BaseActivity extends FragmentActivity implements Handler.Callback {

	/**
	 * Holds the most recently created screen, as returned by getCurrentActivity.
	 */
	static BaseActivity currentActivity;
	public Handler handler;
	/**
	 * Static and reassigned in every onCreate, so the static push methods can reach the
	 * application context without an instance; sendHeartBeat checks it for null first.
	 */
	public static AppContext appContext;
	protected RequestConfig requestConfig;
	protected PullToRefreshBase<View> pullToRefreshView;
	protected Dialog progressDialog;
	protected Uri tempPhotoUri;
	private View focusedView;
	/**
	 * Context handed to HearbeatService.start when the static heartbeat and register methods have
	 * to restart the service.
	 */
	public static Context activityContext;
	public static String userId;
	Dialog photoDialog;
	public static Handler shareHandler;
	/**
	 * Cached copy of the "unreadonlinemsg" preference, reread each time a badge is drawn.
	 */
	public static int unreadCount = 0;
	
	public static Handler messageHandler = new BaseActivityHandler();
	static TextView msgCountView;
	PopupWindow morePopup;
	private boolean initialized = true;
	/**
	 * When false, a back press first passed to focusedView is reported as unhandled and never
	 * reaches the default back behaviour.
	 */
	private boolean consumeBack = true;
	protected int pageSize = 10;

	/**
	 * Does nothing unless the application context exists, the network is available and the user is
	 * logged in. With a live hub it invokes the server method "heartBeat" with no arguments.
	 * Without a hub it restarts HearbeatService from the last created screen, so a later heartbeat
	 * can find a hub.
	 */
	public static void sendHeartBeat() {
		if (appContext != null && appContext.isNetworkAvailable() && appContext.isLoggedIn()) {
			HeartbeatResultCallback callback = new HeartbeatResultCallback();
			List<Object> ps = new ArrayList<Object>(0);
			if (HearbeatService.hub != null) {
				HearbeatService.hub.invoke("heartBeat", ps, callback);
			} else {
				if (activityContext != null && appContext.isNetworkAvailable()) {
					LogUtil.logError("Connect ", "hub 为空");
					// drop the stale connection before starting the service again
					if (HearbeatService.connection.getSession() != null)
						HearbeatService.connection.getClient().stop();
					HearbeatService.start(activityContext);
				}
			}
		}
	}

	/**
	 * Invokes "logout" with no arguments. Unlike heartbeat and register it does not restart the
	 * service when the hub is missing, so the call is simply skipped.
	 */
	public static void sendLogout() {
		LogoutResultCallback callback = new LogoutResultCallback();
		List<Object> ps = new ArrayList<Object>(0);
		if (HearbeatService.hub != null) {
			HearbeatService.hub.invoke("logout", ps, callback);
		}
	}
	public static BaseActivity getCurrentActivity() {
		return currentActivity;
	}
	/**
	 * Sends "RegisterAndroid" three arguments in order: the push id, a device id and the string
	 * "3". A null push id skips everything.
	 */
	public static void register(String pushId) {
		if (pushId != null) {
			RegisterResultCallback callback = new RegisterResultCallback();
			List<Object> ps = new ArrayList<Object>(2);
			ps.add(pushId);
			// Tries four DeviceIdUtil sources in turn, moving on only while the previous result is
			// null or empty; the last result is sent even if it is still empty.
			String deviceid = DeviceIdUtil.getDeviceId(appContext);
			if (deviceid == null || deviceid.equals("")) {
				deviceid = DeviceIdUtil.getAlternateDeviceId(appContext);
			}
		    if(deviceid==null || deviceid.equals("")) {
		    	deviceid = DeviceIdUtil.getBackupDeviceId(appContext);
		    }
		    if(deviceid==null || deviceid.equals("")) {
		    	deviceid = DeviceIdUtil.getFallbackDeviceId(appContext);
		    }
			LogUtil.logTagged("注册设备唯一标识号  ：", deviceid);
			ps.add(deviceid);
			
			ps.add("3");
			if (HearbeatService.hub != null) {
				HearbeatService.hub.invoke("RegisterAndroid", ps, callback);
			} else {
				LogUtil.logTagged("Connect ", "hub 为空");
				// Without a hub, the client of any open session is stopped and the service
				// restarted; the registration itself is not retried in this method.
				if (HearbeatService.connection != null && HearbeatService.connection.getSession() != null)
					HearbeatService.connection.getClient().stop();

				HearbeatService.start(activityContext);
			}
		}
	}
	
	/**
	 * Opens PictureSelectGridActivity with the limit in the "number" extra; the selection comes
	 * back through onActivityResult under request code 1024.
	 */
	protected final void pickPictures(final int maxPictureCount) {
		Intent intent = new Intent(this, PictureSelectGridActivity.class);
		intent.putExtra("number", maxPictureCount);
		startActivityForResult(intent, 1024);
	}

	public final void navigateTo(Class<?> target) {
		NavigationUtil.startActivity(this, target);
	}

	public final void navigateTo(Class<?> target, Bundle extras) {
		NavigationUtil.startActivityWithExtras(this, target, extras);
	}

	/**
	 * Shortest form: no response type, no data key, message code 1, progress dialog shown, tag
	 * null and silent true; the argument named responseType is passed on as the result object.
	 */
	protected final void sendRequest(JSONObject json, String method, Object responseType) {
		sendRequest(json, null, null, 1, method, responseType, true);
	}

	/**
	 * Builds a new RequestConfig on each call, replacing the requestConfig field, and hands it to
	 * the application context's queue. The config carries this activity's handler, so this must
	 * run after onCreate has created the handler and set appContext.
	 */
	protected final void sendRequest(JSONObject json, Type responseType, String dataKey, int msgCode, String method,
			Object responseObject, String tag, boolean silent, boolean showProgress) {
		if (showProgress) {
			showProgress();
		}
		requestConfig = new RequestConfig();
		requestConfig.setJson(json);
		requestConfig.setResponseType(responseType);
		requestConfig.setMsgWhat(msgCode);
		requestConfig.setUrl(method);
		requestConfig.setResult(responseObject);
		requestConfig.setDataKey(dataKey);
		requestConfig.setTag(tag);
		requestConfig.setSilent(silent);
		requestConfig.setHandler(handler);
		requestConfig.setAppContext(appContext);
		appContext.enqueueRequest(requestConfig);
	}

	/**
	 * Same as the full form, with tag null and silent true.
	 */
	protected final void sendRequest(JSONObject json, Type responseType, String dataKey, int msgCode, String method,
			Object responseObject, boolean showProgress) {
		sendRequest(json, responseType, dataKey, msgCode, method, responseObject, null, true, showProgress);
	}

	public void back(View v) {
		finish();
	}

	/**
	 * Inflates the "more" popup and shows the unread badge from the "unreadonlinemsg" preference:
	 * 5 shows "5", 150 shows "99+", and 0 hides it. The popup drops from the anchor shifted 60
	 * pixels left. It is stored on the activity so onPause can dismiss it.
	 */
	static void showMorePopup(BaseActivity activity, View anchor) {
		View contentView = ((LayoutInflater) activity.getSystemService("layout_inflater"))
				.inflate(R.layout.more_choose_pop_layout, null);
		Button messageButton = (Button) contentView.findViewById(R.id.to_message_btn);
		Button homeButton = (Button) contentView.findViewById(R.id.to_home_btn);
		TextView countView = (TextView) contentView.findViewById(R.id.msg_count);
		AppContext.getInstance();
		unreadCount = (Integer) PreferenceUtil.getInstance().get("unreadonlinemsg", 0);
		if (unreadCount > 0) {
			if (countView.getVisibility() != View.VISIBLE) {
				countView.setVisibility(View.VISIBLE);
			}
			if (unreadCount <= 99) {
				if (countView != null) {
					countView.setText("" + unreadCount);
				}
			} else if (countView != null) {
				countView.setText("99+");
			}
		} else {
			countView.setVisibility(View.GONE);
		}
		messageButton.setOnClickListener(new BaseActivityMessageClickListener(activity));
		homeButton.setOnClickListener(new BaseActivityHomeClickListener(activity));
		// -2 is wrap-content for both sides, but the height is then fixed to the dimen_120
		// resource.
		activity.morePopup = new PopupWindow(anchor, -2, -2);
		activity.morePopup.setContentView(contentView);
		// The empty background, together with focusable and outside-touchable, lets a tap outside
		// the popup close it.
		activity.morePopup.setBackgroundDrawable(new BitmapDrawable());
		activity.morePopup.setFocusable(true);
		activity.morePopup.setOutsideTouchable(true);
		activity.morePopup.setHeight(activity.getResources().getDimensionPixelOffset(R.dimen.dimen_120));
		activity.morePopup.showAsDropDown(anchor, -60, 0);
	}

	/**
	 * Acts only on layouts that have an R.id.forward button. It redraws the badge with the same
	 * 99+ cap as showMorePopup and makes the button open the popup. Because onResume calls it, the
	 * count is reread from the preference each time the screen comes back.
	 */
	public final void refreshUnreadCount() {
		Button moreButton = (Button) findViewById(R.id.forward);
		if (moreButton != null) {
			msgCountView = (TextView) findViewById(R.id.msg_count);
			if (msgCountView != null) {
				AppContext.getInstance();
				unreadCount = (Integer) PreferenceUtil.getInstance().get("unreadonlinemsg", 0);

				if (unreadCount > 0 ) {
					if(msgCountView.getVisibility() != View.VISIBLE)msgCountView.setVisibility(View.VISIBLE);
				
					if (unreadCount <= 99) {
						if (msgCountView != null)
							msgCountView.setText("" + unreadCount);
					} else {
						if (msgCountView != null)
							msgCountView.setText("99+");
					}
				} else {
					msgCountView.setVisibility(View.GONE);
				}
			}

			moreButton.setOnClickListener(new BaseActivityMoreClickListener(this));
		}
	}
	public final Handler getHandler() {
		return handler;
	}

	public void forward(View v) {
	}

	/**
	 * Posts the pull-to-refresh completion to the UI thread, so a caller on any thread can use it;
	 * skipped when no subclass has set pullToRefreshView.
	 */
	protected final void refreshList() {
		if (pullToRefreshView != null) {
			runOnUiThread(new BaseRefreshCompleteRunnable(this));
		}
	}
	/**
	 * Keeps one dialog per activity and shows it again on later calls; cancelling it by back or an
	 * outside tap goes to BaseActivityCancelListener.
	 */
	public final void showProgress() {
			if (progressDialog == null) {
				progressDialog = new Dialog(this, R.style.Dialog_ContentOverlay);
				progressDialog.setContentView(R.layout.progress_dialog);
				progressDialog.setOnCancelListener(new BaseActivityCancelListener(this));
				progressDialog.setCancelable(true);
				progressDialog.setCanceledOnTouchOutside(true);
				progressDialog.show();
			}else{
				progressDialog.show();
			}

	}

	/**
	 * Clears the reference after dismissing, so the next showProgress builds a new dialog; a
	 * dialog that is not showing is left as it is. Any exception is printed and swallowed.
	 */
	public final void dismissProgress() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		TextView titleText = (TextView) findViewById(R.id.title_text);
		if (titleText != null) {
			titleText.setText(titleId);
		}
	}

	/**
	 * Builds the dialog once and reuses it. Each call shows it again and then sets its width to
	 * nine tenths of the screen; for example, 1080 pixels gives 972.
	 */
	protected final void showPhotoDialog() {
		if (photoDialog == null) {
			photoDialog = new Dialog(this, R.style.PhotoDialog);
			
			View v = LayoutInflater.from(this).inflate(R.layout.photo_dialog, null);
			v.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			photoDialog.setContentView(v);
			photoDialog.findViewById(R.id.photo).setOnClickListener(new BaseActivityAlbumClickListener(this));
			photoDialog.findViewById(R.id.camera).setOnClickListener(new BaseActivityCameraClickListener(this));
			photoDialog.findViewById(R.id.cancel).setOnClickListener(new BaseActivityCloseClickListener(this));
		}
		photoDialog.show();
		photoDialog.setCanceledOnTouchOutside(true);
		photoDialog.setCancelable(true);
		Dialog dialog = photoDialog;
	    DisplayMetrics dm = new DisplayMetrics(); 
	    getWindowManager().getDefaultDisplay().getMetrics(dm); 
		int width = dm.widthPixels*9/10;
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.width = width ;
		dialog.getWindow().setAttributes(params);  
	}

	/**
	 * The camera is told to write to a timestamped file at the root of external storage. The file
	 * is remembered in tempPhotoUri for the result, which returns under request code 0. If no
	 * camera app is found the exception is ignored, but tempPhotoUri has already been set.
	 */
	protected final void takePhoto() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		tempPhotoUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_contact_"
				+ String.valueOf(System.currentTimeMillis()) + ".jpg"));
		intent.putExtra(MediaStore.EXTRA_OUTPUT, tempPhotoUri);
		try {
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 0);
		} catch (final ActivityNotFoundException e) {
		}
	}

	/**
	 * Gallery picker; the chosen image returns under request code 1.
	 */
	protected final void pickImage() {
		startActivityForResult(new Intent("android.intent.action.PICK",
				android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
	}

	/**
	 * Subclasses must call this before using handler, appContext or the request helpers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initialized = true;
		appContext = AppContext.getInstance();
		handler = new Handler(this);
		currentActivity = this;
		ActivityStack.getInstance();
		ActivityStack.addActivity(this);
		activityContext = this;
		// When the service needs starting but the network is down, the method returns here, so
		// userId is not refreshed.
		if (HearbeatService.hub == null && HearbeatService.connection.getSession() == null) {
			if (!appContext.isNetworkAvailable())
				return;
			HearbeatService.start(this);
		}
		if (appContext.getMember() != null 
				&& appContext.getMember().getHnUserId() != null) {
			userId = appContext.getMember().getHnUserId().toString();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// One item is added, but onMenuOpened returns false, so no menu is shown.
		menu.add("menu");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the service's shared dialog and any progress dialog before the window goes away,
		// then removes this screen from ActivityStack.
		if (HearbeatService.dialog != null && HearbeatService.dialog.isShowing()) {
			HearbeatService.dialog.dismiss();
		}
		dismissProgress();
		
		ActivityStack.getInstance();
		ActivityStack.removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is first offered to focusedView; the default handling still runs while consumeBack
		// is true.
		if (keyCode == KeyEvent.KEYCODE_BACK && focusedView != null) {
			focusedView.onKeyDown(keyCode, event);
			if (!consumeBack) {
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	public boolean onMenuOpened(int featureId, Menu menu) {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page named after the package and closes the "more" popup if one was
		// created.
		MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getPackageName());
        if(morePopup != null) {
        	morePopup.dismiss();
        }
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with onPause for analytics, then refreshes the unread badge.
		MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getPackageName());
        this.refreshUnreadCount();
	}
}
