/*
 * Handles the two buttons of the interest filter dialog on the interesting questions screen.
 * Clearing restores the types saved for the current user; confirming applies the dialog's
 * selection and reloads from page one.
 */
package com.dalvetro.huinongbao.app.ui;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;
import com.dalvetro.huinongbao.app.widget.InterestingFilterDialog;

import java.util.Arrays;

final class InterestingFilterCallback implements InterestingFilterDialog.FilterOnClickListener {
	final InterestingQuestionActivity activity;
	InterestingFilterCallback(InterestingQuestionActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void clearClick() {
		// restore the saved interest types of the current user
		activity.questionTypes = (String)PreferenceUtil.getInstance().get("interest" + AppContext.getInstance().getMember().getHnUserId(), "");
		
		// An empty saved value leaves selectedTypes as it was.
		if (!"".equals(activity.questionTypes)) {
			String[] keywordString = activity.questionTypes.split(",");
			activity.selectedTypes.clear();
			activity.selectedTypes.addAll(Arrays.asList(keywordString));
		}
		activity.filterDialog.dismiss();
	}

	@Override
	public void click() {
		// saveTypesPending is reset first and set again only after a non-empty selection starts a
		// load, so an empty choice leaves it false.
		activity.saveTypesPending = false;
		// selectedTypes now refers to the dialog's own cateId1 list, so later changes to either
		// list are seen by both.
		activity.selectedTypes = activity.filterDialog.cateId1;
		if (activity.selectedTypes != null && activity.selectedTypes.size() > 0) {
			// List.toString gives "[3, 5]"; removing the brackets and spaces yields "3,5", the
			// comma form that clearClick splits.
			String type = activity.selectedTypes.toString().replace("[", "").replace("]", "").replaceAll(" ", "");
			activity.questionTypes = type;
			activity.questionList.clear();
			// The list is cleared and paging restarts at 1 before loading, so the new results do
			// not join the old ones.
			activity.pageNumber = 1;
			activity.loadQuestions(true);
			activity.saveTypesPending = true;
			activity.filterDialog.dismiss();
		} else {
			NavigationUtil.showToast(activity, "请选择您擅长或感兴趣的分类");
		}
	}

}
