package com.dalvetro.huinongbao.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.adapter.PictureSelectAdapter;

final class PictureSelectConfirmListener implements View.OnClickListener
{
	final PictureSelectGridActivity activity;

	PictureSelectConfirmListener(PictureSelectGridActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onClick(View v)
	{
		Intent intent=new Intent();
		// selectedPaths is a static list shared with PictureSelectAdapter.
		intent.putStringArrayListExtra("images", PictureSelectAdapter.selectedPaths);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
		// The shared static selection is cleared so the next picker starts empty.
		PictureSelectAdapter.selectedPaths.clear();
	}
}
