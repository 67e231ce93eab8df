/*
 * Full-screen view that repaints the shared UIPanel about every 50 ms and turns touches into
 * widget events. It remembers the pressed widget so that a release can count as a tap.
 */
package com.galvoria.loong;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.common.CommonComponent;

import javax.microedition.lcdui.Graphics;

/**
 * 游戏视图：绘制界面面板，把触摸转成控件事件
 */
public class World extends View {
	public static int viewWidth;
	public static int viewHeight;
	private Widget pressed;// 按下的控件

	public World(Context context) {
		super(context);
		// 全屏视图，布局之前先按屏幕大小
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		viewHeight = getResources().getDisplayMetrics().heightPixels;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		viewWidth = w;
		viewHeight = h;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(0xff000000);
		CommonComponent.getUIPanel().paint(new Graphics(canvas));
		// Schedules the next frame, so drawing repeats continuously rather than only on change.
		postInvalidateDelayed(50);
	}

	// 32768 按下，32769 抬起，3 在同一控件上按下并抬起
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The hit is computed for every action, but moves fall through both branches and are
		// ignored.
		Widget w = CommonComponent.getUIPanel().hit((int) event.getX(), (int) event.getY());
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			pressed = w;
			if (w != null) {
				w.handleEvent(32768);
			}
		} else if (event.getAction() == MotionEvent.ACTION_UP && pressed != null) {
			Widget p = pressed;
			pressed = null;
			p.handleEvent(32769);
			// A tap (3) fires only when the finger lifts over the same widget it went down on. The
			// release (32769) goes to the pressed widget wherever the finger is.
			if (p == w) {
				p.handleEvent(3);
			}
		}
		return true;
	}
}
