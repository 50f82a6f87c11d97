/*
 * Checks that NetworkUtil.checkStatus reports Wi-Fi only while the Wi-Fi entry of Robolectric's
 * connectivity manager is connected, and NETWORK_NONE while it is disconnected.
 */
package com.fennobex.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkUtilTest {

	private static void wifi(Context ct, NetworkInfo.DetailedState detail, NetworkInfo.State state) {
		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the Wi-Fi entry with one of the given states, subtype 0 and marked available,
		// so only the state differs between calls.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				detail, ConnectivityManager.TYPE_WIFI, 0, true, state));
	}

	@Test
	public void wifiCountsOnlyWhenConnected() {
		Context ct = RuntimeEnvironment.getApplication();
		wifi(ct, NetworkInfo.DetailedState.DISCONNECTED, NetworkInfo.State.DISCONNECTED);
		assertEquals(NetworkUtil.NETWORK_NONE, NetworkUtil.checkStatus(ct));
		// The same context is reused, so this second result shows checkStatus reads the replaced
		// entry.
		wifi(ct, NetworkInfo.DetailedState.CONNECTED, NetworkInfo.State.CONNECTED);
		assertEquals(NetworkUtil.NETWORK_WIFI, NetworkUtil.checkStatus(ct));
	}
}
