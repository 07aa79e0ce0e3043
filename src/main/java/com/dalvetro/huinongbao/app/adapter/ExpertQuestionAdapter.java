/*
 * Renders home-screen expert questions with the answerer's name, the question cut to two lines, a
 * category label and the creation time, and opens the answer list when a row is tapped. The row
 * view carries the holder under list_tag1 and the question object as its plain tag, so both live
 * on one view. onClick reads the plain tag back to build the intent.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.ui.AnswerListActivity;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.EllipsizeText;

import java.util.List;

/**
 * 首页-专家问题列表
 */
public final class ExpertQuestionAdapter extends BaseListAdapter implements
		View.OnClickListener {

	private Context context;// 运行上下文
	private List<AgricultureQuestionVo> questions;// 信息源
	private LayoutInflater inflater;// 视图容器

	public ExpertQuestionAdapter(List<AgricultureQuestionVo> expertQuestions,
			Context context) {
		this.context = context;
		this.questions = expertQuestions;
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
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		ExpertQuestionHolder holder = null;
		View contentView = convertView;
		if (contentView == null) {
			holder = new ExpertQuestionHolder();
			contentView = inflater.inflate(R.layout.home_expert_item, null);
			holder.name = (TextView) contentView.findViewById(R.id.name);
			holder.question = (EllipsizeText) contentView
					.findViewById(R.id.question);
			// This is set only when the row is inflated, and recycled rows keep the two-line
			// limit.
			holder.question.setMaxLines(2);
			holder.type = (TextView) contentView.findViewById(R.id.type);
			holder.time = (TextView) contentView.findViewById(R.id.time);
			contentView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (ExpertQuestionHolder) contentView.getTag(R.id.list_tag1);
		}
		AgricultureQuestionVo dto = questions.get(position);
		// This plain tag is separate from the keyed holder tag, and it is what onClick reads back.
		contentView.setTag(dto);// 标记问题
		contentView.setOnClickListener(this);
        holder.name.setText(TextUtil.stripHtml(dto.getSpecialistAnswerName()));
        holder.question.setText(TextUtil.stripHtml(dto.getQuestion()));
        holder.time.setText(TextUtil.stripHtml(dto.getCreateTimeStr()));
        // The default label covers every type outside 1 to 5. For example, type 0 or 6 shows 农机供应,
        // while type 3 maps to 副食特产.
        String typeText="农机供应";
        long qType=dto.getQuestionType();
        if(1==qType){
        	typeText="种植果蔬";
        }else if(2==qType){
        	typeText="养殖水产";
        }else if(3==qType){
        	typeText="副食特产";
        }else if(4==qType){
        	typeText="园林园艺";
        }else if(5==qType){
        	typeText="农资供应";
        }
        holder.type.setText(typeText);
		return contentView;
	}

	@Override
	public final void onClick(final View view) {
		AgricultureQuestionVo dto = (AgricultureQuestionVo) view.getTag();
		if (dto != null) {
			Intent qAIntent = new Intent(AppContext.getInstance(),
					AnswerListActivity.class);
			qAIntent.putExtra("name",dto.getHnUserName());
			// The id is sent as a String built by concatenation, so the receiving screen must read
			// it with getStringExtra.
			qAIntent.putExtra("id", "" + dto.getId());
			// The intent is started from the application context, so it needs the new-task flag.
			qAIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			AppContext.getInstance().startActivity(qAIntent);
		}
	}
}
