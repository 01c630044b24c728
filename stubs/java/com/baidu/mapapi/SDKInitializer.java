// Stand-in for the Baidu map SDK's SDKInitializer: there is no native engine to start.
package com.baidu.mapapi;

import android.content.Context;

/**
 * Map SDK start-up hook. Nothing needs initialising, so this is a no-op.
 */
public final class SDKInitializer {

	private SDKInitializer() {
	}

	/** Does nothing. */
	public static void initialize(Context context) {
	}
}
