package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.widget.InterestingFilterDialog.FilterOnClickListener;

import java.util.Arrays;

// 添加答题分类事件
final class WaitingAnswerFilterListener implements FilterOnClickListener {

	final WaitingAnswerActivity activity;
	WaitingAnswerFilterListener(final WaitingAnswerActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public final void click() {
		// 提交
		// This assigns the reference, so selectedTypes and the dialog's cateId1 become the same
		// list.
		activity.selectedTypes = activity.filterDialog.cateId1;
		
		if (activity.selectedTypes != null && activity.selectedTypes.size() > 0) {
			// The list's toString is turned into a comma list, e.g. "[3, 7]" becomes "3,7". All
			// spaces inside the values are dropped as well.
			final String types = activity.selectedTypes.toString().replace("[", "")
					.replace("]", "").replaceAll(" ", "");
			activity.questionTypes = types;
			// 重新加载数据
			activity.questions.clear();
			// Old questions are cleared first, so the reload does not append to stale rows.
			activity.pageNumber = 1;
			activity.loadQuestions(true);
			// 保存用户设置的问题分类
			activity.pendingSaveTypes = true;
			activity.filterDialog.dismiss();
		} else {
			// With nothing selected, the dialog stays open and nothing is saved.
			NavigationUtil.showToast(activity, "请选择您擅长或感兴趣的分类");
		}
	}
	
	@Override
	public final void clearClick() {
		// 取消
		activity.questionTypes = (String) PreferenceUtil.getInstance().get("interest"
				+ AppContext.getInstance().getMember().getHnUserId(), "");
		// An empty stored value leaves the current selection untouched.
		if (!"".equals(activity.questionTypes)) {
			final String[] types = activity.questionTypes.split(",");
			// After click() has run, this list is also filterDialog.cateId1, so the dialog's
			// selection is reset too.
			activity.selectedTypes.clear();
			activity.selectedTypes.addAll(Arrays.asList(types));
		}
		activity.filterDialog.dismiss();
	}
}
