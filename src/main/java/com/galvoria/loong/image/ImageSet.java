/*
 * Wraps one decoded image and draws it as every frame.
 */
package com.galvoria.loong.image;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 图片集，此处每个只有一帧：整张图片
 */
public class ImageSet {
	private final Image image;

	public ImageSet(Image image) {
		this.image = image;
	}

	public ImageSet(byte[] data, String name) throws IOException {
		this(Image.createImage(new ByteArrayInputStream(data), name));
	}

	/**
	 * frame and transform are ignored; the whole image is drawn at (x, y) with the given anchor.
	 */
	public void drawFrame(Graphics g, int frame, int x, int y, int transform, int anchor) {
		g.drawImage(image, x, y, anchor);
	}
}
