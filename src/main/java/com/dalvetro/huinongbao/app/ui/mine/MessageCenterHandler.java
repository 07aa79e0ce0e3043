package com.dalvetro.huinongbao.app.ui.mine;

import android.os.Handler;
import android.os.Message;

import com.dalvetro.huinongbao.app.ActivityStack;
import com.dalvetro.huinongbao.app.entity.PushMessageDTO;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

final class MessageCenterHandler extends Handler{

	final MyMessageCenterActivity activity;
	
	MessageCenterHandler(MyMessageCenterActivity myMessageCenterActivity) {
		activity = myMessageCenterActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 20150722:
			if(MyMessageCenterActivity.appContext==null) break;
			ActivityStack.refresh();
			if(ActivityStack.getTopActivity() instanceof MyMessageCenterActivity) {
				ActivityStack.refresh();
				if(!ActivityStack.getTopActivity().isFinishing()) {
					if(msg.obj!=null && msg.obj instanceof PushMessageDTO) {
						PushMessageDTO pm = (PushMessageDTO) msg.obj;
						if(pm.getMsgType()==1) {
							int count = (Integer) PreferenceUtil.getInstance().get("answermsg", 0);
							PreferenceUtil.getInstance().put("answermsg", count+1);
						} else if(pm.getMsgType()==2) { // 有人追问
							int count = (Integer) PreferenceUtil.getInstance().get("askagainmsg", 0);
							PreferenceUtil.getInstance().put("askagainmsg", count+1);
						} else if(pm.getMsgType()==3) { // 系统通知
							int count = (Integer) PreferenceUtil.getInstance().get("notifymsg", 0);
							PreferenceUtil.getInstance().put("notifymsg", count+1);
						}
						MyMessageCenterActivity.refreshRedDots();
						activity.refreshUnreadCount();
						// 判断消息的类型来刷新消息列表(类型不同数据不同)
						if(activity.msgType.trim().equals(String.valueOf(pm.getMsgType()))) {
							activity.reloadMessages(false);
						}
					}
				}
			}
			break;
		default:
			break;
		}
	}
}
