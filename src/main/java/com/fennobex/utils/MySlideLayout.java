package com.fennobex.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Holds the content as its first child and a left menu as its last child. The menu starts
 * hidden and slides in over the content from the left edge.
 */
public class MySlideLayout extends RelativeLayout {

	private static final int ANIM_DURATION = 300;

	private View leftMenu;

	public MySlideLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		leftMenu = getChildAt(getChildCount() - 1);
		leftMenu.setVisibility(View.GONE);
	}

	public void openLeftMenu(boolean animate) {
		leftMenu.animate().cancel();
		leftMenu.setVisibility(View.VISIBLE);
		if (animate) {
			leftMenu.setTranslationX(-getWidth());
			leftMenu.animate().translationX(0).setDuration(ANIM_DURATION);
		} else {
			leftMenu.setTranslationX(0);
		}
	}

	public void closeLeftMenu(boolean animate) {
		leftMenu.animate().cancel();
		if (animate) {
			leftMenu.animate().translationX(-getWidth()).setDuration(ANIM_DURATION)
					.withEndAction(new Runnable() {
						@Override
						public void run() {
							leftMenu.setVisibility(View.GONE);
						}
					});
		} else {
			leftMenu.setVisibility(View.GONE);
		}
	}
}
