/*
 * One layer on the UIPanel that wraps a composite; hits and painting go straight to that
 * composite.
 */
package com.talritia.loong.ui;

import com.talritia.loong.ui.widget.Composite;
import com.talritia.loong.ui.widget.Event;
import com.talritia.loong.ui.widget.EventHandler;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.common.CommonComponent;

import javax.microedition.lcdui.Graphics;

/**
 * 界面容器：放在界面面板上的一层，内容是一个组合控件
 */
public class UIContainer extends Widget {
	public final Composite comp;
	boolean transparent;// 透明时下面的容器照常绘制

	public UIContainer(String name, Composite comp, String title) {
		this.name = name;
		this.comp = comp;
		this.title = title;
		// The composite's position is taken relative to this container. The container's bound
		// stays at (0, 0) unless set, so the composite's positions remain screen positions.
		comp.parent = this;
	}

	public void setTransparent(boolean transparent) {
		this.transparent = transparent;
	}

	public void close() {
		// Removes this container from whichever panel is current. If the panel was reset since,
		// nothing happens.
		CommonComponent.getUIPanel().containers.remove(this);
	}

	// 点击时关闭本容器
	protected EventHandler closeOnTap() {
		return new EventHandler() {
			public boolean handleEvent(Event e) {
				if (e.event == 3) {
					close();
					return true;
				}
				return false;
			}
		};
	}

	@Override
	public Widget hit(int x, int y) {
		return comp.hit(x, y);
	}

	@Override
	public void paint(Graphics g) {
		comp.paint(g);
	}
}
