/*
 * Shows a policy detail page in a WebView with JavaScript and built-in zoom enabled. The page
 * loaded is a fixed base address with the "endStr" extra appended. The back key walks back through
 * the WebView's history before falling through to the base class, while the header back image is
 * handled by AllowanceBackClickListener.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.ui.BaseActivity;

/**
 * 展示--农用补贴--政策补贴的h5页面
 *
 */
public class AllowanceWebViewActivity extends BaseActivity{
	
    private String pageSuffix;
    private WebView webView;
    private ImageView backView;
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.allowance_web_layout);
        
        pageSuffix = getIntent().getStringExtra("endStr");
        setTitle("政策详情");
        
        backView = (ImageView) findViewById(R.id.back);
        webView = (WebView) findViewById(R.id.allowance_web);
        
        backView.setOnClickListener(new AllowanceBackClickListener(this));
        
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
		webView.setWebViewClient(new AllowanceWebViewClient(AllowanceWebViewActivity.this));
		// If the "endStr" extra is absent, pageSuffix is null and string concatenation appends the
		// literal text "null".
		webView.loadUrl("http://allowance.example/admin/dxpt/"+pageSuffix);
    
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		return false;
	}
    
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed only while the WebView has history; otherwise it goes to the
		// base class.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack(); // goBack()表示返回WebView的上一页面
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
