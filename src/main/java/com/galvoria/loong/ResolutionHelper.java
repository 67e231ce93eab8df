/*
 * Scales 800x480 design pixels by the smaller axis ratio: a 1600x1200 view gives min(2, 2.5), so
 * 100 becomes 200.
 */
package com.galvoria.loong;

/**
 * 把 800x480 的设计尺寸换算到当前视图
 */
public class ResolutionHelper {
	private static final ResolutionHelper instance = new ResolutionHelper();

	public static ResolutionHelper sharedResolutionHelper() {
		return instance;
	}

	public int toScaledPixel(int pixel) {
		return (int) (pixel * Math.min(World.viewWidth / 800f, World.viewHeight / 480f));
	}
}
