/*
 * Tests LayoutInfoActivity, which shows one floor plan with its price, loan total and three
 * monthly payments. The first test reaches it by tapping the second plan in the layout strip of a
 * project opened through PropertyInfoTest.openProject. The second test builds it from extras alone
 * to check a zero price and an image that cannot be shown.
 */
package com.belbero.ddzhaofang;

import static com.belbero.ddzhaofang.AppTestSupport.tap;
import static com.belbero.ddzhaofang.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.belbero.ddzhaofang.ui.HorizontalListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LayoutInfoTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void layoutInStripOpensItsDetails() {
		PropertyInfoActivity project = PropertyInfoTest.openProject();
		HorizontalListView strip = project.layoutListView;
		// The test waits for three plans and a measured second child; before layout the child's
		// position would be 0, 0 with no size to hit.
		AppTestSupport.waitFor(() -> strip.getChildCount() == 3 && strip.getChildAt(1).getWidth() > 0);
		View second = strip.getChildAt(1);
		tap(strip, second.getLeft() + 5, second.getTop() + 5);
		LayoutInfoActivity a = AppTestSupport.openStarted(project, LayoutInfoActivity.class);
		// The title keeps the server's 室 wording, while layoutTextView shows the 房/厅/卫 form.
		assertEquals("B户型 3室2厅2卫", text(a, R.id.layoutNameTextView));
		assertEquals("3房2厅2卫", text(a, R.id.layoutTextView));
		assertEquals("128m²", text(a, R.id.areaTextView));
		assertEquals("1254万元", text(a, R.id.priceTextView));
		// The loan total is 70% of the price: 12,540,000 × 0.7 = 8,778,000 yuan.
		assertEquals("8778000元", text(a, R.id.loanTotalTextView));
		assertEquals("63650.29元", text(a, R.id.monthPayTextView1));
		assertEquals("59039.76元", text(a, R.id.monthPayTextView2));
		assertEquals("54614.26元", text(a, R.id.monthPayTextView3));
		a.findViewById(R.id.callButton).performClick();
		assertEquals("tel:01073923900", shadowOf(a).getNextStartedActivity().getData().toString());
	}

	@Test
	public void priceZeroShowsUnknownAndImageNotCachedShowsToast() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LayoutInfoActivity.class)
				.putExtra("av_name", "A").putExtra("av_layout", "1房1厅1卫").putExtra("av_price", "0")
				.putExtra("av_gfa", "50").putExtra("av_image_path", "http://127.0.0.1:" + server.getPort() + "/images/none.png");
		LayoutInfoActivity a = Robolectric.buildActivity(LayoutInfoActivity.class, intent).setup().get();
		for (int id : new int[] { R.id.priceTextView, R.id.loanTotalTextView, R.id.monthPayTextView1,
				R.id.monthPayTextView2, R.id.monthPayTextView3 }) {
			// Price "0" makes the price and everything derived from it read 未知.
			assertEquals("未知", text(a, id));
		}
		a.findViewById(R.id.layoutImageView).performClick();
		AppTestSupport.waitFor(() -> "图片不存在，请稍候再试".equals(ShadowToast.getTextOfLatestToast()));
		// No viewer starts when the image cannot be shown; the toast is the only response.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
