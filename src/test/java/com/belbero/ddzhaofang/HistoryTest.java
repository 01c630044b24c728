/*
 * Tests HistoryHouseActivity against HouseServer and HistoryDbHelper. Opening a detail screen
 * records a history entry. The screen lists stored ids under their type's tab, ten per page and
 * newest first, asking the server for each page. The last test checks that a tab switch drops an
 * answer still on its way for the tab that was left.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.loadMore;
import static com.belbero.ddzhaofang.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.belbero.ddzhaofang.database.HistoryDbHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void openedSecondHandDetailIsListedUnderItsTab() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ESFInfoActivity.start(from, "2002", false);
		// Building the detail is enough: that alone stores 2002 as a second-hand history entry.
		Robolectric.buildActivity(ESFInfoActivity.class, shadowOf(from).getNextStartedActivity()).setup();

		HistoryHouseActivity history = AppTestSupport.openFromMenu(R.id.historyTextView, HistoryHouseActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listView);
		TextView empty = (TextView) history.findViewById(R.id.noInfoTextView);
		// The tab shown first has no entries, so the empty text is up before the second-hand tab
		// is picked.
		assertEquals("暂无历史", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());

		history.findViewById(R.id.esfHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").equals(Arrays.asList("2002")));
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void moreThanTenIdsArePagedNewestFirst() {
		HistoryDbHelper db = new HistoryDbHelper(RuntimeEnvironment.getApplication());
		for (int id = 1001; id <= 1012; id++) {
			// Type "1" ids land in the tab shown first, so no tab click is needed; that tab's rows
			// use the pro_id key.
			db.insertHistory(id + "", "1");
		}
		HistoryHouseActivity history = AppTestSupport.openFromMenu(R.id.historyTextView, HistoryHouseActivity.class);
		ListView list = (ListView) history.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
		// Newest first: ids inserted from 1001 to 1012 are listed on page one from 1012 down to
		// 1003.
		assertEquals(Arrays.asList("1012", "1011", "1010", "1009", "1008", "1007", "1006", "1005", "1004", "1003"),
				rows(list, "pro_id"));

		loadMore(list);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 12);
		assertEquals(Arrays.asList("1002", "1001"), rows(list, "pro_id").subList(10, 12));
		loadMore(list);
		// A second loadMore finds nothing left, and the toast says so.
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void tabSwitchWhileLoadingShowsOnlyTheNewTab() {
		new HistoryDbHelper(RuntimeEnvironment.getApplication()).insertHistory("3001", "3");
		HistoryHouseActivity history = AppTestSupport.openFromMenu(R.id.historyTextView, HistoryHouseActivity.class);
		history.findViewById(R.id.zuHouseTextView).performClick();
		// The rentals answer is still out: the second-hand tab has none.
		history.findViewById(R.id.esfHouseTextView).performClick();
		// A later request answers after it (requests run one after another).
		history.onLoadMore();
		// The 2 s idle covers the load-more delay so its request is sent; waitFor then lets both
		// answers come back in order.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		// The late rental answer for 3001 is not shown: the second-hand tab keeps its empty state.
		assertEquals(View.VISIBLE, history.findViewById(R.id.noInfoTextView).getVisibility());
		assertEquals(View.GONE, history.findViewById(R.id.listView).getVisibility());
	}
}
