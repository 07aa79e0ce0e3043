/*
 * Lets the user pick a year, a crop and a crop sub-type, enter an area, fetch per-area subsidy
 * rates and see each subsidy amount and their total. On creation it requests the crop category
 * list. handleMessage receives the server replies: case 11 parses categories into parent and child
 * lists, and case 1 turns rate entries into amounts. Option taps open a dialog whose
 * AllowanceOptionClickListener writes the choice back into yearTv, cropType, specificCropType and
 * the sub-type text. Replies are read from SessionHolder's session key, not from the Message
 * itself.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.CategoryTask;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.ui.BaseFragment;
import com.dalvetro.huinongbao.app.util.SessionHolder;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public final class AllowanceButieFragment extends BaseFragment implements
		OnClickListener {
	private RelativeLayout yearLayout;
	private LinearLayout foodTypeLayout;
	private LinearLayout daoguTypeLayout;
	TextView yearTv;
	private TextView foodTypeTv, searchBtn, zongjiTv, zhibuTv, liangzuowuTv,
			zongheTv, curAreaTv;
	TextView daoguTypeTv;
	private String[] yearOptions;
	/**
	 * Code of the chosen sub-type, sent as specificCropType. It is null when the chosen crop has
	 * no children.
	 */
	String specificCropType = "1";
	/**
	 * Code of the chosen top-level crop, sent as cropType. It is also used by
	 * AllowanceOptionClickListener to filter subItems.
	 */
	String cropType = "1";
	private EditText mianjiEt;
	private List<String> areaNames = new ArrayList<String>();
	private String responseData;
	/**
	 * allItems, parentItems and subItems are rebuilt by parseCategories. selectFoodType and the
	 * sub-type dialog need them filled first.
	 */
	private ArrayList<CategoryItem> allItems = null;
	private ArrayList<CategoryItem> parentItems = null;
	ArrayList<CategoryItem> subItems = null;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.allowace_butie_layout, null);
		yearLayout = (RelativeLayout) rootView
				.findViewById(R.id.allowance_butie_year_layout);
		foodTypeLayout = (LinearLayout) rootView
				.findViewById(R.id.allowance_butie_food_type_layout);
		daoguTypeLayout = (LinearLayout) rootView
				.findViewById(R.id.allowance_butie_daogu_type_layout);
		yearTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_year_tv);
		foodTypeTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_food_type_tv);
		daoguTypeTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_food_daogu_type_tv);
		searchBtn = (TextView) rootView
				.findViewById(R.id.allowance_butie_search_btn);
		zongjiTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_zongji_tv);
		zhibuTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_zhibu_tv);
		liangzuowuTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_liangzuowu_tv);
		zongheTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_zonghe_tv);
		curAreaTv = (TextView) rootView
				.findViewById(R.id.allowance_butie_cur_area_tv);
		mianjiEt = (EditText) rootView
				.findViewById(R.id.allowance_butie_mianji_et);

		yearLayout.setOnClickListener(this);
		foodTypeLayout.setOnClickListener(this);
		daoguTypeLayout.setOnClickListener(this);
		searchBtn.setOnClickListener(this);

		yearOptions = getActivity().getResources().getStringArray(
				R.array.years);
		// Defaults the year to the third entry of R.array.years.
		yearTv.setText(yearOptions[2]);

		// 获取农作物类型
		showProgress();
		// The category reply comes back through handleMessage case 11.
		new CategoryTask(this)
				.execute("http://subsidy.example/admin/foodcategory.jsp");
		return rootView;
	}

	// 弹出选项对话框
	private void showOptionDialog(String[] items, int type) {
		// The type value tells AllowanceOptionClickListener which field to update: 1 is the year,
		// 2 is the crop, and any other value is the sub-type.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setItems(items, new AllowanceOptionClickListener(this, type,
	items));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	// 计算项目补助总额
	private String calculateAmount(String perAmount) {
		Float areaNum;
		float mianjiRet;
		// Returns an empty string when either the area or the rate is blank. Otherwise it returns
		// the float product as text, e.g. rate "12.5" and area "4" give "50.0".
		if (mianjiEt.getText().toString() == null
				|| mianjiEt.getText().toString().equals("")) {
			return "";
		}
		if (perAmount == null || perAmount.equals("")) {
			return "";
		}
		areaNum = Float.valueOf(mianjiEt.getText().toString());
		mianjiRet = Float.parseFloat(perAmount) * areaNum;
		return mianjiRet + "";
	}

	private String[] foodTypeNames;
	private String[] daoguTypeNames;

	/**
	 * Reads comma-separated entries of the form code-name or code-name-parentCode, with line
	 * breaks stripped. For example, "1-Rice,5-Early-1" makes Rice a top-level crop and Early its
	 * child.
	 */
	private void parseCategories(String responseData) {
		allItems = new ArrayList<CategoryItem>();
		parentItems = new ArrayList<CategoryItem>();
		subItems = new ArrayList<CategoryItem>();
		allItems = new ArrayList<CategoryItem>();
		responseData.substring(1, responseData.length() - 1);
		responseData = responseData.replace("\r\n", "");
		String[] results = responseData.split(",");
		CategoryItem item = null;
		for (String result : results) {
			// Each entry needs at least a code and a name after splitting on "-".
			String[] ret = result.split("-");
			item = new CategoryItem(this);
			item.code = ret[0];
			item.name = ret[1];
			// Two-part entries get the literal string "null" as their parent code, and that string
			// is what marks them as top level.
			if (ret.length < 3) {
				item.parentCode = "null";
			} else {
				item.parentCode = ret[2];
			}
			allItems.add(item);
			if (item.parentCode.equals("null")) {
				parentItems.add(item);
			} else {
				subItems.add(item);
			}
		}
		// Dialog labels follow the order of parentItems, so dialog index i is parentItems.get(i).
		foodTypeNames = new String[parentItems.size()];
		for (int i = 0; i < foodTypeNames.length; i++) {
			CategoryItem it = parentItems.get(i);
			foodTypeNames[i] = it.name;
		}
		// Selects the first top-level crop so that its sub-types are ready before any tap.
		selectFoodType(0);
	}

	/**
	 * Sets cropType to the chosen parent and specificCropType to its first child. When the parent
	 * has no children, the sub-type field is cleared and made unclickable, and specificCropType is
	 * cleared too.
	 */
	protected final void selectFoodType(int position) {
		CategoryItem item = parentItems.get(position);
		cropType = item.code;
		foodTypeTv.setText(item.name);
		// The children are counted first so the name array can be sized exactly, then filled in
		// subItems order in a second pass.
		int len = 0;
		for (CategoryItem it : subItems) {
			if (it.parentCode.equals(item.code)) {
				len++;
			}
		}
		daoguTypeNames = null;
		if (len > 0) {
			daoguTypeNames = new String[len];
			int i = 0;
			for (int j = 0; j < subItems.size(); j++) {
				CategoryItem it = subItems.get(j);
				if (it.parentCode.equals(item.code)) {
					daoguTypeNames[i] = it.name;
					// Only the first matching child sets specificCropType, which makes it the
					// default sub-type.
					if (i == 0) {
						specificCropType = it.code;
					}
					i++;
				}
			}
		}
		if (daoguTypeNames != null) {
			daoguTypeTv.setText(daoguTypeNames[0]);
			daoguTypeLayout.setClickable(true);
		} else {
			daoguTypeTv.setText("");
			daoguTypeLayout.setClickable(false);
			specificCropType = null;
		}
	}

	@Override
	public final boolean handleMessage(Message msg) {
		hideProgress();
		switch (msg.what) {
		// The category reply is parsed and the method returns straight away, so the subsidy fields
		// keep their text.
		case 11:
			responseData = SessionHolder.getInstance().getSessionKey();
			if (responseData == null || responseData.equals("")) {
				CustomToast.show(getActivity(), "无相关分类数据");
				return false;
			}
			if (responseData.contains("error")) {
				CustomToast.show(getActivity(), "无相关分类数据");
				return false;
			}
			parseCategories(responseData);
			return false;
		// The rate reply has the form code-rate, e.g. "1-12.5,2-10,3-8". Blank or "error" replies
		// fall through to the clearing at the end.
		case 1:
			responseData = SessionHolder.getInstance().getSessionKey();
			String reply = responseData;
			if (reply == null || reply.equals("")) {
				CustomToast.show(getActivity(), "无相关数据");
			} else if (reply.contains("error")) {
				CustomToast.show(getActivity(), "无相关数据");
			} else {
				if (areaNames != null) {
					areaNames.clear();
				}
				reply = reply.replace("\r\n", "");
				// Keeps the text after the first "-" of each entry, e.g. "1-12.5" adds "12.5".
				String[] results = reply.split(",");
				for (int i = 0; i < results.length; i++) {
					areaNames.add(results[i].substring(results[i].indexOf("-")
							+ 1, results[i].length()));
				}
				Map<String, String> amountMap = new HashMap<String, String>();
				reply = reply.replace("\r\n", "");
				String[] amountResult = reply.split(",");
				for (String result : amountResult) {
					String[] ret = result.split("-");
					amountMap.put(ret[0], ret[1]);

				}
				String perAmount = null;
				BigDecimal zhonghe = BigDecimal.ZERO;
				// Codes "1", "2" and "3" feed zongheTv, zhibuTv and liangzuowuTv. A missing code
				// shows 0 and adds zero to the total. ROUND_UP rounds away from zero to one
				// decimal place, e.g. 12.34 becomes 12.4.
				if (amountMap.containsKey("1")) {
					perAmount = amountMap.get("1");
					zhonghe = new BigDecimal(calculateAmount(perAmount)).setScale(1,
							BigDecimal.ROUND_UP);
					zongheTv.setText(zhonghe + "元");
				} else {
					zongheTv.setText(0 + "元");
				}
				BigDecimal zhibu = BigDecimal.ZERO;
				if (amountMap.containsKey("2")) {
					perAmount = amountMap.get("2");
					zhibu = new BigDecimal(calculateAmount(perAmount)).setScale(1,
							BigDecimal.ROUND_UP);
					zhibuTv.setText(zhibu + "元");
				} else {
					zhibuTv.setText(0 + "元");
				}
				BigDecimal liangzuowu = BigDecimal.ZERO;
				if (amountMap.containsKey("3")) {
					perAmount = amountMap.get("3");
					liangzuowu = new BigDecimal(calculateAmount(perAmount)).setScale(1,
							BigDecimal.ROUND_UP);

					liangzuowuTv.setText(liangzuowu + "元");
				} else {
					liangzuowuTv.setText(0 + "元");
				}
				// With area 4 and rates 12.5, 10 and 8, this gives 50.0 + 40.0 + 32.0 = 122.0.
				BigDecimal zongji = new BigDecimal("0").add(zhonghe)
						.add(zhibu).add(liangzuowu)
						.setScale(1, BigDecimal.ROUND_UP);
				zongjiTv.setText(zongji + "元");
				// Shows the session's user phone followed by the user name, the same two values
				// sent as province and city.
				curAreaTv.setText(new StringBuilder()
						.append(SessionHolder.getInstance().getUserPhone())
						.append(SessionHolder.getInstance().getUserName())
						.toString());
				return false;
			}
			break;
		// Shows "no data" and then breaks to the clearing below.
		case 2:
			CustomToast.show(getActivity(), "无相关数据");
			break;
		// Network failure shows a message and returns before clearing, so earlier results stay on
		// screen.
		case 3:
			CustomToast.show(getActivity(), "无法访问服务器，请检查网络连接或稍后再试");
			return false;
		default:
			break;
		}
		// Reached by blank or error rate replies, by case 2 and by unknown codes, so stale amounts
		// are not left showing.
		zongheTv.setText("");
		liangzuowuTv.setText("");
		zhibuTv.setText("");
		zongjiTv.setText("");
		curAreaTv.setText("");
		return false;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.allowance_butie_year_layout:
			showOptionDialog(yearOptions, 1);
			break;
		case R.id.allowance_butie_food_type_layout:
			showOptionDialog(foodTypeNames, 2);
			break;
		case R.id.allowance_butie_daogu_type_layout:
			showOptionDialog(daoguTypeNames, 3);
			break;

		case R.id.allowance_butie_search_btn:
			boolean flag = true;
			// 面积
			if (TextUtil.isBlank(mianjiEt.getText().toString())) {
				flag = false;
				CustomToast.show(getActivity(), "面积不能为空!!!");
			}
			// No request is sent and no progress is shown unless an area has been entered.
			if (flag) {
				showProgress();
				CategoryTask task = new CategoryTask(this);
				String url = "http://subsidy.example/admin/pass.jsp";
				// Appends "?" so the encoded parameters form the query string.
				if (!url.endsWith("?"))
					url = url + "?";
				List<NameValuePair> params = new LinkedList<NameValuePair>();
				params.add(new BasicNameValuePair("year", yearTv.getText()
						.toString()));
				params.add(new BasicNameValuePair("province", SessionHolder
						.getInstance().getUserPhone()));

				params.add(new BasicNameValuePair("city", SessionHolder
						.getInstance().getUserName()));

				params.add(new BasicNameValuePair("allowanceType", "1"));

				params.add(new BasicNameValuePair("cropType", cropType));

				// This value may be null when the chosen crop has no sub-types.
				params.add(new BasicNameValuePair("specificCropType",
						specificCropType));
				params.add(new BasicNameValuePair("areaQuantity", mianjiEt
						.getText().toString()));
				Log.d("AllowanceButieFragment", "params " + params);
				// Joins the pairs as name=value with "&", percent-encoded in UTF-8.
				String paramString = URLEncodedUtils
						.format(params, "utf-8");
				url += paramString;
				task.execute(url);
			}
			break;
		}
	}
}
