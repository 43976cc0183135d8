/*
 * Adapts a list of self-rendering items to a list view: the count, the item and the view at a
 * position all read the same list, and each view is delegated to its item.
 */
package com.drateno.support.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * An adapter over a list of {@link AdapterItem}s; each position's view comes from its item.
 */
public class ItemListAdapter extends BaseAdapter {

	private ArrayList<AdapterItem> items;

	public ItemListAdapter(Context context, ArrayList<AdapterItem> items) {
		// The list reference is stored without copying, so later changes to it show once the
		// adapter is notified.
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return items.get(position).getView(convertView);
	}
}
