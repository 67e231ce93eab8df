/*
 * Wraps an anti-aliased Android Paint whose text size is the font's pixel size;
 * Graphics.drawString draws through this same Paint.
 */
package javax.microedition.lcdui;

import android.graphics.Paint;

/**
 * J2ME 字体：字号，以像素计
 */
public class Font {
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/**
	 * The size becomes the Paint's text size directly, in pixels.
	 */
	public Font(int size) {
		paint.setTextSize(size);
	}

	/**
	 * Font spacing is rounded up, so a spacing of 18.2 gives a line height of 19.
	 */
	public int getHeight() {
		return (int) Math.ceil(paint.getFontSpacing());
	}

	/**
	 * The cast truncates the measured width, so 41.9 pixels reports 41.
	 */
	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}
}
