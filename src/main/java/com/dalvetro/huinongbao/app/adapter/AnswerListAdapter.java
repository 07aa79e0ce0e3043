/*
 * Binds the answers to a question to list rows and turns taps into two actions: tapping a row
 * opens that answer's detail through AnswerClickListener, and tapping a row's accept button posts
 * a message carrying the answer id to the supplied Handler. Row views are cached in an
 * AnswerListHolder under the list_tag1 tag key. Whether the accept button shows depends on mode,
 * login state and whether userId matches the logged-in member.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.QuestionAnswerVo;
import com.dalvetro.huinongbao.app.util.TextUtil;
import com.dalvetro.huinongbao.app.widget.EllipsizeText;

import java.util.List;

/**
 * 回复列表适配器
 *
 */
public final class AnswerListAdapter extends BaseListAdapter implements
		View.OnClickListener {
	/**
	 * Package-visible so AnswerClickListener can start activities from it.
	 */
	Activity activity;
	private List<QuestionAnswerVo> answers;
	private LayoutInflater inflater;
	private int mode;
	private String userId;
	private Handler handler;

	public AnswerListAdapter(List<QuestionAnswerVo> answers, int mode, String userId,
			Handler handler, Activity activity) {
		// A null activity fails this test, leaving every field unset.
		if (activity instanceof Activity) {
			this.activity = activity;
			this.answers = answers;
			this.mode = mode;
			this.userId = userId;
			this.handler = handler;
			inflater = LayoutInflater.from(activity);
		}
	}

	@Override
	public int getCount() {
		return answers.size();
	}

	@Override
	public Object getItem(int position) {
		return answers != null ? answers.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		AnswerListHolder holder;
		if (view == null) {
			holder = new AnswerListHolder();
			view = inflater.inflate(R.layout.answer_list_item, null);
			holder.nameText = (TextView) view.findViewById(R.id.a_name);
			holder.expertText = (TextView) view.findViewById(R.id.expert);
			holder.answerText = (EllipsizeText) view.findViewById(R.id.answer);
			// Set once at inflation, since a recycled row keeps its EllipsizeText and the
			// five-line limit with it.
			holder.answerText.setMaxLines(5);
			holder.timeText = (TextView) view.findViewById(R.id.time);
			holder.gridView = (GridView) view.findViewById(R.id.grid_view);
			holder.acceptButton = (TextView) view.findViewById(R.id.btn);
			holder.bestAnswerIcon = (ImageView) view.findViewById(R.id.best_answer);
			view.setTag(R.id.list_tag1, holder);
		} else {
			holder = (AnswerListHolder) view.getTag(R.id.list_tag1);
		}
		final QuestionAnswerVo answer = answers.get(position);
		if (answer != null) {
			// Replaced on every bind so a recycled row opens the answer now shown, not the one it
			// held before.
			view.setOnClickListener(new AnswerClickListener(this, answer));
			holder.nameText.setText(TextUtil.stripHtml(answer.getHnUserName()));
			if (1 == answer.getExpert()) {
				holder.expertText.setVisibility(View.VISIBLE);
			} else {
				holder.expertText.setVisibility(View.GONE);
			}
			holder.answerText.setText(TextUtil.stripHtml(answer.getContent()));
			// With a null createTime the label is cleared, so a recycled row shows no other
			// answer's time.
			if (answer.getCreateTime() != null) {
				holder.timeText.setText(answer.getCreateTimeStr());
			} else {
				holder.timeText.setText("");
			}
			// Without pictures the grid is emptied, so a recycled row shows no other answer's.
			if (answer.getAnswerPictures() != null) {
				holder.gridView.setAdapter(new QuestionPictureAdapter(
						activity, answer.getAnswerPictures()));
			} else {
				holder.gridView.setAdapter(null);
			}
			// Hidden unless mode is not 2, a member is logged in and userId equals the member's id
			// as text; for example userId "42" matches a member id of 42 because 42 + "" gives
			// "42".
			if (2 == mode || !AppContext.getInstance().isLoggedIn() || !userId.equals(AppContext.getInstance().getMember().getHnUserId()
					+ "")) {
				holder.acceptButton.setVisibility(View.GONE);
			} else {
				holder.acceptButton.setVisibility(View.VISIBLE);
			}
			if (1 == answer.getStatus()) {
				holder.bestAnswerIcon.setVisibility(View.VISIBLE);
			} else {
				holder.bestAnswerIcon.setVisibility(View.GONE);
			}
			// The answer id rides on the button's tag so the single shared onClick knows which
			// answer was accepted.
			holder.acceptButton.setTag(answer.getId());
			holder.acceptButton.setOnClickListener(this);
		}
		return view;
	}

	@Override
	public void onClick(View v) {
		Message msg = new Message();
		switch (v.getId()) {
		case R.id.btn:
			msg.what = 0xe9;
			// Unboxes the tag set in getView; the id reaches the handler as msg.obj with what
			// 0xe9.
			long answerId = (Long) v.getTag();
			msg.obj = answerId;
			handler.sendMessage(msg);
			break;
		}
	}
}
