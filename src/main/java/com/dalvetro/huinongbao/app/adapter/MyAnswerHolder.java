/*
 * Caches the views of one answered-question row so MyAnswerAdapter can rebind a recycled row
 * without looking views up again.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

final class MyAnswerHolder {
    /**
     * Question text view, set to at most two lines by the adapter.
     */
    EllipsizeText question;
	TextView time;
	ImageView solvedIcon;
	LinearLayout solvedLayout;
	TextView solveText;
}
