package com.dalvetro.huinongbao.app.adapter;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of one message row (layout mymessage_item), kept under list_tag1.
 */
final class MessageHolder {
	TextView name;
	TextView time;
	TextView content;
	Button delete;
	/**
	 * 未读消息的红点
	 */
	ImageView newMessage;
}
