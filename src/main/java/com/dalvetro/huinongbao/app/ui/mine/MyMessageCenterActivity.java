package com.dalvetro.huinongbao.app.ui.mine;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.MessageAdapter;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.common.CustomToast;
import com.dalvetro.huinongbao.app.entity.UserMessageDTO;
import com.dalvetro.huinongbao.app.entity.UserMessageDTOList;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// 消息中心
public class MyMessageCenterActivity extends BaseActivity implements OnClickListener,OnCheckedChangeListener{
	private int pageCount;
	private TextView deleteButton;
	private int pageNumber = 1;
	private List<UserMessageDTO> messages = new ArrayList<UserMessageDTO>();
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private MessageAdapter adapter;
	private CustomDialog dialog;

	// 消息类型：1:有人回答2:有人追问3:通知
	String msgType = "1";
	private RadioButton answerRadio,askAgainRadio,notifyRadio;
	private static ImageView answerDot,askAgainDot,notifyDot;
	private RelativeLayout answerTab,askAgainTab,notifyTab;

	protected static void refreshRedDots() {
		if(appContext==null) return;
		int answerMsg = (Integer) PreferenceUtil.getInstance().get("answermsg", 0);
		int askAgainMsg = (Integer) PreferenceUtil.getInstance().get("askagainmsg", 0);
		int notifyMsg = (Integer) PreferenceUtil.getInstance().get("notifymsg", 0);

		if(answerMsg > 0) {
			if(answerDot.getVisibility()==View.GONE) answerDot.setVisibility(View.VISIBLE);
		} else {
			answerDot.setVisibility(View.GONE);
		}

		if(askAgainMsg > 0) {
			if(askAgainDot.getVisibility()==View.GONE) askAgainDot.setVisibility(View.VISIBLE);
		} else {
			askAgainDot.setVisibility(View.GONE);
		}

		if(notifyMsg > 0) {
			if(notifyDot.getVisibility()==View.GONE) notifyDot.setVisibility(View.VISIBLE);
		} else {
			notifyDot.setVisibility(View.GONE);
		}
	}

