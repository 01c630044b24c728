/*
 * Checks how PropertyParametersActivity formats the project fields it receives as a JSON string in
 * the data extra, and whether its call button dials or refuses. The first test takes the real
 * intent from the project screen's parameters button. The others build the intent by hand to show
 * how unset and absent fields are labelled.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PropertyParametersTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void parametersOfTheProjectAndCall() {
		PropertyInfoActivity project = PropertyInfoTest.openProject();
		project.findViewById(R.id.propertyParametersTextView).performClick();
		// The intent the project screen started is used as is, so this test also covers what that
		// screen puts in the data extra.
		Intent opened = shadowOf(project).getNextStartedActivity();
		PropertyParametersActivity a = Robolectric.buildActivity(PropertyParametersActivity.class, opened).setup().get();
		assertEquals("2022-07-11", text(a, R.id.openTimeTextView));
		assertEquals("2024-04-14", text(a, R.id.makeTimeTextView));
		assertEquals("远洋集团", text(a, R.id.developersTextView));
		assertEquals("远洋亿家物业", text(a, R.id.managementCompanyTextView));
		assertEquals("商住", text(a, R.id.managementTypeTextView));
		assertEquals("毛坯", text(a, R.id.decorateTypeTextView));
		// Units are appended to the raw values: m² to the two areas, 户 to households, 个 to parking
		// and % to the two rates.
		assertEquals("29000m²", text(a, R.id.coverAreaTextView));
		assertEquals("242000m²", text(a, R.id.structureAreaTextView));
		assertEquals("2520户", text(a, R.id.planningHouseholdsTextView));
		assertEquals("1040个", text(a, R.id.parkingNumberTextView));
		assertEquals("3.2%", text(a, R.id.plotRatioTextView));
		assertEquals("40%", text(a, R.id.greenRateTextView));
		assertEquals("朝阳区东四环北路8号售楼处", text(a, R.id.saleAddressTextView));
		a.findViewById(R.id.callPhoneButton).performClick();
		assertEquals("tel:01073923900", shadowOf(a).getNextStartedActivity().getData().toString());
	}

	@Test
	public void unsetValuesShowPendingOrUnknown() {
		// Every field is present but unset: zero dates, zeros and empty strings, plus decoration
		// code 5 and type code 12, which both end up as 未知.
		String data = "{\"pro_opening_date\":\"0000-00-00\",\"pro_submitted_date\":\"0000-00-00\",\"pro_dp_name\":\"d\","
				+ "\"pro_pm_name\":\"m\",\"pro_decoration\":\"5\",\"pro_covers\":\"0\",\"pro_area\":\"\","
				+ "\"pro_households\":\"0\",\"pro_parking\":\"0\",\"pro_volume_rate\":\"0\",\"pro_greening_rate\":\"\","
				+ "\"pro_phone\":\"\",\"pro_sales_address\":\"\",\"pro_type\":\"12\"}";
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyParametersActivity.class)
				.putExtra("data", data);
		PropertyParametersActivity a = Robolectric.buildActivity(PropertyParametersActivity.class, intent).setup().get();
		// A 0000-00-00 date shows 待定, while every other unset value checked in the loop shows 未知.
		assertEquals("待定", text(a, R.id.openTimeTextView));
		assertEquals("待定", text(a, R.id.makeTimeTextView));
		for (int id : new int[] { R.id.managementTypeTextView, R.id.decorateTypeTextView, R.id.coverAreaTextView,
				R.id.structureAreaTextView, R.id.planningHouseholdsTextView, R.id.parkingNumberTextView,
				R.id.plotRatioTextView, R.id.greenRateTextView, R.id.saleAddressTextView }) {
			assertEquals("未知", text(a, id));
		}
		a.findViewById(R.id.callPhoneButton).performClick();
		AppTestSupport.waitFor(() -> "号码为空，无法拨打".equals(ShadowToast.getTextOfLatestToast()));
		// With an empty phone, the button only shows the toast and starts no dial intent.
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void missingValuesShowPendingOrUnknown() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PropertyParametersActivity.class)
				.putExtra("data", "{\"pro_dp_name\":\"d\"}");
		PropertyParametersActivity a = Robolectric.buildActivity(PropertyParametersActivity.class, intent).setup().get();
		assertEquals("待定", text(a, R.id.openTimeTextView));
		assertEquals("待定", text(a, R.id.makeTimeTextView));
		// A present value still shows as given, while the absent ones fall back just like the
		// unset ones above.
		assertEquals("d", text(a, R.id.developersTextView));
		for (int id : new int[] { R.id.coverAreaTextView, R.id.structureAreaTextView, R.id.planningHouseholdsTextView,
				R.id.parkingNumberTextView, R.id.plotRatioTextView, R.id.greenRateTextView, R.id.saleAddressTextView }) {
			assertEquals("未知", text(a, id));
		}
	}
}
