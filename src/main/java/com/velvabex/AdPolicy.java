/*
 * Fixed ad policy: every switch returns true and every type returns GDT, except
 * shouldShowInterstitial. Its static counter is shared by all callers and never reset, so calls 3,
 * 6, 9 return true and the rest false.
 */
package com.velvabex;

// 广告策略：允许广告，横幅和插屏都用广点通，每三次出题展示一次插屏
public class AdPolicy {
	private static int interstitialCalls = 0;

	public static boolean isAdAllowed() {
		return true;
	}

	public static AdState getAdType() {
		return AdState.GDT;
	}

	public static boolean isBannerEnabled() {
		return true;
	}

	public static AdState getBannerType() {
		return AdState.GDT;
	}

	public static boolean isInterstitialEnabled() {
		return true;
	}

	public static AdState getInterstitialType() {
		return AdState.GDT;
	}

	// 每第三次调用返回true（展示），其余返回false（加载）
	public static boolean shouldShowInterstitial() {
		interstitialCalls++;
		return interstitialCalls % 3 == 0;
	}
}
