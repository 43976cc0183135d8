package com.hg.yodo1Add;

import android.content.Context;
import android.view.View;
import android.widget.VideoView;

/**
 * The splash's video view. It fills the space it is given instead of keeping the video's
 * aspect ratio.
 */
public class MyVideoView extends VideoView {

	public MyVideoView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(View.getDefaultSize(0, widthMeasureSpec),
				View.getDefaultSize(0, heightMeasureSpec));
	}
}
