package com.dalvetro.huinongbao.app.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

/**
 * 视图持有者
 * Caches the row's child views so a recycled row can skip findViewById.
 */
final class AnswerListHolder {
	/**
	 * 用户名
	 */
	TextView nameText;
	/**
	 * 标签
	 */
	TextView expertText;
	/**
	 * 内容
	 */
	EllipsizeText answerText;
	/**
	 * 回答时间
	 */
	TextView timeText;
	/**
	 * 图片列表
	 */
	GridView gridView;
	/**
	 * 采纳按钮
	 */
	TextView acceptButton;
	/**
	 * 已采纳的回复
	 */
	ImageView bestAnswerIcon;
}
