/* Stand-in for the AdMob SDK's interstitial: it says when one would show. */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		System.out.println("An AdMob interstitial would show now");
	}
}
