/*
 * Label whose text colour can be changed after construction.
 */
package com.talritia.loong.ui.widget;

public class ColorLabel extends Label {
	public ColorLabel(String title) {
		super(title);
	}

	public void setFtColor(int color) {
		ftColor = color;
	}
}
