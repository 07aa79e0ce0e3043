/*
 * Drives ProductDetailActivity's image slider. While isFirstLoad stays true, it sends message 1001
 * with the current pageIndex to the activity's handler, waits three seconds, then advances
 * pageIndex.
 */
package com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase;

final class ProductDetailAutoScrollTask implements Runnable {
	private final int pageCount;
	final ProductDetailActivity activity;

	ProductDetailAutoScrollTask(ProductDetailActivity activity, int pageCount) {
		this.activity = activity;
		this.pageCount = pageCount;
	}

	@Override
	public final void run() {
		// Thread.sleep blocks the calling thread, so this loop needs its own thread. Setting
		// isFirstLoad to false ends it after the current pass.
		while (activity.isFirstLoad) {
			try {
				activity.message =activity.handler
						.obtainMessage();
				activity.message.arg1 = activity.pageIndex;
				activity.message.what = 1001;
				activity.handler.sendMessage(activity.message);
				Thread.sleep(3000);
				activity.pageIndex++;
				// With 4 pages the index goes 0, 1, 2, 3, then back to 0.
				if (activity.pageIndex > pageCount - 1) {
					activity.pageIndex = 0;
				}
			} catch (InterruptedException e) {

				e.printStackTrace();
			}
		}
	}
}
