package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.belbero.ddzhaofang.ui.XListView;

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

/** Job 8: the map's search box opens MapTopSearchListActivity with its text. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchTest {

	private HouseServer server;

	@Before
	public void startServer() {
		server = AppTestSupport.startServer();
	}

	@After
	public void stopServer() {
		LocationClient.setFix(null);
		server.stop();
	}

	/** Opens the map in 北京, types the text and searches with the keyboard or the icon. */
	private MapTopSearchListActivity search(String text, boolean keyboard) {
		AppTestSupport.setFix(39.915, 116.404, "北京市", "北京市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppTestSupport.waitFor(() -> main.selectedCity.getAreaId() == 1101 && !main.projects.isEmpty());
		main.searchEditText.setText(" " + text + " ");
		if (keyboard) {
			main.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		} else {
			main.findViewById(R.id.searchButtonImageView).performClick();
		}
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(MapTopSearchListActivity.class.getName(), started.getComponent().getClassName());
		MapTopSearchListActivity list = Robolectric.buildActivity(MapTopSearchListActivity.class, started).setup().get();
		return list;
	}

	private static List<String> rows(MapTopSearchListActivity activity, String key) {
		ListAdapter adapter = ((XListView) activity.findViewById(R.id.listView)).getAdapter();
		List<String> out = new ArrayList<>();
		if (adapter == null) {
			return out;
		}
		ListAdapter rows = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			out.add((String) ((Map) rows.getItem(i)).get(key));
		}
		return out;
	}

	@Test
	public void searchBoxListsNewHomesThenSecondHandAndRentalsOfTheName() {
		MapTopSearchListActivity list = search("望京", true);
		AppTestSupport.waitFor(() -> rows(list, "pro_name").equals(List.of("望京西园三区")));

		list.findViewById(R.id.esfHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").size() == 3);
		assertEquals(List.of("2001", "2002", "2003"), rows(list, "av_id"));

		list.findViewById(R.id.zuHouseTextView).performClick();
		AppTestSupport.waitFor(() -> rows(list, "av_id").equals(List.of("3001", "3002")));
	}

	/** Taps the list's footer (查看更多) and lets the 2 s delay pass. */
	static void loadMore(XListView listView) {
		ListAdapter adapter = listView.getAdapter();
		ViewGroup footer = (ViewGroup) adapter.getView(adapter.getCount() - 1, null, listView);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** Drags the list down from its top by 300 px and lets the 2 s delay pass. */
	static void pullDown(XListView listView) {
		long t = SystemClock.uptimeMillis();
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
		listView.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 310, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	@Test
	public void loadMoreAddsTheNextPageUntilNoneIsLeftAndPullingDownReloadsTheFirst() {
		MapTopSearchListActivity list = search("", false);
		XListView listView = (XListView) list.findViewById(R.id.listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);

		loadMore(listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 12);
		assertEquals("1012", rows(list, "pro_id").get(11));

		loadMore(listView);
		AppTestSupport.waitFor(() -> "已没数据".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(12, rows(list, "pro_id").size());

		pullDown(listView);
		AppTestSupport.waitFor(() -> rows(list, "pro_id").size() == 10);
	}

	@Test
	public void aNameWithNoHousesShowsTheEmptyText() {
		MapTopSearchListActivity list = search("没有这个楼盘", true);
		TextView empty = (TextView) list.findViewById(R.id.noInfoTextView);
		AppTestSupport.waitFor(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals("没有符合条件的结果\n换个条件试试", empty.getText().toString());
		assertEquals(View.GONE, list.findViewById(R.id.listView).getVisibility());
	}
}
