package com.drateno.support.adapter;

import android.content.Context;
import android.view.View;

/**
 * One item of an {@link ItemListAdapter}; it makes its own view.
 */
public abstract class AdapterItem {

	protected Context context;

	public AdapterItem(Context context) {
		this.context = context;
	}

	/**
	 * The item's view, reusing convertView when it is not null.
	 */
	public abstract View getView(View convertView);
}
