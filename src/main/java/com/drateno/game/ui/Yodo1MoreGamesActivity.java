/*
 * Full-screen pager of game icons. onCreate reads a listener and a saved JSON game list named by
 * intent extras, then setupViews builds one GridView per page inside a WorkSpace, each backed by
 * an ItemListAdapter of GameItemAdapter cells that share one BitmapLoader. Page 0 gets its adapter
 * at once; the other pages get theirs from onPageChanged when first shown. The prev/next buttons,
 * page indicator and page changes keep button states in step with the current page, and a
 * configuration change shuts down the loader, clears the adapters and rebuilds everything for the
 * new grid size. The listener receives 0 on close and 4 on load failure.
 */
package com.drateno.game.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageSwitcher;
import android.widget.Toast;

import com.drateno.common.ui.Yodo1BaseActivity;
import com.drateno.game.GameItem;
import com.drateno.sdk.Build;
import com.drateno.sdk.SDKUtils;
import com.drateno.sdk.UIUtils;
import com.drateno.support.adapter.AdapterItem;
import com.drateno.support.adapter.ItemListAdapter;
import com.drateno.imageloader.BitmapCache;
import com.drateno.imageloader.BitmapLoader;
import com.drateno.widget.PageIndicator;
import com.drateno.widget.WorkSpace;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Use {@link WorkSpace} as the workspace, and set {@link android.widget.GridView}
 * as the content view for child view
 */
