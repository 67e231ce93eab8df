/*
 * Owns the shared UIPanel. reset replaces the panel and empties the handler list, so handlers must
 * be registered after it.
 */
package com.galvoria.loong.common;

import com.talritia.loong.ui.UIPanel;

public class CommonComponent {
	private static UIPanel uiPanel = new UIPanel();

	public static UIPanel getUIPanel() {
		return uiPanel;
	}

	// 游戏重新开始：新的界面面板，没有消息处理者
	public static void reset() {
		uiPanel = new UIPanel();
		CommonProcessor.handlers.clear();
	}
}
