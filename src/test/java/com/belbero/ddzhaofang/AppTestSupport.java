package com.belbero.ddzhaofang;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import server.HouseServer;

/**
 * What the tests and the launcher share: the server replacement on the port that R.string.port
 * names, a location fix for the location stand-in, and a wait for the app's requests.
 */
final class AppTestSupport {

	private AppTestSupport() {
	}

	static HouseServer startServer() {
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
		long deadline = System.currentTimeMillis() + 10000;
		while (true) {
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
}
