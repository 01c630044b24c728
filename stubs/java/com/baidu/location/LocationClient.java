// Stand-in for the Baidu location SDK's LocationClient: reports a preset fix instead of locating.
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Location client that reports the fix set with {@link #setFix(BDLocation)}.
 * <p>
 * Each {@link #start()} posts one report to the main looper; when it runs, every registered
 * listener gets the preset fix, or, if none is set, a fix with no city or province. A report is
 * dropped if {@link #stop()} is called before it runs.
 */
public final class LocationClient {

	private static volatile BDLocation presetFix;

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<>();
	private LocationClientOption option;
	private boolean started;
	/** Counts start and stop calls, so a report posted before a stop is recognised as stale. */
	private int generation;

	public LocationClient(Context context) {
	}

	/**
	 * Sets the fix that clients report from now on (for launchers and tests).
	 *
	 * @param fix the fix, or null to report a fix with no city (a failed lookup)
	 */
	public static void setFix(BDLocation fix) {
		presetFix = fix;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	/** Starts locating: posts a report of the current fix to the main thread. */
	public void start() {
		started = true;
		final int startedAs = ++generation;
		// Each start posts a single report of the preset location, while the Baidu client
		// determines a real position. The option stored by setLocOption is never read here.
		mainHandler.post(() -> report(startedAs));
	}

	/** Stops locating; a report not yet delivered is dropped. */
	public void stop() {
		started = false;
		generation++;
	}

	private void report(int startedAs) {
		if (!started || startedAs != generation) {
			return;
		}
		BDLocation fix = presetFix != null ? presetFix : new BDLocation();
		for (BDLocationListener listener : new ArrayList<>(listeners)) {
			listener.onReceiveLocation(fix);
		}
	}
}
