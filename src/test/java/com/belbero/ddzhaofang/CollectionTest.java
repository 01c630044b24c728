/*
 * Tests the collection feature end to end. The star on a rental detail writes and deletes a
 * CollectionDbHelper row, and CollectionHouseActivity lists the stored ids under the tab of their
 * type, asking HouseServer for each page. Ids are shown newest first, ten per page. A tab switch
 * must drop an answer that is still on its way for the tab that was left.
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

import com.belbero.ddzhaofang.database.CollectionDbHelper;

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
public class CollectionTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void starOnRentalDetailAddsItToTheCollectionAndRemovesIt() {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		// start only records an intent on from. The detail is built from that intent, so its
		// extras are exactly what start put in.
		RentInfoActivity.start(from, "3002", false);
		RentInfoActivity rent = Robolectric.buildActivity(RentInfoActivity.class, shadowOf(from).getNextStartedActivity())
				.setup().get();
		View star = rent.findViewById(R.id.collectionImageView);
		// The star keeps its state in its tag: false before the tap, true once this rental is
		// stored.
		assertEquals(false, star.getTag());
		star.performClick();
		assertEquals(true, star.getTag());

		CollectionHouseActivity collection = AppTestSupport.openFromMenu(R.id.collectionTextView, CollectionHouseActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.listView);
		TextView empty = (TextView) collection.findViewById(R.id.noInfoTextView);
		// Before the rental tab is picked nothing is listed, so the empty text shows.
		assertEquals("暂无收藏", empty.getText().toString());
		assertEquals(View.VISIBLE, empty.getVisibility());
		collection.findViewById(R.id.zuHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").equals(Arrays.asList("3002")));
		assertEquals(View.GONE, empty.getVisibility());

		// The detail is still alive, so tapping its star again deletes the row stored under id
		// 3002 and type "3".
		star.performClick();
		assertEquals(false, star.getTag());
		CollectionDbHelper db = new CollectionDbHelper(rent);
		assertEquals(0, db.queryByIdAndType("3002", "3").getCount());
	}

	@Test
	public void moreThanTenIdsArePagedNewestFirst() {
		CollectionDbHelper db = new CollectionDbHelper(RuntimeEnvironment.getApplication());
		// Twelve second-hand ids (type "2") are inserted in order 2001 to 2012, two more than one
		// page holds.
		for (int id = 2001; id <= 2012; id++) {
			db.insertCollection(id + "", "2");
		}
		CollectionHouseActivity collection = AppTestSupport.openFromMenu(R.id.collectionTextView, CollectionHouseActivity.class);
		ListView list = (ListView) collection.findViewById(R.id.listView);
		collection.findViewById(R.id.esfHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").size() == 10);
		// Newest first: the last inserted, 2012, heads page one, which ends ten rows down at 2003.
		assertEquals("2012", rows(list, "av_id").get(0));
		assertEquals("2003", rows(list, "av_id").get(9));

		loadMore(list);
		AppTestSupport.waitFor(() -> rows(list, "av_id").size() == 12);
		// Page two holds the remaining two ids, still newest first, appended after the ten.
		assertEquals(Arrays.asList("2002", "2001"), rows(list, "av_id").subList(10, 12));
	}

	@Test
	public void tabSwitchWhileLoadingShowsOnlyTheNewTab() {
		new CollectionDbHelper(RuntimeEnvironment.getApplication()).insertCollection("3001", "3");
		CollectionHouseActivity collection = AppTestSupport.openFromMenu(R.id.collectionTextView, CollectionHouseActivity.class);
		collection.findViewById(R.id.zuHouseTextView).performClick();
		// The rentals answer is still out: the second-hand tab has none.
		collection.findViewById(R.id.esfHouseTextView).performClick();
		// A later request answers after it (requests run one after another).
		collection.onLoadMore();
		// The 2 s idle covers the load-more delay so that onLoadMore's request goes out; its
		// answer then comes after the rental one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		// Had the earlier rental answer been applied, 3001 would be listed and the list shown;
		// instead the second-hand tab stays empty.
		assertEquals(View.VISIBLE, collection.findViewById(R.id.noInfoTextView).getVisibility());
		assertEquals(View.GONE, collection.findViewById(R.id.listView).getVisibility());
	}
}
