/*
 * Tests ESFInfoActivity, the second-hand listing detail, with data from HouseServer. One test
 * reaches it as a user does, through the first row of MapESFHouseListActivity. It checks every
 * field, the call and navigate intents, and the map pin drawn under native graphics. The other
 * test opens it directly, by id or with isData true and the listing's JSON in the houseID extra,
 * to check how zero prices and unknown codes are shown.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.baidu.mapapi.map.MapView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class EsfInfoTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/**
	 * openDetail waits for houseData, so every field is already filled when a test reads it.
	 */
	private static ESFInfoActivity open(String houseId, boolean isData) {
		return AppTestSupport.openDetail(ESFInfoActivity.class, houseId, isData, a -> a.houseData);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowOpensSecondHandDetails() {
		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MapESFHouseListActivity.class)
				.putExtra("houseID", "1003");
		MapESFHouseListActivity list = Robolectric.buildActivity(MapESFHouseListActivity.class, listIntent).setup().get();
		// The adapter exists only once the list's request has answered; row 0 is then built and
		// clicked like a tap.
		AppTestSupport.waitFor(() -> list.adapter != null);
		list.adapter.getView(0, null, list.listView).performClick();
		ESFInfoActivity a = AppTestSupport.openStarted(list, ESFInfoActivity.class);

		assertEquals("望京西园三区", text(a, R.id.defaultTitleTextView));
		assertEquals("314万元", text(a, R.id.priceTextView));
		assertEquals("1室1厅1卫", text(a, R.id.layoutTextView));
		assertEquals("普通", text(a, R.id.decorateTypeTextView));
		assertEquals("48m²", text(a, R.id.areaTextView));
		assertEquals("西", text(a, R.id.faceTextView));
		assertEquals("13/24", text(a, R.id.floodTextView));
		// The values here are derived from the price. 942000 is exactly 30% of 3,140,000 yuan, and
		// 3,140,000 / 48 m² = 65416.67, which is shown truncated as 65416.
		assertEquals("942000元", text(a, R.id.fisrtTextView));
		assertEquals("15938元/月", text(a, R.id.monthPayTextView));
		assertEquals("65416元/m²", text(a, R.id.unitPriceTextView));
		assertEquals("2025-05-03", text(a, R.id.reportTimeTextView));
		assertEquals("2011", text(a, R.id.yearsTextView));
		assertEquals("010-86134748", text(a, R.id.phoneTextView));
		assertEquals("经纪人电话", text(a, R.id.phoneTitleTextView));
		assertEquals("联系经纪人", text(a, R.id.callPhoneButton));
		assertEquals(View.VISIBLE, a.collectionImage.getVisibility());
		assertEquals(1, ((MapView) a.findViewById(R.id.baiduMapView)).getMap()
				.getMarkersInRect(new Rect(-100000, -100000, 100000, 100000)).size());
		assertTrue(((String) a.imagePaths.get(0)).endsWith("/images/h1.png"));

		a.findViewById(R.id.callPhoneButton).performClick();
		// The dial intent carries the number with its dash removed.
		assertEquals("tel:01086134748", shadowOf(a).getNextStartedActivity().getData().toString());
		a.findViewById(R.id.navigatorTextView).performClick();
		// Without checkActivities every start is recorded, so the first tap yields the map app's
		// intent. Taking it here also empties the queue for the null check in the helper below.
		assertEquals("com.baidu.BaiduMap", shadowOf(a).getNextStartedActivity().getPackage());
		// Only this test runs under native graphics mode, which the helper needs because it draws
		// the map.
		AppTestSupport.assertPinHangsFromItsPoint(a);
		AppTestSupport.assertNavigateWithoutTheMapAppOpensNothing(a);
	}

	@Test
	public void byIdLandlordAndUnknownCodes() {
		// by id (11): 2006 is a landlord's, decoration 4, facing 7
		ESFInfoActivity a = open("2006", false);
		assertEquals("房东电话", text(a, R.id.phoneTitleTextView));
		assertEquals("联系房东", text(a, R.id.callPhoneButton));
		assertEquals("毛坯", text(a, R.id.decorateTypeTextView));
		assertEquals("西南", text(a, R.id.faceTextView));
		assertEquals("622万元", text(a, R.id.priceTextView));

		// With isData true the houseID extra carries the listing's JSON itself. It has price 0,
		// facing 9, decoration x and an empty publisher type.
		ESFInfoActivity b = open("{\"av_id\":\"9\",\"av_price\":\"0\",\"av_gfa\":\"50\",\"av_face\":\"9\","
				+ "\"av_decorate\":\"x\",\"av_pub_type\":\"\"}", true);
		for (int id : new int[] { R.id.priceTextView, R.id.fisrtTextView, R.id.monthPayTextView,
				R.id.unitPriceTextView, R.id.faceTextView }) {
			// A zero price blanks every value derived from it, and facing 9 has no name, so all of
			// them read 未知.
			assertEquals("未知", text(b, id));
		}
		// An unknown decoration code still reads 毛坯, and an empty publisher type reads as a
		// broker.
		assertEquals("毛坯", text(b, R.id.decorateTypeTextView));
		assertEquals("经纪人电话", text(b, R.id.phoneTitleTextView));
	}
}
