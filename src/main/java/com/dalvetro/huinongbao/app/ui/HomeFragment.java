/*
 * Builds the home screen: shortcut tiles open other screens, and two lists show expert questions
 * and news from one home data request. On creation it first shows the home data cached in
 * preferences, if any, then requests fresh data; a pull from the top requests it again. Replies
 * come back through handleMessage, keyed by request code. Code 2 shows and caches the home data
 * and then starts the version check, whose code 1 reply goes to AppUpdater. A delayed message sent
 * one second after the view is built starts the unread count request, whose counts are summed and
 * stored.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.ExpertQuestionAdapter;
import com.dalvetro.huinongbao.app.adapter.NewsAdapter;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.update.AppUpdater;
import com.dalvetro.huinongbao.app.update.VersionUtils;
import com.dalvetro.huinongbao.app.entity.AppVersionEntity;
import com.dalvetro.huinongbao.app.entity.HomeDatatDTO;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AgriculturalActivity;
import com.dalvetro.huinongbao.app.ui.news.NewsListActivity;
import com.dalvetro.huinongbao.app.ui.search.SearchActivity;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.SupplyAndProductListActivity;
import com.dalvetro.huinongbao.app.widget.FillListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public final class HomeFragment extends BaseFragment implements View.OnClickListener {
	private LinearLayout searchLayout;
	private LinearLayout agriQuestionLayout;
	private LinearLayout agricultureLayout;
	private LinearLayout supplyLayout;
	private LinearLayout marketLayout;
	private LinearLayout expertLayout;
	private LinearLayout newsLayout;
	private FillListView expertList;
	private FillListView newsList;
	/**
	 * Rebuilt on each load that carries questions, so every new HomeDatatDTO gets new adapters
	 * rather than an updated one.
	 */
	private ExpertQuestionAdapter questionAdapter;
	private NewsAdapter articleAdapter;
	/**
	 * The last home data shown, whether from the cache or the server; each non-null server copy is
	 * also written back to preferences.
	 */
	private HomeDatatDTO homeData;
	/**
	 * Pull-to-refresh container. onRefreshComplete is called for every message and on the offline
	 * path, so the spinner stops in both cases.
	 */
	private PullToRefreshScrollView scrollView;
	
	
	/**
	 * A list whose data is null keeps its previous adapter, so a reply missing one part leaves
	 * that part's old content on screen.
	 */
	private void showHomeData(HomeDatatDTO homeDatatDTO) {
		if (homeDatatDTO.getQuestions() != null) {
			questionAdapter = new ExpertQuestionAdapter(homeDatatDTO.getQuestions(), getActivity());
			expertList.setAdapter(questionAdapter);
		}
		if (homeDatatDTO.getArticles() != null) {
			articleAdapter = new NewsAdapter(homeDatatDTO.getArticles(), getActivity());
			newsList.setAdapter(articleAdapter);
		}
	}
	
	/**
	 * Posts the app type, current version and source to app/getLastAppVersion at appBaseUrl, and
	 * the reply arrives as code 1. If a JSONException occurs, the fields after it are missing, but
	 * the request is still sent.
	 */
	private void checkAppVersion() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("appType", "1");
			jsonObject.put("versionCode", VersionUtils.getVersionName(getActivity()));  //当前版本号
			jsonObject.put("appFrom", "1");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		sendRequest(jsonObject, new AppVersionType(this).getType(),
				"data", 1, "app/getLastAppVersion", new AppVersionEntity(),
				UrlConstants.appBaseUrl, false);
	}
	
	/**
	 * When offline it shows a toast, stops the spinner and sends nothing. Otherwise it posts an
	 * empty JSON body to app/treasure, and the reply arrives as code 2. showProgress is true only
	 * when no cached copy was shown.
	 */
	public void loadHomeData(boolean showProgress) {
		if (!appContext.isNetworkAvailable()) {
			CustomToast.show(appContext, "您的网络不可用，请检查网络");
			scrollView.onRefreshComplete();
			return;
		}
		JSONObject jsonObject = new JSONObject();
		sendRequest(jsonObject, new HomeDataType(this).getType(),
				"data", 2, "app/treasure", new HomeDatatDTO(), showProgress);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle bundle = msg.getData();
		ResponseInfo responseInfo = (ResponseInfo) msg.getData().getSerializable("responseData");
		Serializable modelObject = (Serializable) msg.obj;
		// Every message ends the pull-to-refresh state first, whatever its code.
		scrollView.onRefreshComplete();
		switch (msg.what) {
		// Code -2 sends the version check again; code -1 stores hasnewversion as false without
		// touching the lists.
		case -2:
			checkAppVersion();
			break;
		case -1:
			getActivity();
			PreferenceUtil.getInstance().put("hasnewversion", false);
			break;
		case 1: // 获取新版本数据
			AppVersionEntity version = (AppVersionEntity) modelObject;
			new AppUpdater().checkUpdate(version, context);
			break;
		case 2:
			// A null object skips display and caching, but the version check still runs, so each
			// home reply is followed by one version request.
			homeData = (HomeDatatDTO) modelObject;
			if (homeData != null) {
				showHomeData(homeData);
				// cache the home data in preferences as a serialized string
				try {
					ByteArrayOutputStream bo = new ByteArrayOutputStream();
					ObjectOutputStream oo;
						oo = new ObjectOutputStream(bo);
					oo.writeObject(homeData);
					// ISO-8859-1 maps each byte to one char and back, so the serialized bytes
					// survive as a String. URL encoding then turns them into plain text; for
					// example, byte 0xAC becomes char U+00AC and then "%C2%AC". onCreateView
					// undoes both steps in reverse order.
					String homeString = bo.toString("ISO-8859-1");
					homeString = URLEncoder.encode(homeString, "UTF-8");
					oo.close();
					bo.close();
					getActivity();
					PreferenceUtil.getInstance().put("homeData", homeString);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			checkAppVersion();
			break;
		case 11:
			int totalUnread = 0;
			// The three counts are added, so 2 + 1 + 0 gives 3. The total goes to
			// BaseActivity.unreadCount and to preferences, each separate count is stored too, and
			// then the badge is updated.
			totalUnread = responseInfo.getNoReadCount1() + responseInfo.getNoReadCount2() + responseInfo.getNoReadCount3();
			System.out.println("未读消息总数  ："+totalUnread);
			BaseActivity.unreadCount = totalUnread;
			PreferenceUtil.getInstance().put("unreadonlinemsg", totalUnread);
			PreferenceUtil.getInstance().put("answermsg", responseInfo.getNoReadCount1());
			PreferenceUtil.getInstance().put("askagainmsg", responseInfo.getNoReadCount2());
			PreferenceUtil.getInstance().put("notifymsg", responseInfo.getNoReadCount3());
			updateUnreadBadge();
			break;
		// Delayed trigger posted by onCreateView; it only starts loadUnreadCount.
		case 20150723:
			loadUnreadCount();
			break;
		default:
			break;
		}
		// hideProgress runs for every code, including codes that have no case.
		hideProgress();
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.search_layout:
			openActivity(SearchActivity.class);
			break;
		case R.id.layout1:
			openActivity(AgiculturalQuestionActivity.class);
			break;
		case R.id.layout2:
			openActivity(AgriculturalActivity.class);
			break;
		case R.id.layout3:
			openActivity(SupplyAndProductListActivity.class);
			break;
		case R.id.layout4:
			openActivity(LatestMarketActivity.class);
			break;
		// Only the expert tile passes extras; isExpert true opens ExpertQuestionActivity in its
		// expert mode.
		case R.id.expert_layout:
			Bundle bundle = new Bundle();
			bundle.putBoolean("isExpert", true);
			openActivity(ExpertQuestionActivity.class, bundle);
			break;
		case R.id.news_layout:
			openActivity(NewsListActivity.class);
			break;
		default:
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.home, null);
		searchLayout = (LinearLayout)rootView.findViewById(R.id.search_layout);
		agriQuestionLayout = (LinearLayout)rootView.findViewById(R.id.layout1);
		agricultureLayout = (LinearLayout)rootView.findViewById(R.id.layout2);
		supplyLayout = (LinearLayout)rootView.findViewById(R.id.layout3);
		marketLayout = (LinearLayout)rootView.findViewById(R.id.layout4);;
		expertLayout = (LinearLayout)rootView.findViewById(R.id.expert_layout);
		newsLayout = (LinearLayout)rootView.findViewById(R.id.news_layout);
		expertList = (FillListView)rootView.findViewById(R.id.expert_list);
		newsList = (FillListView)rootView.findViewById(R.id.news_list);
		scrollView = (PullToRefreshScrollView)rootView.findViewById(R.id.home_scrollview);
		
		agriQuestionLayout.setOnClickListener(this);
		agricultureLayout.setOnClickListener(this);
		marketLayout.setOnClickListener(this);
		supplyLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		newsLayout.setOnClickListener(this);
		expertLayout.setOnClickListener(this);
		

		// Pulls from the top reload the home data without a progress dialog.
		scrollView.setOnRefreshListener(new HomeRefreshListener(this));

		// showProgress stays false when a cached copy was shown, so the reload runs quietly behind
		// it.
		boolean showProgress = false;
		getActivity();
		String homeString = (String)PreferenceUtil.getInstance().get("homeData", "");
		// show the cached home data first, then reload it from the server
		if (!"".equals(homeString)) {
			try {
				// Reverses the encoding done in handleMessage code 2: URL-decode, turn the chars
				// back into the original bytes with ISO-8859-1, then deserialize.
				homeString = URLDecoder.decode(homeString, "UTF-8");
				ByteArrayInputStream bi = new ByteArrayInputStream(homeString.getBytes("ISO-8859-1"));
				ObjectInputStream oi = new ObjectInputStream(bi);
				Object object = oi.readObject();
				oi.close();
				bi.close();
				homeData = (HomeDatatDTO) object;
				if (homeData != null) {
					showHomeData(homeData);
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			loadHomeData(showProgress);
		} else {
			showProgress = true;
			loadHomeData(showProgress);
		}
		
		// Posted one second after the view is built and handled as the unread count trigger in
		// handleMessage.
		handler.sendEmptyMessageDelayed(20150723, 1000);

		return rootView;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
