/*
 * VIP screen listing the cumulative charge required for each level received at login, with an exit
 * icon. It is pushed onto the shared panel when constructed.
 */
package com.talritia.loong.ui.frm;

import com.talritia.loong.graphics.data.Rectangle;
import com.talritia.loong.image.ImageManager;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.widget.Button;
import com.talritia.loong.ui.widget.Composite;
import com.talritia.loong.ui.widget.Label;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.VIPLevel;

import java.util.Map;

/**
 * VIP 界面：各VIP等级所需的累计充值
 */
public class FrmRechargeUI extends UIContainer {
	public FrmRechargeUI() {
		super("frmVIP", new Composite(), "");
		comp.setBound(new Rectangle(150, 40, 500, 400));
		int y = 60;
		// Rows follow the TreeMap's ascending level order, 30 px apart starting at y = 60: three
		// levels give rows at 60, 90 and 120.
		for (Map.Entry<Integer, VIPLevel> e : CommonData.vipLevels.entrySet()) {
			comp.addChild(new Label("VIP" + e.getKey() + "：累计充值" + e.getValue().min),
					new Rectangle(180, y, 400, 30));
			y += 30;
		}
		Button exit = new Button("exit", "");
		exit.setbackgroudImage(ImageManager.getImage("cha"));
		exit.addEventHandler(closeOnTap());
		// Added last, so Composite.hit tests it first.
		comp.addChild(exit, new Rectangle(590, 40, 60, 60));
		CommonComponent.getUIPanel().pushUI(this);
	}
}
