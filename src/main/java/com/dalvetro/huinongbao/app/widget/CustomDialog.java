/*
 * A modal dialog showing a title, a message, an OK button and an optional cancel button. The
 * constructors only store settings in fields. onCreate reads those fields when the dialog is first
 * shown, inflates dialog_normal and applies them. Clicking either button dismisses the dialog and
 * then calls click() or cancel() on the stored CustomOnClickListener, if one was given.
 */
package com.dalvetro.huinongbao.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;

public class CustomDialog extends Dialog implements View.OnClickListener {

	private Button okay;
	private Button cancel;
	private TextView titleText;
	private TextView contentText;
	private String title;
	private String content;
	private int titleImage;
	private CustomOnClickListener click;
	/**
	 * isShowCancel decides whether the cancel button and its divider line are shown.
	 * isCancelEnable is passed to setCancelable, so false stops the back key from dismissing the
	 * dialog. Both default to true.
	 */
	private boolean isShowCancel = true, isCancelEnable = true;
	private View mLine;
	/**
	 * Applied to the message text only; it defaults to centered.
	 */
	private int gravity = Gravity.CENTER;

	/**
	 * 取消按钮的内容
	 */
	private String cancelContent = "取消";
	/**
	 * 确定按钮的内容
	 */
	private String okContent = "确定";

	public CustomDialog(Context context) {
		// The 0 is passed on but ignored by the next constructor, so every constructor ends up
		// with the Dialog_Full style.
		this(context, 0);
	}

	// 传入的主题不使用，始终使用全屏对话框样式
	public CustomDialog(Context context, int theme) {
		super(context, R.style.Dialog_Full);
	}

	public CustomDialog(Context context, String content, String title,
			CustomOnClickListener click) {
		// Each of the longer constructors starts from this(context) and then overwrites only the
		// fields it takes; the rest keep their defaults, such as the "取消" and "确定" labels.
		this(context);
		this.content = content;
		this.title = title;
		this.click = click;
	}

	public CustomDialog(Context context, String content, String title,
			CustomOnClickListener click, int gravity, boolean isCancelEnable) {
		// This form also sets the message gravity and whether the back key can dismiss; the cancel
		// button stays visible with its default label.
		this(context);
		this.content = content;
		this.title = title;
		this.click = click;
		this.gravity = gravity;
		this.isCancelEnable = isCancelEnable;
	}
	
	public CustomDialog(Context context, String content, String title,
			CustomOnClickListener click, String okContent, String cancelContent) {
		// This form replaces both button labels and keeps the cancel button visible.
		this(context);
		this.content = content;
		this.title = title;
		this.click = click;
		this.okContent = okContent;
		this.cancelContent = cancelContent;
	}
	/**
	 * 确定按钮的内容可以修改，取消按钮的内容始终为取消
	 * @param context
	 * @param content
	 * @param title
	 * @param click
	 * @param okContent
	 * @param isShowCancel
	 */
	public CustomDialog(Context context, String content, String title,
			CustomOnClickListener click, String okContent, boolean isShowCancel) {
		this(context);
		this.content = content;
		this.title = title;
		this.click = click;
		this.okContent = okContent;
		this.isShowCancel = isShowCancel;
	}
	
	/**
	 * 确定按钮的内容可以修改，取消按钮的内容始终为取消
	 * @param context
	 * @param content
	 * @param title
	 * @param click
	 * @param okContent
	 * @param isShowCancel
	 * @param isCancelEnable
	 */
	public CustomDialog(Context context, String content, String title,
			CustomOnClickListener click, String okContent, boolean isShowCancel, boolean isCancelEnable) {
		this(context);
		this.content = content;
		this.title = title;
		this.click = click;
		this.okContent = okContent;
		this.isShowCancel = isShowCancel;
		this.isCancelEnable = isCancelEnable;	
	}
	
	@Override
	public void onClick(View v) {
		// Both branches dismiss first and then notify. With a null listener, a click only closes
		// the dialog.
		switch (v.getId()) {
		case R.id.okay:
			this.dismiss();
			if (click != null) {
				click.click();
			}
			break;
		case R.id.cancel:
			this.dismiss();
			if (click != null) {
				click.cancel();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.dialog_normal);
		// Touching outside never closes the dialog, even when isCancelEnable is true.
		setCancelable(isCancelEnable);
		setCanceledOnTouchOutside(false);
		okay = (Button) findViewById(R.id.okay);
		cancel = (Button) findViewById(R.id.cancel);
		titleText = (TextView) findViewById(R.id.title);
		contentText = (TextView) this.findViewById(R.id.content);
		contentText.setGravity(gravity);
		mLine = findViewById(R.id.line_btn);
		// When hidden, the cancel button also gets no click listener, so only the OK path can
		// fire.
		if(isShowCancel){
			cancel.setVisibility(View.VISIBLE);
			mLine.setVisibility(View.VISIBLE);
			cancel.setText(cancelContent);
			cancel.setOnClickListener(this);
		}else{
			cancel.setVisibility(View.GONE);
			mLine.setVisibility(View.GONE);
		}
		
		okay.setText(okContent);
		// A null title or message leaves whatever text the layout defines.
		if (title != null) {
			titleText.setText(title);
		}
		if (content != null) {
			contentText.setText(content);
		}
		okay.setOnClickListener(this);
	}

	/**
	 * Implemented by callers; exactly one of the two methods runs per button press, after the
	 * dialog is dismissed.
	 */
	public interface CustomOnClickListener {

		public void click();

		public void cancel();
	}
}
