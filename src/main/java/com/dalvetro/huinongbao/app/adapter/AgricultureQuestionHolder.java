/*
 * Holds the sub-views of one question row, looked up once at inflation by
 * ExpertQuestionListAdapter and reused when the row is recycled.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

final class AgricultureQuestionHolder {
	TextView qName;
	LinearLayout solvedLayout;
	TextView question;
	TextView answerName;
	TextView expertMark;
	TextView answer;
	TextView time;
	TextView answerCount;
	LinearLayout answerLayout;
}
