// Stand-in for the GDT ad SDK (no ad network here): a blank banner that is received at once.
package com.qq.e.ads.banner2;

import android.app.Activity;
import android.widget.FrameLayout;

public class UnifiedBannerView extends FrameLayout {
	private final UnifiedBannerADListener listener;

	public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
		super(activity);
		this.listener = listener;
	}

	public void loadAD() {
		// Reports receipt at once with no fetch, unlike the real SDK.
		listener.onADReceive();
	}

	public void destroy() {
	}
}
