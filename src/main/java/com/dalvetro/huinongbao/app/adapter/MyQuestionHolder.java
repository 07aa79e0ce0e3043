/*
 * Caches the three views of one question row so MyQuestionAdapter can rebind recycled rows.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.EllipsizeText;

final class MyQuestionHolder {
    EllipsizeText question;
    TextView time;
    TextView answerCount;
}
