package com.dalvetro.huinongbao.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views of one answer row, filled in once for each inflated row.
 */
final class QuestionAnswerViewHolder {
	/**
	 * 标题
	 */
	TextView titleText;
	/**
	 * 顶部行
	 */
	LinearLayout topLayout;
	/**
	 * 内容
	 */
	TextView contentText;
	/**
	 * 日期
	 */
	TextView dateText;
	/**
	 * 采纳操作
	 */
	TextView actionText;
	/**
	 * 底部行
	 */
	LinearLayout bottomLayout;
	/**
	 * 回答数量
	 */
	TextView countText;
	/**
	 * 回复
	 */
	TextView replyText;
	/**
	 * 状态
	 */
	TextView statusText;
}
