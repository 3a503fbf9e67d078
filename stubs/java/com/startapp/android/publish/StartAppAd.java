/* Stand-in for the StartApp SDK's ad: ad services are not rebuilt here; it says when one would show. */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {
	public StartAppAd(Context context) {
	}

	public void loadAd() {
	}

	public void showAd() {
		System.out.println("A StartApp ad would show now");
	}

	public void onResume() {
	}
}
