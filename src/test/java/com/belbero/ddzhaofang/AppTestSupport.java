/*
 * Shared Robolectric helpers for the tests. A JUnit rule starts HouseServer before each test and
 * stops it after, and a static location fix is handed to LocationClient. The app works off the
 * paused main looper, so waitFor idles that looper in a loop until a condition holds. The click
 * and touch helpers idle the looper or advance its clock so that posted clicks and delayed loads
 * actually run. The screen helpers chain together: clickOpens clicks a view, openStarted takes the
 * intent the activity recorded, and assertStarted checks that intent's target before the screen is
 * built from it.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Function;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import server.HouseServer;

/**
 * What the tests and the launcher share: the server replacement on the port that R.string.port
 * names, a location fix for the location stand-in, a wait for the app's requests, and the steps
 * several tests take to open screens and read them.
 */
final class AppTestSupport {

	private AppTestSupport() {
	}

	/** The server replacement for each test; after it, the location fix is cleared too. */
	static final class Server extends ExternalResource {

		private HouseServer server;

		@Override
		protected void before() {
			server = startServer();
		}

		@Override
		protected void after() {
			// setFix is static, so clearing it here keeps one test's fix from reaching the next;
			// noFixToastsAndStillLoadsBeijing in MainMapTest needs to start with none.
			LocationClient.setFix(null);
			// Every test starts a server on the same port from R.string.port, so this one has to
			// stop before the next test's before() runs.
			server.stop();
		}

		int getPort() {
			return server.getPort();
		}
	}

	static HouseServer startServer() {
		// The port is read from the app's own string resource, so app and tests agree on it.
		// Integer.parseInt throws NumberFormatException if the string is not a plain number.
		String port = RuntimeEnvironment.getApplication().getString(R.string.port);
		return HouseServer.start(Integer.parseInt(port));
	}

	static void setFix(double latitude, double longitude, String city, String province) {
		BDLocation fix = new BDLocation();
		fix.setLatitude(latitude);
		fix.setLongitude(longitude);
		fix.setCity(city);
		fix.setProvince(province);
		LocationClient.setFix(fix);
	}

