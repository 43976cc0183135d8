package com.drateno.imageloader;

/**
 * Wrapper for View tag, as the views may be reused in listview or other scrolling view
 * 
 */
public class ViewTag {

	private String currentTag;
	private String previousTag;

	public ViewTag(String newTag) {
		this.currentTag = newTag;
	}

	/**
	 * Whether the current tag equals the previously loaded tag
	 */
	public boolean isUnchanged() {
		// A null current or previous tag counts as changed, so a fresh tag always loads. The
		// comparison ignores case.
		return (currentTag != null) && (previousTag != null) && currentTag.equalsIgnoreCase(previousTag);
	}

	/**
	 * Returns whether two view tags have the same current tag
	 */
	public static boolean sameTag(ViewTag viewTag1, ViewTag viewTag2) {
		// The first tag's current tag must not be null. The comparison ignores case.
		return (viewTag1 != null) && (viewTag2 != null) && viewTag1.currentTag.equalsIgnoreCase(viewTag2.currentTag);
	}

	/**
	 * Save current tag to previous tag
	 */
	public void setPreviousTag(String oldTag) {
		previousTag = oldTag;
	}

	/**
	 * The current tag of the view
	 */
	public String getCurrentTag() {
		return currentTag;
	}

	/**
	 * Save a new tag into current tag.
	 */
	public void setCurrentTag(String newTag) {
		this.currentTag = newTag;
	}

}
