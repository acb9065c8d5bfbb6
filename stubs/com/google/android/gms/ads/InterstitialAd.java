// Stand-in for an interstitial ad (no ad service): show() counts how often it was shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private int showCount;

	public InterstitialAd(Context context) {
	}

	/**
	 * Counts every call with no loading, unlike Google Mobile Ads, whose show() does nothing until
	 * an ad has loaded.
	 */
	public void show() {
		showCount++;
	}

	public int getShowCount() {
		return showCount;
	}
}
