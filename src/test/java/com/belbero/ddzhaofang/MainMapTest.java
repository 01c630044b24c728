/*
 * Drives MainActivity's map with HouseServer answering and a fix set through LocationClient. Pins
 * depend on zoom: one city pin at 12, district pins at 14.5, and project pins near the view at 17.
 * Tapping a city or district pin zooms in one step; tapping a project pin opens a screen whose
 * class follows the chosen house type. Other tests cover the no-fix and unknown-city cases, the
 * house-type dialog, the side menu, cancelling a request through its loading dialog, and having no
 * network.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** The map screen's jobs, from MainActivity with the server replacement running. */
@RunWith(RobolectricTestRunner.class)
public class MainMapTest {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();
	/**
	 * Set by open() in each test; map belongs to mapView, and pins and status are read through it.
	 */
	private MainActivity main;
	private MapView mapView;
	private BaiduMap map;

	/** Opens MainActivity with a fix in 北京 and waits for the city's pin. */
	private void openInBeijing() {
		AppTestSupport.setFix(39.915, 116.404, "北京市", "北京市");
		open();
		AppTestSupport.waitFor(() -> !pins().isEmpty());
	}

	private void open() {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		mapView = (MapView) main.findViewById(R.id.bmapView);
		map = mapView.getMap();
	}

