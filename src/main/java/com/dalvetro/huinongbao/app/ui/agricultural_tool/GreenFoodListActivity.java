/*
 * Shows the paged result list for the five search criteria received from GreenFoodActivity.
 * loadPage builds a GET query from the criteria plus a zero-based page index and runs
 * ProductListTask. The outcome reaches handleMessage as message 1 (page products available from
 * SessionHolder), 2 (no data) or 3 (server unreachable). refreshList restarts from page 0 and
 * loadNextPage advances one page, and both post 999 to end the pull animation. The static
 * totalCount is read to derive pageCount.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.ImageView;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.list.ProductAdapter;
import com.dalvetro.huinongbao.app.net.ProductListTask;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.GreenFoodProductDetailsDTO;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.SessionHolder;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class GreenFoodListActivity extends BaseActivity{
	/**
	 * Read in handleMessage to compute pageCount; nothing in this class assigns it.
	 */
	public static int totalCount = 0;
	
	private PullToRefreshListView listView;
	private ListView innerListView;

	private ImageView backView;

	private String provinceName;
	private String typeName;
	private String productName;
	private String companyName;
	private String productCode;

	List<GreenFoodProductDetailsDTO> products = new ArrayList<GreenFoodProductDetailsDTO>();
	private ProductAdapter adapter;

	int pageCount;
	/**
	 * When true, handleMessage clears the accumulated list before appending the new page.
	 */
	boolean refreshing = false;
	/**
	 * Zero-based page number, sent to the server as currentPageIndex.
	 */
	int pageIndex = 0;

	final void loadPage(){
		showProgress();
		ProductListTask task = new ProductListTask(this);
		String basePath = "http://greenfood.example/app/foods/pass.jsp";

		// The check keeps exactly one "?" between the path and the query string.
		if (!basePath.endsWith("?")) {
			basePath += "?";		// 拼接成URL
		}
		
		List<BasicNameValuePair> params = new LinkedList<BasicNameValuePair>();
		
		params.add(new BasicNameValuePair("province", provinceName));
		params.add(new BasicNameValuePair("type", typeName));
		params.add(new BasicNameValuePair("productName", productName));
		params.add(new BasicNameValuePair("productCompany", companyName));
		params.add(new BasicNameValuePair("productCode", productCode));
		params.add(new BasicNameValuePair("currentPageIndex", pageIndex+""));

		// URLEncodedUtils.format joins the pairs with "&" and percent-encodes them as UTF-8.
		String param = URLEncodedUtils.format(params, "utf-8");
		String fullPath = basePath + param;
		
		task.execute(fullPath);	// 执行异步请求
	}

	// 下拉刷新：从第一页重新加载
	static void refreshList(GreenFoodListActivity activity) {
		activity.pageIndex = 0;
		activity.loadPage();
		// Posting 999 right after starting the load ends the pull animation without waiting for
		// the result.
		activity.handler.sendEmptyMessage(999);
	}

	// 上拉加载下一页
	static void loadNextPage(GreenFoodListActivity activity) {
		// Stops at the last page, pageCount - 1 (pageIndex counts from 0). Beyond that, only a toast
		// is shown and no request is made.
		if (activity.pageIndex < activity.pageCount - 1) {
			// For example, with pageCount 3 a pull at pageIndex 1 moves to 2, and a pull at 2 only
			// shows the toast.
			activity.pageIndex++;
			activity.loadPage();
		} else {
			CustomToast.show(activity, "已经是最后一页");
		}
		activity.handler.sendEmptyMessage(999);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.green_food_list_layout);

		Intent it = getIntent();
		provinceName = it.getStringExtra("province");
		typeName = it.getStringExtra("type");
		productName = it.getStringExtra("productName");
		companyName = it.getStringExtra("productCompany");
		productCode = it.getStringExtra("productCode");

		listView = (PullToRefreshListView) findViewById(R.id.green_food_lv);
		backView = (ImageView) findViewById(R.id.back);

		setTitle("绿色食品查询");
		innerListView = listView.getRefreshableView();

		backView.setOnClickListener(new GreenFoodListBackListener(GreenFoodListActivity.this));

		listView.setOnItemClickListener(new GreenFoodItemClickListener(this));
		listView.setOnRefreshListener(new GreenFoodRefreshListener(this));

		loadPage();
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress shown by loadPage is dismissed on every message, including 999.
		dismissProgress();
		switch (msg.what) {
			case 1:		// loaded
				List<GreenFoodProductDetailsDTO> pageProducts = SessionHolder.getInstance().getProducts();

				// Because && binds tighter than ||, this reads as null, or else empty on the first
				// page. An empty later page therefore shows no toast.
				if (pageProducts == null || pageProducts.size() <= 0 && pageIndex == 0)
					CustomToast.show(this, "无相关数据");

				if (refreshing)
					products.clear();

				if (pageProducts != null && pageProducts.size() > 0) {	// when has data to display
					products.addAll(pageProducts);
					// This is the ceiling of totalCount / 10. For example, totalCount 25 gives 2,
					// and the remainder 5 lifts it to 3.
					pageCount = 0 + (totalCount / 10);
					int mod = totalCount % 10;		// 剩下的数量的个数
					if(mod != 0){
						pageCount += 1;
					}
					// A new adapter over the whole accumulated list is set on every load, which
					// resets the scroll position; setSelection below restores it for later pages.
					adapter = new ProductAdapter(products, this);
					listView.setAdapter(adapter);		// put the adapter to the listView

					if (pageIndex > 0) {
						// For example, pageIndex 2 selects position 1 + 2 * 10 = 21.
						int scrollToItemIndex = 1 + pageIndex * 10;	// 就保持上一次的长度　末尾开始滑动
						innerListView.setSelection(scrollToItemIndex);		// scroll to the specified position
					}
				}
				break;
			case 2:
				CustomToast.show(this, "无相关数据");
				break;
			case 3:
				CustomToast.show(this, "无法访问服务器，请检查网络连接或稍后再试");
				break;

			case 999:
				listView.onRefreshComplete();
				break;
			default:
		}
		return false;
	}

}
