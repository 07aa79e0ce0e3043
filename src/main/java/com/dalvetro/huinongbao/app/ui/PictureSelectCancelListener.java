package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;

final class PictureSelectCancelListener implements View.OnClickListener
{
	final PictureSelectGridActivity activity;

	PictureSelectCancelListener(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		// 清空已选图片后返回空列表
		PictureSelectAdapter.selectedPaths.clear();
		// Cancelling still returns RESULT_OK, with an empty "images" list. Callers must check for
		// an empty list, not the result code.
		Intent intent=new Intent();
		intent.putStringArrayListExtra("images", PictureSelectAdapter.selectedPaths);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
}
