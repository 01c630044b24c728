/*
 * Covers the new-home project screen, PropertyInfoActivity, reached by tapping the first row of
 * GoodHouseActivity for city 1101 and house type 1. openProject returns only once houseInfo is
 * set, so callers see a loaded project; PropertyParametersTest reuses it. One test checks the
 * texts, star, history entry, map marker, gallery, layouts and the call, navigation and parameter
 * buttons. The other feeds PropertyInfoLoadCallback a hand-made answer to reach the no-price,
 * no-layout and empty-phone branches.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.belbero.ddzhaofang.database.HistoryDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PropertyInfoTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	/** Opens project 1001 from the first row of 好房推荐 (new homes of 北京). */
	static PropertyInfoActivity openProject() {
		Intent good = new Intent(RuntimeEnvironment.getApplication(), GoodHouseActivity.class)
				.putExtra("CITY_ID", "1101").putExtra("house_type", 1);
		GoodHouseActivity list = Robolectric.buildActivity(GoodHouseActivity.class, good).setup().get();
		ListView listView = list.findViewById(R.id.listView);
		// Both a null adapter and a count of one or less are waited out before a row is read from
		// it.
		AppTestSupport.waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() > 1);
		View row = listView.getAdapter().getView(listView.getHeaderViewsCount(), null, listView);
		row.performClick();
		PropertyInfoActivity a = AppTestSupport.openStarted(list, PropertyInfoActivity.class);
		// A non-null houseInfo marks that the project's details have arrived, which the callers'
		// assertions rely on.
		AppTestSupport.waitFor(() -> a.houseInfo != null);
		return a;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void rowOpensProjectWithItsDetails() {
		PropertyInfoActivity a = openProject();
		assertEquals("远洋·天著", text(a, R.id.projectTitleTextView));
		assertEquals("98000/m²", text(a, R.id.projectPriceTextView));
		assertEquals("朝阳区东四环北路8号", text(a, R.id.addressTextView));
		// the star shows, the visit is in the history
		assertEquals(View.VISIBLE, a.collectionImageView.getVisibility());
		assertEquals(1, new HistoryDbHelper(a).queryByType("1").getCount());
		List<Marker> markers = ((MapView) a.findViewById(R.id.baiduMapView)).getMap()
				.getMarkersInRect(new Rect(-100000, -100000, 100000, 100000));
		assertEquals(1, markers.size());
		assertEquals(39.9408, markers.get(0).getPosition().latitude, 1e-4);
		// the cover in the gallery, the three layouts in the strip
		assertEquals(1, a.imageGallery.getAdapter().getCount());
		assertTrue(((String) a.imageUrls.get(0)).endsWith("/images/p1.png"));
		assertEquals(View.VISIBLE, a.layoutListView.getVisibility());
		assertEquals(3, a.layoutListView.getAdapter().getCount());

		a.findViewById(R.id.callPhoneButton).performClick();
		Intent call = shadowOf(a).getNextStartedActivity();
		assertEquals("tel:01073923900", call.getData().toString());
		a.findViewById(R.id.navigatorTextView).performClick();
		Intent nav = shadowOf(a).getNextStartedActivity();
		assertEquals("com.baidu.BaiduMap", nav.getPackage());
		assertTrue(nav.getData().toString().contains("location=39.94"));
		AppTestSupport.assertPinHangsFromItsPoint(a);
		AppTestSupport.assertNavigateWithoutTheMapAppOpensNothing(a);
		a.findViewById(R.id.propertyParametersTextView).performClick();
		AppTestSupport.assertStarted(a, PropertyParametersActivity.class);
	}

	@Test
	public void noPriceNoLayoutsNoPhone() {
		PropertyInfoActivity a = openProject();
		// an answer of 10 with no price, no layouts and no phone
		Map answer = new HashMap();
		answer.put("project", "{\"pro_name\":\"x\",\"pro_avg_price\":\"0\",\"pro_phone\":\"\"}");
		answer.put("listings", "[]");
		List response = new ArrayList();
		response.add(answer);
		// Calling the callback directly applies this answer to the already open screen without
		// another request.
		new PropertyInfoLoadCallback(a).onResult(response);
		// An average price of 0 shows 待定, the empty listings array hides the layout strip, and the
		// empty phone gives a toast instead of a call.
		assertEquals("待定", text(a, R.id.projectPriceTextView));
		assertEquals(View.GONE, a.layoutListView.getVisibility());
		a.findViewById(R.id.callPhoneButton).performClick();
		AppTestSupport.waitFor(() -> "号码为空，无法拨打".equals(ShadowToast.getTextOfLatestToast()));
	}
}
