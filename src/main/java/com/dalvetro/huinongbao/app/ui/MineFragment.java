package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.ResponseInfo;
import com.dalvetro.huinongbao.app.ui.mine.MyMessageCenterActivity;
import com.dalvetro.huinongbao.app.ui.mine.SystemSetting;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.CustomDialog;
import com.dalvetro.huinongbao.app.widget.CustomDialog.CustomOnClickListener;

public final class MineFragment extends BaseFragment implements View.OnClickListener {
	private TextView						titleView;
	/**
	 * The badge is static so MessageBadgeHandler can reach it. It holds the view from the latest
	 * onCreateView and is null before the first one.
	 */
	static ImageView						newMessageBadge;

	private CustomOnClickListener			callDialogListener	= new CallDialogListener(this);

	/**
	 * Other code sends what 20150723 to this handler to re-sync the badge with
	 * BaseActivity.unreadCount.
	 */
	public static Handler					messageHandler		= new MessageBadgeHandler();

	@Override
	public boolean handleMessage(Message msg) {
		ResponseInfo responseInfo = (ResponseInfo) msg.getData().getSerializable("responseData");
		// The progress indicator is hidden for every reply, whatever its what value.
		hideProgress();
		switch (msg.what) {
		case 11:// 未读消息数量
			// The total is the sum of the three counters, for example 2 answers + 1 follow-up + 3
			// notices = 6.
			int unreadcount = (responseInfo.getNoReadCount1() + responseInfo.getNoReadCount2() + responseInfo
					.getNoReadCount3());
			System.out.println("未读消息总数  ：" + unreadcount);
			BaseActivity.unreadCount = unreadcount;
			// The total and each part are cached as Integer values, so readers of these keys must
			// cast to Integer.
			PreferenceUtil.getInstance().put("unreadonlinemsg", Integer.valueOf(unreadcount));// 未读消息总数
			PreferenceUtil.getInstance().put("answermsg", Integer.valueOf(responseInfo.getNoReadCount1()));// 回答消息未读数量
			PreferenceUtil.getInstance().put("askagainmsg", Integer.valueOf(responseInfo.getNoReadCount2()));// 追问消息未读数量
			PreferenceUtil.getInstance().put("notifymsg", Integer.valueOf(responseInfo.getNoReadCount3()));// 通知消息未读数量
			updateUnreadBadge();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_msg: // 消息中心
			openActivity(MyMessageCenterActivity.class);
			break;
		case R.id.lay_question: // 我的提问
			openActivity(MyQuestionActivity.class);
			break;
		case R.id.lay_answer: // 我的回答
			openActivity(MyAnswerActivity.class);
			break;
		case R.id.lay_sys_setting: // 系统设置
			openActivity(SystemSetting.class);
			break;
		case R.id.lay_contact: // 联系我们
			// Confirming this dialog is handled by CallDialogListener.click.
			new CustomDialog(getActivity(), "是否拨打电话：400-000-0000", "提示", callDialogListener).show();
			break;
		default:
			break;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.mine, null);
		titleView = (TextView) rootView.findViewById(R.id.title);
		rootView.findViewById(R.id.lay_msg).setOnClickListener(this);
		rootView.findViewById(R.id.lay_question).setOnClickListener(this);
		rootView.findViewById(R.id.lay_answer).setOnClickListener(this);
		rootView.findViewById(R.id.lay_sys_setting).setOnClickListener(this);
		rootView.findViewById(R.id.lay_contact).setOnClickListener(this);

		newMessageBadge = (ImageView) rootView.findViewById(R.id.img_msg_new);
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// The badge is first drawn from the cached BaseActivity.unreadCount, and only after that
		// is a fresh count requested.
		updateUnreadBadge();
		if (MineFragment.newMessageBadge != null) {
			if (BaseActivity.unreadCount > 0) {
				MineFragment.newMessageBadge.setVisibility(View.VISIBLE);
			} else {
				MineFragment.newMessageBadge.setVisibility(View.GONE);
			}
		}
		loadUnreadCount();
		// If there is no member or no user dto, the title keeps its previous text.
		if (appContext.getMember() != null && appContext.getMember().getUserDto() != null) {
			titleView.setText(TextUtil.stripHtmlSafe(appContext.getMember().getUserDto().getLinkMan()));
		}
	}
}
