/*
 * Shows two lists of ten rows per page, purchase requests and supply products, switched by two
 * radio buttons and paged with pull-to-refresh. Each request builder posts a JSON body through
 * sendRequest with a message id, 2 for purchases and 1 for supply. handleMessage switches on those
 * same ids to append rows, work out the total page count and advance the page counter that the
 * update and load-more methods read. A full-screen search dialog, built on first use, sets
 * searchKeyword, which both request builders add to their body. Search terms are saved in
 * SearchHistoryManager under key 3 for purchases and 4 for supply. Package-visible fields are
 * shared with the small listener classes in this package.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.BuyListAdapter;
import com.dalvetro.huinongbao.app.adapter.SupplyAdapter;
import com.dalvetro.huinongbao.app.manager.SearchHistoryManager;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.MyProductDTOList;
import com.dalvetro.huinongbao.app.entity.NewPurchaseDTOList;
import com.dalvetro.huinongbao.app.entity.NewPurchaseInfoDTO;
import com.dalvetro.huinongbao.app.entity.ProductDTO;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SupplyAndProductListActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * 搜索按钮布局
	 */
    private RelativeLayout searchLayout;

    /**
     * 搜索弹出框
     */
    private Dialog searchDialog;
    /**
     * 清空历史记录确认框
     */
    private CustomDialog clearDialog;
    /**
     * 搜索文本框
     */
    EditText searchEdit;
    /**
     * 确定按钮控件
     */
    Button searchButton;
    /**
     * Package-visible so SearchClearDialogListener can pick the history key. Its checked state
     * decides which list search, history and refresh act on.
     */
    RadioButton buyRadio;
    private RadioButton supplyRadio;
    /**
     * Purchase pull list, given its adapter in init; the supply list gets an adapter only when
     * radio2 is clicked.
     */
    private PullToRefreshListView buyPullList;
    private BuyListAdapter purchaseAdapter;
    private ListView buyListView;
    /**
     * rowCount / 10 rounded up, taken from the last purchase reply. It is zero until a reply
     * arrives, so load-more before then only shows the last-page toast.
     */
    private int purchaseTotalPages;
    /**
     * 对应的控件
     */
    ListView searchListView;
    /**
     * Null until the search dialog is first built. clearLine and searchListView are set in the
     * same step, so the listeners test only clearButton.
     */
    Button clearButton;
    View clearLine;
    /**
     * 搜索历史记录
     */
    List<HashMap<String, String>> searchHistory = new ArrayList<HashMap<String, String>>();
    
    private FrameLayout buyLayout;
    private FrameLayout supplyLayout;
    private PullToRefreshListView supplyPullList;
    private SupplyAdapter productAdapter;
    private ListView supplyListView;
    /**
     * Same rounding as purchaseTotalPages, taken from the last supply reply; zero before any
     * reply.
     */
    private int productTotalPages;
	/**
     * 搜索框输入文字
     */
    String searchKeyword;
    /**
     * Shows the active keyword on the main screen; each radio switch blanks it.
     */
    private TextView searchTextView;
    /**
     * 返回
     */
    private ImageView backButton;
    
    /**
     * 求购列表
     */
    private List<NewPurchaseInfoDTO> purchaseList = new ArrayList<NewPurchaseInfoDTO>();
 
    
    /**
     * 供应列表
     */
    private List<ProductDTO> productList = new ArrayList<ProductDTO>();
    //产品页面
    private int productPage = 1;
    //求购页面
    private int purchasePage = 1;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.supplyandproduct_list_layout);
		// init looks up every view in this layout, so setContentView must come first.
		init();
	}
	/**
	 * Finds the main views and hooks up clicks. It sets up only the purchase list, since the
	 * supply list is set up on its radio click, then requests purchase page one.
	 */
	private void init(){
		searchLayout = (RelativeLayout) findViewById(R.id.search_lay);
		buyRadio = (RadioButton) findViewById(R.id.radio1);
		supplyRadio = (RadioButton) findViewById(R.id.radio2);
		buyPullList = (PullToRefreshListView) findViewById(R.id.list);
		supplyPullList = (PullToRefreshListView) findViewById(R.id.list_supply);
		buyLayout = (FrameLayout) findViewById(R.id.list_buy_layout);
		supplyLayout = (FrameLayout) findViewById(R.id.list_supply_layout);
		searchTextView = (TextView) findViewById(R.id.textview_search);
		backButton = (ImageView) findViewById(R.id.back);
		searchLayout.setOnClickListener(this);
		buyRadio.setOnClickListener(this);
		supplyRadio.setOnClickListener(this);
		setTitle("最新供求");
		//求购列表
		purchaseAdapter = new BuyListAdapter(this, purchaseList);
		buyPullList.setAdapter(purchaseAdapter);
		buyPullList.setMode(Mode.BOTH);
		buyListView = buyPullList.getRefreshableView();
		buyPullList.setOnRefreshListener(new PurchaseRefreshListener(this));
		/**
          * 各个控件监听事件
          */	
		backButton.setOnClickListener(this);
		// Becomes requestPurchaseList(true, true), so fromCache and isRefresh are both true for
		// the first load.
		refreshPurchaseList(true);
	
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onClick(View v) {
		// One handler, chosen by view id, for the back button, search box, both radios, the
		// dialog's search button and the clear button.
		CustomOnClickListener listener = null;
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		//搜索框
		case R.id.search_lay:
			// The dialog and its views are built once and reused; later opens only reset the label
			// and reload history.
			if(searchDialog==null){
				searchDialog = new Dialog(this, R.style.PhotoDialog);
				LayoutInflater inflater = LayoutInflater.from(this);
				View dialogView=inflater.inflate(R.layout.search_supplyandproduct_dialog, null);
				dialogView.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT));
				searchDialog.setContentView(dialogView);
				//获得对应ID的文本框输入控件
				searchEdit=(EditText)dialogView.findViewById(R.id.edit_search);
				//获得对应ID的文本框搜索按钮控件
				searchButton=(Button)dialogView.findViewById(R.id.image_search);
				searchListView=(ListView)dialogView.findViewById(R.id.search_listview);
				//清空按钮
				clearButton=(Button)dialogView.findViewById(R.id.btn_clear);
				clearLine=dialogView.findViewById(R.id.clean_line);
				//添加按钮事件
				searchButton.setOnClickListener(this);
				clearButton.setOnClickListener(this);
				//添加下划线
				clearButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
				clearButton.getPaint().setAntiAlias(true);
				//添加TextWatcher事件
				searchEdit.addTextChangedListener(searchTextWatcher);
				
				searchListView.setOnItemClickListener(new SearchItemClickListener(this));
			}
			// Each open resets the label to 取消, so the button closes the dialog until
			// SearchTextWatcher sees non-blank text.
			if(searchButton != null){
				searchButton.setText("取消");
			}
			//获取搜索历史记录
			if(buyRadio.isChecked()){
				// Key 3 while buy is checked and 4 otherwise. These keys must match saveHistory in
				// applySearch and clearHistory in SearchClearDialogListener.
				searchHistory = SearchHistoryManager.getInstance().getHistory(3);
			} else {
				searchHistory = SearchHistoryManager.getInstance().getHistory(4);
			}
			
			// A null or empty history hides the clear button, divider and list; otherwise they are
			// shown and rebound.
			if(searchHistory != null && searchHistory.size() != 0){
				if(clearButton != null){
					clearButton.setVisibility(View.VISIBLE);
					clearLine.setVisibility(View.VISIBLE);
					searchListView.setVisibility(View.VISIBLE);
				}
				// SimpleAdapter binds each map's "key" to text1 and "type" to text2.
				// SearchItemClickListener reads "key" back from the same row position.
				SimpleAdapter adapter = new SimpleAdapter(this, searchHistory, R.layout.buyandsupply_search_item, 
						new String[]{"key", "type"}, 
						new int[]{R.id.text1, R.id.text2});
				searchListView.setAdapter(adapter);
			} else {
				if(clearButton != null){
					clearButton.setVisibility(View.GONE);
					clearLine.setVisibility(View.GONE);
					searchListView.setVisibility(View.GONE);
				}
			}
			searchDialog.setCanceledOnTouchOutside(true);
			searchDialog.setCancelable(true);
			// A new cancel listener is set on every open; cancelling empties searchKeyword.
			searchDialog.setOnCancelListener(new SearchCancelListener(this));
			// Resized on every open, just before show, to the full display size.
			setDialogWindowAttr(searchDialog);
			searchDialog.show();
			break;
			
		// Switching to purchases drops any keyword, reloads page one unfiltered and points the
		// inherited pullToRefreshView at this list.
		case R.id.radio1:
			searchKeyword = "";
			searchTextView.setText(searchKeyword);
			buyRadio.setTextColor(getResources().getColor(R.color.orange));
			supplyRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			buyLayout.setVisibility(View.VISIBLE);
			supplyLayout.setVisibility(View.GONE);
			refreshPurchaseList(true);
			// The cast goes through the raw type because a PullToRefreshListView is not a
			// PullToRefreshBase<View> under Java's generic rules.
			pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) buyPullList;
			break;
		// Every click sets a new SupplyAdapter and refresh listener, then reloads supply page one
		// with no keyword.
		case R.id.radio2:
			searchKeyword = "";
			searchTextView.setText(searchKeyword);
			buyRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			supplyRadio.setTextColor(getResources().getColor(R.color.orange));
			buyLayout.setVisibility(View.GONE);
			supplyLayout.setVisibility(View.VISIBLE);
			//供应列表
			productAdapter = new SupplyAdapter(this, productList);
			supplyPullList.setAdapter(productAdapter);
			supplyPullList.setMode(Mode.BOTH);
			supplyListView = supplyPullList.getRefreshableView();
			supplyPullList.setOnRefreshListener(new ProductRefreshListener(this));
			refreshProductList(true);
			pullToRefreshView = (PullToRefreshBase<View>) (PullToRefreshBase) supplyPullList;
			break;
			//确定按钮
		case  R.id.image_search:
			//按钮显示取消时关闭搜索框
			if(searchButton.getText().toString().contains("取消")){
				if(searchDialog!=null&&searchDialog.isShowing()){
					searchDialog.dismiss();
				}
			} else {
				// The text is taken as typed; applySearch trims only for its blank check. Passing
				// the same non-empty text makes applySearch save it to history.
				searchKeyword = searchEdit.getText().toString();
				applySearch(searchKeyword);
			}
			break;
			//清空搜索历史记录按钮
		case R.id.btn_clear:
			// clearListener is a field set when the activity is created, so one
			// SearchClearDialogListener serves its whole life.
			listener = clearListener;
			// Any earlier confirm dialog is dismissed and a new one built each time; exceptions
			// from that dismiss are caught and ignored.
			try {
				if (clearDialog != null && clearDialog.isShowing()) {
					clearDialog.dismiss();
				}
			} catch (Exception e) {
			}
			clearDialog = new CustomDialog(this, "是否确定删除所有历史记录？", "提示", listener);
			clearDialog.show();
			break;
		}
	}
	
	/**
	 * 搜索框铺满屏幕
	 */
	private void setDialogWindowAttr(Dialog dialog){
		// Copies the display's pixel size into the window attributes; a 1080x1920 screen gives a
		// 1080x1920 dialog.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
		attributes.width = widthPixels;
		attributes.height = heightPixels;
		dialog.getWindow().setAttributes(attributes);
	}
	
	/**
	 * 应用搜索
	 * @param searchEditStr 不为空时记入搜索历史
	 */
	void applySearch(String searchEditStr){
		// Needs searchKeyword to be non-null, and both callers set it just before. A blank keyword
		// skips the request but still empties the edit box.
		if(!TextUtil.isBlank(searchKeyword.trim())){
			if(buyRadio.isChecked()){
				// Only a non-empty searchEditStr is saved, so a rerun from a history row, which
				// passes "", stores nothing.
				if (searchEditStr != null && !"".equals(searchEditStr)) {
					SearchHistoryManager.getInstance()
							.saveHistory(searchKeyword, 3);
				}
				// Restarts the visible list at page one, now filtered by the keyword.
				refreshPurchaseList(true);
			} else {
				if (searchEditStr != null && !"".equals(searchEditStr)) {
					SearchHistoryManager.getInstance().saveHistory(searchKeyword,
							4);
				}
				refreshProductList(true);
			}
		} 
		// Emptying the box fires SearchTextWatcher, which leaves the label alone for blank text.
		searchEdit.setText("");
		// searchTextView keeps the previous keyword when the new one is empty.
		if(searchTextView != null  && !"".equals(searchKeyword)){
			searchTextView.setText(searchKeyword);
		}
		
	}
	/**
	 * 请求求购列表
	 */
	private void requestPurchaseList(boolean fromCache, boolean isRefresh){
		// Body fields are state "1", the page as a string, ten rows per page, days30 true, and
		// buyTitle only when a keyword is set. pageSize 10 must stay in step with the /10 page
		// count in handleMessage and the index math in updatePurchaseList.
		JSONObject obj = new JSONObject();
		try {
			obj.put("state", "1");
			obj.put("pageNumber", String.valueOf(purchasePage));
			obj.put("pageSize", "10");
			obj.put("days30", true);
			//传关键字
			if(searchKeyword != null && !searchKeyword.equals("")){
				obj.put("buyTitle", searchKeyword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Message id 2 matches the purchase case in handleMessage; an empty NewPurchaseDTOList
		// goes along with it.
		sendRequest(obj, new PurchaseListTypeToken(this).getType(), null, 
				2, "purchase/purchaseList", new NewPurchaseDTOList(), 
				UrlConstants.appBaseUrl, fromCache, isRefresh);
	}
	
	/**
	 * 更新求购列表
	 */
	private void updatePurchaseList(){
		// purchasePage has already been advanced when this runs, so 2 means page one just loaded.
		// A fresh adapter is then set and the list scrolls to the top.
		if(purchasePage == 2 || purchaseAdapter == null ){
			purchaseAdapter = new BuyListAdapter(this, purchaseList);
			buyPullList.setAdapter(purchaseAdapter);
		}
		// After page 2 loads, purchasePage is 3, so index = (3 - 1) * 10 + 1 = 21, the row after
		// the first twenty.
		int index = ( purchasePage - 1) * 10 + 1;
		buyListView = buyPullList.getRefreshableView();
		if(purchasePage == 2){
			buyListView.setSelection(0);
		} else {
			buyListView.setSelection(index);
		}
		//通知数据集改变
		if(purchaseAdapter != null ){
			purchaseAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 请求产品列表
	 */
	private void requestProductList(boolean fromCache, boolean isRefresh){
		// Same shape as the purchase request, but with state "3" and the keyword under name.
		JSONObject obj = new JSONObject();
		try {
			obj.put("state", "3");
			obj.put("pageNumber", String.valueOf(productPage));
			obj.put("pageSize", "10");
			obj.put("days30", true);
			//传关键字
			if(searchKeyword != null && !searchKeyword.equals("")){
				obj.put("name", searchKeyword);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// Message id 1 matches the supply case in handleMessage.
		sendRequest(obj, new ProductListTypeToken(this).getType(), null, 
				1, "product/productList", new MyProductDTOList(), 
				UrlConstants.appBaseUrl, fromCache, isRefresh);
	}
	
	/**
	 * 更新供应列表
	 */
	private void updateProductList(){
		// Also covers productAdapter still being null when radio2 has never been clicked.
		if(productPage == 2 || productAdapter == null){
			productAdapter = new SupplyAdapter(this, productList );
			supplyPullList.setAdapter(productAdapter);
			
		}
		//如果是第一页，定位到顶部,否则定位到新添加内容的下一项
		int index = (productPage - 1) * 10 + 1;

		supplyListView = supplyPullList.getRefreshableView();
		if(productPage == 2){
			supplyListView.setSelection(0);
		} else {
			supplyListView.setSelection(index);
		}
		//通知数据集改变
		if(productAdapter != null ){
			productAdapter.notifyDataSetChanged();
		}
	}
    /**
     * 显示更多订单
     */
	protected final void loadMorePurchases() {
		// purchasePage is the next page to request. With 25 rows the total is 3; after the third
		// load the page is 4, so 4 > 3 shows the toast and message 999 ends the pull animation.
		if (this.purchasePage <= purchaseTotalPages) {
			requestPurchaseList(false, false);
		} else {
			handler.sendEmptyMessage(999);
			CustomToast.show(this, "已经是最后一页");
		}
	}
    /**
     * 刷新最新订单
     */
	protected final void refreshPurchaseList(boolean updateHeader) {
		// Only the counter is reset here. purchaseList is cleared when the page-one reply is
		// handled, so the old rows stay visible until then.
		purchasePage = 1;
		if (purchaseAdapter != null) {
			purchaseAdapter.notifyDataSetChanged();
		}
		requestPurchaseList(true, updateHeader);
	}
	
    /**
     * 显示更多供应订单
     */
	protected final void loadMoreProducts() {
		// productPage is the next page to request; past the total, only the animation is
		// stopped and a toast is shown.
		if (this.productPage <= productTotalPages) {
			requestProductList(false, false);
		} else {
			handler.sendEmptyMessage(999);
			CustomToast.show(this, "已经是最后一页");
		}
	}
    /**
     * 刷新最新订单
     */
	protected final void refreshProductList(boolean updateHeader) {
		// Same reset as refreshPurchaseList; productList is cleared when the page-one reply
		// arrives.
		productPage = 1;
		if (productAdapter != null) {
			productAdapter.notifyDataSetChanged();
		}
		requestProductList(true, updateHeader);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		// Every message first ends both pull animations, closes the search dialog if it exists and
		// reads the ResponseInfo stored under "responseData".
		buyPullList.onRefreshComplete();
		supplyPullList.onRefreshComplete();
		if(searchDialog !=null){
			searchDialog.dismiss();
		}
		ResponseInfo respinfo = (ResponseInfo) msg.getData().getSerializable("responseData");
		dismissProgress();
		switch (msg.what) {
		
		//供应的总页数
		case 1:
			// Page 1 means a fresh load, so earlier rows are dropped before appending.
			if (productPage == 1) {
				productList.clear();
			}
			// Rows, page count and counter change only when msg.obj is a MyProductDTOList. An
			// empty list still updates the counts after its toast.
			if(msg.obj != null && msg.obj instanceof MyProductDTOList){
				MyProductDTOList list = (MyProductDTOList) msg.obj;
				List<ProductDTO> productdtoList = list.getList();
				if(productdtoList != null && productdtoList.size() != 0){
					productList.addAll(productdtoList);
				} else {
					CustomToast.show(this, "没有相关供应信息");
				}
				// Total pages is rowCount / 10 rounded up. 25 rows gives 2, plus 1 for the
				// remainder of 5, so 3; 20 rows gives exactly 2.
				int count = respinfo.getRowCount();
				this.productTotalPages = count / 10;
				if (respinfo.getRowCount() % 10 != 0) {
					this.productTotalPages = (1 + productTotalPages);
				}
				// Advanced before updateProductList, which reads the new value to choose the
				// adapter reset and scroll position.
				productPage++;
				updateProductList();
			}
			break;
			
			//求购的总页数
		case 2:
			// The purchase case also queues message 999 to end the pull animations.
			handler.sendEmptyMessage(999);
			if (purchasePage == 1) {
				purchaseList.clear();
			}
			if(msg.obj != null && msg.obj instanceof NewPurchaseDTOList){
				NewPurchaseDTOList list = (NewPurchaseDTOList) msg.obj;
				List<NewPurchaseInfoDTO> purchaseDtoList = list.getList();
				if(purchaseDtoList != null && purchaseDtoList.size() != 0){
					purchaseList.addAll(purchaseDtoList);
				} else {
					CustomToast.show(this, "没有相关求购信息");
				}
				int count = respinfo.getRowCount();
				purchaseTotalPages = count / 10;
				if (respinfo.getRowCount() % 10 != 0) {
					purchaseTotalPages = (1 + purchaseTotalPages);
				}
				// Advanced before updatePurchaseList, which reads it; 2 after the first page.
				purchasePage++;
				updatePurchaseList();
			}
			break;
		//结束下拉刷新
		case 999:
			// 999 comes from load-more at the last page and from the purchase case; it only ends
			// the pull animations.
			buyPullList.onRefreshComplete();
			supplyPullList.onRefreshComplete();
			break;
		//请求出错时提示错误信息并更新列表
		case -2:
			// -2 goes with the purchase list and -1 with supply. Each shows the ResponseInfo
			// message and redraws its list at the current page.
			CustomToast.show(this, respinfo.getMsg());
			updatePurchaseList();
			break;
		case -1:
			CustomToast.show(this, respinfo.getMsg());
			updateProductList();
			break;
		default:
			break;
		}
		return false;
	}
	//清除搜索
	private CustomOnClickListener clearListener = new SearchClearDialogListener(this);
	//文本监控 改变搜索按钮文字
	private TextWatcher searchTextWatcher = new SearchTextWatcher(this);
}
