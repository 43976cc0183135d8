package com.drateno.imageloader;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.drateno.sdk.UIUtils;

/**
 * An instance of this class is to load an image to an image view. It can be
 * reused to load different images.
 * 
 */
public class ImageSetter {

	private Context context;
	private BitmapLoader loader;

	private String url;
	private String tag;

	private View view;

	private TaggedLoadRequest request;

	/**
	 * Construct the setter.
	 * 
	 * @param loader
	 *            the reference to the loader who provides to load images.
	 * @param url
	 *            a url of an image
	 * @param viewTag
	 *            the default tag to distinguish images.
	 */
	public ImageSetter(Context context, BitmapLoader loader, String url,
			String viewTag) {
		this.context = context;
		this.loader = loader;
		this.url = url;
		this.tag = viewTag;
	}

	/**
	 * Bind the setter to an image switcher and load its image key.
	 * 
	 * @param imageSwitcher
	 *            an ImageSwitch to display the image.
	 * @param imageKey
	 *            the key to identify the image.
	 */
	public void bind(ImageSwitcher imageSwitcher, String imageKey) {
		bindView(imageSwitcher, imageKey);
	}

	/**
	 * An existing ViewTag on the view is reused so its previous tag survives rebinding when views
	 * are recycled.
	 */
	private void bindView(final View view, String currentTag) {
		this.view = view;
		
		initSwitcher(view);

		ViewTag viewTag = null;
		if (view.getTag() != null && view.getTag() instanceof ViewTag) {
			viewTag = (ViewTag) view.getTag();
			viewTag.setCurrentTag(currentTag);
		} else {
			viewTag = new ViewTag(currentTag);
		}

		// The view already shows the image for this tag, so nothing is loaded.
		if (viewTag.isUnchanged()) {
			return;
		}

		// A setter owns one request, so the URL loaded is always the constructor's url; the key
		// passed to bind only drives tag matching.
		TaggedLoadRequest task = ensureRequest();

		// While a load is in flight, this bind returns without submitting. The view's existing
		// ViewTag has already taken the new current tag above.
		if (task.isLoading()) {
			return;
		}

		// The request and the view share the same ViewTag object, so later changes to the view's
		// tag are also seen through the request.
		task.setTag(viewTag);
		view.setTag(viewTag);

		loader.submit(task);
	}

	/**
	 * Creates the request once, with the listener that shows its result in the view
	 */
	private TaggedLoadRequest ensureRequest() {

		if (request == null) {

			request = new TaggedLoadRequest(this.url, new ViewTag(this.tag));

			// The listener is created once; results go to the view bound last.
			request.setListener(new ImageLoadListener() {
				public void onStart() {
					request.setLoading(true);
				}

				public void onLoaded(LoadRequest info) {
					View iv = view;
					if (info.getData() != null) {
						
						ViewTag infoTag = ((TaggedLoadRequest) info).getTag();

						ViewTag tag = null;
						if (iv.getTag() != null
								&& iv.getTag() instanceof ViewTag) {
							tag = (ViewTag) iv.getTag();
						}

						// only apply the result if the view still carries the tag this request was made for
						if (tag != null && ViewTag.sameTag(tag, infoTag)) {
							Log.i("test", "setImageDrawable=="+ tag.getCurrentTag());
							// Recording the previous tag marks this key as shown, so later binds
							// with the same key stop at isUnchanged.
							if (!tag.isUnchanged()) {
								tag.setPreviousTag(tag.getCurrentTag());
								setDrawable(iv, new BitmapDrawable(info.getBitmap()));
							}

						}
					}
					// Cleared on every outcome, including failed or stale results, so the next
					// bind can submit again.
					request.setLoading(false);
				}
			});

		}
		return request;
	}

	private void setDrawable(View view, BitmapDrawable drawable) {
		if (view instanceof ImageSwitcher) {
			((ImageSwitcher) view).setImageDrawable(drawable);
		} else if (view instanceof ImageView) {
			((ImageView) view).setImageDrawable(drawable);
		}

	}

	/**
	 * The factory, placeholder and animations are set only while the switcher has no children yet,
	 * so repeated binds do not redo them.
	 */
	private void initSwitcher(View view) {
		if (view instanceof ImageSwitcher) {
			ImageSwitcher iv = (ImageSwitcher) view;
			if (iv.getChildCount() == 0) {
				iv.setFactory(new ViewSwitcher.ViewFactory() {
					public View makeView() {
						ImageView i = new ImageView(context);
						i.setBackgroundColor(Color.BLACK);
						i.setLayoutParams(new ImageSwitcher.LayoutParams(
								FrameLayout.LayoutParams.FILL_PARENT,
								FrameLayout.LayoutParams.FILL_PARENT));
						i.setScaleType(ImageView.ScaleType.FIT_XY);
						// This transparent color replaces the black background set above.
						i.setBackgroundColor(Color.TRANSPARENT);
						return i;
					}

				});
				iv.setImageDrawable(context.getResources().getDrawable(
						UIUtils.getResDrawable(context,
								"drateno_placeholder_icon")));
				iv.setInAnimation(UIUtils.createAnimation(1));
				iv.setOutAnimation(UIUtils.createAnimation(2));
			}
		}
	}
}
