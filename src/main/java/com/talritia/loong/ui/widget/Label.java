package com.talritia.loong.ui.widget;

/**
 * Widget that only draws its title.
 */
public class Label extends Widget {
	public Label(String title) {
		this.title = title;
	}
}
