/*
 * Walks a view tree depth-first and clears each view's background, children, image drawable and
 * click listener, so the tree stops holding drawables and listeners.
 */
package com.elrivia.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

/**
 * Lets go of a view tree before its activity finishes. Drawables are only detached, never
 * recycled, because resource drawables share their bitmaps with the screens still open.
 */
public class RecycleUtils {

	public static void recursiveRecycle(View root) {
		if (root == null)
			return;

		// The old background's callback is cleared so that drawable no longer points back at this
		// view.
		if (root.getBackground() != null)
			root.getBackground().setCallback(null);
		root.setBackgroundDrawable(null);

		if (root instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) root;
			for (int i = 0; i < group.getChildCount(); i++) {
				recursiveRecycle(group.getChildAt(i));
			}
			// AdapterViews refuse removeAllViews and setOnClickListener.
			if (root instanceof AdapterView)
				return;
			// Children are removed only after the loop above has cleared each of them.
			group.removeAllViews();
		}

		if (root instanceof ImageView)
			((ImageView) root).setImageDrawable(null);
		root.setOnClickListener(null);
	}
}
