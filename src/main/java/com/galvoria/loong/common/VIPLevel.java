/*
 * Minimum cumulative charge for one VIP level, keyed by level in CommonData.vipLevels.
 */
package com.galvoria.loong.common;

public class VIPLevel {
	public int min;// 达到此等级的累计充值

	public VIPLevel(int min) {
		this.min = min;
	}
}
