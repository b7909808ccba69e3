package com.purplebrain.adbuddiz.sdk;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the AdBuddiz interstitial SDK: there is no ad service here, so showAd only logs
 * that an interstitial was asked for, with the publisher key, and shows nothing.
 */
public class AdBuddiz {
	static final String TAG = "AdBuddiz";
	static String publisherKey;

	public static void setLogLevel(AdBuddizLogLevel level) {
	}

	public static void setPublisherKey(String key) {
		publisherKey = key;
	}

	public static void cacheAds(Activity activity) {
	}

	public static void showAd(Activity activity) {
		Log.i(TAG, "interstitial asked for by " + activity.getClass().getSimpleName()
			+ ", publisher key " + publisherKey);
	}

	public static void onDestroy() {
	}
}
