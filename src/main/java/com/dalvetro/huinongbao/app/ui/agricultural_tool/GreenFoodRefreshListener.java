package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;

/**
 * A pull from the start reloads the list from the beginning; any other pull loads more through
 * GreenFoodListActivity.loadNextPage.
 */
final class GreenFoodRefreshListener implements OnRefreshListener<ListView> {
    	final GreenFoodListActivity activity;

    	GreenFoodRefreshListener(GreenFoodListActivity activity) {
			this.activity = activity;
		}

    	@Override
		public final void onRefresh(PullToRefreshBase<ListView> refreshView) {
			// Builds a timestamp label with abbreviated date and time for a pull from the start.
			String label = DateUtils.formatDateTime(
					activity.getApplicationContext(), System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			// The "loading" label is set first; only a pull from the start then replaces it with
			// the timestamp.
			refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(
					activity.getString(R.string.isloading));

			// Do work to refresh the list here.
			if (refreshView.getCurrentMode() == Mode.PULL_FROM_START) {
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// The refreshing flag is set before each static call: true for a full reload from
				// the start, false when appending the next page.
				activity.refreshing = true;
				GreenFoodListActivity.refreshList(activity);
			} else {
				activity.refreshing = false;
				GreenFoodListActivity.loadNextPage(activity);
			}
		}
}
