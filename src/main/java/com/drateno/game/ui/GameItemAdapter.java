/*
 * Builds and binds one grid cell for a single GameItem. getView inflates the item layout only when
 * no recycled view is given, stores an ItemViewHolder with the icon switcher and title as the
 * view's tag, then fills the cell and attaches listeners on every call. The thumbnail is drawn
 * through an ImageSetter made once per item from the BitmapLoader passed in. Tapping the icon
 * opens the game's link, and touching it dims the icon while it is pressed.
 */
package com.drateno.game.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.drateno.game.GameItem;
import com.drateno.sdk.UIUtils;
import com.drateno.support.adapter.AdapterItem;
import com.drateno.imageloader.BitmapLoader;
import com.drateno.imageloader.ImageSetter;

public class GameItemAdapter extends AdapterItem {

	/**
	 * Holder filled by the most recent getView call; it is replaced each time, so it points at
	 * whichever recycled view this item last filled.
	 */
	private ItemViewHolder currentHolder;

	private GameItem model;
	private BitmapLoader bitmapLoader;
	private ImageSetter imageSetter;

	public GameItemAdapter(Context context, GameItem model,
			BitmapLoader bitmapLoader) {
		super(context);

		this.model = model;
		this.bitmapLoader = bitmapLoader;
		// One ImageSetter per item, built from the game's thumbnail fields and the given loader,
		// is reused by every bind of this item.
		this.imageSetter = new ImageSetter(context, this.bitmapLoader,
				model.thumbnail, model.getThumbnail());
	}

	@Override
	public View getView(View convertView) {
		ItemViewHolder holder;
		Log.i("test", "getView");
		if (convertView == null) {
			Log.i("test", "convertView is  null");
			convertView = LayoutInflater.from(context).inflate(
					UIUtils.getResLayout(context, "drateno_moregames_icon_item"),
					null);

			holder = createHolder(convertView);

			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		currentHolder = holder;

		bindHolder(holder);
		bindListeners(holder);

		return convertView;
	}

	private ItemViewHolder createHolder(View view) {
		ItemViewHolder holder = new ItemViewHolder();
		holder.switcher = (ImageSwitcher) view.findViewById(UIUtils.getResId(
				context, "drateno_moregames_item_icon"));
		holder.title = (TextView) view.findViewById(UIUtils.getResId(context,
				"drateno_moregames_item_title"));
		return holder;
	}

	private void bindHolder(ItemViewHolder viewHolder) {
		if (model == null)
			return;

		viewHolder.title.setText(model.title);
		ImageSwitcher iv = viewHolder.switcher;
		// A switcher gets its factory, placeholder and swap animations only on its first bind;
		// setFactory adds child views, so a nonzero child count means this setup has already run
		// for this recycled view.
		if (iv.getChildCount() == 0) {
			iv.setFactory(new ViewSwitcher.ViewFactory() {
				@Override
				public View makeView() {
					ImageView i = new ImageView(context);
					i.setBackgroundColor(Color.BLACK);
					i.setLayoutParams(new FrameLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.MATCH_PARENT));
					i.setScaleType(ImageView.ScaleType.FIT_XY);
					i.setBackgroundColor(Color.TRANSPARENT);
					return i;
				}
			});

			iv.setImageDrawable(context.getResources().getDrawable(
					UIUtils.getResDrawable(context, "drateno_placeholder_icon")));
			iv.setInAnimation(UIUtils.createAnimation(1));
			iv.setOutAnimation(UIUtils
					.createAnimation(2));
		}

		imageSetter.bind(iv, model.getThumbnail());
	}

	private void bindListeners(ItemViewHolder viewHolder) {
		ImageSwitcher iv = viewHolder.switcher;
		iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A null or empty link makes the tap do nothing; otherwise the link is opened with
				// an ACTION_VIEW intent and the system picks the handler.
				if (!TextUtils.isEmpty(model.link)) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse(model.link));
					context.startActivity(intent);
				}

			}
		});

		iv.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImageView iv = (ImageView) ((ImageSwitcher) v)
						.getCurrentView();
				int action = event.getAction();
				if (action == MotionEvent.ACTION_DOWN) {
					iv.getDrawable().setAlpha(128);
					v.invalidate();
				} else if (action == MotionEvent.ACTION_UP
						|| action == MotionEvent.ACTION_OUTSIDE
						|| action == MotionEvent.ACTION_CANCEL) {
					iv.getDrawable().setAlpha(255);
					v.invalidate();
				}

				// Returning false leaves the event unconsumed, so the click listener still fires;
				// alpha 128 set on press is restored to 255 on release, on leaving the view or on
				// cancel.
				return false;
			}

		});
	}

	public static GameItemAdapter createAdapter(Context context, GameItem model,
			BitmapLoader bitmapLoader) {
		return new GameItemAdapter(context, model, bitmapLoader);
	}

	static class ItemViewHolder {
		ImageSwitcher switcher;
		TextView title;
	}

}
