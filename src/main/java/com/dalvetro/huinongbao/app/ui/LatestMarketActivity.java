/*
 * Shows market price rows from the last 30 days, ten per page, with an optional keyword. Every
 * onResume calls refresh, which asks for page 1. loadNextPage raises pageNumber before asking, and
 * handleMessage merges the rows and recomputes totalPages. Unlike the question lists, pageNumber
 * here holds the page last asked for, and a code -2 reply steps it back. The search bar opens a
 * full-screen search dialog with up to five history entries.
 */
package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.MarketPriceAdapter;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.AgrimarketdetailDTO;
import com.dalvetro.huinongbao.app.entity.MaketResponseDto;
import com.dalvetro.huinongbao.app.widget.SearchDialog;
import com.dalvetro.huinongbao.app.widget.SearchDialog.SearchCallBack;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 价格行情
 */
public class LatestMarketActivity extends BaseActivity implements
		View.OnClickListener {

	TextView searchText;
	private PullToRefreshListView refreshListView; // 上下拉刷新列表
	private ListView listView;
	private RelativeLayout searchLayout;
	private MarketPriceAdapter adapter;
	/**
	 * On page 1 this is replaced by the response's own list; later pages are appended to it.
	 */
	private List<AgrimarketdetailDTO> marketList = new ArrayList<AgrimarketdetailDTO>();
	private int pageNumber = 1;
	/**
	 * Starts empty and is sent as keyWorld in every request.
	 */
	String keyword = "";
	private int totalPages;// 总页数

	private void loadMarket() {

		JSONObject json = new JSONObject();
		try {
			json.put("pageNumber", pageNumber);
			json.put("pageSize", 10);
			json.put("keyWorld", keyword);
			// days30 matches the 30-day window named in the empty-result toast.
			json.put("days30", true);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// Request code 2 is the case in handleMessage that merges the returned rows.
		sendRequest(json, new MaketResponseTypeToken(this).getType(), null,
				2, "market/lastMarket", new MaketResponseDto(),
				UrlConstants.appBaseUrl, true, true);
	}

	protected final void loadNextPage() {
		// With 3 total pages, pulls from page 1 ask for pages 2 and 3, and the pull after that
		// shows the last-page toast.
		if(pageNumber < totalPages){
			pageNumber++;
			loadMarket();
		}else{
			CustomToast.show(this, "已经是最后一页");
			handler.sendEmptyMessage(999);
		}
	}
	
	protected final void refresh() {
		pageNumber = 1;
		loadMarket();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.latest_maket_lay);
		searchText = (TextView) findViewById(R.id.textview_search);
		searchLayout = (RelativeLayout) findViewById(R.id.search_lay);
		refreshListView = (PullToRefreshListView) findViewById(R.id.maket_list);
		// The raw-type cast is needed because a PullToRefreshListView is not a
		// PullToRefreshBase<View> under Java's generic rules.
		pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) refreshListView;
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new LatestMarketRefreshListener(
				this));
		
		refreshListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

		searchLayout.setOnClickListener(this);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Every resume loads from page 1, so a return to the screen replaces the rows rather than
		// appending the page shown again.
		refresh();
	}

	@Override
	public boolean handleMessage(Message msg) {
		dismissProgress();
		refreshListView.onRefreshComplete();
		ResponseInfo info = (ResponseInfo) msg.getData().getSerializable(
				"responseData");

		switch (msg.what) {

		case 2:
			// A null payload skips the whole case, leaving the rows, adapter and totalPages as
			// they were.
			if (msg.obj != null) {
				MaketResponseDto marketResponse = (MaketResponseDto) msg.obj;
				int p = info.getRowCount() / 10;
				// Rounded-up page count: rowCount 31 gives p = 3 plus a remainder, so 4.
				totalPages = info.getRowCount() % 10 != 0 ? p + 1 : p;

				// An empty result clears the rows; if data is also null, the adapter below shows
				// the cleared list.
				if (info.getRowCount()==0) {
						CustomToast.show(this, "近30天内没有行情数据");
						marketList.clear();
				} 
				if(marketResponse.getData()!=null){
					if (pageNumber == 1) {
						// Page 1 keeps the response's list object itself, and later pages append
						// to that object.
						marketList = marketResponse.getData();
					} else
						marketList.addAll(marketResponse.getData());
				}

				// A new adapter is set on every reply, which puts the list back at its top, so
				// setSelection below moves it again.
				adapter = new MarketPriceAdapter(this, marketList);
				refreshListView.setAdapter(adapter);
				adapter.notifyDataSetChanged();

				int previousLastPosition = (pageNumber - 1) * 10 + 1;
				// Page 2 gives (2 - 1) * 10 + 1 = 11.
				listView.setSelection(previousLastPosition);
			}
			break;
		case -2:
			if (info.getMsg()!= null) {
				CustomToast.show(this, info.getMsg());
			}
			// loadNextPage raised pageNumber before the request: the next pull asks for that page again
			if (pageNumber > 1) {
				pageNumber--;
			}
			break;
		default:
			break;

		}
		return false;
	}

	private SearchCallBack searchCallBack = new LatestMarketSearchCallback(this);

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		case R.id.search_lay:
			// Shows the last five search entries; searchCallBack receives the dialog's result.
			SearchDialog searchDialog = new SearchDialog(this, SearchHistoryManager.getInstance().getHistory(5), 5, searchCallBack,
					"搜索产品行情");
			DisplayMetrics  metric = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metric);
			// The display size in pixels becomes the dialog's window size, so the dialog fills the
			// screen.
			int width = metric.widthPixels;
			int height = metric.heightPixels;
			WindowManager.LayoutParams lp = searchDialog.getWindow().getAttributes();
			lp.width = width; //设置窗口宽度为充满全屏
			lp.height = height; //设置窗口高度为充满全屏
			searchDialog.getWindow().setAttributes(lp);
			searchDialog.show();
			break;
		}
	}

}
