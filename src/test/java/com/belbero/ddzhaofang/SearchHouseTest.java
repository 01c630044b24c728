/*
 * Drives SearchHouseActivity, opened from the map in 北京, and checks the extras its submit button
 * sends to SearchHouseListActivity. Helpers open the form for a house type, drag a range bar's
 * thumb from end to end, pick an area-picker row and hand its result back, and read a label
 * together with its tag. In these tests the tag matches the number submit sends, so label shows
 * both what the user sees and what goes out. The tests cover a sale search in one district, a
 * rental search with both low thumbs dragged and no rooms chosen, and going back from a district
 * to the whole city.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belbero.ddzhaofang.model.City;

import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** 立即查询 opens SearchHouseActivity, whose submit opens the results with the form's values. */
@RunWith(RobolectricTestRunner.class)
public class SearchHouseTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** Opens the map in 北京 with the house type and taps 立即查询. */
	static SearchHouseActivity openForm(int houseType) {
		MainActivity main = AppTestSupport.openMainInBeijing();
		// The house type, 1 for sale or 3 for rent in these tests, sets the form's price title and
		// bar labels.
		main.switchHouseType(houseType);
		return AppTestSupport.clickOpens(main, R.id.findHouseNowButton, SearchHouseActivity.class);
	}

	/** Taps submit and returns the results screen's intent. */
	static Intent submit(SearchHouseActivity form) {
		form.findViewById(R.id.goodHouseButton).performClick();
		return AppTestSupport.assertStarted(form, SearchHouseListActivity.class);
	}

	/** Drags a thumb of the bar from one end to the other (low: left to right, high: right to left). */
	static void drag(SearchHouseActivity form, int barId, boolean low) {
		View bar = form.findViewById(barId);
		// The low thumb starts at x 0 and the high one at the bar's width, so each drag sweeps the
		// whole bar from its own end.
		float from = low ? 0 : bar.getWidth();
		float to = low ? bar.getWidth() : 0;
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, from, 10, 0));
		// A move to the midpoint, 50 ms after the down and 50 ms before the up, spreads the
		// gesture across the bar.
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, (from + to) / 2, 10, 0));
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, to, 10, 0));
	}

	/** Opens the area picker (502), picks the row at the position and returns the names it listed. */
	static List<String> pickArea(SearchHouseActivity form, int position) {
		form.findViewById(R.id.mapIconImageView).performClick();
		// The form starts the picker for a result, so the reply must be handed back with
		// receiveResult below.
		ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
		assertEquals(502, picker.requestCode);
		SelectCityActivity areas = Robolectric.buildActivity(SelectCityActivity.class, picker.intent).setup().get();
		ListView listView = (ListView) areas.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> listView.getAdapter() != null);
		List<String> names = new ArrayList<>();
		for (int i = 0; i < listView.getAdapter().getCount(); i++) {
			names.add(((City) listView.getAdapter().getItem(i)).getName());
		}
		// Clicking the row sets the picker's result intent, which is then delivered to the form as
		// RESULT_OK for the picker's request.
		listView.performItemClick(null, position, position);
		shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, shadowOf(areas).getResultIntent());
		return names;
	}

	private static String label(SearchHouseActivity form, int id) {
		// Text and tag joined by a bar, for example 50w以下|0.
		return ((TextView) form.findViewById(id)).getText() + "|" + form.findViewById(id).getTag();
	}

	@Test
	public void formSendsTheDistrictRangesAndRoomsToTheResults() {
		SearchHouseActivity form = openForm(1);
		assertEquals("北京市", text(form, R.id.zoneNameTextView));
		assertEquals("房屋总价", text(form, R.id.priceTitleTextView));
		// The low label sits in maxPriceTextView, the high one in minPriceTextView.
		assertEquals("50w以下|0", label(form, R.id.maxPriceTextView));
		assertEquals("1000w以上|10000000", label(form, R.id.minPriceTextView));
		assertEquals("50m²以下|0", label(form, R.id.maxSizeTextView));
		assertEquals("500m²以上|500", label(form, R.id.minSizeTextView));

		// Position 3 in this list is 朝阳区, which leads to area_id 110105 with search_area 1 in the
		// submitted extras.
		assertEquals(List.of("全部地区", "北京", "东城区", "朝阳区", "海淀区"), pickArea(form, 3));
		assertEquals("朝阳区", text(form, R.id.zoneNameTextView));

		drag(form, R.id.housePriceSeekBarPressure, false);
		// Dragging the high thumb fully left leaves it at 50w, so max_price becomes 500000 while
		// min_price stays 0.
		assertEquals("50w|500000", label(form, R.id.minPriceTextView));
		form.findViewById(R.id.twoRoomImageView).performClick();
		assertEquals(Color.WHITE, ((TextView) form.findViewById(R.id.twoRoomTextView)).getCurrentTextColor());

		Bundle sent = submit(form).getExtras();
		assertEquals("110105", sent.getString("area_id"));
		assertEquals(1, sent.getInt("search_area"));
		assertEquals(1, sent.getInt("search_type"));
		assertEquals(0, sent.getInt("min_price"));
		assertEquals(500000, sent.getInt("max_price"));
		assertEquals(0, sent.getInt("min_size"));
		assertEquals(500, sent.getInt("max_size"));
		// Only the two-room toggle is on, so the room list holds just 2.
		assertEquals("[2]", sent.getString("room_num_ary"));
	}

	@Test
	public void rentBarEndsAndRoomTogglesWithNoneChosenSendEveryRoomCount() {
		SearchHouseActivity form = openForm(3);
		assertEquals("房屋租金", text(form, R.id.priceTitleTextView));
		assertEquals("500以下|0", label(form, R.id.maxPriceTextView));
		assertEquals("1w以上|100000", label(form, R.id.minPriceTextView));
		// Dragging the low thumb fully right stops it at 10000, not at the 1w以上 end, so min_price
		// becomes 10000.
		drag(form, R.id.housePriceSeekBarPressure, true);
		assertEquals("10000|10000", label(form, R.id.maxPriceTextView));
		drag(form, R.id.houseSizeSeekBarPressure, true);
		assertEquals("500m²|500", label(form, R.id.maxSizeTextView));

		ImageView one = (ImageView) form.findViewById(R.id.oneRoomImageView);
		TextView oneText = (TextView) form.findViewById(R.id.oneRoomTextView);
		one.performClick();
		assertEquals(R.drawable.pressed_botton_two_room, shadowOf(one.getBackground()).getCreatedFromResId());
		// The second click turns the toggle off again, restoring its default background and the
		// main font colour.
		one.performClick();
		assertEquals(R.drawable.default_botton_one_room, shadowOf(one.getBackground()).getCreatedFromResId());
		assertEquals(form.getResources().getColor(R.color.color_main_font), oneText.getCurrentTextColor());

		Bundle sent = submit(form).getExtras();
		// With no room chosen, the form sends every count from 1 to 4 rather than an empty list.
		assertEquals("[1, 2, 3, 4]", sent.getString("room_num_ary"));
		assertEquals(3, sent.getInt("search_type"));
		// No district was picked, so search_area is 0 and area_id is the city's 1101.
		assertEquals(0, sent.getInt("search_area"));
		assertEquals("1101", sent.getString("area_id"));
		assertEquals(10000, sent.getInt("min_price"));
		assertEquals(500, sent.getInt("min_size"));
	}

	@Test
	public void pickingTheCityAfterADistrictSearchesTheWholeCityAgain() {
		SearchHouseActivity form = openForm(1);
		pickArea(form, 3);
		// Picking row 1, 北京, after a district resets the search to the city: area_id goes back to
		// 1101 and search_area to 0.
		pickArea(form, 1);
		assertEquals("北京", text(form, R.id.zoneNameTextView));
		Intent sent = submit(form);
		assertEquals("1101", sent.getStringExtra("area_id"));
		assertEquals(0, sent.getIntExtra("search_area", -1));
		SearchHouseListActivity list = Robolectric.buildActivity(SearchHouseListActivity.class, sent).setup().get();
		// The sent intent is built into the results screen to prove that the city-wide search
		// loads its first page of 10 rows.
		AppTestSupport.waitFor(() -> AppTestSupport.rows(list, "pro_id").size() == 10);
	}
}
