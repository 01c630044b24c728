/*
 * Adds a text header and footer row and watches touches in dispatchTouchEvent without consuming
 * them, so normal list scrolling continues underneath. A gesture's start position and vertical
 * distance choose between refresh and load-more; the refreshing and loading flags are the only
 * guards against repeats, and the caller ends each with stopRefresh or stopLoadMore.
 */
package com.belbero.ddzhaofang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * 可下拉刷新、上拉加载更多的 ListView。从列表顶部向下拖动松开后调用 onRefresh；在列表底部向上
 * 拖动松开，或点击底部的“查看更多”，调用 onLoadMore。下拉刷新默认开启，加载更多默认关闭；
 * 进行中时不再重复触发，直到 stopRefresh / stopLoadMore。
 */
public class XListView extends ListView {

	private XListViewListener listener;
	private boolean pullRefreshEnable = true;
	private boolean pullLoadEnable = false;
	private boolean refreshing;
	private boolean loading;

	private TextView headerView;
	private TextView footerView;

	/** 拖动超过这个距离（像素）才算下拉或上拉 */
	private int pullDistance;
	private float downY;
	private boolean downAtTop;
	private boolean downAtBottom;

	public XListView(Context context) {
		super(context);
		initViews(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	/**
	 * Header and footer text views sit in containers, so a GONE text leaves no gap.
	 */
	private void initViews(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		// Threshold is 50 dp in pixels, e.g. 150 px at density 3; the header and footer text get
		// 12 dp vertical padding.
		pullDistance = (int) (50 * density);
		int padding = (int) (12 * density);

		headerView = new TextView(context);
		headerView.setGravity(Gravity.CENTER);
		headerView.setPadding(0, padding, 0, padding);
		headerView.setText("下拉刷新");
		headerView.setVisibility(View.GONE);
		LinearLayout header = new LinearLayout(context);
		header.addView(headerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		// Added as a non-selectable header row with no data, so adapter positions shift by
		// getHeaderViewsCount.
		addHeaderView(header, null, false);

		footerView = new TextView(context);
		footerView.setGravity(Gravity.CENTER);
		footerView.setPadding(0, padding, 0, padding);
		footerView.setText("查看更多");
		footerView.setVisibility(View.GONE);
		footerView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A footer click goes through the same guard as a pull, so it does nothing while
				// loading or when load-more is off.
				startLoadMore();
			}
		});
		LinearLayout footer = new LinearLayout(context);
		footer.addView(footerView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
	}

	public void setXListViewListener(XListViewListener listener) {
		this.listener = listener;
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
		// While refreshing, the header stays until stopRefresh hides it.
		if (!enable && !refreshing) {
			headerView.setVisibility(View.GONE);
		}
	}

	/** 开启时显示底部的“查看更多”，关闭时隐藏 */
	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
		footerView.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	/** 结束刷新，隐藏头部 */
	public void stopRefresh() {
		refreshing = false;
		headerView.setText("下拉刷新");
		headerView.setVisibility(View.GONE);
	}

	/** 结束加载更多，底部恢复“查看更多” */
	public void stopLoadMore() {
		loading = false;
		// The footer stays visible; only its text returns.
		footerView.setText("查看更多");
	}

	// The header row is 0 px high while its text is GONE, so the list may lay out from row 1.
	private boolean isAtTop() {
		return getFirstVisiblePosition() <= getHeaderViewsCount()
				&& (getChildCount() == 0 || getChildAt(0).getTop() >= getListPaddingTop());
	}

	private boolean isAtBottom() {
		// An empty list counts as both top and bottom; the last position includes the footer row,
		// so the footer must be in view.
		return getLastVisiblePosition() == getCount() - 1
				&& (getChildCount() == 0
						|| getChildAt(getChildCount() - 1).getBottom() <= getHeight() - getListPaddingBottom());
	}

	/**
	 * Watches every drag before the list (or a row) handles it: the position at ACTION_DOWN says
	 * whether the list was at its top or bottom, and ACTION_UP decides by the distance dragged.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtTop = isAtTop();
			downAtBottom = isAtBottom();
			break;
		case MotionEvent.ACTION_MOVE:
			// The header appears only for a downward drag begun at the top, its text switching at
			// pullDistance, e.g. 160 px dragged past a 150 px threshold shows the release text.
			if (pullRefreshEnable && !refreshing && downAtTop && ev.getY() - downY > 0) {
				headerView.setText(ev.getY() - downY > pullDistance ? "松开刷新" : "下拉刷新");
				headerView.setVisibility(View.VISIBLE);
			}
			break;
		case MotionEvent.ACTION_UP:
			float dy = ev.getY() - downY;
			// Refresh takes priority over load-more; one release can start at most one of them.
			if (pullRefreshEnable && !refreshing && downAtTop && dy > pullDistance) {
				startRefresh();
			} else {
				if (!refreshing) {
					headerView.setVisibility(View.GONE);
				}
				// -dy is the upward distance, so a 200 px drag up from the bottom passes a 150 px
				// threshold.
				if (pullLoadEnable && downAtBottom && -dy > pullDistance) {
					startLoadMore();
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancelled gesture starts nothing; it only hides a pull header that was showing.
			if (!refreshing) {
				headerView.setVisibility(View.GONE);
			}
			break;
		}
		// Every event is passed on, so the list scrolls and rows get clicks as usual.
		return super.dispatchTouchEvent(ev);
	}

	private void startRefresh() {
		refreshing = true;
		headerView.setText("正在刷新…");
		headerView.setVisibility(View.VISIBLE);
		if (listener != null) {
			listener.onRefresh();
		}
	}

	private void startLoadMore() {
		if (!pullLoadEnable || loading) {
			return;
		}
		loading = true;
		footerView.setText("正在加载…");
		if (listener != null) {
			listener.onLoadMore();
		}
	}
}
