/*
 * Builds a transparent dialogue and pushes it onto the shared UIPanel from the constructor. Only
 * the two factory methods create one.
 */
package com.talritia.loong.ui;

import com.talritia.loong.graphics.data.Rectangle;
import com.talritia.loong.ui.widget.Button;
import com.talritia.loong.ui.widget.Composite;
import com.talritia.loong.ui.widget.Event;
import com.talritia.loong.ui.widget.EventHandler;
import com.talritia.loong.ui.widget.Label;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.common.CommonComponent;

/**
 * 消息框：提示框带确定按钮，系统消息没有按钮，一直显示到被清除
 */
public class MessageDialogue extends UIContainer {
	private MessageDialogue(String title, String msg, final EventHandler listener, boolean withOk) {
		super("messageDialogue", new Composite(), title);
		// Transparent, so the screen beneath keeps being drawn around the box.
		setTransparent(true);
		// The composite keeps the default size mode, so all these rectangles are screen positions,
		// not offsets.
		comp.setBound(new Rectangle(200, 140, 400, 200));
		Label lblTitle = new Label(title);
		lblTitle.setStyle(Widget.STYLE_HCENTER);
		comp.addChild(lblTitle, new Rectangle(200, 145, 400, 30));
		Label lblMsg = new Label(msg);
		lblMsg.setStyle(Widget.STYLE_HCENTER);
		comp.addChild(lblMsg, new Rectangle(220, 175, 360, 100));
		if (withOk) {
			Button ok = new Button("ok", "确定");
			ok.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					// Reacts only to a tap (3); press and release pass through unhandled.
					if (e.event != 3) {
						return false;
					}
					// Closed before the listener runs, so the listener already sees the panel
					// without this dialogue.
					close();
					if (listener != null) {
						listener.handleEvent(e);
					}
					return true;
				}
			});
			comp.addChild(ok, new Rectangle(340, 285, 120, 45));
		}
		CommonComponent.getUIPanel().pushUI(this);
	}

	public static void openInfo(String title, String msg, EventHandler listener) {
		new MessageDialogue(title, msg, listener, true);
	}

	/**
	 * Has no OK button, so it stays until UIPanel.clearMessageDialogue removes it.
	 */
	public static void openSystemMsg(String title, String msg, EventHandler listener) {
		new MessageDialogue(title, msg, listener, false);
	}
}
