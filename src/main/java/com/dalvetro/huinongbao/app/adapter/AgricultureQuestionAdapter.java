/*
 * Renders rows of agricultural questions for a list view. getView inflates a row once, caches its
 * views in a QuestionListHolder stored under the tag key R.id.list_tag1, and reuses that holder
 * for recycled rows. Each row shows the asker, question text, time and answer count, plus either
 * the accepted answer when status is 2 or the latest answer when one exists. Text is passed
 * through TextUtil.stripHtml before display.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

public final class AgricultureQuestionAdapter extends BaseListAdapter {
    private LayoutInflater inflater;
    /**
     * Held by reference to the caller's list; rows reflect whatever the list contains when getView
     * runs.
     */
    private List<AgricultureQuestionVo> questions;
    private Context context;
    
    public AgricultureQuestionAdapter(List<AgricultureQuestionVo> questions, Context context) {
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
		// The row position doubles as its id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		QuestionListHolder holder;
		if(convertView == null){
			holder = new QuestionListHolder();
			convertView = inflater.inflate(R.layout.agicrultural_question_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.q_name);
			holder.solvedLayout =  (LinearLayout) convertView.findViewById(R.id.solved_layout);
			holder.questionText = (TextView) convertView.findViewById(R.id.question);
			holder.answerNameText = (TextView) convertView.findViewById(R.id.a_name);
			holder.expertText = (TextView) convertView.findViewById(R.id.expert);
			holder.answerText = (TextView) convertView.findViewById(R.id.answer);
			holder.timeText = (TextView) convertView.findViewById(R.id.time);
			holder.answerCountText = (TextView) convertView.findViewById(R.id.answer_count);
			holder.answerLayout =  (LinearLayout) convertView.findViewById(R.id.answer_layout);
			
			// Keyed tag storage lets later calls recover the holder from a recycled row without
			// new findViewById calls.
			convertView.setTag(R.id.list_tag1, holder);
		}else{
			holder = (QuestionListHolder)convertView.getTag(R.id.list_tag1);
		}
		AgricultureQuestionVo question = questions.get(position);
		if(question != null){
			holder.nameText.setText(TextUtil.stripHtml(question.getHnUserName()));
			// Status 2 shows the accepted answer; any other status hides the solved marker and
			// shows the latest answer only if lastAnswerId is set. Both branches set solvedLayout
			// and answerLayout visibility because a recycled row keeps the previous row's
			// settings.
			if(question.getStatus() == 2){
				holder.solvedLayout.setVisibility(View.VISIBLE);
				holder.answerNameText.setText(TextUtil.stripHtml(question.getAcceptAnswerName()));
				if(question.getAcceptAnswerExpert() != null){
					// The null check comes first because comparing the Integer with 1 unboxes it.
					if(question.getAcceptAnswerExpert() == 1){
						holder.expertText.setVisibility(View.VISIBLE);
					}else{
						holder.expertText.setVisibility(View.GONE);
					}
				}else{
					holder.expertText.setVisibility(View.GONE);
				}
				holder.answerText.setText(TextUtil.stripHtml(question.getAcceptAnswerContent()));
				holder.answerLayout.setVisibility(View.VISIBLE);
			}else{
				holder.solvedLayout.setVisibility(View.GONE);
				if(question.getLastAnswerId() != null){
					holder.answerLayout.setVisibility(View.VISIBLE);
					holder.answerNameText.setText(TextUtil.stripHtml(question.getLastAnswerName()));
					// Calling equals on Integer 1 treats a null flag as not-expert without a
					// separate null check.
					if(Integer.valueOf(1).equals(question.getLastAnswerExpert())){
						holder.expertText.setVisibility(View.VISIBLE);
					}else{
						holder.expertText.setVisibility(View.GONE);
					}
					holder.answerText.setText(TextUtil.stripHtml(question.getLastAnswerContent()));
				}else{
					holder.answerLayout.setVisibility(View.GONE);
				}
			}
			holder.questionText.setText(TextUtil.stripHtml(question.getQuestion()));
			if(question.getCreateTime() != null){
				holder.timeText.setText(question.getCreateTimeStr());
			}
			// The raw count is formatted by TextUtil before display.
			holder.answerCountText.setText(TextUtil.formatAnswerCount(question.getAnswerCount()));
		}
		return convertView;
	}
}
