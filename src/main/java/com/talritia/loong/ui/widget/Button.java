/*
 * Clickable widget whose title is centred horizontally.
 */
package com.talritia.loong.ui.widget;

import javax.microedition.lcdui.Graphics;

public class Button extends Widget {
	public Button(String name, String title) {
		this.name = name;
		this.title = title;
		style = STYLE_NORMAL | STYLE_HCENTER;
	}

	// 没有图片的文字按钮画一块底色
	@Override
	public void paintBackground(Graphics g) {
		// Only a titled button without an image gets the brown fill. Any image is then drawn by
		// Widget.paintBackground.
		if (backgroundImage == null && title.length() > 0) {
			g.setColor(0x8d5524);
			g.fillRect(getX(), getY(), bound.width, bound.height);
		}
		super.paintBackground(g);
	}
}
