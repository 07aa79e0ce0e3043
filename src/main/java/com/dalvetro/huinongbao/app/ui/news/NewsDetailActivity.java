/*
 * Shows one news article passed as an ArticleVo "dto" extra, filling the title, source and date
 * views and loading the body HTML, cleaned with Jsoup, into a WebView. content and pendingReload
 * are shared with DetailWebViewClient, which sets the flag when a link is followed and calls
 * loadContent again once the view is back on about:blank. onDestroy deletes the WebView cache
 * databases and folders, then destroys the view.
 */
package com.dalvetro.huinongbao.app.ui.news;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.net.UrlConstants;
import com.dalvetro.huinongbao.app.entity.ArticleVo;
import com.dalvetro.huinongbao.app.ui.BaseActivity;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.io.File;
import java.io.Serializable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.safety.Whitelist;
import org.jsoup.select.Elements;

public class NewsDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView titleView;
	private TextView sourceView;
	private TextView dateView;
	WebView webView;
	private RelativeLayout contentLayout;
	/**
	 * Article HTML after image paths are rewritten, kept so loadContent can rebuild the page after
	 * link navigation.
	 */
	String content;
	/**
	 * True while the WebView shows a followed link rather than the article.
	 */
	boolean pendingReload = false;
	
	@Override
	public void onClick(View v) {
		
	}
	
	private void deleteRecursively(File file) {
	    if (file.exists()) {
	        if (file.isFile()) {
	            file.delete();
	        } else if (file.isDirectory()) {
	            File files[] = file.listFiles();
	            for (int i = 0, count = files.length; i < count; i++) {
	                deleteRecursively(files[i]);
	            }
	        }
	        // Runs after the children are gone because File.delete removes only empty directories.
	        file.delete();
	    }
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, so this order cannot change.
		requestWindowFeature(Window.FEATURE_NO_TITLE);    
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,     
		        WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.news_detail);
		titleView = (TextView) findViewById(R.id.news_title);
		sourceView = (TextView) findViewById(R.id.news_source);
		dateView = (TextView) findViewById(R.id.news_date);
		webView= (WebView) findViewById(R.id.news_content);
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY); 
		contentLayout = (RelativeLayout) findViewById(R.id.lay1);
		setTitle("快讯详情");
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new DetailWebViewClient(this));
		webView.setWebChromeClient(new DetailWebChromeClient(this));
		webView.setOnKeyListener(new DetailKeyListener(this));
		Intent intent = getIntent();
		Serializable dto = intent.getSerializableExtra("dto");

		// Any other or missing extra leaves the views as laid out, with no content loaded.
		if ((dto instanceof ArticleVo)) {
			try {
				ArticleVo vo = (ArticleVo) dto;
				titleView.setText(TextUtil
						.stripHtmlSafe(vo.getTitle()));
				if (vo.getArticleFrom() != null) {
					sourceView.setText("来源：" + TextUtil.stripHtmlSafe(vo.getArticleFrom()));
				}
				dateView.setText(DateUtils.formatDateTime(vo.getAddTime()));

				String url = UrlConstants.imageBaseUrl;
				// Replaces every "img" in the base URL, so a base of .../img/ becomes .../news/.
				url = url.replace("img", "news");
				// relative image paths point to the news host
				this.content = vo.getContent().replaceAll("src=\"/", "src=\""+url);
				loadContent(this.content, webView);
			} catch (Exception e) {
			}
		}
	}
	
	void loadContent(String html, WebView webView){
		showProgress();
		titleView.setVisibility(View.VISIBLE);
		sourceView.setVisibility(View.VISIBLE);
		dateView.setVisibility(View.VISIBLE);
		contentLayout.setVisibility(View.VISIBLE);
		// Null or empty HTML returns here with progress still shown and pendingReload left as it
		// was.
		if (html == null || html.equals(""))
			return;
		// "&amp;" goes first, so "&amp;lt;p&amp;gt;" becomes "lt;pgt;" and then "<p>" after the
		// next replacements.
		html = html.replaceAll("&amp;", "");
		html = html.replaceAll("quot;", "\"");
		html = html.replaceAll("lt;", "<");
		html = html.replaceAll("gt;", ">");
		// Jsoup.clean drops tags and attributes outside the relaxed whitelist; the styles below
		// are set after cleaning so they reach the page.
		html = Jsoup.clean(html, Whitelist.relaxed());
		Document doc = Jsoup.parse(html);
		Elements imgs = doc.getElementsByTag("img");
		if(imgs.size() != 0){
			for (Element element : imgs) {
				element.attr("style", "width:100%");
			}
		}
		Elements embeds = doc.getElementsByTag("embed");
		if(embeds.size() != 0){
			for (Element element : embeds) {
				element.attr("style", "height:0");
			}
		}
		// A null base URL makes the page load as about:blank, the URL DetailWebViewClient checks
		// before reloading the article.
		webView.loadDataWithBaseURL(null, doc.toString(), "text/html", "utf-8", null);
		// Cleared after the load starts, so the finish of this same about:blank load does not call
		// loadContent again.
		pendingReload = false;
	}

	/**
	 * Hides only the header text views, leaving contentLayout visible, and scrolls the outer
	 * ScrollView back to the top.
	 */
	protected final void hideContent() {
		titleView.setVisibility(View.GONE);
		sourceView.setVisibility(View.GONE);
		dateView.setVisibility(View.GONE);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollView1);
		scrollView.scrollTo(0,0);
	}

	@Override
	public boolean handleMessage(Message msg) {
		Bundle data = msg.getData();
		int what = msg.what;
		return false;
	}

	@Override
	public boolean onKeyDown(int keycode, KeyEvent event) {
		return super.onKeyDown(keycode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// An exception here is logged and the cache folders below are still removed.
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		File cacheDirFile = new File(getFilesDir().getAbsolutePath()
				+ "/webcache");
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()
				+ "/webviewCache");
		// 删除webview 缓存
		if (webviewCacheDir.exists()) {
			deleteRecursively(webviewCacheDir);
		}
		// 删除webview 缓存缓存目录
		if (cacheDirFile.exists()) {
			deleteRecursively(cacheDirFile);
		}
		// Child views are removed before destroy(), after which the WebView must not be used.
		webView.removeAllViews();
		webView.destroy();
		pendingReload = false;
	}
}
