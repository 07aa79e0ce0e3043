/*
 * Opens the news detail screen for one article, passing the article itself as the dto extra and
 * starting from the adapter's context.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Intent;
import android.view.View;

import com.dalvetro.huinongbao.app.entity.ArticleVo;
import com.dalvetro.huinongbao.app.ui.news.NewsDetailActivity;

final class NewsClickListener implements View.OnClickListener {
	final NewsAdapter adapter;
	private final ArticleVo article;

	NewsClickListener(NewsAdapter adapter,ArticleVo article){
		this.adapter=adapter;
		this.article=article;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, NewsDetailActivity.class);
		intent.putExtra("dto", article);
		adapter.context.startActivity(intent);
	}
}
