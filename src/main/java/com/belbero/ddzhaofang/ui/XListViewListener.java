package com.belbero.ddzhaofang.ui;

/**
 * XListView 的回调：下拉刷新与上拉加载更多。
 */
public interface XListViewListener {

	/** 下拉刷新 */
	void onRefresh();

	/** 加载更多 */
	void onLoadMore();
}
