/*
 * Full-screen shop that shows eight fixed amounts as buttons. Tapping one hands a charge request
 * to TalritiaChannelPlugins, and the plugin's success or failure text is shown as a toast.
 * Subclasses change only the shop name, which is used as the title and is also passed to the
 * charge call.
 */
package com.talritia.loong.ui.frm;

import android.widget.Toast;

import com.jianwan.tcxjxyb.ndsy.R;
import com.talritia.chlplugins.IChargeCallback;
import com.talritia.chlplugins.TalritiaChannelPlugins;
import com.talritia.loong.graphics.data.Rectangle;
import com.talritia.loong.image.ImageManager;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.widget.Button;
import com.talritia.loong.ui.widget.Composite;
import com.talritia.loong.ui.widget.Event;
import com.talritia.loong.ui.widget.EventHandler;
import com.talritia.loong.ui.widget.Label;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.Utilities;

/**
 * 移动商城：列出计费档位，点一档经渠道SDK计费
 */
public class FrmCmccShop extends UIContainer {
	/**
	 * Amounts in in-game currency; each number appears on its button and is passed as the charge
	 * amount.
	 */
	private static final int[] AMOUNTS = { 100, 300, 1000, 2000, 5000, 10000, 20000, 50000 };// 天币

	public FrmCmccShop() {
		this("移动商城");
	}

	protected FrmCmccShop(final String shopName) {
		// The container name is the same for every subclass, so findUIContainer("frmCmccShop")
		// finds any of them.
		super("frmCmccShop", new Composite(), "");
		comp.setBound(new Rectangle(0, 0, 800, 480));
		Label lblTitle = new Label(shopName);
		lblTitle.setStyle(Widget.STYLE_HCENTER);
		comp.addChild(lblTitle, new Rectangle(0, 30, 800, 40));
		for (int i = 0; i < AMOUNTS.length; i++) {
			// Copied into a final local, so each button's handler keeps its own amount.
			final int amount = AMOUNTS[i];
			Button tier = new Button("tier" + i, amount + Utilities.getLocalizeString(R.string.GetItem_money));
			tier.addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					if (e.event != 3) {
						return false;
					}
					charge(shopName, amount);
					return true;
				}
			});
			// Four buttons per row, 185 px apart, with rows 100 px down: button 5 sits at (225,
			// 220).
			comp.addChild(tier, new Rectangle(40 + i % 4 * 185, 120 + i / 4 * 100, 170, 80));
		}
		Button exit = new Button("exit", "");
		exit.setbackgroudImage(ImageManager.getImage("cha"));
		// The exit icon closes the shop on tap.
		exit.addEventHandler(closeOnTap());
		comp.addChild(exit, new Rectangle(737, 3, 60, 60));
		CommonComponent.getUIPanel().pushUI(this);
	}

	/**
	 * Needs CommonData.player and CommonData.account from the login reply. The account id and
	 * server id are joined with a comma into one string argument.
	 */
	private void charge(String shopName, int amount) {
		TalritiaChannelPlugins.inst().charge(LoongActivity.instance, "",
				amount + Utilities.getLocalizeString(R.string.GetItem_money), shopName,
				CommonData.player.name, amount,
				CommonData.account.talritiaId + "," + CommonData.account.serverId,
				new IChargeCallback() {
					@Override
					public void onSuccess(String sucessInfo) {
						// Shows the plugin's message text unchanged; the shop stays open after
						// success or failure.
						Toast.makeText(LoongActivity.instance, sucessInfo, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void onFail(String failInfo) {
						Toast.makeText(LoongActivity.instance, failInfo, Toast.LENGTH_SHORT).show();
					}
				}, LoongActivity.instance.getResources().getString(com.talritia.chlplugins.R.string.app_name));
	}
}
