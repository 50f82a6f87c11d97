/*
 * Animates the opening and closing of groups in an expandable list. A GroupAnimation registered in
 * the adapter's animations map, keyed by group position, makes the adapter report one child for
 * that group: a holder that contains the real child views. A ValueAnimator changes the holder's
 * height each frame, and when it ends the entry is removed, a collapsing group is closed, and the
 * adapter is notified so the real children return. The animate methods read the adapter field,
 * which setAdapter fills only for an AnimatedExpandableListAdapter.
 */
package com.fennobex.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * An ExpandableListView whose groups open and close with their children growing or shrinking.
 * While a group animates, its adapter shows one holder view with the real child views inside,
 * and the holder's height runs between zero and the children's full height.
 */
public class AnimatedExpandableListView extends ExpandableListView {

	/**
	 * Animation length in milliseconds.
	 */
	private static final int ANIM_DURATION = 300;

	private AnimatedExpandableListAdapter adapter;

	public AnimatedExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(ExpandableListAdapter adapter) {
		super.setAdapter(adapter);
		if (adapter instanceof AnimatedExpandableListAdapter) {
			this.adapter = (AnimatedExpandableListAdapter) adapter;
		}
	}

	public boolean expandGroupWithAnimation(int groupPos) {
		// Returns false for a group that is already open or still animating.
		if (isGroupExpanded(groupPos) || adapter.animations.get(groupPos) != null) {
			return false;
		}
		// The animation is registered before expandGroup, so the list's first request for the new
		// children already gets the zero-height holder.
		adapter.animations.put(groupPos, new GroupAnimation(groupPos, true));
		return expandGroup(groupPos);
	}

	/** The group stays expanded until its children have shrunk; a second call is ignored. */
	public boolean collapseGroupWithAnimation(int groupPos) {
		if (!isGroupExpanded(groupPos)) {
			return false;
		}
		if (adapter.animations.get(groupPos) != null) {
			return false;
		}
		adapter.animations.put(groupPos, new GroupAnimation(groupPos, false));
		// The group stays expanded here; notifying the adapter makes the list swap the real
		// children for the shrinking holder.
		adapter.notifyDataSetChanged();
		return true;
	}

	private class GroupAnimation {
		final int group;
		final boolean expanding;
		final LinearLayout holder;

		GroupAnimation(int group, boolean expanding) {
			this.group = group;
			this.expanding = expanding;
			holder = new LinearLayout(getContext()) {
				@Override
				protected void onMeasure(int widthSpec, int heightSpec) {
					super.onMeasure(widthSpec, heightSpec);
					// ListView measures a row whose height is 0 as unspecified, which would show
					// the children at full height when an expansion starts; keep the animated one.
					if (getLayoutParams() != null) {
						setMeasuredDimension(getMeasuredWidth(), getLayoutParams().height);
					}
				}
			};
			holder.setOrientation(LinearLayout.VERTICAL);
			int count = adapter.getRealChildrenCount(group);
			for (int i = 0; i < count; i++) {
				// Each real child view is built fresh (no convertView) and added to the holder in
				// order.
				holder.addView(adapter.getRealChildView(group, i, i == count - 1, null, holder));
			}
			// Before the list has been laid out its width is 0, so the display width is used to
			// measure.
			int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
			holder.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int full = holder.getMeasuredHeight();
			final AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, expanding ? 0 : full);
			holder.setLayoutParams(lp);
			ValueAnimator anim = expanding ? ValueAnimator.ofInt(0, full) : ValueAnimator.ofInt(full, 0);
			anim.setDuration(ANIM_DURATION);
			anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					// Each frame writes the animated height into the shared layout params and asks
					// for a new layout.
					lp.height = (Integer) animation.getAnimatedValue();
					holder.requestLayout();
				}
			});
			anim.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					// The entry is removed before collapsing and notifying, so the adapter reports
					// the real children again.
					adapter.animations.remove(GroupAnimation.this.group);
					if (!GroupAnimation.this.expanding) {
						collapseGroup(GroupAnimation.this.group);
					}
					adapter.notifyDataSetChanged();
				}
			});
			anim.start();
		}
	}

	public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

		private SparseArray<GroupAnimation> animations = new SparseArray<GroupAnimation>();

		public abstract View getRealChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent);

		public abstract int getRealChildrenCount(int groupPosition);

		@Override
		public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
				View convertView, ViewGroup parent) {
			GroupAnimation anim = animations.get(groupPosition);
			if (anim != null) {
				return anim.holder;
			}
			return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
		}

		@Override
		public final int getChildrenCount(int groupPosition) {
			return animations.get(groupPosition) != null ? 1 : getRealChildrenCount(groupPosition);
		}

		@Override
		public int getChildType(int groupPosition, int childPosition) {
			// The holder gets its own view type, so the list never hands the holder as a
			// convertView for a real child, or a real child view in place of the holder.
			return animations.get(groupPosition) != null ? 1 : 0;
		}

		@Override
		public int getChildTypeCount() {
			return 2;
		}
	}
}
