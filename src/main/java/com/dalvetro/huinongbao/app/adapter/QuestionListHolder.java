package com.dalvetro.huinongbao.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Cached child views of one question row, filled in once for each inflated row.
 */
final class QuestionListHolder {
	/**
	 * 标题
	 */
	TextView nameText;
	/**
	 * 顶部行
	 */
	LinearLayout solvedLayout;
	/**
	 * 内容
	 */
	TextView questionText;
	/**
	 * 回答者
	 */
	TextView answerNameText;
	/**
	 * 回答数量
	 */
	TextView answerCountText;
	/**
	 * 底部行
	 */
	LinearLayout answerLayout;
	/**
	 * 专家标记
	 */
	TextView expertText;
	/**
	 * 回复
	 */
	TextView answerText;
	/**
	 * 提问时间
	 */
	TextView timeText;
}
