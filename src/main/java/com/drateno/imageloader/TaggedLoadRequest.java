package com.drateno.imageloader;

/**
 * A load request carrying the view tag it was made for, together with a flag
 * telling whether it is currently being loaded.
 */
public class TaggedLoadRequest extends LoadRequest {

	private int priority = 100;

	/**
	 * Set by onStart and cleared after onLoaded; while it is true, ImageSetter does not submit the
	 * request again.
	 */
	private boolean loading;
	
	private ViewTag tag;

	public TaggedLoadRequest(String url, ViewTag tag) {
		super(url);
		this.tag = tag;
	}

	public void setTag(ViewTag tag) {
		this.tag = tag;
	}

	public ViewTag getTag() {
		return this.tag;
	}

	public boolean isLoading() {
		return loading;
	}

	public void setLoading(boolean loading) {
		this.loading = loading;
	}
}
