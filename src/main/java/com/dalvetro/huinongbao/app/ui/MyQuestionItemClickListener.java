package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.dalvetro.huinongbao.app.entity.AgricultureQuestionVo;
import com.dalvetro.huinongbao.app.util.NavigationUtil;

final class MyQuestionItemClickListener implements AdapterView.OnItemClickListener {
	final MyQuestionActivity	activity;

	MyQuestionItemClickListener(MyQuestionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position counts one leading row ahead of questionList, so the item index is position -
		// 1.
		AgricultureQuestionVo ques = activity.questionList.get(position - 1);
		// Status 5 only shows the "deleted by admin" toast. Every other status opens
		// AnswerListActivity.
		if(ques.getStatus() == 5){
			NavigationUtil.showToast(activity, "此问题已被管理员删除");
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("name", ques.getHnUserName());
			// The id is passed as a String built by concatenation.
			bundle.putString("id", ques.getId()+"");
			activity.navigateTo(AnswerListActivity.class, bundle);
		}
	}
}
