/*
 * Robolectric tests of picking a city. Clicking MainActivity's city label starts
 * SelectCityActivity for a result, and the test builds that activity from the started intent. The
 * test then clicks a row and feeds the picker's result back to MainActivity by hand, because
 * Robolectric does not pass results between activities. After a pick, the tests check
 * MainActivity's label, map centre and loaded areas, and the area stored in AreaPrefs.
 * pickerIntent carries the started intent from openPicker to pick, so openPicker must run before
 * each pick.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belbero.ddzhaofang.model.City;
import com.belbero.ddzhaofang.prefs.AreaPrefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The city label opens SelectCityActivity (501), a pick moves MainActivity there. */
@RunWith(RobolectricTestRunner.class)
public class SelectCityTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();
	/**
	 * Set by openPicker and read by pick. A second openPicker replaces it.
	 */
	private Intent pickerIntent;

	/** Clicks the city label and opens the picker it starts, waiting for the city list. */
	private SelectCityActivity openPicker(MainActivity main) {
		main.cityTextView.performClick();
		ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(501, started.requestCode);
		// This intent is kept because receiveResult finds the request code, 501, by matching it
		// against this intent.
		pickerIntent = started.intent;
		SelectCityActivity picker = Robolectric.buildActivity(SelectCityActivity.class, started.intent).setup().get();
		// More than 3 rows means cities have arrived beyond the 定位城市 header, the located city and
		// the 全部城市 header.
		AppTestSupport.waitFor(() -> list(picker).getAdapter() != null && list(picker).getCount() > 3);
		return picker;
	}

	private static ListView list(SelectCityActivity picker) {
		return (ListView) picker.findViewById(R.id.listView);
	}

	/**
	 * Every row, headers included, is read as a City, so header names show up in the list too.
	 */
	private static List<String> names(SelectCityActivity picker) {
		List<String> out = new ArrayList<>();
		ListAdapter adapter = list(picker).getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			out.add(((City) adapter.getItem(i)).getName());
		}
		return out;
	}

	/** Picks a row, hands the result to MainActivity. */
	private void pick(MainActivity main, SelectCityActivity picker, int position) {
		ListView listView = list(picker);
		// The position is also passed as the row id.
		listView.performItemClick(listView.getChildAt(position), position, position);
		assertTrue(picker.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		// receiveResult hands MainActivity the picker's RESULT_OK and result intent, under the
		// request code that was stored for pickerIntent.
		shadowOf(main).receiveResult(pickerIntent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
	}

	@Test
	public void pickingACityFromTheFilteredListLoadsItOnTheMap() {
		MainActivity main = AppTestSupport.openMainInBeijing();
		SelectCityActivity picker = openPicker(main);
		// The full list before any filtering: the located city 北京市 sits between the two headers,
		// followed by every city.
		assertEquals(List.of("定位城市", "北京市", "全部城市", "北京", "上海", "杭州", "成都"), names(picker));

		((EditText) picker.findViewById(R.id.searchEditText)).setText("上");
		// Filtering takes effect at once, with no wait. It keeps only names that contain the
		// keyword, and it drops the headers as well.
		assertEquals(List.of("上海"), names(picker));
		pick(main, picker, 0);

		assertEquals("上海", main.cityTextView.getText().toString());
		// The map centre moves to 上海's latitude, checked to within 0.001.
		assertEquals(31.2304, main.baiduMap.getMapStatus().target.latitude, 1e-3);
		// The areas load after the pick. A first ar_id of 3101 shows that 上海's areas came back.
		AppTestSupport.waitFor(() -> !main.areas.isEmpty() && "3101".equals(((Map) main.areas.get(0)).get("ar_id")));
		// The pick is stored with area id 3101 and the row's name.
		assertEquals(3101, AreaPrefs.loadArea(main).getAreaId());
		assertEquals("上海", AreaPrefs.loadArea(main).getName());

		// Opened again, the picker marks the stored city's row.
		SelectCityActivity again = openPicker(main);
		int row = names(again).indexOf("上海");
		View shanghai = list(again).getAdapter().getView(row, null, list(again));
		assertEquals(View.VISIBLE, shanghai.findViewById(R.id.choseCityImageView).getVisibility());
		// In the full list, row - 1 is 北京 (北京, 上海, …), so only the stored city's row shows the
		// check mark.
		View beijing = list(again).getAdapter().getView(row - 1, null, list(again));
		assertFalse(beijing.findViewById(R.id.choseCityImageView).getVisibility() == View.VISIBLE);
	}

	@Test
	public void headersAreNotPickableAnEmptyKeywordRestoresAllAndTheLocatedCityLocatesAgain() {
		MainActivity main = AppTestSupport.openMainInBeijing();
		SelectCityActivity picker = openPicker(main);
		List<String> all = names(picker);
		EditText search = (EditText) picker.findViewById(R.id.searchEditText);
		search.setText("州");
		assertEquals(List.of("杭州"), names(picker));
		search.setText("");
		// Clearing the keyword brings back exactly the unfiltered list.
		assertEquals(all, names(picker));
		ListAdapter adapter = list(picker).getAdapter();
		// Positions 0 and 2 are the 定位城市 and 全部城市 headers and cannot be clicked. Position 1, the
		// located city, can be clicked.
		assertFalse(adapter.isEnabled(0));
		assertFalse(adapter.isEnabled(2));
		assertTrue(adapter.isEnabled(1));

		// The located city (北京市) is picked after the device has moved to 上海.
		AppTestSupport.setFix(31.23, 121.47, "上海市", "上海市");
		pick(main, picker, 1);
		// The label takes the located city string 上海市, with its 市, not the list name 上海. The
		// selected area and the loaded areas become 上海's 3101.
		AppTestSupport.waitFor(() -> "上海市".equals(main.cityTextView.getText().toString())
				&& main.selectedCity.getAreaId() == 3101 && !main.areas.isEmpty()
				&& "3101".equals(((Map) main.areas.get(0)).get("ar_id")));
	}
}
