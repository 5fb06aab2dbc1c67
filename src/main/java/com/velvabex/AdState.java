/*
 * Lists the ad sources; GDT is the only one, and AdPolicy returns it throughout.
 */
package com.velvabex;

// 广告类型
public enum AdState {
	GDT // 广点通
}
