/*
 * Gson type token whose getType() yields ArticleList; NewsListActivity passes it to sendRequest so
 * the article-list reply is parsed into that type.
 */
package com.dalvetro.huinongbao.app.ui.news;

import com.dalvetro.huinongbao.app.entity.ArticleList;
import com.google.gson.reflect.TypeToken;

final class ArticleListTypeToken extends TypeToken<ArticleList> {
    final NewsListActivity activity;

    ArticleListTypeToken(NewsListActivity newsListActivity) {
        this.activity = newsListActivity;
    }
}
