package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.widget.Toast;

public class RRA_AndroidUtilites 
{
	
	public static float density = 1;
	public static int position;
	
	static {
		// Density is read once, when this class is first used, so
		// RRA_ApplicationLoader.applicationContext must already be set by then.
		density = RRA_ApplicationLoader.applicationContext.getResources().getDisplayMetrics().density;
	}

	/**
	 * Converts dp (Density independent Pixels) to absolute pixels.
	 * dp (Density independent Pixels) - the device-independent units of measure. On a device with a 160dpi screen (the default for "mdpi" resources)
	 * 1dp = 1px. So on such devices this method will return dp param. On other devices, conversion is done according to the ratio of screen pixel density to baseline.
	 */
	public static int dp(float value) 
	{
		if (value == 0) {
			return 0;
		}
		// Rounds up, so a small positive value never becomes 0 px: at density 1.5, dp(3) is 4.5
		// and returns 5. Negative values round toward zero: dp(-1) at 1.5 returns -1.
		return (int) Math.ceil(density * value);
	}
	
	public static int getScreenWidth(){
		// Width in pixels, taken from the system display metrics.
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.widthPixels;
	}
	
	public static int getScreenHeight(){
		DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
		return dm.heightPixels;
	}
	
	public static void runOnUIThread(Runnable runnable) {
		runOnUIThread(runnable, 0);
	}

	// call this method to make a controller run on UIThread with/without a previous delay of a given number of milliseconds.
	public static void runOnUIThread(Runnable runnable, long delay) 
	{
		// Only a delay of exactly 0 posts at once; any other value, negative included, goes
		// through postDelayed. Both run on applicationHandler's thread.
		if (delay == 0) 
		{
			RRA_ApplicationLoader.applicationHandler.post(runnable);
		}
		else 
		{
			RRA_ApplicationLoader.applicationHandler.postDelayed(runnable, delay);
		}
	}
	
	// call this method to cancel a runnable of a controller running on UIThread.
	public static void cancelRunOnUIThread(Runnable runnable) {
		// Removes every pending post of this same Runnable instance. A run that has already
		// started is not stopped.
		RRA_ApplicationLoader.applicationHandler.removeCallbacks(runnable);
	}
	
	/**
	 * Shows a toast as a side effect whenever it returns false.
	 */
	public static boolean isInternetConnected(Context mContext) {
 		boolean connected = false;
		try {

			// Get Connectivity Manager
			ConnectivityManager connect = (ConnectivityManager) mContext
					.getSystemService(Context.CONNECTIVITY_SERVICE);

			if (connect != null) {
				// Check for network connections

				// CHECK MOBILE INTERNET
				NetworkInfo resultMobile = connect
						.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

				// CHECK WIFI INTERNET
				NetworkInfo resultWifi = connect
						.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

				// A network that is still connecting counts as online. Every other outcome,
				// including a missing service or an exception, shows the same toast and returns
				// false.
				if ((resultMobile != null && resultMobile.isConnectedOrConnecting())
						|| (resultWifi != null && resultWifi
								.isConnectedOrConnecting())) {
					connected = true;
				} else {
					Toast.makeText(
							RRA_ApplicationLoader.applicationContext,
							"Please connect to Internet...",
							Toast.LENGTH_SHORT).show();
					connected = false;
				}

			} else{
				Toast.makeText(
						RRA_ApplicationLoader.applicationContext,
						"Please connect to Internet...",
						Toast.LENGTH_SHORT).show();
				connected = false;
			}

		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(
					RRA_ApplicationLoader.applicationContext,
					"Please connect to Internet...",
					Toast.LENGTH_SHORT).show();
			connected = false;
		}
		return connected;
	}
}
