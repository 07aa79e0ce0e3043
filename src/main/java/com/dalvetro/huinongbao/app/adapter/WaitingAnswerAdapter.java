/*
 * Binds questions still awaiting answers to list rows, showing the asker, the question text, its
 * time and a formatted answer count. Rows are inflated once and their labels cached in a
 * WaitingAnswerHolder under the list_tag1 tag key.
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

import java.util.List;

/**
 * 等待答疑问题列表适配器
 * 
 */
public final class WaitingAnswerAdapter extends BaseListAdapter {
	private Context context;
	private List<AgricultureQuestionVo> questions;
	private LayoutInflater inflater;

	public WaitingAnswerAdapter(List<AgricultureQuestionVo> questions,
			Context context) {
		this.context = context;
		this.questions = questions;
		inflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return questions.size();
	}

	/**
	 * Returns the question object at position, or null when the list is null.
	 */
	public Object getItem(int position) {
		return questions != null ? questions.get(position) : null;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View view, ViewGroup parent) {
		WaitingAnswerHolder holder;
		// Only a fresh row is inflated; a recycled row gets its holder back from list_tag1.
		if (view == null) {
			holder = new WaitingAnswerHolder();
			view = inflater.inflate(R.layout.waiting_answer_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.q_name);
			holder.questionText = (TextView) view.findViewById(R.id.question);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.answerCountText = (TextView) view
					.findViewById(R.id.answer_count);
			view.setTag(R.id.list_tag1, holder);
		} else {
			holder = (WaitingAnswerHolder) view
					.getTag(R.id.list_tag1);
		}
		AgricultureQuestionVo question = questions.get(position);
		if (question != null) {
			// Text fields pass through TextUtil.stripHtml before display; the answer count is
			// formatted by TextUtil.formatAnswerCount instead.
			holder.nameText.setText(TextUtil.stripHtml(question.getHnUserName()));
			holder.questionText.setText(TextUtil.stripHtml(question.getQuestion()));
			holder.timeText.setText(TextUtil.stripHtml(question
					.getCreateTimeStr()));
			holder.answerCountText.setText(TextUtil.formatAnswerCount(question
					.getAnswerCount()));
		}
		return view;
	}
}
