package com.drateno.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds one child a page, side by side, and shows one page at a time.
 */
public class WorkSpace extends ViewGroup {

	public interface OnPageChangedListener {
		void onPageChanged(WorkSpace workspace, int oldPage, int newPage);
	}

	private int currentPage;
	private OnPageChangedListener listener;

	public WorkSpace(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnPageChangedListener(OnPageChangedListener listener) {
		this.listener = listener;
	}

	public int getCurrentPage() {
		return currentPage;
	}

	/**
	 * Shows the given page and tells the listener.
	 */
	public void scrollToPage(int page) {
		int oldPage = currentPage;
		currentPage = page;
		scrollTo(page * getWidth(), 0);
		if (listener != null)
			listener.onPageChanged(this, oldPage, page);
	}

	/**
	 * Back to the first page.
	 */
	public void reset() {
		currentPage = 0;
		scrollTo(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// every page takes the whole workspace
		int childWidth = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
		int childHeight = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
		for (int i = 0; i < getChildCount(); i++)
			getChildAt(i).measure(childWidth, childHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(i * width, 0, (i + 1) * width, b - t);
		}
		scrollTo(currentPage * width, 0);
	}
}
