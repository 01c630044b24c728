// Stand-in for the analytics SDK's AnalyticsAgent: session hooks that record nothing.
package com.analytics.stats;

import android.content.Context;

/**
 * Analytics session hooks. Both calls are no-ops.
 */
public final class AnalyticsAgent {

	private AnalyticsAgent() {
	}

	/** Called from an activity's onResume; does nothing. */
	public static void onResume(Context context) {
	}

	/** Called from an activity's onPause; does nothing. */
	public static void onPause(Context context) {
	}
}
