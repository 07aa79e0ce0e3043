/*
 * Download progress dialog that can't be cancelled by back or outside taps. setPrecent sets the
 * bar and shows the value as text, e.g. 42 becomes "42%".
 */
package com.dalvetro.huinongbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;

public class UpdateDialog extends Dialog{
	private ProgressBar progress;
	private TextView precentText;
	public UpdateDialog(Context context) {
		this(context, 0);
	}
	public UpdateDialog(Context context, int theme) {
		super(context, R.style.Dialog_Full);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_download);
		this.setCancelable(false);
		this.setCanceledOnTouchOutside(false);
		progress = (ProgressBar)findViewById(R.id.progress);
		progress.setClickable(false);
		precentText = (TextView)findViewById(R.id.precent);
	}
	/**
	 * The views are found in onCreate, so this needs the dialog to have been created first; before
	 * that both fields are null.
	 */
	public void setPrecent(int precent)
	{
		progress.setProgress(precent);
		precentText.setText(precent+"%");
	}
}
