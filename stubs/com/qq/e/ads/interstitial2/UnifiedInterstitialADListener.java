// Stand-in for the GDT ad SDK (no ad network here): the interstitial listener the app implements.
package com.qq.e.ads.interstitial2;

import com.qq.e.comm.util.AdError;

public interface UnifiedInterstitialADListener {
	void onADReceive();

	void onNoAD(AdError error);

	void onVideoCached();

	void onADExposure();

	void onADClicked();

	void onADOpened();

	void onRenderSuccess();

	void onRenderFail();

	void onADLeftApplication();

	void onADClosed();
}
