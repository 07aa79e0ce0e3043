/*
 * Renders the current user's answered questions: each row shows the question text limited to two
 * lines, the creation time, and a solved or pending badge. Rows are inflated once and reused
 * through a MyAnswerHolder stored under R.id.list_tag1.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.EllipsizeText;

import java.util.List;

public final class MyAnswerAdapter extends BaseListAdapter {
	private LayoutInflater inflater;
    private List<AgricultureQuestionVo> questions;
    private Context context;
    
    public MyAnswerAdapter(List<AgricultureQuestionVo> questions, Context context) {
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
		MyAnswerHolder holder;
		if(convertView == null){
			holder = new MyAnswerHolder();
			convertView = inflater.inflate(R.layout.my_answer_item, null);
			holder.question = (EllipsizeText) convertView.findViewById(R.id.question);
			// The two-line limit is set only when the row is created; recycled rows keep it.
			holder.question.setMaxLines(2);
			holder.time = (TextView) convertView.findViewById(R.id.time);
			holder.solvedIcon = (ImageView) convertView.findViewById(R.id.solved_ico);
			holder.solvedLayout = (LinearLayout) convertView.findViewById(R.id.solved_layout);
			holder.solveText = (TextView) convertView.findViewById(R.id.solve_txt);
			convertView.setTag(R.id.list_tag1, holder);
		}else{
			holder = (MyAnswerHolder)convertView.getTag(R.id.list_tag1);
		}
		AgricultureQuestionVo question = questions.get(position);
		if(question != null){
			holder.question.setText(TextUtil.stripHtml(question.getQuestion()));
			holder.time.setText(TextUtil.stripHtml(question.getCreateTimeStr()));
			// Only status 2 counts as solved; every other status shows the pending style. Each
			// branch sets icon visibility, label, colour and background, so a recycled row never
			// keeps the other state's look.
			if(question.getStatus() == 2){
				holder.solvedIcon.setVisibility(View.VISIBLE);
				holder.solveText.setText("已解决");
				holder.solveText.setTextColor(context.getResources().getColor(R.color.green));
				holder.solvedLayout.setBackgroundResource(R.drawable.radius_frame_green);
			}else{
				holder.solvedIcon.setVisibility(View.GONE);
				holder.solveText.setText("待解决");
				holder.solveText.setTextColor(context.getResources().getColor(R.color.light_gray));
				holder.solvedLayout.setBackgroundResource(R.drawable.radius_frame_lightgrey);
			}
		}
		return convertView;
	}
}
