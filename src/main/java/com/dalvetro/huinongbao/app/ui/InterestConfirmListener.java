package com.dalvetro.huinongbao.app.ui;

import android.view.View;

import com.dalvetro.huinongbao.app.AppContext;
import com.dalvetro.huinongbao.app.util.NavigationUtil;
import com.dalvetro.huinongbao.app.util.PreferenceUtil;

final class InterestConfirmListener implements View.OnClickListener {
	final ChoiseInterestActivity activity;

	InterestConfirmListener(ChoiseInterestActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// An empty selection only shows a toast; nothing is stored or submitted.
		if (activity.selectedTypes.size() > 0) {

			// "[1, 2]" becomes "1,2", stored per user id.
			String interestType = activity.selectedTypes.toString()
					.replace("[", "").replace("]", "").replaceAll(" ", "");
			PreferenceUtil.getInstance().put(
					"interest" + AppContext.getInstance().getMember().getHnUserId(),
					interestType);

			// Commas are removed but spaces kept: "[a, b]" becomes "a b".
			String interestName = activity.selectedNames.toString()
					.replace("[", "").replace("]", "").replaceAll(",", "");
			PreferenceUtil.getInstance().put(
					"interestName" + AppContext.getInstance().getMember().getHnUserId(),
					interestName);
			// Runs after both preferences are written.
			activity.submitInterests();
		} else {
			NavigationUtil.showToast(activity, "请选择分类");
		}
	}
}
