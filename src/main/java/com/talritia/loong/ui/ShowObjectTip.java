/*
 * Content of a tip: an optional icon and a list of lines drawn in order, each with its own font,
 * colour, offset and gap to the next line.
 */
package com.talritia.loong.ui;

import com.galvoria.loong.image.ImageSet;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;

/**
 * 提示的内容：图标和依次显示的各行
 */
public class ShowObjectTip {
	/**
	 * Set and read by code that builds or draws tips.
	 */
	public int mode;
	public ImageSet icon;
	public final List<Item> items = new ArrayList<Item>();

	public static class Item {
		public final String text;// 分隔线为 null
		public final Font font;
		public final int color;
		public final int offset;
		public final int space;// 与下一行的间距

		Item(String text, Font font, int color, int offset, int space) {
			this.text = text;
			this.font = font;
			this.color = color;
			this.offset = offset;
			this.space = space;
		}
	}

	public void addItem(String text, Font font, int color, int offset, int space) {
		items.add(new Item(text, font, color, offset, space));
	}

	/**
	 * A separator is an item with null text and null font, so code that draws items must check for
	 * it.
	 */
	public void addSeparator(int space) {
		addItem(null, null, 0, 0, space);
	}
}
