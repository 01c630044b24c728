/*
 * Checks a project's second-hand and rental listing screens, each opened from the intent its
 * static launcher builds. Each screen must list the project's listings and open the tapped one in
 * its detail screen. A plain Activity acts as the caller, so the launcher's intent can be captured
 * and the list screen built from it.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProjectListingsTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** Opens the project's listing screen as the map's pin does, then taps its first row. */
	private static Intent firstRowOf(Class<? extends Activity> screen, Intent intent, String... ids) {
		Activity list = Robolectric.buildActivity(screen, intent).setup().get();
		ListView view = (ListView) list.findViewById(R.id.listView);
		// Waits until the rows' av_id values equal the given ids in order, so the tap below hits
		// the first listing.
		AppTestSupport.waitFor(() -> rows(view, "av_id").equals(Arrays.asList(ids)));
		// Position getHeaderViewsCount() is the first data row, past any header views the list
		// holds.
		View row = view.getAdapter().getView(view.getHeaderViewsCount(), null, view);
		row.performClick();
		return shadowOf(list).getNextStartedActivity();
	}

	@Test
	public void projectsSecondHandListOpensTheChosenListing() {
		Activity map = Robolectric.buildActivity(Activity.class).setup().get();
		MapESFHouseListActivity.start(map, "1003");
		Intent detail = firstRowOf(MapESFHouseListActivity.class, shadowOf(map).getNextStartedActivity(),
				"2001", "2002", "2003");
		assertEquals(ESFInfoActivity.class.getName(), detail.getComponent().getClassName());
		// The detail intent carries the whole row: isData is true and houseID holds the row's JSON
		// rather than a bare id, so av_id is parsed out of it.
		assertTrue(detail.getBooleanExtra("isData", false));
		assertEquals("2001", JSON.parseObject(detail.getStringExtra("houseID")).getString("av_id"));
	}

	@Test
	public void projectsRentalListOpensTheChosenRental() {
		Activity map = Robolectric.buildActivity(Activity.class).setup().get();
		MapZuHouseListActivity.launch(map, "1003");
		Intent detail = firstRowOf(MapZuHouseListActivity.class, shadowOf(map).getNextStartedActivity(),
				"3001", "3002");
		assertEquals(RentInfoActivity.class.getName(), detail.getComponent().getClassName());
		assertTrue(detail.getBooleanExtra("isData", false));
		assertEquals("3001", JSON.parseObject(detail.getStringExtra("houseID")).getString("av_id"));
	}
}
