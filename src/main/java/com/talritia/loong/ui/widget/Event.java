package com.talritia.loong.ui.widget;

/**
 * Event code passed to widget handlers.
 */
public class Event {
	public int event;// 32768 按下，32769 抬起，3 点击

	public Event(int event) {
		this.event = event;
	}
}