	private long selectedMessageId;
	public static Handler messageHandler;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymessage_center_layout);

		answerRadio = (RadioButton)findViewById(R.id.radio1);
		askAgainRadio = (RadioButton)findViewById(R.id.radio2);
		notifyRadio = (RadioButton)findViewById(R.id.radio3);
		deleteButton = (TextView)findViewById(R.id.filter_text);
		refreshListView = (PullToRefreshListView)findViewById(R.id.list_view);
		answerTab = (RelativeLayout)findViewById(R.id.radio_lay1);
		answerDot = (ImageView)findViewById(R.id.radio1_img);
		askAgainTab = (RelativeLayout)findViewById(R.id.radio2_lay);
		askAgainDot = (ImageView)findViewById(R.id.radio2_img);
		notifyTab = (RelativeLayout)findViewById(R.id.radio3_lay);
		notifyDot = (ImageView)findViewById(R.id.radio3_img);

		setTitle("消息中心");

		answerRadio.setOnClickListener(this);
		askAgainRadio.setOnClickListener(this);
		notifyRadio.setOnClickListener(this);
		answerRadio.setOnCheckedChangeListener(this);
		askAgainRadio.setOnCheckedChangeListener(this);
		notifyRadio.setOnCheckedChangeListener(this);
		deleteButton.setText("");
		deleteButton.setVisibility(View.VISIBLE);
		deleteButton.setBackgroundResource(R.drawable.message_delete_button_selector);
		deleteButton.setOnClickListener(this);

		selectTab(1);

		refreshListView.setAdapter(adapter);
		listView = refreshListView.getRefreshableView();
		refreshListView.setOnRefreshListener(new MessageRefreshListener(this));

		answerTab.setOnClickListener(this);
		askAgainTab.setOnClickListener(this);
		notifyTab.setOnClickListener(this);

		messageHandler = new MessageCenterHandler(this);
		pullToRefreshView = (PullToRefreshBase) refreshListView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio1:
		case R.id.radio_lay1:
			selectTab(1);
			break;
		case R.id.radio2:
		case R.id.radio2_lay:
			selectTab(2);
			break;
		case R.id.radio3:
		case R.id.radio3_lay:
			selectTab(3);
			break;
		case R.id.filter_text:
			if(messages!=null && messages.size()>0) {
				showConfirmDialog("您确定删除此列表消息",allDeleteListener);
			} else {
				CustomToast.show(appContext, "无消息可删除");
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	@SuppressWarnings("deprecation")
	private void selectTab(int type) {
		if(adapter==null) {
			adapter = new MessageAdapter(this, messages, handler);
		}
		adapter.notifyDataSetChanged();
		if(type==1) {
			msgType = "1";
			answerTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_orange));
			askAgainTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			notifyTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			answerRadio.setTextColor(getResources().getColor(R.color.orange));
			askAgainRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			notifyRadio.setTextColor(getResources().getColor(R.color.dark_gray));

			answerRadio.setChecked(true);
		} else if(type==2) {
			msgType = "2";
			answerTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			askAgainTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_orange));
			notifyTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			answerRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			askAgainRadio.setTextColor(getResources().getColor(R.color.orange));
			notifyRadio.setTextColor(getResources().getColor(R.color.dark_gray));

			askAgainRadio.setChecked(true);
		} else {
			msgType = "3";
			answerTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			askAgainTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_grey));
			notifyTab.setBackground(getResources().getDrawable(R.drawable.bottom_line_orange));
			answerRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			askAgainRadio.setTextColor(getResources().getColor(R.color.dark_gray));
			notifyRadio.setTextColor(getResources().getColor(R.color.orange));

			notifyRadio.setChecked(true);
		}
		// 请求接口获取数据
		reloadMessages(true);
	}

	private void requestMessageList(boolean isShowProgress) {
		JSONObject object = new JSONObject();
		try {
			if(appContext.isLoggedIn()) {
				object.put("hnUserId", String.valueOf(appContext.getMember().getHnUserId().longValue()));
				object.put("msgType", msgType);
				object.put("pageNumber", pageNumber);
				object.put("pageSize", 10);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sendRequest(object, new MessageListTypeToken(this).getType(), null, 2,
				"message/list",new UserMessageDTOList(),isShowProgress);
	}

	@Override
	public boolean handleMessage(Message msg) {
		refreshListView.onRefreshComplete();
		ResponseInfo responseInfo = (ResponseInfo) msg.getData().getSerializable(
				"responseData");
		Object object = msg.obj;
		dismissProgress();
		switch (msg.what) {
		case 1:
			reloadMessages(true);
			handler.sendEmptyMessageDelayed(12, 1000);
			break;
		case -1:
			CustomToast.show(appContext, "消息删除失败");
			break;
		case 2:
			// data请求到的结果
			handler.sendEmptyMessage(999);

			if(pageNumber==1) {
				messages.clear();
			}

			List<UserMessageDTO> list = ((UserMessageDTOList)msg.obj).getList();
			if (list != null && list.size() != 0) {
				messages.addAll(list);
			} else {
				CustomToast.show(this, "没有相关消息");
			}

			pageCount = responseInfo.getRowCount()/10;
			if(responseInfo.getRowCount()%10 != 0) {
				pageCount++;
			}

			if(pageNumber==1) {
				adapter = new MessageAdapter(this, messages, handler);
				refreshListView.setAdapter(adapter);
			}

			int selection = (pageNumber - 1) * 10 + 1;
			listView = refreshListView.getRefreshableView();
			listView.setSelection(selection);
			if(pageNumber==1) {
				listView.setSelection(0);
			}
			if(adapter!=null) adapter.notifyDataSetChanged();
			break;
		case 999:
			refreshListView.onRefreshComplete();
			break;
		case 10:
			if(msg.obj!=null && msg.obj instanceof Long) {
				selectedMessageId = (Long) msg.obj;
			}
			showConfirmDialog("您确定删除此消息",singleDeleteListener);
			break;
		case 11: // 刷新数字
			int answerMsg = responseInfo.getNoReadCount1();
			int askAgainMsg = responseInfo.getNoReadCount2();
			int notifyMsg = responseInfo.getNoReadCount3();
			int unreadCount = answerMsg+askAgainMsg+notifyMsg;
			BaseActivity.unreadCount = unreadCount;
			PreferenceUtil.getInstance().put("unreadonlinemsg", unreadCount);
			PreferenceUtil.getInstance().put("answermsg", answerMsg);
			PreferenceUtil.getInstance().put("askagainmsg", askAgainMsg);
			PreferenceUtil.getInstance().put("notifymsg", notifyMsg);
			refreshRedDots();
			refreshUnreadCount();
			break;
		case 12:
			if(!appContext.isLoggedIn() || userId==null || "".equals(userId)) break;
			JSONObject obj = new JSONObject();
			try {
				obj.put("hnUserId", userId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			new UnreadCountStringToken(this).getType();
			sendRequest(obj, null, null, 11, "message/noReadCount", null, false);
			break;
		default:
			break;
		}
		return false;
	}

	private void showConfirmDialog(String msg,CustomOnClickListener listener) {
		dismissDialog();
		dialog = new CustomDialog(this, msg, "提示", listener);
		dialog.show();
	}

	public final void dismissDialog() {
		try {
			if(dialog!=null && dialog.isShowing()) {
				dialog.dismiss();
			}
		} catch (Exception e) {
		}
	}

	protected final void reloadMessages(boolean isShowProgress) {
		pageNumber = 1;
		if(adapter!=null) adapter.notifyDataSetChanged();
		requestMessageList(isShowProgress);
	}

	protected final void loadNextPage() {
		if(pageNumber < pageCount) {
			pageNumber++;
			requestMessageList(false);
		} else {
			handler.sendEmptyMessage(999);
			CustomToast.show(this, "已经是最后一页");
		}
	}

	protected final void deleteMessages(boolean isSingle) {
		JSONObject jsonObject = new JSONObject();
		try {
			if(isSingle) {
				jsonObject.put("id", selectedMessageId);
			} else {
				jsonObject.put("hnUserId", appContext.getMember().getHnUserId());
				jsonObject.put("msgType", msgType);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new MessageCenterStringToken(this).getType();
		sendRequest(jsonObject, "message/"+"delete", new String());
	}

	private CustomOnClickListener singleDeleteListener = new SingleMessageDeleteListener(this);

	private CustomOnClickListener allDeleteListener = new AllMessageDeleteListener(this);


	@Override
	protected void onResume() {
		super.onResume();
		refreshRedDots();
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if(isChecked) {
			int id = buttonView.getId();
			switch (id) {
			case R.id.radio1:
				break;
			case R.id.radio2:
				break;
			case R.id.radio3:
				break;
			default:
				break;
			}
		}
	}
}
