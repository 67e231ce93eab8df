/*
 * Maps item quality numbers to RGB text colours.
 */
package com.galvoria.loong.common;

public class Tool {
	// 品质 0 白，1 绿，2 蓝，3 紫，4 橙
	private static final int[] QUALITY_COLORS = { 0xffffff, 0x00ff00, 0x3399ff, 0xcc33ff, 0xff9900 };

	public static int getQuanlityColor(int quality) {
		// Qualities outside 0 to 4 fall back to white.
		return quality >= 0 && quality < QUALITY_COLORS.length ? QUALITY_COLORS[quality] : 0xffffff;
	}

	// 伙伴品质从 2（绿）开始
	public static int getCompNameQualityColor(byte quality) {
		// Shifted by one: companion quality 2 maps to index 1, green.
		return getQuanlityColor(quality - 1);
	}
}
