/*
 * Renders question rows showing the asker, question, time and answer count, plus an answer preview
 * chosen by status. A solved question previews its accepted answer, an unsolved one its latest
 * answer, and a question with no answers shows no preview. Views are cached in an
 * AgricultureQuestionHolder stored under list_tag1 and reused for recycled rows.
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

/**
 * 问题
 */
public final class ExpertQuestionListAdapter extends BaseListAdapter {

	private Context context;// 运行上下文
	private List<AgricultureQuestionVo> questions;// 信息源
	private LayoutInflater inflater;// 视图容器

	public ExpertQuestionListAdapter(List<AgricultureQuestionVo> questions,
			Context context) {
		this.context = context;
		this.questions = questions;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// questions is read directly, so the list must not be null.
		return questions.size();
	}

	@Override
	public final Object getItem(final int position) {
		if (questions != null) {
			return questions.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, View convertView,
			final ViewGroup parent) {
		AgricultureQuestionHolder holder = null;
		if (convertView == null) {
			holder = new AgricultureQuestionHolder();
			convertView = inflater.inflate(R.layout.agicrultural_question_item,
					null);
			holder.qName = (TextView) convertView.findViewById(R.id.q_name);
			holder.solvedLayout = (LinearLayout) convertView
					.findViewById(R.id.solved_layout);
			holder.question = (TextView) convertView
					.findViewById(R.id.question);
			holder.answerName = (TextView) convertView
					.findViewById(R.id.a_name);
			holder.expertMark = (TextView) convertView.findViewById(R.id.expert);
			holder.answer = (TextView) convertView.findViewById(R.id.answer);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.answerCount = (TextView) convertView
					.findViewById(R.id.answer_count);
			holder.answerLayout = (LinearLayout) convertView
					.findViewById(R.id.answer_layout);
			convertView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (AgricultureQuestionHolder) convertView
					.getTag(R.id.list_tag1);
		}
		AgricultureQuestionVo dto = questions.get(position);
		if (dto != null) {
			holder.qName.setText(TextUtil.stripHtml(dto.getHnUserName()));
			// Status 2 marks a solved question. The status is unboxed with intValue, so it must be
			// non-null for every item.
			if (2 == dto.getStatus().intValue()) {// 已解决
				holder.solvedLayout.setVisibility(View.VISIBLE);
				holder.answerName.setText(TextUtil.stripHtml(dto
						.getAcceptAnswerName()));
				// The expert mark shows only when the accepted answerer's flag is exactly 1. A
				// null flag or any other value hides it.
				if (dto.getAcceptAnswerExpert() != null) {
					if (1 == dto.getAcceptAnswerExpert().intValue()) {
						holder.expertMark.setVisibility(View.VISIBLE);
					} else {
						holder.expertMark.setVisibility(View.GONE);
					}
				} else {
					holder.expertMark.setVisibility(View.GONE);
				}
				holder.answer.setText(TextUtil.stripHtml(dto
						.getAcceptAnswerContent()));
				// Visibility is set on every branch because a recycled row keeps whatever state it
				// had for its previous question.
				holder.answerLayout.setVisibility(View.VISIBLE);
			} else {
				holder.solvedLayout.setVisibility(View.GONE);
				// An unsolved question shows a preview only when a last answer id exists.
				if (dto.getLastAnswerId() != null) {
					holder.answerLayout.setVisibility(View.VISIBLE);
					holder.answerName.setText(TextUtil.stripHtml(dto
							.getLastAnswerName()));
					// equals on a null flag returns false, so a missing flag hides the mark
					// without unboxing.
					if (Integer.valueOf(1).equals(dto.getLastAnswerExpert())) {
						holder.expertMark.setVisibility(View.VISIBLE);
					} else {
						holder.expertMark.setVisibility(View.GONE);
					}
					holder.answer.setText(TextUtil.stripHtml(dto
							.getLastAnswerContent()));
				} else {// 无回复
					holder.answerLayout.setVisibility(View.GONE);
				}
			}

			holder.question.setText(TextUtil.stripHtml(dto.getQuestion()));

			// With no create time, the time view is left as it is on this bind.
			if (dto.getCreateTime() != null) {
				holder.time.setText(dto.getCreateTimeStr());
			}
			holder.answerCount.setText(TextUtil.formatAnswerCount(dto
					.getAnswerCount()));
		}
		return convertView;
	}
}
