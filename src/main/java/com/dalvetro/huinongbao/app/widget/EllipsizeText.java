package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 多行省略的text：文字超过 setMaxLines 的行数时，在最后一行末尾截断并加上省略号
 */
public class EllipsizeText extends TextView {
	private static final String ELLIPSIS = "...";

	/*
	 * TextView's constructor already calls setMaxLines and setText for the layout's attributes,
	 * before this class's field initializers would run, so these fields have none.
	 */
	// 最多显示的行数，0 表示不限
	private int maxLines;
	// 最后一次 setText 的完整文字
	private CharSequence fullText;
	private boolean cutting;

	public EllipsizeText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setMaxLines(int maxLines) {
		super.setMaxLines(maxLines);
		this.maxLines = maxLines;
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		if (!cutting) {
			fullText = text.toString();
		}
	}

	/**
	 * After measuring, works out the text to show at the measured width: the full text, or when it
	 * needs more than maxLines lines, its start cut to fit with the ellipsis. Only a change of the
	 * shown text sets it and measures again.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getMeasuredWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
		if (fullText == null || width <= 0) {
			return;
		}
		CharSequence shown = fullText;
		if (maxLines > 0 && lineCount(fullText, width) > maxLines) {
			// 保留前 maxLines 行，再逐字去掉末尾，直到加上省略号后仍在 maxLines 行内
			shown = fullText.subSequence(0, newLayout(fullText, width).getLineEnd(maxLines - 1));
			while (shown.length() > 0 && lineCount(shown + ELLIPSIS, width) > maxLines) {
				shown = shown.subSequence(0, shown.length() - 1);
			}
			shown = shown + ELLIPSIS;
		}
		if (!shown.toString().equals(getText().toString())) {
			setShownText(shown);
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	private void setShownText(CharSequence text) {
		cutting = true;
		setText(text);
		cutting = false;
	}

	private int lineCount(CharSequence text, int width) {
		return newLayout(text, width).getLineCount();
	}

	private Layout newLayout(CharSequence text, int width) {
		return new StaticLayout(text, getPaint(), width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, false);
	}
}
