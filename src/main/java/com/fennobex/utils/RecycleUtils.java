package com.fennobex.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

public class RecycleUtils {

	/**
	 * Walks the view tree and drops the drawables and click listeners it holds, so a finished
	 * screen keeps no images alive. Bitmaps are not recycled: drawables inflated from XML share
	 * their bitmaps with other screens. AdapterViews keep their children, since they refuse
	 * removeAllViews and setOnClickListener.
	 */
	public static void recursiveRecycle(View root) {
		if (root == null)
			return;
		root.setBackgroundDrawable(null);
		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			if (!(root instanceof AdapterView)) {
				group.removeAllViews();
			}
		}
		if (root instanceof ImageView) {
			((ImageView) root).setImageDrawable(null);
		}
		if (!(root instanceof AdapterView)) {
			root.setOnClickListener(null);
		}
	}
}
