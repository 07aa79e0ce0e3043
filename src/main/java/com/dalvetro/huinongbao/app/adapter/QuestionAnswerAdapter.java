/*
 * Renders the answers under one question. Each row compares the answer's author with the static
 * questionOwnerId held by QuestionDetailActivity to choose which name goes in the visible name
 * field, then shows time, HTML-stripped content and a grid of answer pictures. Rows are reused
 * through a QuestionAnswerHolder stored under R.id.list_tag1.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.ui.question.QuestionDetailActivity;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.MyGridView;

import java.util.List;

public final class QuestionAnswerAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
	 private List<QuestionAnswerVo> answers;
	 private Context context;
	    
	public QuestionAnswerAdapter(List<QuestionAnswerVo> answers, Context context) {
        this.context = context;
        this.answers = answers;
        inflater = LayoutInflater.from(context);
    }
	
	@Override
	public int getCount() {
		return this.answers.size();
	}

	@Override
	public Object getItem(int position) {
		if (this.answers != null) {
			return this.answers.get(position);
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionAnswerHolder holder;
		if(convertView == null){
			holder = new QuestionAnswerHolder();
			convertView = inflater.inflate(R.layout.agricultural_question_answer_list_item, null);
			holder.questionName = (TextView) convertView.findViewById(R.id.question_name);
			holder.answerName = (TextView) convertView.findViewById(R.id.answer_name);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.grid_view);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			convertView.setTag(R.id.list_tag1, holder);
		}else{
			holder = (QuestionAnswerHolder)convertView.getTag(R.id.list_tag1);
		}
		
		QuestionAnswerVo answer = answers.get(position);
		// Hidden on every bind, so of the two name fields only questionName shows in the row.
		holder.answerName.setVisibility(View.GONE);
		if(answer != null){
			// The author id is HTML-stripped before comparison; reference equality is tried first,
			// then equals. A match shows the questioner's name; otherwise the answerer's own name
			// is shown.
			if(QuestionDetailActivity.questionOwnerId == TextUtil.stripHtmlSafe(answer.getHnUserId()) || QuestionDetailActivity.questionOwnerId.equals(TextUtil.stripHtmlSafe(answer.getHnUserId()))){
				holder.questionName.setText(QuestionDetailActivity.questionerName);
				holder.answerName.setText(answer.getHnUserName());
			}else{
				holder.questionName.setText(answer.getHnUserName());
				holder.answerName.setText(QuestionDetailActivity.questionerName);
			}
			holder.time.setText(answer.getCreateTimeStr());
			holder.answer.setText(TextUtil.stripHtmlSafe(answer.getContent()));
			// A new picture adapter is built on each bind, so a recycled row never shows the
			// previous answer's pictures.
			holder.gridView.setAdapter(new QuestionPictureAdapter(context,answer.getAnswerPictures()));
		}
		return convertView;
	}
}