public class Yodo1MoreGamesActivity extends Yodo1BaseActivity implements
		Handler.Callback, View.OnClickListener, WorkSpace.OnPageChangedListener {
	/**
	 * all game data
	 */
	private ArrayList<GameItem> games;

	/**
	 * all icon loader, every icon item use {@link com.drateno.imageloader.ImageSetter} instance to
	 * load its icon, but all setter share a same {@code BitmapLoader}
	 */
	private BitmapLoader imageLoader;
	/**
	 * Created in onCreate with this activity as its callback, so messages are handled by
	 * handleMessage.
	 */
	private Handler handler;

	private PageIndicator pageIndicator;
	private WorkSpace workspace;

	/**
	 * Defaults overwritten by loadGridSize from integer resources; pageSize must be recomputed
	 * whenever either value changes, as loadGridSize does.
	 */
	private int columns = 3;
	private int rows = 3;
	private int pageSize = columns * rows;
	
	private boolean quietMode;
	private Yodo1MoreGamesListener listener;

	/**
	 * every page has a adapter, we cache all adapters in here
	 */
	private HashMap<Integer, BaseAdapter> adapters = new HashMap<Integer, BaseAdapter>();

	private Map<String, LoadRecord> loadRecords = new HashMap<String, LoadRecord>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Window features must be requested before any content view is set, so this comes before
		// super.onCreate and setupViews.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(
				new ColorDrawable(Color.TRANSPARENT));

		super.onCreate(savedInstanceState);

		Intent intent = getIntent();
		
		quietMode = intent.getBooleanExtra("is_quiet_mode", false);
		
		handler = new Handler(this);

		String listenerKey = intent.getStringExtra("listener");
		if (listenerKey != null)
			listener = (Yodo1MoreGamesListener)SDKUtils.getSavedObject(listenerKey, true);

		// load grid size
		loadGridSize();

		// load data
		try {
			String dataKey = intent
					.getStringExtra("data");
			JSONObject jsonData = (JSONObject) SDKUtils.getSavedObject(dataKey,
					true);
			// Any exception here, such as a missing key, bad JSON or a null saved object, goes to
			// the catch below, which reports 4 and finishes.
			JSONArray jArray = jsonData.getJSONArray("games");
			// An empty array leaves games null, which setupViews treats as having no data.
			if (jArray.length() > 0) {
				games = new ArrayList<GameItem>();
				for (int i = 0, len = jArray.length(); i < len; i++) {
					JSONObject mgObj = jArray.getJSONObject(i);
					games.add(GameItem.fromJson(mgObj));
				}
			}

			setupViews();
		} catch (Exception e) {
			if (Build.isLogEnabled())
				Log.e("Yodo1MoreGamesActivity", "", e);
			
		    if (listener !=null)
		    	listener.onMoreGamesResult(4);
			
			finish();
		}
	}

	/**
	 * load the grid size from the resources
	 */
	private void loadGridSize() {
		Resources res = getResources();
		columns = res.getInteger(UIUtils.getResInt(this, "drateno_mg_cols"));
		rows = res.getInteger(UIUtils.getResInt(this, "drateno_mg_rows"));
		pageSize = columns * rows;
	}

	@Override
	public void onDestroy() {
		// Fields are cleared and the shared loader is shut down when the activity is destroyed.
		handler = null;
		adapters = null;
		games = null;
		workspace = null;
		pageIndicator = null;

		releaseLoader();

		super.onDestroy();
	}

	private void releaseLoader() {
		if (imageLoader != null) {
			imageLoader.shutdown();
			imageLoader = null;
		}
	}

	private void setupViews() {
		if (games == null) {
			// quietMode only suppresses the toast; the activity finishes either way.
			if (!quietMode)
				Toast.makeText(this, getString(UIUtils.getResStringId(this, "drateno_mg_nodata")), Toast.LENGTH_SHORT).show();
			finish();
			return;
		}

		setContentView(UIUtils.getResLayout(this, "drateno_moregames"));

		findViewById(UIUtils.getResId(this, "drateno_moregames_close")).setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_moregames_nextpage")).setOnClickListener(this);
		findViewById(UIUtils.getResId(this, "drateno_moregames_prevpage")).setOnClickListener(this);

		// setup loader
		imageLoader = new BitmapLoader();
		imageLoader.setCache(new BitmapCache(18, 24));
		// The loader is started before the page loop because buildPageItems hands it to every
		// cell.
		imageLoader.start();

		// Ceiling division: with pageSize 9, 9 games give 8/9+1 = 1 page and 10 games give 9/9+1 =
		// 2; games is non-empty here because it is only created for a non-empty array.
		int pageCount = ((games.size() - 1) / pageSize + 1);

		this.pageIndicator = (PageIndicator) findViewById(UIUtils.getResId(this, "drateno_moregames_pageindicator"));
		this.pageIndicator.setVisibility(View.VISIBLE);
		this.pageIndicator.setPageCount(pageCount);
		this.pageIndicator.setNormalDrawable(UIUtils.getResDrawable(this, "drateno_indicator_normal"));
		this.pageIndicator.setSelectedDrawable(UIUtils.getResDrawable(this, "drateno_indicator_selected"));

		// Fewer pages get wider spacing between indicator dots; for example, 4 pages fall in the
		// second band and use 18.
		if (pageCount <= 3)
			this.pageIndicator.setIndicatorSpacing(30);
		else if (pageCount <= 5)
			this.pageIndicator.setIndicatorSpacing(18);
		else if (pageCount <= 7)
			this.pageIndicator.setIndicatorSpacing(10);
		else
			this.pageIndicator.setIndicatorSpacing(6);

		this.workspace = (WorkSpace) findViewById(UIUtils.getResId(this, "drateno_moregames_content"));
		this.workspace.setOnPageChangedListener(this);
		// Old grids are removed so that a reload does not add a second set of pages after the
		// first.
		this.workspace.removeAllViews();

		for (int page = 0; page < pageCount; page++) {
			// Create every gridview to show games for every page
			GridView grid = new GridView(this);
			grid.setNumColumns(columns);
			grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
			grid.setVerticalSpacing(15);
			grid.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));

			// Create the adapter
			BaseAdapter adapter = adapters.get(page);
			// Adapters cached by page index are reused; reload clears the cache first, so new ones
			// are built for the new grid size and loader.
			if (adapter == null) {
				adapter = new ItemListAdapter(this, buildPageItems(page));
				// only the first page set adapter directly, other else
				// need to be set in the page changed event handler
				if (page == 0)
					grid.setAdapter(adapter);
				adapters.put(page, adapter);
			}

			// add it into workspace
			this.workspace.addView(grid);
		}

		updatePageButtons();
	}

	private void updatePageButtons() {
		int pageCount = ((games.size() - 1) / pageSize + 1);

		View prevView = findViewById(UIUtils.getResId(this, "drateno_moregames_prevpage"));
		View nextView = findViewById(UIUtils.getResId(this, "drateno_moregames_nextpage"));
		// A single page disables both buttons; otherwise prev is off on page 0 and next is off on
		// the last page, so page 1 of 2 enables only prev.
		if (pageCount < 2) {
			prevView.setEnabled(false);
			nextView.setEnabled(false);
		} else {
			int curPage = this.workspace.getCurrentPage();
			prevView.setEnabled(curPage != 0);
			nextView.setEnabled(curPage != pageCount - 1);
		}
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		if (id == UIUtils.getResId(this, "drateno_moregames_close")) {
			if (listener !=null)
				listener.onMoreGamesResult(0);
			
			finish();
		} else if (id == UIUtils.getResId(this, "drateno_moregames_nextpage")) {
			int nextPage = workspace.getCurrentPage() + 1;
			// The bounds checks keep scrolling within existing pages; the buttons are refreshed
			// here and again by onPageChanged.
			if (nextPage < workspace.getChildCount())
				workspace.scrollToPage(nextPage);
			updatePageButtons();
		} else if (id == UIUtils.getResId(this, "drateno_moregames_prevpage")) {
			int prevPage = workspace.getCurrentPage() - 1;
			if (prevPage >= 0)
				workspace.scrollToPage(prevPage);
			updatePageButtons();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// a loaded icon bitmap for the item at index msg.arg1
			int maxCols = columns * rows;
			int index = msg.arg1;
			// Splits the flat item index into page and cell: with 9 cells per page, index 10 is
			// page 1, offset 1, and the cell is looked up by the offset as a string tag.
			int page = index / maxCols;
			int offset = index % maxCols;
			GridView grid = (GridView) workspace.getChildAt(page);
			View v = grid.findViewWithTag("" + offset);
			if (v != null) {
				ImageSwitcher iv = (ImageSwitcher) v
						.findViewById(UIUtils.getResId(this, "drateno_moregames_item_icon"));
				// A null tag marks a switcher not yet given animations here; the non-null tag set
				// below stops them from being set again.
				if (iv.getTag() == null) {
					iv.setInAnimation(UIUtils.createAnimation(1));
					iv.setOutAnimation(UIUtils.createAnimation(2));
				}
				iv.setImageDrawable(new BitmapDrawable((Bitmap) msg.obj));
				iv.setTag("");
			}
		}
			break;
		}

		return false;
	}

	@Override
	public void onPageChanged(WorkSpace workspace, int oldPage, int newPage) {
		if (workspace != this.workspace)
			return;

		pageIndicator.setCurrentPage(newPage);

		AdapterView<BaseAdapter> grid = (AdapterView<BaseAdapter>)this.workspace.getChildAt(newPage);
		// Pages other than 0 receive their cached adapter only the first time they become current,
		// so grids are filled lazily.
		if (grid.getAdapter() == null)
			grid.setAdapter(adapters.get(newPage));

		updatePageButtons();
	}

	// handle configuration changed
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		System.out.println("Col=" + columns + ",Row=" + rows);
		reload(); // grid size may changed, reload the view.
	}

	private void reload() {
		// The old loader is shut down before setupViews starts a new one, and the adapter cache is
		// cleared so every rebuilt cell gets the new loader.
		releaseLoader();

		adapters.clear();
		loadGridSize();
		setupViews();

		workspace.reset();
	}

	/**
	 * Builds the adapter items for the games shown on the given page.
	 */
	private ArrayList<AdapterItem> buildPageItems(int pagePosition) {
		// The end index is capped at the list size, so the last page may be short: with pageSize 9
		// and 10 games, page 1 ends at 10 and holds one item, index 9.
		int endPostion = (pagePosition + 1) * pageSize;
		if (endPostion > games.size())
			endPostion = games.size();

		ArrayList<AdapterItem> out = new ArrayList<AdapterItem>();
		int count = (endPostion - pagePosition * pageSize);
		for (int i = 0; i < count; i++) {
			GameItem item = games.get(pagePosition * pageSize + i);
			GameItemAdapter adapterItem = GameItemAdapter.createAdapter(this,
					item, imageLoader);
			out.add(adapterItem);
		}

		return out;
	}
}
