/*
 * Lists the policy documents in a ListView using AllowanceZhenceAdapter. A tapped row goes through
 * ZhenceItemClickListener, which opens the web-view activity for the page file at the same index.
 */
package com.dalvetro.huinongbao.app.ui.agricultural_tool;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.adapter.AllowanceZhenceAdapter;
import com.dalvetro.huinongbao.app.ui.BaseFragment;

public final class AllowanceZhenceFragment extends BaseFragment{
	private ListView listView;
	private AllowanceZhenceAdapter adapter;
	/**
	 * Row positions index this array directly, so it must hold one entry per adapter row, three
	 * here.
	 */
	String[] pages = null;
	{
		pages = new String[] {"zccarryout.html", "subsidynotice.html", "2014zzfg.html"};
	}
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.allowance_zhence_list_layout, null);
		listView = (ListView) rootView.findViewById(R.id.allowance_zhence_lv);
		adapter = new AllowanceZhenceAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ZhenceItemClickListener(this));
		return rootView;
	}
}
