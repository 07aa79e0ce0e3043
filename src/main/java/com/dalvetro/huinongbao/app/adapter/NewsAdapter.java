/*
 * Shows news articles as rows with a title and a date, and opens the article's detail screen when
 * a row is tapped. Views are cached in a NewsHolder under list_tag1. Each bind attaches a new
 * NewsClickListener that holds this adapter and that row's article.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.base.BaseListAdapter;
import com.dalvetro.huinongbao.app.entity.ArticleVo;
import com.dalvetro.huinongbao.app.util.DateUtils;
import com.dalvetro.huinongbao.app.util.TextUtil;

import java.util.List;

/**
 * 首页-新闻资讯列表
 */
public final class NewsAdapter extends BaseListAdapter {

	/**
	 * Package-private so NewsClickListener can start activities from it.
	 */
	Context context;// 运行上下文
	private List<ArticleVo> articles;// 信息源
	private LayoutInflater inflater;// 视图容器

	public NewsAdapter(List<ArticleVo> articles, Context context) {
		this.context = context;
		this.articles = articles;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public final int getCount() {
		// articles is read directly, so the list must not be null.
		return articles.size();
	}

	@Override
	public final Object getItem(final int position) {
		if (articles != null) {
			return articles.get(position);
		}
		return null;
	}

	@Override
	public final long getItemId(final int position) {
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parent) {
		NewsHolder holder = null;
		View contentView = convertView;
		if (contentView == null) {
			holder = new NewsHolder();
			contentView = inflater.inflate(R.layout.home_news_item, null);
			holder.title = (TextView) contentView.findViewById(R.id.title);
			holder.time = (TextView) contentView.findViewById(R.id.time);
			contentView.setTag(R.id.list_tag1, holder);
		} else {
			holder = (NewsHolder) contentView.getTag(R.id.list_tag1);
		}
		ArticleVo dto = articles.get(position);
		holder.title.setText(TextUtil.stripHtml(dto.getTitle()));
		holder.time.setText(DateUtils.formatDate(dto.getAddTime()));
		// A fresh listener on every bind keeps the click tied to the article now shown, even on a
		// recycled row.
		contentView.setOnClickListener(new NewsClickListener(this,dto));
		return contentView;
	}
}