	/** Runs the main looper until the condition holds; fails after 10 s. */
	static void waitFor(BooleanSupplier condition) {
		// The deadline is wall-clock time. With the 20 ms sleep below, the condition is checked
		// roughly 500 times before the AssertionError.
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs whatever finished work has posted to the main looper, so the
			// condition reads its results.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > deadline) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens MainActivity with a fix in 北京 and waits for the city and its projects. */
	static MainActivity openMainInBeijing() {
		setFix(39.915, 116.404, "北京市", "北京市");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Waiting for both area id 1101 and a non-empty project list means the city lookup and the
		// projects request have both answered.
		waitFor(() -> main.selectedCity.getAreaId() == 1101 && !main.projects.isEmpty());
		return main;
	}

	/** The intent the activity started last, checked to be for the screen. */
	static Intent assertStarted(Activity from, Class<?> screen) {
		// getNextStartedActivity removes the intent it returns, so each call checks the next
		// start. If nothing was started, the null fails here with a NullPointerException on
		// getComponent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Builds the screen from the intent the activity started last (checked as in assertStarted). */
	static <T extends Activity> T openStarted(Activity from, Class<T> screen) {
		return Robolectric.buildActivity(screen, assertStarted(from, screen)).setup().get();
	}

	/** Clicks the view, then builds the screen it started (checked as in assertStarted). */
	static <T extends Activity> T clickOpens(Activity from, int viewId, Class<T> screen) {
		from.findViewById(viewId).performClick();
		return openStarted(from, screen);
	}

	/** Opens MainActivity as it is (no fix set here) and the screen that its side-menu entry starts. */
	static <T extends Activity> T openFromMenu(int entry, Class<T> screen) {
		// No fix is set here, so MainActivity sees whatever LocationClient holds; that is normally
		// nothing, because Server.after cleared it.
		return clickOpens(Robolectric.buildActivity(MainActivity.class).setup().get(), entry, screen);
	}

	/** Opens a listing's detail screen with the houseID and isData extras and waits for its data. */
	static <T extends Activity> T openDetail(Class<T> screen, String houseId, boolean isData,
			Function<T, Object> data) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
				.putExtra("houseID", houseId).putExtra("isData", isData);
		T a = Robolectric.buildActivity(screen, intent).setup().get();
		// The data function picks the field the screen fills once its listing arrives, e.g. a ->
		// a.houseData in EsfInfoTest; a null result means not yet.
		waitFor(() -> data.apply(a) != null);
		return a;
	}

	/** The text of the activity's TextView. */
	static String text(Activity a, int id) {
		// Works for any TextView subclass, Buttons included. A missing id or a view of another
		// type throws.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The values of key in the list's rows (header and footer left out). */
	static List<String> rows(ListView list, String key) {
		List<String> out = new ArrayList<>();
		if (list.getAdapter() == null) {
			return out;
		}
		// The ListView's adapter counts headers and footers too. With one header, twelve rows and
		// one footer the count is 14, and i runs from 1 to 12. Each row must be a Map, or the cast
		// throws.
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
			out.add((String) ((Map) list.getAdapter().getItem(i)).get(key));
		}
		return out;
	}

	/** The values of key in the rows of the screen's R.id.listView. */
	static List<String> rows(Activity screen, String key) {
		return rows((ListView) screen.findViewById(R.id.listView), key);
	}

	/** Clicks the list's 查看更多 footer, then lets the 2 s delay pass. */
	static void loadMore(ListView list) {
		// The footer is the adapter's last position. A fresh view of it is built, and its first
		// child is clicked, which is where the 查看更多 tap lands.
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
		footer.getChildAt(0).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/** Drags the list down from its top by 300 px and lets the 2 s delay pass. */
	static void pullDown(ListView list) {
		long t = SystemClock.uptimeMillis();
		// The touch goes down at y 10, moves to 160 and lifts at 310, 300 px below the start. The
		// move in between makes the list see a drag rather than a tap.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 160, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 310, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
	}

	/**
	 * Draws the detail screen's map (native graphics only): the location icon, 40 by 54 px, hangs
	 * from its point by the middle of its top edge.
	 */
	static void assertPinHangsFromItsPoint(Activity a) {
		MapView mapView = (MapView) a.findViewById(R.id.baiduMapView);
		// The huge rectangle catches the screen's pin wherever it lies; get(0) fails if the map
		// has none.
		Marker pin = mapView.getMap().getMarkersInRect(new Rect(-100000, -100000, 100000, 100000)).get(0);
		Point point = mapView.getMap().getProjection().toScreenLocation(pin.getPosition());
		Bitmap drawn = Bitmap.createBitmap(mapView.getWidth(), mapView.getHeight(), Bitmap.Config.ARGB_8888);
		mapView.draw(new Canvas(drawn));
		Bitmap icon = BitmapFactory.decodeResource(a.getResources(), R.drawable.default_icon_location_small);
		// The icon's centre pixel is compared. Hanging from its top middle, the 54 px icon spans
		// point.y to point.y + 54, so its centre sits at (point.x, point.y + 27). Centred on the
		// point instead, that pixel would be its bottom edge.
		assertEquals(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), drawn.getPixel(point.x, point.y + 27));
	}

	/** Taps navigate where no map app is installed: the screen stays and nothing opens. */
	static void assertNavigateWithoutTheMapAppOpensNothing(Activity a) {
		// With checkActivities on, Robolectric throws for a start that no installed activity
		// resolves, and no map app is installed here. The tap must therefore leave no started
		// intent behind.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		a.findViewById(R.id.navigatorTextView).performClick();
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	/** Taps the view at (x, y) and runs the main looper. */
	static void tap(View view, float x, float y) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// A plain View posts its click on ACTION_UP instead of running it at once, and idling runs
		// such posted work before the caller checks.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
