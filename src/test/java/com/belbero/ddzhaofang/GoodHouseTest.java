package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.baidu.location.LocationClient;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.HouseServer;

@RunWith(RobolectricTestRunner.class)
public class GoodHouseTest {

	private HouseServer server;

	@Before
	public void startServer() {
		server = AppTestSupport.startServer();
	}

	@After
	public void stop() {
		server.stop();
		LocationClient.setFix(null);
	}

	/** The values of key in the list's rows (header and footer left out). */
	static List<String> rows(ListView list, String key) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() == null) {
			return out;
		}
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add((String) ((Map) list.getAdapter().getItem(i)).get(key));
		}
		return out;
	}

	/** Clicks the list's 查看更多 footer, then lets the 2 s delay pass. */
	static void loadMore(ListView list) {
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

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
		AppTestSupport.waitFor(() -> main.selectedCity.getAreaId() == 1101);
		main.findViewById(R.id.goodHouseButton).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(GoodHouseActivity.class.getName(), intent.getComponent().getClassName());

		GoodHouseActivity good = Robolectric.buildActivity(GoodHouseActivity.class, intent).setup().get();
		ListView list = (ListView) good.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
		assertEquals("1001", rows(list, "pro_id").get(0));

		loadMore(list);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 12);
		loadMore(list);
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(list, "pro_id").size());

		// Pull down from the top: page 1 again.
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 300, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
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
		assertEquals(10, rows(list, "av_id").size());

		// The city id of a map that has no city yet.
		GoodHouseActivity none = open("0", 1);
		AppTestSupport.waitFor(() -> "暂无好房".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, none.findViewById(R.id.noInfoTextView).getVisibility());
		assertEquals(View.GONE, none.findViewById(R.id.listView).getVisibility());
	}
}
