/*
 * Runs the app from its launcher screen for a look rather than a check. With HouseServer up and a
 * fix set, it lets SplashActivity's 2 s pass and builds MainActivity from the intent it started.
 * It waits for a pin inside the map view's own bounds, then draws the whole window into a PNG and
 * prints the title, city and pin count.
 */
package com.belbero.ddzhaofang;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the host would: the server replacement, a location fix in 北京, then the
 * launcher activity SplashActivity, which opens MainActivity after 2 s. Saves a screenshot of
 * MainActivity to target/main.png and prints what it shows. Not part of the tests (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

	@Rule
	public final AppTestSupport.Server server = new AppTestSupport.Server();

	@Test
	public void start() throws Exception {
		AppTestSupport.setFix(39.915, 116.404, "北京市", "北京市");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// The paused looper does not advance on its own; moving its clock 2 s fires
		// SplashActivity's delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent intent = shadowOf(splash).getNextStartedActivity();
		MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
		MapView map = (MapView) main.findViewById(R.id.bmapView);
		// These are the map view's own pixel bounds, so only pins that would be visible on screen
		// count.
		Rect bounds = new Rect(0, 0, map.getWidth(), map.getHeight());
		AppTestSupport.waitFor(() -> !map.getMap().getMarkersInRect(bounds).isEmpty());

		View root = main.getWindow().getDecorView();
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The class's native graphics mode makes this draw real pixels.
		root.draw(new Canvas(shot));
		// The path is relative to the working directory; FileOutputStream throws if no target
		// directory exists there.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screen: " + main.getClass().getSimpleName()
				+ ", title: " + ((TextView) main.findViewById(R.id.HouseTypeTextView)).getText()
				+ ", city: " + main.cityTextView.getText()
				+ ", pins: " + map.getMap().getMarkersInRect(bounds).size()
				+ ", screenshot: target/main.png");
	}
}
