/*
 * Stack of containers with the bottom one first; only the top one receives touches.
 */
package com.talritia.loong.ui;

import com.talritia.loong.ui.widget.Widget;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.lcdui.Graphics;

/**
 * 界面面板：容器一层叠一层，最上面的一个接收触摸
 */
public class UIPanel {
	final List<UIContainer> containers = new ArrayList<UIContainer>();

	public void pushUI(UIContainer container) {
		containers.add(container);
	}

	public UIContainer findUIContainer(String name) {
		for (UIContainer container : containers) {
			if (name.equals(container.name)) {
				return container;
			}
		}
		return null;
	}

	public void clearMessageDialogue() {
		// Walks backwards, so removing an entry does not skip the one after it.
		for (int i = containers.size() - 1; i >= 0; i--) {
			if (containers.get(i) instanceof MessageDialogue) {
				containers.remove(i);
			}
		}
	}

	// 从最上面一个不透明的容器画起
	public void paint(Graphics g) {
		// E.g. [A opaque, B opaque, C transparent]: first stops at 1, so B then C are drawn. The
		// bottom container is drawn whenever everything above it is transparent.
		int first = containers.size() - 1;
		while (first > 0 && containers.get(first).transparent) {
			first--;
		}
		for (int i = Math.max(first, 0); i < containers.size(); i++) {
			containers.get(i).paint(g);
		}
	}

	public Widget hit(int x, int y) {
		// Only the top container is asked, even a transparent one, so touches never fall through
		// to the layers below.
		return containers.isEmpty() ? null : containers.get(containers.size() - 1).hit(x, y);
	}
}
