/*
 * Caches the views of one answer row so QuestionAnswerAdapter can rebind recycled rows.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.widget.TextView;

import com.dalvetro.huinongbao.app.widget.MyGridView;

final class QuestionAnswerHolder {
    TextView questionName;
    TextView answerName;
    TextView time;
    /**
     * Grid that receives a fresh picture adapter for each bound answer.
     */
    MyGridView gridView;
    TextView answer;
}
