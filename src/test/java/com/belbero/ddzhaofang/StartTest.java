/*
 * Robolectric tests of the splash screen's timed hand-off to MainActivity, driven by advancing the
 * main looper's clock. The first test checks that nothing has started at 1900 ms but MainActivity
 * has by 2100 ms. It then runs MainActivity with no server and no preset location. The second test
 * checks that back on the splash screen stops the hand-off. clearFix resets LocationClient's
 * static preset location after each test, because that static value would otherwise carry over
 * into later tests.
 */
package com.belbero.ddzhaofang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void clearFix() {
		LocationClient.setFix(null);
	}

	@Test
	public void splashOpensMainAfterTwoSecondsAndMainShowsWithNoServer() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		// Idling moves the looper's clock forward and runs only the tasks due by then, so the
		// delayed start has not run yet.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());

		// 200 ms more brings the total to 2100 ms, which is past the delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent started = AppTestSupport.assertStarted(splash.get(), MainActivity.class);
		assertTrue(splash.get().isFinishing());

		// Robolectric records the started intent but does not launch it, so MainActivity is built
		// from that intent here.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
		assertEquals("新盘", AppTestSupport.text(main, R.id.HouseTypeTextView));
		assertNotNull(main.findViewById(R.id.title_bar_menu_btn));
		assertTrue(main.findViewById(R.id.bmapView) instanceof MapView);
		// No fix: the failure path labels the default city and asks the server, which is not there.
		AppTestSupport.waitFor(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("北京", main.cityTextView.getText().toString());
		assertEquals(View.VISIBLE, main.findViewById(R.id.bmapView).getVisibility());
	}

	@Test
	public void backOnSplashKeepsMainClosed() {
		ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
		splash.get().onBackPressed();
		// Even after idling past the 2100 ms that sufficed in the first test, nothing has started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
