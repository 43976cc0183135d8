/*
 * Each setter stores its value and redraws; the ones that can change the row's size also request a
 * layout, while setCurrentPage only invalidates because the size stays the same. Measuring and
 * drawing share one width formula, so the drawn row fits the measured one.
 */
package com.drateno.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page; the current page's dot uses the selected drawable.
 */
public class PageIndicator extends View {

	private int pageCount;
	private int currentPage;
	private int spacing;
	private Drawable normalDrawable;
	private Drawable selectedDrawable;

	public PageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setPageCount(int count) {
		pageCount = count;
		requestLayout();
		invalidate();
	}

	public void setNormalDrawable(int resId) {
		normalDrawable = getResources().getDrawable(resId);
		requestLayout();
		invalidate();
	}

	public void setSelectedDrawable(int resId) {
		selectedDrawable = getResources().getDrawable(resId);
		requestLayout();
		invalidate();
	}

	public void setIndicatorSpacing(int spacing) {
		this.spacing = spacing;
		requestLayout();
		invalidate();
	}

	public void setCurrentPage(int page) {
		currentPage = page;
		invalidate();
	}

	private int dotWidth() {
		// Dot size comes from the normal drawable alone, and a selected drawable of another size
		// is squeezed into the same bounds.
		return normalDrawable == null ? 0 : normalDrawable.getIntrinsicWidth();
	}

	private int dotHeight() {
		return normalDrawable == null ? 0 : normalDrawable.getIntrinsicHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, 4 pages of 10px dots with 5px spacing measure 4*10 + 3*5 = 55px; zero pages
		// give 0 rather than a negative gap.
		int width = pageCount * dotWidth() + Math.max(pageCount - 1, 0) * spacing;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec),
				resolveSize(dotHeight(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = dotWidth();
		int h = dotHeight();
		// The row is centred in the view.
		int x = (getWidth() - (pageCount * w + Math.max(pageCount - 1, 0) * spacing)) / 2;
		int y = (getHeight() - h) / 2;
		for (int i = 0; i < pageCount; i++) {
			// A currentPage outside 0..pageCount-1 leaves every dot normal.
			Drawable d = (i == currentPage) ? selectedDrawable : normalDrawable;
			if (d != null) {
				d.setBounds(x, y, x + w, y + h);
				d.draw(canvas);
			}
			x += w + spacing;
		}
	}
}
