package com.dalvetro.huinongbao.app.ui;

import android.os.Bundle;

/**
 * Both overrides only call BaseFragment, so all behaviour comes from BaseFragment.
 */
public final class SimpleFragment extends BaseFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
	}
}
