/* Stand-in for the AdMob SDK's banner view: an empty view that says when a banner would show. */
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
		System.out.println("An AdMob banner would show now");
	}
}
