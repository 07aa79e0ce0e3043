/*
 * Shows one purchase request's details, fetched once in onCreate by a "purchase/detail" request
 * tagged with what-code 2. The response arrives in handleMessage, which stores the DTO in
 * buyDetail and fills the title, dates, contact, address, quantity, price and explanation views
 * from its two parts. A tap on the button layout then reads the phone from buyDetail, keeps it in
 * phoneNumber and shows a confirm dialog backed by BuyDetailDialogListener. callPhone dials that
 * same phoneNumber, so the number must be stored before the dialog is confirmed. Guests see a
 * masked phone and are sent to login when they tap.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.BuyDetailDTO;
import com.dalvetro.huinongbao.app.entity.NewPurchaseInfoDTO;
import com.dalvetro.huinongbao.app.entity.PurchaseDetailDTO;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

import java.io.Serializable;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyDetailActivity extends BaseActivity implements View.OnClickListener{
	private TextView titleView;
	/* 截至时间*/
	private TextView deadlineView;
	 /* 规模*/
	private TextView scaleView;
	/* 开始时间*/
	private TextView startTimeView;
	/* 结束时间*/
	private TextView endTimeView;
	/* 购买商品说明*/
	private TextView supplementView;
	/* 联系人姓名*/
	private TextView linkNameView;
	/* 联系方式*/
	private TextView phoneView;
	/* 地址*/
	private TextView addressView;
	/* 按钮布局*/
	private LinearLayout btnLayout;
	/* 采购价格*/
	private TextView priceView;
	/* 数量布局*/
	private LinearLayout scaleLayout;
	/* 求购Id*/
	private long purchaseId;
	/*求购详情*/
	private BuyDetailDTO buyDetail = new BuyDetailDTO();
	/* 联系人电话号码*/
	String phoneNumber = "";
	private boolean isUnCheck = false;
	/* 对话框点击监听*/
	private CustomOnClickListener dialogListener = new BuyDetailDialogListener(this);

	/* 拨打联系人电话*/
	static void callPhone(BuyDetailActivity activity) {
		// ACTION_CALL dials straight away instead of opening the dialer, which Android allows only
		// when the app holds the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + activity.phoneNumber));
		activity.startActivity(intent);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The progress indicator is dismissed before any branch, so it closes on success and on
		// error alike.
		dismissProgress();
		ResponseInfo responseInfo = (ResponseInfo)msg.getData().getSerializable("responseData");
		Serializable obj = (Serializable)msg.obj;
		switch (msg.what) {
		// What-code 2 matches the code passed to sendRequest in onCreate, so this branch handles
		// the detail response.
		case 2:
			BuyDetailDTO detail = (BuyDetailDTO)obj;
			// Replacing buyDetail here is what lets onClick find the contact phone later.
			buyDetail = detail;
			NewPurchaseInfoDTO newPurchaseInfoDTO = detail.getNewPurchaseInfoDTO();
			PurchaseDetailDTO purchaseDetailDTO = detail.getPurchaseDetailDTO();
			if (newPurchaseInfoDTO != null) {
				titleView.setText(newPurchaseInfoDTO.getBuyTitle());
				Date modefyTime = null;
				Date endTime = null;
				// The modify time is preferred over the start time for the start view, so an
				// edited request shows when it was last changed.
				if (newPurchaseInfoDTO.getModefyTime() != null) {
					modefyTime = newPurchaseInfoDTO.getModefyTime();
				}else {
					modefyTime = newPurchaseInfoDTO.getStartTime();
				}
				endTime = newPurchaseInfoDTO.getEndTime();
				if (modefyTime != null) {
					startTimeView.setText(DateUtils.formatDate(modefyTime));
				}
				// When getIfForever returns 6, both time views get the same fixed text and no end
				// date or remaining-days text is shown.
				if (6 == newPurchaseInfoDTO.getIfForever()) {
					endTimeView.setText("\u957f\u671f\u6709\u6548");
					deadlineView.setText("\u957f\u671f\u6709\u6548");
				}else {
					if(endTime != null){
						endTimeView.setText(DateUtils.formatDate(endTime));
					}
					// State 5 gets a fixed text; any other state shows the remaining days from
					// detail.getEndDays.
					if (5 == newPurchaseInfoDTO.getState()) {
						deadlineView.setText("\u62a5\u4ef7\u5df2\u622a\u6b62");
					}else {
						deadlineView.setText("\u8ddd\u622a\u6b62\u8fd8\u6709"+TextUtil.stripHtmlSafe(Long.valueOf(detail.getEndDays()))+"\u5929");
					}
				}
				this.linkNameView.setText(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getLinkName()));
				if (appContext.isLoggedIn()) {
					phoneView.setText(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getTelPhone()));
				}else {
					// Guests see only the first 7 characters followed by four asterisks, so
					// "12345678901" shows as "1234567****"; numbers shorter than 11 characters
					// leave the phone view unchanged.
					if (!"".equals(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getTelPhone()))) {
						String phone = newPurchaseInfoDTO.getTelPhone();
						if (phone.length() >= 11) {
							String newPhone =  phone.substring(0, 7)+"****";
							phoneView.setText(newPhone);
						}
					}
				}
				
				Integer sourceType = newPurchaseInfoDTO.getSourceType();
				if ("".equals(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getPlaceFullName()))) {
				}else {
					// Source type 1 shows the full place name as is; other types remove the area
					// string plus the detail from it, so with full name "A-B-C", area "B-" and
					// detail "C" the view shows "A-".
					if(Integer.valueOf(1).equals(sourceType)){
						addressView.setText(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getPlaceFullName()));
					}else {
						if(newPurchaseInfoDTO.getPlaceAreaStr() != null && newPurchaseInfoDTO.getPlaceDetail() != null){
							String content  = newPurchaseInfoDTO.getPlaceAreaStr()+newPurchaseInfoDTO.getPlaceDetail();
							String address = newPurchaseInfoDTO.getPlaceFullName().replace(content, "");
							addressView.setText(address);
						}
					}
				}
				}
			
			if (purchaseDetailDTO != null) {
				String qty = TextUtil.formatMoney(purchaseDetailDTO.getQty());
				// A quantity formatted as empty or any zero form hides the whole quantity row
				// rather than showing a zero amount.
				if ("".equals(qty) || "0".equals(qty)||"0.0".equals(qty)||"0.00".equals(qty)) {
					scaleLayout.setVisibility(View.GONE);
				}else {
					scaleLayout.setVisibility(View.VISIBLE);
					scaleView.setText(qty+TextUtil.stripHtmlSafe((purchaseDetailDTO.getMeasureUnit())));
				}
				String maxPriceStr = TextUtil.formatMoney(purchaseDetailDTO.getMaxPrice());
				// A zero or empty maximum price shows a fixed text instead of a price range.
				if ("0".equals(maxPriceStr)||"0.0".equals(maxPriceStr)||"0.00".equals(maxPriceStr)) {
					priceView.setText("\u9762\u8bae");
				}else {
					if ("".equals(maxPriceStr)) {
						priceView.setText("\u9762\u8bae");
					}else {
						Double maxPrice = purchaseDetailDTO.getMaxPrice();
						String priceunit = TextUtil.stripHtmlSafe(purchaseDetailDTO.getPriceunit());
						// When no price unit is given, the measure unit is used, so the range
						// still ends with a unit.
						if ("".equals(priceunit)) {
							priceunit = TextUtil.stripHtmlSafe(purchaseDetailDTO.getMeasureUnit());
						}
						priceView.setText(TextUtil.formatMoneyOrZero(purchaseDetailDTO.getMinPrice())+" - "+TextUtil.formatMoney(maxPrice)+"\u5143/"+priceunit);
					}
				}
			}
			if (newPurchaseInfoDTO != null) {
				supplementView.setText(TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getExplanation()));
			}
			break;
		// The server message from responseInfo is shown as a toast; as the last case it needs no
		// break.
		case -2:
			NavigationUtil.showToast(BuyDetailActivity.this, responseInfo.getMsg());
		}
		return false;
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_layout:
			if (appContext.isLoggedIn()) {
				// Each null or empty step either shows a no-contact toast or does nothing, so the
				// dialog only opens with a non-empty number.
				if (buyDetail != null) {
					NewPurchaseInfoDTO newPurchaseInfoDTO = buyDetail.getNewPurchaseInfoDTO();
					if (newPurchaseInfoDTO != null) {
						String number = TextUtil.stripHtmlSafe(newPurchaseInfoDTO.getTelPhone());
						if (!"".equals(number)) {
							phoneNumber = number;
							new CustomDialog(BuyDetailActivity.this, "\u662f\u5426\u62e8\u6253\u7535\u8bdd"+TextUtil.stripHtmlSafe(phoneNumber)+"?", "\u63d0\u793a", dialogListener).show();
						}else {
							NavigationUtil.showToast(BuyDetailActivity.this, "\u5bf9\u4e0d\u8d77,\u8be5\u7528\u6237\u6ca1\u6709\u4fdd\u5b58\u8054\u7cfb\u65b9\u5f0f");
						}
					}
				}else {
					NavigationUtil.showToast(BuyDetailActivity.this, "\u5bf9\u4e0d\u8d77,\u8be5\u7528\u6237\u6ca1\u6709\u4fdd\u5b58\u8054\u7cfb\u65b9\u5f0f");
				}
				
			}else {
				startActivity(new Intent(this,LoginActivity.class));
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_detail);
		setTitle("\u6c42\u8d2d\u8be6\u60c5");
		titleView = (TextView) findViewById(R.id.title);
		deadlineView = (TextView)findViewById(R.id.deadline);
		scaleView = (TextView)findViewById(R.id.scale);
		startTimeView = (TextView)findViewById(R.id.start_time);
		endTimeView = (TextView)findViewById(R.id.end_time);
		supplementView = (TextView)findViewById(R.id.supplement);
		priceView = (TextView)findViewById(R.id.price);
		scaleLayout = (LinearLayout)findViewById(R.id.scale_layout);
		linkNameView = (TextView)findViewById(R.id.linkname);
		phoneView = (TextView)findViewById(R.id.phone);
		btnLayout = (LinearLayout)findViewById(R.id.btn_layout);
		addressView = (TextView)findViewById(R.id.address);
		
		// A missing extra gives id 0, which is still sent as the string "0".
		purchaseId = getIntent().getLongExtra("purchaseId", 0L);
		String purchaseIdStr = new StringBuilder(String.valueOf(purchaseId)).toString();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("hnUserId", "");
			jsonObject.put("id", purchaseIdStr);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The 2 here is the what-code that handleMessage switches on for the detail result.
		sendRequest(jsonObject, new BuyDetailTypeToken(this).getType(), "data", 2, "purchase/detail", new BuyDetailDTO(), UrlConstants.appBaseUrl, true, true);
		btnLayout.setOnClickListener(this);
		isUnCheck = getIntent().getBooleanExtra("isUnCheck", false);
	}
}
