/*
 * Renders the current user's questions with text limited to two lines, creation time and formatted
 * answer count. Each row is inflated once and its views are cached in a MyQuestionHolder under
 * R.id.list_tag1 for reuse.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.EllipsizeText;

import java.util.List;

public final class MyQuestionAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    private List<AgricultureQuestionVo> questions;
    private Context context;
    
    public MyQuestionAdapter(List<AgricultureQuestionVo> questions, Context context) {
        this.context = context;
        this.questions = questions;
        inflater = LayoutInflater.from(context);
    }

	@Override
	public int getCount() {
		return this.questions.size();
	}

	@Override
	public Object getItem(int position) {
		if (this.questions != null) {
			return this.questions.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyQuestionHolder holder;
		if(convertView == null){
			holder = new MyQuestionHolder();
			convertView = inflater.inflate(R.layout.my_question_item, null);
			holder.question = (EllipsizeText) convertView.findViewById(R.id.question);
			// Applied once at inflation; recycled rows keep the two-line limit.
			holder.question.setMaxLines(2);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.answerCount = (TextView) convertView.findViewById(R.id.answer_count);
			convertView.setTag(R.id.list_tag1, holder);
		}else{
			holder = (MyQuestionHolder)convertView.getTag(R.id.list_tag1);
		}
		// A null entry leaves the recycled row showing the previous row's text.
		AgricultureQuestionVo question = questions.get(position);
		if(question != null){
			holder.question.setText(TextUtil.stripHtml(question.getQuestion()));
			holder.time.setText(TextUtil.stripHtml(question.getCreateTimeStr()));
			// The count goes through TextUtil.formatAnswerCount rather than being shown raw.
			holder.answerCount.setText(TextUtil.formatAnswerCount(question.getAnswerCount()));
		}
		return convertView;
	}
}
