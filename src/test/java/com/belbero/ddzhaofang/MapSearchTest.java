/*
 * Drives the map screen's search box and checks the MapTopSearchListActivity it opens, with
 * results served by the server rule. Each test opens MainActivity in 北京, either through the search
 * helper or directly. Rows are read by JSON key through rows and awaited with waitFor, because
 * results arrive after the screen starts. The tests cover switching between the new-home,
 * second-hand and rental tabs, a single launch per Enter key, paging with load more and pull down,
 * and the empty-result text.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.loadMore;
import static com.belbero.ddzhaofang.AppTestSupport.pullDown;
import static com.belbero.ddzhaofang.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.belbero.ddzhaofang.ui.XListView;

import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The map's search box opens MapTopSearchListActivity with its text. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** Opens the map in 北京, types the text and searches with the keyboard or the icon. */
	private MapTopSearchListActivity search(String text, boolean keyboard) {
		MainActivity main = AppTestSupport.openMainInBeijing();
		// The text is padded with spaces on both sides, so the row assertions only pass if the
		// padding leaves the searched name unchanged.
		main.searchEditText.setText(" " + text + " ");
		if (keyboard) {
			main.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			main.findViewById(R.id.searchButtonImageView).performClick();
		}
		// Both branches must start the list screen, and that started MapTopSearchListActivity is
		// what the helper returns.
		return AppTestSupport.openStarted(main, MapTopSearchListActivity.class);
	}

	@Test
	public void searchBoxListsNewHomesThenSecondHandAndRentalsOfTheName() {
		MapTopSearchListActivity list = search("望京", true);
		AppTestSupport.waitFor(() -> rows(list, "pro_name").equals(List.of("望京西园三区")));

		list.findViewById(R.id.esfHouseTextView).performClick();
		// The size wait comes first, so the exact second-hand ids are compared only after all
		// three have replaced the new-home rows.
		AppTestSupport.waitFor(() -> rows(list, "av_id").size() == 3);
		assertEquals(List.of("2001", "2002", "2003"), rows(list, "av_id"));

		list.findViewById(R.id.zuHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").equals(List.of("3001", "3002")));
	}

	@Test
	public void theEnterKeyOpensTheSearchOnce() {
		MainActivity main = AppTestSupport.openMainInBeijing();
		main.searchEditText.setText("望京");
		// A key press sends both a down and an up event, and the assertNull below proves that only
		// one of them launches the search.
		main.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		main.searchEditText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
		assertEquals("望京", AppTestSupport.assertStarted(main, MapTopSearchListActivity.class).getStringExtra("pro_name"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void loadMoreAddsTheNextPageUntilNoneIsLeftAndPullingDownReloadsTheFirst() {
		// Empty text sent through the icon searches everything and gives two pages: 10 rows, then
		// 2 more ending at 1012.
		MapTopSearchListActivity list = search("", false);
		XListView listView = (XListView) list.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);

		loadMore(listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 12);
		assertEquals("1012", rows(list, "pro_id").get(11));

		loadMore(listView);
		// A third load finds nothing left, so the toast shows and the list keeps its 12 rows
		// instead of being cleared.
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(list, "pro_id").size());

		pullDown(listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
	}

	@Test
	public void aNameWithNoHousesShowsTheEmptyText() {
		MapTopSearchListActivity list = search("没有这个楼盘", true);
		TextView empty = (TextView) list.findViewById(R.id.noInfoTextView);
		AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("没有符合条件的结果\n换个条件试试", empty.getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
	}
}
