/*
 * Reports whether an active network exists that is both available and connected; a missing
 * connectivity service or active network gives false.
 */
package com.pelvatec.patriarch.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(cm == null){
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		if(info != null && info.isAvailable() && info.isConnected()){
			return true;
		}else{
			return false;
		}
	}

}
