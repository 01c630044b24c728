/*
 * Tests GoodHouseActivity, a paged list of a city's listings by type, against HouseServer. The
 * first test reaches it from MainActivity's button once the located city is set. It walks the
 * paging: ten rows, two more, a toast when nothing is left, and a pull-down that reloads page one.
 * The second test opens the screen through start() and checks the tab types and the empty case.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.loadMore;
import static com.belbero.ddzhaofang.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodHouseTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** GoodHouseActivity as start() opens it. */
	private static GoodHouseActivity open(String cityId, int type) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		GoodHouseActivity.start(from, cityId, type);
		return Robolectric.buildActivity(GoodHouseActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
	}

	@Test
	public void goodHouseButtonListsTheCitysProjectsPageByPage() {
		AppTestSupport.setFix(39.915, 116.404, "北京市", "北京市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The button is clicked once the selected city is set; the city's projects need not have
		// arrived.
		AppTestSupport.waitFor(() -> main.selectedCity.getAreaId() == 1101);
		GoodHouseActivity good = AppTestSupport.clickOpens(main, R.id.goodHouseButton, GoodHouseActivity.class);
		ListView list = (ListView) good.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
		assertEquals("1001", rows(list, "pro_id").get(0));

		loadMore(list);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 12);
		loadMore(list);
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		// A third page has no rows: the count stays 12 and the toast says so.
		assertEquals(12, rows(list, "pro_id").size());

		// Pull down from the top: page 1 again.
		AppTestSupport.pullDown(list);
		// Ten rows rather than twelve shows the reload replaced the list instead of adding to it.
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
	}

	@Test
	public void tabsAskTheirTypeAndAnEmptyAnswerShowsTheEmptyText() {
		GoodHouseActivity good = open("1101", 2);
		ListView list = (ListView) good.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "av_id").size() == 10);
		assertEquals("2001", rows(list, "av_id").get(0));

		good.findViewById(R.id.zuHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").contains("3001"));
		// The rental page replaces the second-hand one: still ten rows, now including 3001.
		assertEquals(10, rows(list, "av_id").size());

		// The city id of a map that has no city yet.
		GoodHouseActivity none = open("0", 1);
		// City id 0 gets no rows, so the toast shows and the empty text replaces the list.
		AppTestSupport.waitFor(() -> "暂无好房".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, none.findViewById(R.id.noInfoTextView).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
	}
}
