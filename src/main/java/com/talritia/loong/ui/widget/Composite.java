/*
 * Container widget: children are painted in insertion order and hit-tested in reverse, so the last
 * one added is on top and is first to receive touches. hit returns only children, never the
 * composite itself.
 */
package com.talritia.loong.ui.widget;

import com.talritia.loong.graphics.data.Rectangle;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/**
 * 组合控件：后加入的子控件画在上面，先接收事件
 */
public class Composite extends Widget {
	public final List<Widget> children = new ArrayList<Widget>();
	/**
	 * The default 0 means child bounds are screen positions. SIZEMODE_RELATIVE makes them offsets
	 * from this composite.
	 */
	private int sizeMode;

	public void setSizeMode(int sizeMode) {
		this.sizeMode = sizeMode;
	}

	public void addChild(Widget child) {
		child.parent = this;
		children.add(child);
	}

	public void addChild(Widget child, Rectangle bound) {
		child.setBound(bound);
		addChild(child);
	}

	@Override
	protected int originX() {
		// E.g. a relative composite at (200, 140) with a child at (10, 5) puts the child at (210,
		// 145).
		return sizeMode == SIZEMODE_RELATIVE ? getX() : 0;
	}

	@Override
	protected int originY() {
		return sizeMode == SIZEMODE_RELATIVE ? getY() : 0;
	}

	@Override
	public Widget hit(int x, int y) {
		if (!visible) {
			return null;
		}
		for (int i = children.size() - 1; i >= 0; i--) {
			Widget w = children.get(i).hit(x, y);
			if (w != null) {
				return w;
			}
		}
		return null;
	}

	@Override
	public void paint(Graphics g) {
		if (!visible) {
			return;
		}
		// The panel is drawn only with STYLE_NORMAL. The composite's own title is never drawn,
		// because paint does not call paintTitle.
		if ((style & STYLE_NORMAL) != 0) {
			paintBackground(g);
		}
		for (Widget child : children) {
			child.paint(g);
		}
	}

	// 底板
	@Override
	public void paintBackground(Graphics g) {
		g.setColor(0x263238);
		g.fillRect(getX(), getY(), bound.width, bound.height);
		g.setColor(0x90a4ae);
		g.drawRect(getX(), getY(), bound.width, bound.height);
	}
}
