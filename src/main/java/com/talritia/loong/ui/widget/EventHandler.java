package com.talritia.loong.ui.widget;

/**
 * Callback attached to a widget; a widget holds only one.
 */
public interface EventHandler {
	/** @return true 表示事件已处理 */
	boolean handleEvent(Event e);
}
