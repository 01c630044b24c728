/*
 * Checks the rental detail screen, RentInfoActivity: its texts, amenity icons, star, map pin,
 * photos, and call and navigation buttons. It also checks how the payment, rent type, publisher
 * and decoration codes are labelled. Screens open either from a row of MapZuHouseListActivity or
 * through open. open passes either a listing id or, with isData, the listing's JSON. Amenity
 * visibility is compared as one flag string built by shown.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class RentInfoTest {

	/**
	 * This order fixes each flag's position in shown's result, so reordering it changes every
	 * expected string.
	 */
	private static final int[] AMENITIES = { R.id.confBedTextView, R.id.confWardrobeTextView, R.id.confSofaTextView,
			R.id.confTvTextView, R.id.confRefrigeratorTextView, R.id.confWasherTextView, R.id.confGasTextView,
			R.id.confConditionTextView, R.id.confCalorifierTextView, R.id.confNetTextView, R.id.confHeatingTextView };

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** The amenities shown, as a string of 1 (shown) and 0 (hidden) in the order of AMENITIES. */
	static String shown(Activity a) {
		StringBuilder flags = new StringBuilder();
		for (int id : AMENITIES) {
			// Only VISIBLE counts as shown; both INVISIBLE and GONE give 0.
			flags.append(a.findViewById(id).getVisibility() == View.VISIBLE ? '1' : '0');
		}
		return flags.toString();
	}

	private static RentInfoActivity open(String houseId, boolean isData) {
		return AppTestSupport.openDetail(RentInfoActivity.class, houseId, isData, a -> a.houseData);
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowOpensRentalDetails() {
		Intent listIntent = new Intent(RuntimeEnvironment.getApplication(), MapZuHouseListActivity.class)
				.putExtra("houseID", "1003");
		MapZuHouseListActivity list = Robolectric.buildActivity(MapZuHouseListActivity.class, listIntent).setup().get();
		AppTestSupport.waitFor(() -> list.houseAdapter != null);
		// The row is built from houseAdapter itself, so position 0 is the first listing with no
		// header offset.
		list.houseAdapter.getView(0, null, list.listView).performClick();
		RentInfoActivity a = AppTestSupport.openStarted(list, RentInfoActivity.class);

		assertEquals("望京西园三区", text(a, R.id.defaultTitleTextView));
		assertEquals("15400元/月", text(a, R.id.priceTextView));
		assertEquals("(年付)", text(a, R.id.paywayTextView));
		assertEquals("个人", text(a, R.id.personTextView));
		assertEquals("3室2厅2卫", text(a, R.id.layoutTextView));
		assertEquals("普通", text(a, R.id.decorateTypeTextView));
		assertEquals("132m²", text(a, R.id.areaTextView));
		assertEquals("西", text(a, R.id.faceTextView));
		assertEquals("23/32", text(a, R.id.floodTextView));
		assertEquals("整租", text(a, R.id.typeTextView));
		// The phone is shown with its dash, but the dial intent below carries only the digits, as
		// tel:01062636265.
		assertEquals("010-62636265", text(a, R.id.phoneTextView));
		assertEquals("联系房东", text(a, R.id.callPhoneButton));
		// wardrobe, sofa, refrigerator, gas, air condition and net
		assertEquals("01101011010", shown(a));
		assertEquals(View.VISIBLE, a.collectionImageView.getVisibility());
		assertEquals(1, ((MapView) a.findViewById(R.id.baiduMapView)).getMap()
				.getMarkersInRect(new Rect(-100000, -100000, 100000, 100000)).size());
		assertTrue(((String) a.imagePaths.get(0)).endsWith("/images/h1.png"));

		a.findViewById(R.id.callPhoneButton).performClick();
		assertEquals("tel:01062636265", shadowOf(a).getNextStartedActivity().getData().toString());
		a.findViewById(R.id.navigatorTextView).performClick();
		assertEquals("com.baidu.BaiduMap", shadowOf(a).getNextStartedActivity().getPackage());
		AppTestSupport.assertPinHangsFromItsPoint(a);
		AppTestSupport.assertNavigateWithoutTheMapAppOpensNothing(a);
	}

	@Test
	public void payWayRentTypeAndPublisherCodes() {
		// by id (11): 3007 is a 单间 paid monthly, with every amenity but the bed
		RentInfoActivity a = open("3007", false);
		assertEquals("(月付)", text(a, R.id.paywayTextView));
		assertEquals("单间", text(a, R.id.typeTextView));
		assertEquals("01111111111", shown(a));
		// 3021: an agent's 合租 paid quarterly
		RentInfoActivity b = open("3021", false);
		assertEquals("(季付)", text(b, R.id.paywayTextView));
		assertEquals("合租", text(b, R.id.typeTextView));
		assertEquals("中介", text(b, R.id.personTextView));
		// An agent's listing also relabels the call button, from 联系房东 to 联系经纪人.
		assertEquals("联系经纪人", text(b, R.id.callPhoneButton));

		// With isData the string is the listing itself. Price 0 shows 未知, price type 0 shows 面谈,
		// out type 0 shows 不限 and decorate 9 shows 毛坯. With no amenity fields, every icon is
		// hidden.
		RentInfoActivity c = open("{\"av_id\":\"9\",\"av_month_price\":\"0\",\"av_gfa\":\"50\",\"av_price_type\":\"0\","
				+ "\"av_out_type\":\"0\",\"av_decorate\":\"9\",\"av_phone\":\"\"}", true);
		assertEquals("未知", text(c, R.id.priceTextView));
		assertEquals("(面谈)", text(c, R.id.paywayTextView));
		assertEquals("不限", text(c, R.id.typeTextView));
		assertEquals("毛坯", text(c, R.id.decorateTypeTextView));
		assertEquals("00000000000", shown(c));
	}
}
