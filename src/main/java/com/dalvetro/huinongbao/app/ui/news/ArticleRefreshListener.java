/*
 * Pull-to-refresh listener for the news list that sets the loading label, then sends a pull from
 * the top to refreshList and a pull from the bottom to loadNextPage.
 */
package com.dalvetro.huinongbao.app.ui.news;

import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class ArticleRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final NewsListActivity activity;

    ArticleRefreshListener(NewsListActivity newsListActivity) {
        this.activity = newsListActivity;
    }

    @Override // com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener
    public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshView.getLoadingLayoutProxy().setRefreshingLabel(this.activity.getResources().getString(R.string.isloading));
        // With Mode.BOTH set on the list, any other mode here means a pull from the end.
        if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            this.activity.refreshList(false);
        } else {
            this.activity.loadNextPage();
        }
    }
}
