/*
 * Opens AllowanceWebViewActivity for a tapped policy row, passing the page file name as the
 * "endStr" extra.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

final class ZhenceItemClickListener implements OnItemClickListener {
		final AllowanceZhenceFragment fragment;

		ZhenceItemClickListener(AllowanceZhenceFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public final void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			Intent intent = new Intent(fragment.getActivity(),
					AllowanceWebViewActivity.class);
			// Position must be below pages.length, which means within the three entries.
			intent.putExtra("endStr", fragment.pages[position]);
			fragment.startActivity(intent);

		}
}
