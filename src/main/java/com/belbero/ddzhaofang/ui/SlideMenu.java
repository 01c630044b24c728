/*
 * Shows the menu by scrolling the whole group left by the menu's width, never by moving either
 * child; menuShowing records the state so each layout restores the matching scroll.
 */
package com.belbero.ddzhaofang.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 侧拉菜单：第一个子 View 是菜单（宽度为本 View 的 70%），第二个是主内容。关闭时主内容铺满、
 * 菜单隐藏在左侧；打开时菜单显示在左侧，主内容右移菜单的宽度。
 */
public class SlideMenu extends ViewGroup {

	private boolean menuShowing;

	public SlideMenu(Context context) {
		super(context);
	}

	public SlideMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Hides the menu after inflation from XML; openMenu and closeMenu keep its visibility in
		// step with menuShowing afterwards.
		getChildAt(0).setVisibility(View.GONE);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		// Both children get exact sizes from the spec sizes whatever the mode, e.g. a 756 px menu
		// at width 1080; only the first two children are measured and laid out.
		getChildAt(0).measure(MeasureSpec.makeMeasureSpec((int) (width * 0.7f), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		getChildAt(1).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	/**
	 * The menu sits left of the content; scrolling by its width shows it.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View menu = getChildAt(0);
		menu.layout(-menu.getMeasuredWidth(), 0, 0, menu.getMeasuredHeight());
		View content = getChildAt(1);
		content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
		// Reapplied on every layout so the open state survives relayouts and picks up a changed
		// menu width.
		scrollTo(menuShowing ? -menu.getMeasuredWidth() : 0, 0);
	}

	public void openMenu() {
		menuShowing = true;
		getChildAt(0).setVisibility(View.VISIBLE);
		// Uses the last measured width, so opening before the first measure scrolls by 0 until
		// onLayout applies the real width.
		scrollTo(-getChildAt(0).getMeasuredWidth(), 0);
	}

	public void closeMenu() {
		menuShowing = false;
		getChildAt(0).setVisibility(View.GONE);
		scrollTo(0, 0);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}
}
