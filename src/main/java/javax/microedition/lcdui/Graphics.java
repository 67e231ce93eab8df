/*
 * Maps J2ME-style drawing calls onto an Android Canvas through one shared Paint. setColor and
 * setAlphaValue together fill that Paint's colour, which every fill, outline and image draw then
 * uses. Text is drawn with the current Font's own Paint after the shared colour is copied into it,
 * so setFont must come before drawString. The anchor flags move a position from the named corner
 * or centre to the top-left corner the Canvas expects. Clips are set against the canvas state
 * saved when the Graphics was built.
 */
package javax.microedition.lcdui;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * J2ME 画笔，画在 android Canvas 上
 */
public class Graphics {
	/**
	 * Anchor bits are combined with |, e.g. TOP | LEFT; an anchor with neither a horizontal nor a
	 * vertical bit acts as top-left.
	 */
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final Canvas canvas;
	/**
	 * The save count taken at construction, which setClip restores to before it applies each new
	 * clip.
	 */
	private final int baseSave;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * Only the low 24 RGB bits; the alpha is kept apart in alpha.
	 */
	private int color;
	private int alpha = 255;
	private Font font;

	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		baseSave = canvas.save();
	}

	public void setColor(int rgb) {
		// Any alpha bits in rgb are dropped and replaced by the current alpha: with alpha 128,
		// 0xff112233 gives 0x80112233 on the Paint.
		color = rgb & 0xffffff;
		paint.setColor((alpha << 24) | color);
	}

	/**
	 * Expects 0 to 255; it re-applies the stored RGB, so the order of setColor and setAlphaValue
	 * calls does not matter.
	 */
	public void setAlphaValue(int alpha) {
		this.alpha = alpha;
		setColor(color);
	}

	public void setFont(Font font) {
		this.font = font;
	}

	// 替换裁剪区
	public void setClip(int x, int y, int w, int h) {
		// Restoring first discards the previous clip, so each call replaces the clip instead of
		// intersecting with it.
		canvas.restoreToCount(baseSave);
		canvas.save();
		canvas.clipRect(x, y, x + w, y + h);
	}

	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawRect(x, y, x + w, y + h, paint);
	}

	/**
	 * The destination is the image's own size, so the image is drawn unscaled. Only its top-left
	 * corner moves by the anchor.
	 */
	public void drawImage(Image img, int x, int y, int anchor) {
		int w = img.getWidth();
		int h = img.getHeight();
		drawImage(img, anchorX(x, w, anchor), anchorY(y, h, anchor), w, h);
	}

	// 缩放到 w x h
	public void drawImage(Image img, int x, int y, int w, int h) {
		// A null source rectangle takes the whole bitmap. The shared Paint is passed, so the
		// current alpha also fades the image.
		canvas.drawBitmap(img.bitmap, null, new Rect(x, y, x + w, y + h), paint);
	}

	public void drawString(String str, int x, int y, int anchor) {
		// Writing the colour changes the Font's own Paint, so the Font keeps this colour after the
		// call.
		Paint p = font.paint;
		p.setColor(paint.getColor());
		int h = font.getHeight();
		// Canvas.drawText expects a baseline. Android's ascent is negative, so the added term
		// places the glyph box in the middle of the line height: h=20, ascent -15, descent 4 gives
		// (20-4+15)/2 = 15.5 below the top.
		canvas.drawText(str, anchorX(x, font.stringWidth(str), anchor),
				anchorY(y, h, anchor) + (h - p.descent() - p.ascent()) / 2, p);
	}

	/**
	 * HCENTER is checked before RIGHT. With x=100 and w=40, HCENTER gives 80, RIGHT gives 60, and
	 * anything else leaves 100; halving truncates.
	 */
	private static int anchorX(int x, int w, int anchor) {
		return (anchor & HCENTER) != 0 ? x - w / 2 : (anchor & RIGHT) != 0 ? x - w : x;
	}

	/**
	 * The same as anchorX with VCENTER before BOTTOM; TOP and no vertical bit both leave y
	 * unchanged.
	 */
	private static int anchorY(int y, int h, int anchor) {
		return (anchor & VCENTER) != 0 ? y - h / 2 : (anchor & BOTTOM) != 0 ? y - h : y;
	}
}
