/*
 * A generic list adapter in which a subclass supplies a layout id and a convert method. getView
 * gets a ViewHolder from ViewHolder.obtain for the recycled or new row, passes it to convert with
 * the item at that position, and returns the holder's view. Count, item and id all read straight
 * from the list, so an item's id is simply its position.
 */
package com.dalvetro.huinongbao.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalvetro.huinongbao.app.util.ViewHolder;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
	protected Context context;
	protected LayoutInflater inflater;

	protected List<T> items;

	protected final int layoutResId;

	public BaseListAdapter(final Context context, final List<T> items,
			final int layoutResId) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.items = items;
		this.layoutResId = layoutResId;
	}

	@Override
	public int getCount() {
		// items is read directly, so the list given to the constructor must not be null.
		return items.size();
	}

	@Override
	public T getItem(final int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public View getView(final int position, final View convertView,
			final ViewGroup parent) {
		final ViewHolder viewHolder = ViewHolder.obtain(
				this.context,
				convertView,
				parent,
				this.layoutResId, position);

		final T item = getItem(position);
		convert(viewHolder, item);
		return viewHolder.getConvertView();
	}

	/**
	 * Runs on every bind, including recycled rows, so it must set every view it uses for each
	 * item.
	 */
	public abstract void convert(ViewHolder viewHolder, T item);
}
