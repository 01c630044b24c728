/*
 * Robolectric tests of SearchHouseListActivity. Each test sets up a search form from
 * SearchHouseTest and starts the results list with the intent that form submits. It then checks
 * the ids of the rows the list shows. The list fills only after its request completes, so every
 * row check first waits on a condition through AppTestSupport.waitFor. rows() unwraps the list's
 * header adapter, so that view positions line up with the ids read through AppTestSupport.rows.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belbero.ddzhaofang.ui.HorizontalListView;
import com.belbero.ddzhaofang.ui.XListView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** SearchHouseListActivity shows what the form asks (4 for new homes, 5 for listings). */
@RunWith(RobolectricTestRunner.class)
public class SearchResultsTest {

	/**
	 * JUnit applies an instance rule around every test method, so each test gets a new Server.
	 */
	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/**
	 * setup() runs the list activity through create, start and resume. The form's choices reach
	 * the list only through the intent that SearchHouseTest.submit builds.
	 */
	private static SearchHouseListActivity results(SearchHouseActivity form) {
		return Robolectric.buildActivity(SearchHouseListActivity.class, SearchHouseTest.submit(form)).setup().get();
	}

	/**
	 * Returns null while the list has no adapter. Otherwise the cast expects XListView to hold its
	 * rows inside a HeaderViewListAdapter, and returns the inner adapter so that positions skip
	 * the header.
	 */
	private static ListAdapter rows(SearchHouseListActivity list) {
		ListAdapter adapter = ((XListView) list.findViewById(R.id.listView)).getAdapter();
		return adapter == null ? null : ((HeaderViewListAdapter) adapter).getWrappedAdapter();
	}

	@Test
	public void newHomeRowsShowTheirMatchingLayoutsAndCountTheChosenRooms() {
		SearchHouseActivity form = SearchHouseTest.openForm(1);
		form.findViewById(R.id.twoRoomImageView).performClick();
		form.findViewById(R.id.threeRoomImageView).performClick();
		SearchHouseListActivity list = results(form);
		// The 北京 projects with a layout of 2 or 3 rooms up to 1000w.
		AppTestSupport.waitFor(() -> !AppTestSupport.rows(list, "pro_id").isEmpty());
		// The ids are compared in the order the list shows them, so ordering is checked too. Of
		// 1001 to 1012, only 1002, 1007 and 1009 are left out.
		assertEquals(List.of("1001", "1003", "1004", "1005", "1006", "1008", "1010", "1011", "1012"),
				AppTestSupport.rows(list, "pro_id"));

		// The row is found by its id rather than by a fixed position, and its view is built
		// straight from the unwrapped adapter, so no layout pass is needed.
		int row = AppTestSupport.rows(list, "pro_id").indexOf("1004");
		View view = rows(list).getView(row, null, list.findViewById(R.id.listView));
		HorizontalListView layouts = (HorizontalListView) view.findViewById(R.id.layoutHorizontalListView);
		// Project 1004 has two layouts that match the chosen rooms. The count text must state the
		// same number, 2.
		assertEquals(2, layouts.getAdapter().getCount());
		View first = layouts.getAdapter().getView(0, null, layouts);
		assertTrue(((TextView) first.findViewById(R.id.layoutTextView)).getText().toString().startsWith("2房"));
		assertEquals("此楼盘有2个您感兴趣的户型",
				((TextView) view.findViewById(R.id.countLayoutTextView)).getText().toString());
	}

	@Test
	public void loadMoreAddsTheLastPageThenHasNoMoreAndRefreshReloadsTheFirst() {
		SearchHouseListActivity list = results(SearchHouseTest.openForm(1));
		XListView listView = (XListView) list.findViewById(R.id.listView);
		// The first page holds 10 rows.
		AppTestSupport.waitFor(() -> AppTestSupport.rows(list, "pro_id").size() == 10);

		AppTestSupport.loadMore(listView);
		// The second load adds 2 rows, 12 in all, so this page is only partly full.
		AppTestSupport.waitFor(() -> AppTestSupport.rows(list, "pro_id").size() == 12);
		AppTestSupport.loadMore(listView);
		// A further load adds nothing. The list keeps its 12 rows and a toast says there is no
		// more data.
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, AppTestSupport.rows(list, "pro_id").size());

		// Pulling down reloads from the first page and replaces the rows, so the count drops back
		// to 10 instead of growing.
		AppTestSupport.pullDown(listView);
		AppTestSupport.waitFor(() -> AppTestSupport.rows(list, "pro_id").size() == 10);
	}

	@Test
	public void listingsComeFromFiveAndNoneShowsTheEmptyNotice() {
		// Form 3 gives rows keyed by av_id instead of pro_id.
		SearchHouseListActivity rentals = results(SearchHouseTest.openForm(3));
		AppTestSupport.waitFor(() -> AppTestSupport.rows(rentals, "av_id").size() == 10);
		assertEquals("3001", AppTestSupport.rows(rentals, "av_id").get(0));

		SearchHouseActivity form = SearchHouseTest.openForm(2);
		// After this drag of the price bar, form 2 matches nothing. The list then shows its
		// no-info text and never gets an adapter, which rows() reports as null.
		SearchHouseTest.drag(form, R.id.housePriceSeekBarPressure, false);
		SearchHouseListActivity none = results(form);
		AppTestSupport.waitFor(() -> none.noInfoTextView.getVisibility() == View.VISIBLE);
		assertEquals(null, rows(none));
	}
}
