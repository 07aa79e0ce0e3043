/*
 * A WebView that shows rich text on a detail screen, built only through the WebView constructor.
 */
package com.dalvetro.huinongbao.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 详情页里显示富文本的WebView
 */
public class FastWebView extends WebView {

	public FastWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
