/*
 * Bar that shows a percentage as a filled portion.
 */
package com.talritia.loong.ui.widget;

import javax.microedition.lcdui.Graphics;

/**
 * 充值进度条
 */
public class ProgressRecharge extends Widget {
	public int progress;// 百分比

	public void setProgress(int percent) {
		progress = percent;
	}

	@Override
	public void paintBackground(Graphics g) {
		g.setColor(0x102a12);
		g.fillRect(getX(), getY(), bound.width, bound.height);
		g.setColor(0x43a047);
		// Integer math: a 200 px width at 45 percent fills 90 px. Values outside 0 to 100 are not
		// clamped.
		g.fillRect(getX(), getY(), bound.width * progress / 100, bound.height);
	}
}
