/*
 * Lays out every adapter item in one row at its measured width and moves through them by scrolling
 * the whole view, never by repositioning children. Adapter changes mark the children stale, and
 * the next measure or layout pass rebuilds all of them; layout then records contentWidth, which
 * bounds every scroll. Children never see touches: onTouchEvent tells a tap from a drag by the
 * touch slop.
 */
package com.belbero.ddzhaofang.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * 横向列表：适配器的每一项从左到右排开（不复用 View），左右拖动滚动，点击某一项回调
 * OnItemClickListener。
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	private boolean dataChanged;
	/**
	 * Padded total width of the laid-out row in pixels; zero before the first layout, so
	 * clampScroll keeps the scroll at 0 until then.
	 */
	private int contentWidth;

	private int touchSlop;
	private float downX;
	private float lastX;
	private boolean dragging;

	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			dataChanged = true;
			requestLayout();
			invalidate();
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	public HorizontalListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(dataObserver);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(dataObserver);
		}
		dataChanged = true;
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** 数据变化后重新向适配器取全部子 View */
	private void fillChildren() {
		// Skipped when nothing changed, because onMeasure and onLayout both call this and
		// rebuilding on each pass would recreate every child.
		if (!dataChanged) {
			return;
		}
		dataChanged = false;
		removeAllViewsInLayout();
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			// convertView is always null, so the adapter makes a new view for each item, and every
			// item stays attached even far off screen.
			View child = adapter.getView(i, null, this);
			LayoutParams params = child.getLayoutParams();
			if (params == null) {
				params = generateDefaultLayoutParams();
			}
			addViewInLayout(child, -1, params, true);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		fillChildren();
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams params = child.getLayoutParams();
			// An exact width is honored; MATCH_PARENT and WRAP_CONTENT both measure unbounded, so
			// such a child takes its natural width.
			int childWidthSpec = params.width >= 0
					? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			int childHeightSpec = getChildMeasureSpec(heightMeasureSpec,
					getPaddingTop() + getPaddingBottom(), params.height);
			child.measure(childWidthSpec, childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		// Width follows the parent's spec; height wraps the tallest child plus vertical padding,
		// e.g. children of 80 and 120 px with 8 px padding top and bottom give 136 px.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(maxHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		fillChildren();
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(),
					getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		contentWidth = x + getPaddingRight();
		// Reclamped after each layout so a shrunken list or a wider view never leaves the row
		// scrolled past its end.
		scrollTo(clampScroll(getScrollX()), 0);
	}

	private int clampScroll(int scrollX) {
		// Allowed range is 0 to contentWidth minus width: 800 px of content in a 480 px view
		// scrolls 0..320, and content narrower than the view pins the scroll at 0.
		return Math.max(0, Math.min(scrollX, contentWidth - getWidth()));
	}

	/** 所有触摸事件都由本 View 处理：拖动滚动，点按回调 performItemClick */
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		return true;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = x;
			lastX = x;
			dragging = false;
			return true;
		case MotionEvent.ACTION_MOVE:
			// Past the slop the gesture becomes a drag, and the parent is told not to intercept so
			// an outer scroller cannot take it over.
			if (!dragging && Math.abs(x - downX) > touchSlop) {
				dragging = true;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
			}
			if (dragging) {
				// A finger moving left makes lastX - x positive and scrolls right: lastX 300 and x
				// 290 raise scrollX by 10 before clamping.
				scrollTo(clampScroll(getScrollX() + (int) (lastX - x)), 0);
			}
			lastX = x;
			return true;
		case MotionEvent.ACTION_UP:
			if (!dragging) {
				// Adding the scroll offset turns the touch point into the children's layout
				// coordinates.
				performClickAt((int) x + getScrollX(), (int) event.getY() + getScrollY());
			}
			dragging = false;
			return true;
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			return true;
		}
		return super.onTouchEvent(event);
	}

	private void performClickAt(int x, int y) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
				// The child index serves as the adapter position, which holds because fillChildren
				// adds one child per position in order.
				performItemClick(child, i, adapter.getItemId(i));
				return;
			}
		}
	}
}
