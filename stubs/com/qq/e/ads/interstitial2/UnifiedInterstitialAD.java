// Stand-in for the GDT ad SDK (no ad network here): a blank interstitial, received at once on
// loadAD and reported as exposed on show.
package com.qq.e.ads.interstitial2;

import android.app.Activity;

public class UnifiedInterstitialAD {
	private final UnifiedInterstitialADListener listener;

	public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
		this.listener = listener;
	}

	public void loadAD() {
		listener.onADReceive();
	}

	public void show() {
		// Only reports exposure, whereas the real SDK displays the ad.
		listener.onADExposure();
	}

	public void destroy() {
	}
}
