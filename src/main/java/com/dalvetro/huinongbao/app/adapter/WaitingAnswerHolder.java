/*
 * Row cache for the four labels of a waiting-question row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

final class WaitingAnswerHolder {
	TextView answerCountText;
	TextView timeText;
	TextView questionText;
	TextView nameText;
}
