/*
 * Base of all widgets: it holds the bound, style flags, title, optional background image,
 * visibility, parent link and one event handler. Screen position comes from the parent chain
 * through originX and originY, which Composite overrides. paint draws the background, then the
 * title, and hit tests the widget's own rectangle.
 */
package com.talritia.loong.ui.widget;

import com.talritia.loong.graphics.data.Rectangle;
import com.galvoria.loong.common.Utilities;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 控件：位置、背景图片、标题和事件处理。不可见的控件不绘制也不接收事件。
 */
public class Widget {
	/**
	 * Style values are bit flags and can be combined, as in STYLE_NORMAL | STYLE_HCENTER.
	 */
	public static final int STYLE_NONE = 0;
	public static final int STYLE_NORMAL = 1;// 组合控件绘制底板
	public static final int STYLE_IGNORE_EVENT = 2;// 不接收事件
	public static final int STYLE_ANCHOR_TOP = 4;// 标题靠上，否则垂直居中
	public static final int STYLE_HCENTER = 8;// 标题水平居中
	public static final int SIZEMODE_RELATIVE = 1;// 子控件位置相对于组合控件

	public String name;
	public String title;
	public Rectangle bound = new Rectangle(0, 0, 0, 0);
	public Image backgroundImage;
	public boolean visible = true;
	public Widget parent;
	protected int style = STYLE_NORMAL;
	protected boolean scaled;// 背景图片缩放到控件大小
	protected int ftColor = 0xffffff;
	/**
	 * Only one handler: addEventHandler replaces any earlier one.
	 */
	private EventHandler handler;

	public void setStyle(int style) {
		this.style = style;
	}

	public void addStyleFlag(int flag) {
		style |= flag;
	}

	public void setBound(Rectangle bound) {
		this.bound = bound;
	}

	public void setScaled(boolean scaled) {
		this.scaled = scaled;
	}

	public void setbackgroudImage(Image image) {
		backgroundImage = image;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public void addEventHandler(EventHandler handler) {
		this.handler = handler;
	}

	public boolean handleEvent(int event) {
		// Without a handler, the event is reported as unhandled.
		return handler != null && handler.handleEvent(new Event(event));
	}

	// 屏幕坐标
	public int getX() {
		// The parent's origin plus this widget's own offset. With no parent, the bound is already
		// the screen position.
		return parent == null ? bound.x : parent.originX() + bound.x;
	}

	public int getY() {
		return parent == null ? bound.y : parent.originY() + bound.y;
	}

	// 子控件位置的原点
	protected int originX() {
		return getX();
	}

	protected int originY() {
		return getY();
	}

	/** @return 在 (x, y) 接收事件的控件，没有时为 null */
	public Widget hit(int x, int y) {
		int left = getX();
		int top = getY();
		// Half-open rectangle: x = left hits, but x = left + width does not. The parent's
		// visibility is not checked here.
		return visible && (style & STYLE_IGNORE_EVENT) == 0 && x >= left && y >= top
				&& x < left + bound.width && y < top + bound.height ? this : null;
	}

	public void paint(Graphics g) {
		if (visible) {
			paintBackground(g);
			paintTitle(g);
		}
	}

	public void paintBackground(Graphics g) {
		if (backgroundImage == null) {
			return;
		}
		// A scaled image is stretched to the bound; otherwise it keeps its own size from the
		// top-left corner.
		if (scaled) {
			g.drawImage(backgroundImage, getX(), getY(), bound.width, bound.height);
		} else {
			g.drawImage(backgroundImage, getX(), getY(), Graphics.TOP | Graphics.LEFT);
		}
	}

	// 标题超出宽度时折行
	private void paintTitle(Graphics g) {
		if (title == null || title.length() == 0) {
			return;
		}
		Font font = Utilities.font;
		List<String> lines = new ArrayList<String>();
		int start = 0;
		// Greedy wrap by character: a line closes when one more character would exceed the width.
		// If characters are equally wide and four fit, ABCDEFGHIJ becomes ABCD, EFGH, IJ. With
		// width 0, every character gets its own line.
		for (int i = start + 1; i < title.length(); i++) {
			if (font.stringWidth(title.substring(start, i + 1)) > bound.width) {
				lines.add(title.substring(start, i));
				start = i;
			}
		}
		lines.add(title.substring(start));
		boolean center = (style & STYLE_HCENTER) != 0;
		int x = center ? getX() + bound.width / 2 : getX();
		int y = getY();
		if ((style & STYLE_ANCHOR_TOP) == 0) {
			// Centres the block vertically: with a font 20 px tall, one line in a 30 px bound
			// starts 5 px down.
			y += (bound.height - font.getHeight() * lines.size()) / 2;
		}
		g.setFont(font);
		g.setColor(ftColor);
		for (String line : lines) {
			// x is the centre point when HCENTER is set, so the anchor must match it.
			g.drawString(line, x, y, Graphics.TOP | (center ? Graphics.HCENTER : Graphics.LEFT));
			y += font.getHeight();
		}
	}
}