	/** Every pin the app put on the map, shown or not. */
	private List<Marker> pins() {
		// The integer bounds cover every screen point, so pins scrolled out of the view still
		// count.
		return map.getMarkersInRect(new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE));
	}

	private Set<String> pinTitles() {
		Set<String> titles = new HashSet<>();
		for (Marker marker : pins()) {
			titles.add(marker.getTitle());
		}
		return titles;
	}

	private void moveMap(LatLng target, float zoom) {
		// Centres and zooms in one update; the tests read pins right after it, without idling.
		map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(target).zoom(zoom).build()));
	}

	private void tap(Marker marker) {
		// Projects the pin to screen pixels, so the pin must be in view; tests centre the map on a
		// project before tapping it.
		Point point = map.getProjection().toScreenLocation(marker.getPosition());
		long now = SystemClock.uptimeMillis();
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, point.x, point.y, 0));
		// Down and up at the same instant and point make a tap, with no drag or long press;
		// results are checked right after, without idling.
		mapView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, point.x, point.y, 0));
	}

	private Marker pin(String title) {
		for (Marker marker : pins()) {
			if (title.equals(marker.getTitle())) {
				return marker;
			}
		}
		// The message lists the titles present, which shows what the current zoom put on the map.
		throw new AssertionError("no pin " + title + " in " + pinTitles());
	}

	private LatLng projectPosition(String id) {
		for (Object object : main.projects) {
			Map project = (Map) object;
			if (id.equals(project.get("pro_id"))) {
				// Coordinates are strings in the project maps and are parsed here.
				return new LatLng(Double.parseDouble((String) project.get("pro_latitude")),
						Double.parseDouble((String) project.get("pro_longitude")));
			}
		}
		throw new AssertionError("no project " + id);
	}

	@Test
	public void fixLabelsTheCityAndLoadsItsPinWithTheCount() {
		openInBeijing();
		assertEquals("北京市", main.cityTextView.getText().toString());
		// The city has twelve projects, yet at zoom 12 there is a single pin titled with area id
		// 1101.
		assertEquals(12, main.projects.size());
		assertEquals(Set.of("1101"), pinTitles());
		assertEquals(12f, map.getMapStatus().zoom, 0f);
	}

	@Test
	public void noFixToastsAndStillLoadsBeijing() {
		open();
		AppTestSupport.waitFor(() -> !pins().isEmpty());
		// Without a fix the screen toasts and falls back to 北京, labelled without 市, and still
		// loads area 1101.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
		assertEquals("北京", main.cityTextView.getText().toString());
		assertEquals(Set.of("1101"), pinTitles());
	}

	@Test
	public void cityTheServerDoesNotKnowFailsToLoad() {
		AppTestSupport.setFix(0.5, 0.5, "无名市", "无名省");
		open();
		AppTestSupport.waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(main.projects.isEmpty());
	}

	@Test
	public void zoomShowsDistrictPinsThenProjectPinsInViewThenNone() {
		openInBeijing();
		moveMap(new LatLng(39.93, 116.40), 14.5f);
		// At 14.5 the city pin gives way to district pins.
		assertEquals(Set.of("110101", "110105", "110108"), pinTitles());

		LatLng project = projectPosition("1001");
		moveMap(project, 17f);
		assertTrue(pinTitles().contains("1001"));
		// Every shown project is within 0.01° latitude of 1001, so only projects near the view get
		// pins.
		for (String id : pinTitles()) {
			LatLng position = projectPosition(id);
			assertTrue(Math.abs(position.latitude - project.latitude) < 0.01);
		}
		assertEquals(View.GONE, main.findViewById(R.id.showNoneTextView).getVisibility());

		// Far from any project at zoom 17 there are no pins, and showNoneTextView becomes visible.
		moveMap(new LatLng(40.5, 117.5), 17f);
		assertTrue(pins().isEmpty());
		assertEquals(View.VISIBLE, main.findViewById(R.id.showNoneTextView).getVisibility());
	}

	@Test
	public void tappingPinsZoomsInThenOpensTheProject() {
		openInBeijing();
		// The city pin zooms to 14 and brings up district pins; a district pin then zooms to 17.
		tap(pin("1101"));
		assertEquals(14f, map.getMapStatus().zoom, 0f);
		assertTrue(pinTitles().contains("110105"));

		tap(pin("110105"));
		assertEquals(17f, map.getMapStatus().zoom, 0f);

		// After the zoom the project need not be on screen, so the map is centred on it before its
		// pin is tapped.
		moveMap(projectPosition("1001"), 17f);
		tap(pin("1001"));
		Intent started = AppTestSupport.assertStarted(main, PropertyInfoActivity.class);
		assertEquals("1001", started.getStringExtra("propertyID"));
	}

	@Test
	public void projectPinOpensListingsByHouseType() {
		openInBeijing();
		chooseHouseType(R.id.esfHouseButton);
		// pro_count appears in the projects once the second-hand reload has answered.
		AppTestSupport.waitFor(() -> ((Map) main.projects.get(0)).containsKey("pro_count"));
		moveMap(projectPosition("1003"), 17f);
		tap(pin("1003"));
		Intent started = AppTestSupport.assertStarted(main, MapESFHouseListActivity.class);
		assertEquals("1003", started.getStringExtra("houseID"));

		chooseHouseType(R.id.zuHouseButton);
		// The rental reload is awaited by its title and its pins before 1003 is tapped again.
		AppTestSupport.waitFor(() -> "租房".equals(houseTypeTitle()) && !pins().isEmpty());
		moveMap(projectPosition("1003"), 17f);
		tap(pin("1003"));
		AppTestSupport.assertStarted(main, MapZuHouseListActivity.class);
	}

	private String houseTypeTitle() {
		return AppTestSupport.text(main, R.id.HouseTypeTextView);
	}

	private void chooseHouseType(int buttonId) {
		main.findViewById(R.id.selectHouseTypeRelativeLayout).performClick();
		// The latest dialog is the house-type dialog opened by the click, and any of its buttons
		// closes it.
		HouseTypeDialog dialog = (HouseTypeDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(buttonId).performClick();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void houseTypeChoiceRetitlesAndReloadsWithListingCounts() {
		openInBeijing();
		// Cancel leaves the title at 新盘.
		chooseHouseType(R.id.cancelButton);
		assertEquals("新盘", houseTypeTitle());

		chooseHouseType(R.id.esfHouseButton);
		assertEquals("二手房", houseTypeTitle());
		// Second-hand counts arrive in the projects, yet at zoom 12 the map still shows only the
		// city pin.
		AppTestSupport.waitFor(() -> ((Map) main.projects.get(0)).containsKey("pro_count"));
		assertEquals(Set.of("1101"), pinTitles());
	}

	@Test
	public void sideMenuOpensClosesAndOpensItsScreens() {
		openInBeijing();
		View menuButton = main.findViewById(R.id.title_bar_menu_btn);
		menuButton.performClick();
		// The same button opens and closes the menu.
		assertTrue(main.slideMenu.isMenuShowing());
		menuButton.performClick();
		assertFalse(main.slideMenu.isMenuShowing());

		int[] entries = { R.id.historyTextView, R.id.collectionTextView, R.id.settingTextView };
		Class<?>[] screens = { HistoryHouseActivity.class, CollectionHouseActivity.class, SettingActivity.class };
		for (int i = 0; i < entries.length; i++) {
			// Only the started intent is checked, so no wait is needed after each entry.
			main.findViewById(entries[i]).performClick();
			AppTestSupport.assertStarted(main, screens[i]);
		}
	}

	@Test
	public void cancellingTheLoadingDialogCancelsTheRequest() {
		openInBeijing();
		// The request waits until the cancel has been handled, so its answer cannot come first.
		PausedExecutorService requests = new PausedExecutorService();
		// From here AsyncTask background work runs only when requests.runAll is called.
		ShadowPausedAsyncTask.overrideExecutor(requests);
		chooseHouseType(R.id.esfHouseButton);
		android.app.Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading.isShowing());
		loading.cancel();
		assertFalse(loading.isShowing());
		shadowOf(Looper.getMainLooper()).idle();
		// The request runs after the cancel; the idle that follows delivers whatever it posts.
		requests.runAll();
		shadowOf(Looper.getMainLooper()).idle();
		// No pro_count in the projects: the answer of the cancelled request was not applied.
		assertFalse(((Map) main.projects.get(0)).containsKey("pro_count"));
	}

	@Test
	public void offlineToastsAndAsksNothing() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		AppTestSupport.setFix(39.915, 116.404, "北京市", "北京市");
		open();
		assertEquals("请连接网络，稍后再试", ShadowToast.getTextOfLatestToast());
		// No dialog at all means no loading dialog was shown, so no request was started.
		assertNull(ShadowDialog.getLatestDialog());
	}
}
