/*
 * Caches the name, two-line question, category and time views of one expert-question row.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

final class ExpertQuestionHolder {
	TextView name;
	EllipsizeText question;
	TextView type;
	TextView time;
}
