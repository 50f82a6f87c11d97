/*
 * Reports only whether Wi-Fi is connected, by asking ConnectivityManager for the Wi-Fi
 * NetworkInfo; a connected network gives NETWORK_WIFI, and anything else, mobile data included,
 * gives NETWORK_NONE.
 */
package com.fennobex.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 네트워크 연결상태 
	 */
	public final static int NETWORK_WIFI = 0;
	public final static int NETWORK_NONE = 2;
	/**
	 * 네트워크 연결 상태 체크
	 * Wi-Fi 연결 여부
	 */
	public static int checkStatus(Context ct){
		ConnectivityManager cm = (ConnectivityManager) ct.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		return wi.isConnected() ? NETWORK_WIFI : NETWORK_NONE;
	}
}
