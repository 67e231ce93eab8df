/*
 * Builds and runs an in-game recharge screen. It loads button images, lays out a full-screen
 * composite with VIP progress, a monthly-package entry and a grid of top-up buttons, and pushes
 * that composite onto the shared UI panel. A tap on a top-up button turns a listed amount into a
 * price and hands it to openChargeUI, which picks a payment route from the CommonData build flags:
 * a shop form, a server request, or the channel plugin's charge call. In isJianWanVersion builds,
 * requestCreateOrder sends an order request, handleSegment takes the reply, and
 * openChargeWithOrder passes that order to the plugin. The constructor publishes the static
 * instance and registers for server messages; close undoes both and drops image references.
 */
package com.talritia.loong.ui.widget;

import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.jianwan.tcxjxyb.ndsy.R;
import com.talritia.chlplugins.IChargeCallback;
import com.talritia.chlplugins.TalritiaChannelPlugins;
import com.talritia.chlplugins.common.Order;
import com.talritia.chlplugins.common.PlayerInfo;
import com.talritia.loong.graphics.data.Rectangle;
import com.talritia.loong.image.ImageManager;
import com.talritia.loong.ui.MessageDialogue;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.frm.FrmCmccMMShop;
import com.talritia.loong.ui.frm.FrmCmccMMSmsShop;
import com.talritia.loong.ui.frm.FrmCmccShop;
import com.talritia.loong.ui.frm.FrmRechargeUI;
import com.galvoria.loong.LoongActivity;
import com.galvoria.loong.ResolutionHelper;
import com.galvoria.loong.World;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.CommonProcessor;
import com.galvoria.loong.common.IMessageHandler;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.VIPLevel;
import com.galvoria.loong.datareport.jianwan.JianwanDataReport;
import com.galvoria.loong.jodoplay.JodoPlayHelper;
import com.galvoria.loong.net.UWAPSegment;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 充值界面
 * 
 */
public class RechargeUI implements IMessageHandler {
	/**
	 * Multiplier from a listed amount to the price sent to openChargeUI, raised to 500 by the
	 * static block in isJianWanVersion builds. Example: the third button lists 100, giving a price
	 * of 1000 at rate 10 or 50000 at rate 500.
	 */
	private static int ChargeRate = 10;// 充值比率,默认10倍
	/**
	 * Only openChargeUI writes this, storing the last requested price in isUniPayVersion builds;
	 * nothing in this class reads it back.
	 */
	public static float UniPayprice = 10;// 联通价格
	public String token;
	/**
	 * Set in the constructor before init runs and reset to null by close, so it refers to the open
	 * screen only.
	 */
	public static RechargeUI instance;
	private UIContainer container;
	private Image imgBg;// 背景
	private Image imgBaoyue;// 包月图片
	private Image imgBaoyue_p;// 包月图片_按下
	private Image imgVIP;// vip图片
	private Image imgVIP_p;// vip图片_按下
	private Image[] img_1;
	private Image[] img_1_p;// _按下
	private Image[] img_2;
	private Image[] img_2_p;// _按下
	private Image[] img_3;
	private Image[] img_3_p;// _按下
	private Image[] img_91_1;
	private Image[] img_91_1_p;// _按下
	private Image[] img_91_2;
	private Image[] img_91_2_p;// _按下
	private Image[] img_91_3;
	private Image[] img_91_3_p;// _按下
	private Image[] img_cy_1;
	private Image[] img_cy_1_p;// _按下
	private Image[] img_cy_2;
	private Image[] img_cy_2_p;// _按下
	private Image[] img_cy_3;
	private Image[] img_cy_3_p;// _按下
	private Image[] img_title;// 标题
	private Image imgBaoyueBg;// 包月界面背景样式
	private Image imgBaoyueBg_91;
	private Image imgBaoyueBtn;// 包月确认按钮图片
	private Image imgBaoyueBtn_p;// 包月确认按钮图片_按下
	private Image imgExit;
	private Image imgExit_p;
	/**
	 * Index into chargeAmount or chargeAmount91 that openCharge reads. Top-up taps set it to the
	 * tapped button's index, and the monthly confirm button forces it to 1 in some builds.
	 */
	private int culSelItemIndex;// 当前选中项
	/**
	 * One entry per top-up button, in button order; the button index doubles as the index here.
	 */
	private int[] chargeAmount = new int[] { 10, 30, 100, 200, 500, 1000, 2000,
			5000 };// 充值选项
	/**
	 * Read only by openCharge in is91Version builds, whose grid has six buttons, so its six
	 * entries line up with those button indexes.
	 */
	private int[] chargeAmount91 = new int[] { 100, 300, 1000, 2000, 5000,
			10000 }; // 充值选项91

	private Composite mainComposite;
	private Label lblTitle;
	private Button[] rechargeBtn;
	/**
	 * Passed to openChargeUI as is by the monthly confirm button, without multiplying by
	 * ChargeRate.
	 */
	private static int chargeMonth = 300;// 包月金额
	/**
	 * Re-entry guard for doCharge, which sets it before the payment call and clears it again
	 * before returning.
	 */
	private boolean chargeActivityOpened = false;// 充值界面是否打开

	/**
	 * initImg must run before init, because createComposite sizes and places every widget from the
	 * loaded images; init then shows the screen and registers the message handler.
	 */
	public RechargeUI() {
		instance = this;
		initImg();
		init();
	}

	/**
	 * Loads the images of every skin regardless of build, so refreshUI can switch skins later
	 * without loading. Names are built from a 1-based counter and stored one slot lower; for
	 * example "recharge_2_5" lands in img_2[4].
	 */
	private void initImg() {
		imgBg = ImageManager.getImage("recharge_bg");
		imgBaoyue = ImageManager.getImage("recharge_baoyue");
		imgBaoyue_p = ImageManager.getImage("recharge_baoyue_p");
		imgVIP = ImageManager.getImage("recharge_vip");
		imgVIP_p = ImageManager.getImage("recharge_vip_p");
		imgBaoyueBg = ImageManager.getImage("recharge_baoyue_ui");
		imgBaoyueBtn = ImageManager.getImage("recharge_baoyuebtn");
		imgBaoyueBtn_p = ImageManager.getImage("recharge_baoyuebtn_p");
		imgExit = ImageManager.getImage("cha");
		imgExit_p = ImageManager.getImage("cha_anxia");
		imgBaoyueBg_91 = ImageManager.getImage("recharge_baoyue_ui_91");
		// 标题图片
		img_title = new Image[3];
		for (int i = 1; i <= 3; i++) {
			img_title[i - 1] = ImageManager.getImage("recharge_title_" + i);
		}
		img_1 = new Image[8];
		img_1_p = new Image[8];
		img_2 = new Image[8];
		img_2_p = new Image[8];
		img_3 = new Image[8];
		img_3_p = new Image[8];
		img_91_1 = new Image[6];
		img_91_1_p = new Image[6];
		img_91_2 = new Image[6];
		img_91_2_p = new Image[6];
		img_91_3 = new Image[6];
		img_91_3_p = new Image[6];

		img_cy_1 = new Image[6];
		img_cy_1_p = new Image[6];
		img_cy_2 = new Image[6];
		img_cy_2_p = new Image[6];
		img_cy_3 = new Image[6];
		img_cy_3_p = new Image[6];
		// 按钮图片
		for (int i = 1; i <= 8; i++) {
			img_1[i - 1] = ImageManager.getImage("recharge_1_" + i);
			img_1_p[i - 1] = ImageManager.getImage("recharge_1_" + i + "_p");
			img_2[i - 1] = ImageManager.getImage("recharge_2_" + i);
			img_2_p[i - 1] = ImageManager.getImage("recharge_2_" + i + "_p");
			img_3[i - 1] = ImageManager.getImage("recharge_3_" + i);
			img_3_p[i - 1] = ImageManager.getImage("recharge_3_" + i + "_p");
		}
		for (int i = 1; i <= 6; i++) {
			img_91_1[i - 1] = ImageManager.getImage("recharge_91_1_" + i);
			img_91_1_p[i - 1] = ImageManager.getImage("recharge_91_1_" + i + "_p");
			img_91_2[i - 1] = ImageManager.getImage("recharge_91_2_" + i);
			img_91_2_p[i - 1] = ImageManager.getImage("recharge_91_2_" + i + "_p");
			img_91_3[i - 1] = ImageManager.getImage("recharge_91_3_" + i);
			img_91_3_p[i - 1] = ImageManager.getImage("recharge_91_3_" + i + "_p");
			img_cy_1[i - 1] = ImageManager.getImage("recharge_cy_1_" + i);
			img_cy_1_p[i - 1] = ImageManager.getImage("recharge_cy_1_" + i + "_p");
			img_cy_2[i - 1] = ImageManager.getImage("recharge_cy_2_" + i);
			img_cy_2_p[i - 1] = ImageManager.getImage("recharge_cy_2_" + i + "_p");
			img_cy_3[i - 1] = ImageManager.getImage("recharge_cy_3_" + i);
			img_cy_3_p[i - 1] = ImageManager.getImage("recharge_cy_3_" + i + "_p");
		}
	}

	/**
	 * Shows the screen and registers this object with CommonProcessor, so handleSegment receives
	 * order replies only after init has run.
	 */
	private void init() {
		Composite comp = createComposite();
		container = new UIContainer("conRecharge", comp, "");
		CommonComponent.getUIPanel().pushUI(container);
		// 第一次打开充值界面提示一下。腾讯，msdk不提示
		if (CommonData.player.isFirstCharge()
				&& !CommonData.firstChargeTipOpened
				&& !CommonData.isTencentVersion()
				&& !CommonData.isMsdkVersion()) {
			// The flag is set before the dialog opens, so later openings in the same run skip the
			// tip even if it is still showing.
			CommonData.firstChargeTipOpened = true;
			MessageDialogue.openInfo(
					"",
					Utilities
							.getLocalizeString(R.string.FrmVIPUI_FristChargeTip),
					null);
		}
		CommonProcessor.registerMessageHandler(this);
	}

	static {
		// Runs once when the class loads, so the build flag must already be known by then; later
		// changes to the flag do not change ChargeRate.
		if (CommonData.isJianWanVersion()) {
			ChargeRate = 500;
		}
	}

	private Composite createComposite() {
		// Root composite with a fixed 800x480 bound, also kept in mainComposite; it is returned to
		// init and wrapped in the container there.
		mainComposite = new Composite();
		mainComposite.setStyle(Widget.STYLE_NONE);
		mainComposite.setBound(new Rectangle(0, 0, 800, 480));
		// 背景
		Label bg = new Label("");
		bg.setScaled(true);
		bg.setStyle(Widget.STYLE_IGNORE_EVENT);
		bg.setbackgroudImage(imgBg);
		bg.setStyle(Widget.STYLE_ANCHOR_TOP);
		bg.setStyle(Widget.STYLE_HCENTER);
		bg.setBound(new Rectangle(0, 0, imgBg.getWidth(), imgBg.getHeight()));
		mainComposite.addChild(bg);
		// 关闭
		final Button exit = new Button("exit", "");
		exit.setbackgroudImage(imgExit);
		exit.setScaled(true);
		exit.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				boolean isProcessed = false;
				// Event 3 closes the whole screen, while 32768 and 32769 only swap between the
				// pressed and normal images; only event 3 reports the event as handled. The other
				// buttons in this class follow the same pattern.
				if (e.event == 3) {
					RechargeUI.this.close();
					isProcessed = true;
				} else if (e.event == 32768) {
					exit.setbackgroudImage(imgExit_p);

				} else if (e.event == 32769) {
					exit.setbackgroudImage(imgExit);
				}
				return isProcessed;
			}

		});
		mainComposite.addChild(exit, new Rectangle(World.viewWidth
				- imgExit.getWidth(), 3, imgExit.getWidth(),
				imgExit.getHeight()));
		// VIP
		final Button vip = new Button("vip", "");
		vip.setbackgroudImage(imgVIP);
		vip.setScaled(true);
		vip.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				boolean isProcessed = false;
				if (e.event == 3) {
					// A new FrmRechargeUI opens only when no container named "frmVIP" is on the
					// panel, so repeated taps do not stack copies; if one exists, the event is
					// left unhandled.
					if (CommonComponent.getUIPanel().findUIContainer("frmVIP") == null) {
						new FrmRechargeUI();
						isProcessed = true;
					}
				} else if (e.event == 32768) {
					vip.setbackgroudImage(imgVIP_p);
				} else if (e.event == 32769) {
					vip.setbackgroudImage(imgVIP);
				}
				return isProcessed;
			}

		});
		mainComposite.addChild(vip, new Rectangle(ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(25),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(0),
				imgVIP.getWidth(), imgVIP.getHeight()));
		// vip等级
		ColorLabel vipLevelLbl = new ColorLabel("");
		vipLevelLbl.setScaled(true);
		vipLevelLbl.setBound(new Rectangle(ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(25),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(125),
				350, 30));
		vipLevelLbl.addStyleFlag(Widget.STYLE_IGNORE_EVENT);
		// Same VIP level value in both cases; only the localized template differs for the
		// isTencentVersion and isMsdkVersion builds.
		if (CommonData.isTencentVersion() || CommonData.isMsdkVersion()) {
			vipLevelLbl.setTitle(Utilities.getLocalizeString(
					R.string.RechargeUI_vipLevelTX,
					String.valueOf(CommonData.player.vipLevel)));
		} else {
			vipLevelLbl.setTitle(Utilities.getLocalizeString(
					R.string.RechargeUI_vipLevel,
					String.valueOf(CommonData.player.vipLevel)));
		}
		mainComposite.addChild(vipLevelLbl);
		// vip进度条
		int vipLevel = CommonData.player.vipLevel;
		long totalCharge = CommonData.player.totalCharge;
		// A null result means no level above the player's current one exists, and the bar then
		// shows full.
		VIPLevel nextVl = CommonData.vipLevels.get(vipLevel + 1);
		int percent = 0;
		String chargeMsg = "";
		if (nextVl != null) {
			// Computed in double and then truncated. Example: totalCharge 999 against a next
			// threshold of 1000 gives 99 percent and the text "999/1000".
			percent = (int) (totalCharge * 100.0 / nextVl.min);
			chargeMsg = totalCharge + "/" + nextVl.min;
		} else {
			chargeMsg = String.valueOf(totalCharge);
		}
		ProgressRecharge pgVIP = new ProgressRecharge();
		pgVIP.setScaled(true);
		pgVIP.setBound(new Rectangle(ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(210),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(125),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(240),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(28)));
		pgVIP.setProgress(percent);
		if (nextVl == null) {
			// Overrides the percent set just above when no next level exists; the label then shows
			// only the plain total.
			pgVIP.setProgress(100);
		}
		mainComposite.addChild(pgVIP);
		// vip进度条提示
		Label lblChargeProg = new Label("");
		lblChargeProg.setTitle(chargeMsg);
		lblChargeProg.setScaled(true);
		lblChargeProg.setStyle(Widget.STYLE_HCENTER);
		lblChargeProg.setBound(new Rectangle(ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(200),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(126),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(240),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(25)));
		mainComposite.addChild(lblChargeProg);
		// 包月按钮
		final Button monthBtn = new Button("month", "");
		monthBtn.setbackgroudImage(imgBaoyue);
		monthBtn.setScaled(true);
		monthBtn.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				boolean isProcessed = false;
				if (e.event == 3) {
					openBaoyueUI();
					isProcessed = true;
				} else if (e.event == 32768) {
					monthBtn.setbackgroudImage(imgBaoyue_p);
				} else if (e.event == 32769) {
					monthBtn.setbackgroudImage(imgBaoyue);
				}
				return isProcessed;
			}

		});
		mainComposite.addChild(monthBtn, new Rectangle(World.viewWidth
				- imgBaoyue.getWidth(), ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(393),
				imgBaoyue.getWidth(), imgBaoyue.getHeight()));
		final ColorLabel monthLbl = new ColorLabel("");
		monthLbl.setScaled(true);
		monthLbl.setStyle(Widget.STYLE_IGNORE_EVENT);
		monthLbl.setFtColor(0xffff00);
		mainComposite.addChild(monthLbl, new Rectangle(ResolutionHelper
				.sharedResolutionHelper().toScaledPixel(650),
				ResolutionHelper.sharedResolutionHelper().toScaledPixel(400),
				imgBaoyue.getWidth(), imgBaoyue.getHeight()));
		// With isShowMonthBtn equal to 0, the button is shown. Otherwise a mouthday value of 0
		// hides both widgets, and any other value shows the label filled with that value instead
		// of the button.
		if (CommonData.isShowMonthBtn == 0) {
			monthBtn.setVisible(true);
			monthLbl.setVisible(false);
		} else {
			if (CommonData.mouthday == 0) {
				monthBtn.setVisible(false);
				monthLbl.setVisible(false);
			} else {
				monthBtn.setVisible(false);
				monthLbl.setVisible(true);
				monthLbl.setTitle(Utilities.getLocalizeString(
						R.string.RechargeUI_baoyue,
						String.valueOf(CommonData.mouthday)));
			}
		}
		// 充值按钮
		rechargeBtn = new Button[8];
		int rechargeBtnX = ResolutionHelper.sharedResolutionHelper()
				.toScaledPixel(25);
		int rechargeBtnY = ResolutionHelper.sharedResolutionHelper()
				.toScaledPixel(165);
		// Images are picked by button index, so every skin array used must hold an entry for each
		// button made. img_1 to img_3 hold eight; the 91 and CYou skins hold six, so those builds
		// make six buttons and leave the last two slots null.
		for (int i = 0; i < (CommonData.is91Version()
				|| CommonData.isCYouVersion() ? 6 : rechargeBtn.length); i++) {
			// Copied into a final local so each anonymous handler keeps its own button slot; the
			// loop variable itself cannot be captured because it changes.
			final int index = i;
			rechargeBtn[i] = new Button("recharge" + i, "");
			rechargeBtn[i].setScaled(true);
			// Two rows of four: indexes 0 to 3 sit at rechargeBtnY and the rest 150 scaled pixels
			// lower. Every button takes its size from img_1[0] whatever skin is used.
			if (i < 4) {
				rechargeBtn[i].setBound(new Rectangle(rechargeBtnX,
						rechargeBtnY, img_1[0].getWidth(), img_1[0].getHeight()));
			} else {
				rechargeBtn[i].setBound(new Rectangle(rechargeBtnX,
						rechargeBtnY
								+ ResolutionHelper
										.sharedResolutionHelper()
										.toScaledPixel(150),
						img_1[0].getWidth(), img_1[0].getHeight()));
			}
			// The skin is chosen by build flag and then by showUIState. The isTencentVersion and
			// isMsdkVersion builds have no second skin, so states 2 and 3 both use img_3. A state
			// outside 1 to 3 leaves the button without a background.
			if (CommonData.isTencentVersion() || CommonData.isMsdkVersion()) { // 腾讯版
				switch (CommonData.showUIState) { // 界面显示状态
					case 1:
						rechargeBtn[i].setbackgroudImage(img_1[i]);
						break;
					case 3:
					case 2:
						rechargeBtn[i].setbackgroudImage(img_3[i]);
						break;
				}
			} else if (CommonData.is91Version()) {
				switch (CommonData.showUIState) {
					case 1:
						rechargeBtn[i].setbackgroudImage(img_91_1[i]);
						break;
					case 2:
						rechargeBtn[i].setbackgroudImage(img_91_2[i]);
						break;
					case 3:
						rechargeBtn[i].setbackgroudImage(img_91_3[i]);
						break;
				}
			} else if (CommonData.isCYouVersion()) {
				switch (CommonData.showUIState) {
					case 1:
						rechargeBtn[i].setbackgroudImage(img_cy_1[i]);
						break;
					case 2:
						rechargeBtn[i].setbackgroudImage(img_cy_2[i]);
						break;
					case 3:
						rechargeBtn[i].setbackgroudImage(img_cy_3[i]);
						break;
				}
			} else { // 其它版

				switch (CommonData.showUIState) {
					case 1:
						rechargeBtn[i].setbackgroudImage(img_1[i]);
						break;
					case 2:
						rechargeBtn[i].setbackgroudImage(img_2[i]);
						break;
					case 3:
						rechargeBtn[i].setbackgroudImage(img_3[i]);
						break;
				}

			}
			rechargeBtn[i].addEventHandler(new EventHandler() {
				public boolean handleEvent(Event e) {
					boolean isProcessed = false;
					// The price always comes from chargeAmount, even in six-button builds.
					// Example: index 4 gives 500 * 10 = 5000 at the default rate.
					if (e.event == 3) {
						culSelItemIndex = index;
						openChargeUI(chargeAmount[index] * ChargeRate);
						isProcessed = true;
					} else if (e.event == 32768) {
						// The pressed images here and the normal images in the next branch must
						// follow the same build and state choice as the layout loop and refreshUI,
						// or a press would switch the button to another skin.
						if (CommonData.isTencentVersion()
								|| CommonData.isMsdkVersion()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_1_p[index]);
									break;
								case 2:
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_3_p[index]);
									break;
							}
						} else if (CommonData.is91Version()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_91_1_p[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_91_2_p[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_91_3_p[index]);
									break;
							}
						} else if (CommonData.isCYouVersion()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_1_p[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_2_p[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_3_p[index]);
									break;
							}
						} else {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_1_p[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_2_p[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_3_p[index]);
									break;
							}
						}
					} else if (e.event == 32769) {
						if (CommonData.isTencentVersion()
								|| CommonData.isMsdkVersion()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_1[index]);
									break;
								case 2:
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_3[index]);
									break;
							}
						} else if (CommonData.is91Version()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_91_1[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_91_2[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_91_3[index]);
									break;
							}
						} else if (CommonData.isCYouVersion()) {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_1[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_2[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_cy_3[index]);
									break;
							}
						} else {
							switch (CommonData.showUIState) {
								case 1:
									rechargeBtn[index]
											.setbackgroudImage(img_1[index]);
									break;
								case 2:
									rechargeBtn[index]
											.setbackgroudImage(img_2[index]);
									break;
								case 3:
									rechargeBtn[index]
											.setbackgroudImage(img_3[index]);
									break;
							}
						}
					}
					return isProcessed;
				}

			});
			mainComposite.addChild(rechargeBtn[i]);
			// x moves right by one button width and goes back to the left margin after every
			// fourth button (i = 3 and i = 7), so i = 5 sits in the second column of the second
			// row.
			rechargeBtnX += img_1[0].getWidth();
			if ((i + 1) % 4 == 0) {
				rechargeBtnX = ResolutionHelper.sharedResolutionHelper()
						.toScaledPixel(25);
			}
		}
		// 标题
		lblTitle = new Label("");
		lblTitle.setScaled(true);
		lblTitle.setStyle(Widget.STYLE_IGNORE_EVENT);

		if (CommonData.isTencentVersion() || CommonData.isMsdkVersion()) { // 腾讯版
			switch (CommonData.showUIState) {
				case 1:
					lblTitle.setbackgroudImage(img_title[0]);
					break;
				case 2:
				case 3:
					lblTitle.setbackgroudImage(img_title[2]);
					break;
			}
		} else {
			switch (CommonData.showUIState) {
				case 1:
					lblTitle.setbackgroudImage(img_title[0]);
					break;
				case 2:
					lblTitle.setbackgroudImage(img_title[1]);
					break;
				case 3:
					lblTitle.setbackgroudImage(img_title[2]);
					break;
			}
		}
		// Centred horizontally using the size of img_title[0], whichever title image is in use.
		lblTitle.setBound(new Rectangle(World.viewWidth / 2 - img_title[0].getWidth()
				/ 2, 0, img_title[0].getWidth(), img_title[0].getHeight()));
		mainComposite.addChild(lblTitle);
		return mainComposite;
	}

	// 刷新界面，比如换主题样式等等
	public void refreshUI() {
		// Re-applies the title and the normal button images for the current showUIState, using the
		// same skin rules as createComposite. Callers may use it only while the screen is open,
		// because close sets rechargeBtn and the image arrays to null.
		if (lblTitle != null) {
			if (CommonData.isTencentVersion() || CommonData.isMsdkVersion()) { // 腾讯版
				switch (CommonData.showUIState) {
					case 1:
						lblTitle.setbackgroudImage(img_title[0]);
						break;
					case 2:
					case 3:
						lblTitle.setbackgroudImage(img_title[2]);
						break;
				}
			} else {
				switch (CommonData.showUIState) {
					case 1:
						lblTitle.setbackgroudImage(img_title[0]);
						break;
					case 2:
						lblTitle.setbackgroudImage(img_title[1]);
						break;
					case 3:
						lblTitle.setbackgroudImage(img_title[2]);
						break;
				}
			}
		}
		// All eight slots are visited; the null check skips the two slots that six-button builds
		// never fill.
		for (int i = 0; i < 8; i++) {
			if (rechargeBtn[i] != null) {
				if (CommonData.isTencentVersion() || CommonData.isMsdkVersion()) { // 腾讯版
					switch (CommonData.showUIState) { // 界面显示状态
						case 1:
							rechargeBtn[i].setbackgroudImage(img_1[i]);
							break;
						case 3:
						case 2:
							rechargeBtn[i].setbackgroudImage(img_3[i]);
							break;
					}
				} else if (CommonData.is91Version()) {
					switch (CommonData.showUIState) {
						case 1:
							rechargeBtn[i].setbackgroudImage(img_91_1[i]);
							break;
						case 2:
							rechargeBtn[i].setbackgroudImage(img_91_2[i]);
							break;
						case 3:
							rechargeBtn[i].setbackgroudImage(img_91_3[i]);
							break;
					}
				} else if (CommonData.isCYouVersion()) {
					switch (CommonData.showUIState) {
						case 1:
							rechargeBtn[i].setbackgroudImage(img_cy_1[i]);
							break;
						case 2:
							rechargeBtn[i].setbackgroudImage(img_cy_2[i]);
							break;
						case 3:
							rechargeBtn[i].setbackgroudImage(img_cy_3[i]);
							break;
					}
				} else { // 其它版
					switch (CommonData.showUIState) {
						case 1:
							rechargeBtn[i].setbackgroudImage(img_1[i]);
							break;
						case 2:
							rechargeBtn[i].setbackgroudImage(img_2[i]);
							break;
						case 3:
							rechargeBtn[i].setbackgroudImage(img_3[i]);
							break;
					}
				}

			}
		}

	}

	public void openChargeUI() {
		// Without an argument the price is 100, not a value from chargeAmount.
		openChargeUI(100);
	}

	// 参数表示钻石，单位天币
	public void openChargeUI(float price) {
		// With chargeState 0, only the configured chargeMsg is shown and nothing is charged.
		// Builds that fail the long flag test below take no action in this method.
		if (CommonData.chargeState == 0) { // 充值关闭
			MessageDialogue.openInfo("", CommonData.chargeMsg, null);
		} else if ((!CommonData.isTencentVersion() || CommonData.isMsdkVersion())
				&& !CommonData.isUCVersion() && !CommonData.is360Version()
				&& !CommonData.isXIAOMIVersion() && !CommonData.is91Version()
				&& !CommonData.isGatewayVersion()) { // 如果不是腾讯版本，走原来的套路
			if (CommonData.isCMCCVersion()) {
				new FrmCmccShop();

			} else if (CommonData.isCMCCMMVersion()) { // 判断是移动web版还是sms版
				// The channel string needs more than five characters here, or substring throws. A
				// '0' at index 5 opens the web shop and any other character opens the SMS shop.
				if (CommonData.channel.substring(5).startsWith("0"))

					new FrmCmccMMShop();

				else
					new FrmCmccMMSmsShop();
			} else if (CommonData.isJodoPlayVersion()) { // 发送获取订单号
				JodoPlayHelper.getInstance().requestpayorderId(price);

			} else if (CommonData.isXinMeiVersion() || CommonData.isBaiduVersion()) {
			} else if (CommonData.isCYouVersion()) {
				String msg = Utilities
						.getLocalizeString(R.string.FrmVIPUI_openMsg);
				MessageDialogue.openSystemMsg("", msg, null);
				// Shows a waiting message and sends request 16/89 carrying the server id to the
				// account centre. If the write throws IOException, the trace is printed and the
				// segment is still sent.
				UWAPSegment segment = new UWAPSegment((byte) 16, (byte) 89);
				segment.dstId = CommonData.accountCenterId;
				try {
					segment.writeInt(CommonData.account.serverId);
				} catch (IOException e) {
					e.printStackTrace();
				}
				Utilities.sendRequest(segment);
			} else if (CommonData.isUniPayVersion()) { // 联通版本
				UniPayprice = price;
			} else if (CommonData.isBaiduVersion2()) {
				requestBDPay();
				Log.d("doCharge", "this openChargeUI request 1");
			} else if (CommonData.isJianWanVersion()) {
				// The float price is truncated to int before the order request is built.
				requestCreateOrder((int) price);
			} else {
				// 产品名
				String gameName = LoongActivity.instance.getResources()
						.getString(com.talritia.chlplugins.R.string.app_name);
				if (CommonData.isCYouVersion()) {
					gameName = LoongActivity.instance.getResources().getString(
							R.string.app_name_cyou);
				} else if (CommonData.isBaiduVersion2()) {
					gameName = LoongActivity.instance.getResources().getString(R.string.app_name_baidu2);
				}
				// 计费的点数
				String productName = (int) price
						+ Utilities.getLocalizeString(R.string.GetItem_money);
				// 透传参数
				String orderId = CommonData.account.talritiaId + ","
						+ CommonData.account.serverId;
				// The pass-through value is "talritiaId,serverId"; isBaiduVersion2 builds join the
				// two with an underscore instead.
				if (CommonData.isBaiduVersion2()) {
					orderId = CommonData.account.talritiaId + "_"
							+ CommonData.account.serverId;
				}
				// On success, isMsdkVersion builds send request 48/98 instead of showing a toast.
				// Other builds, and any failure, show a toast only when the plugin returns
				// non-empty text.
				TalritiaChannelPlugins.inst().charge(LoongActivity.instance,
						"", productName, "", CommonData.player.name, price,
						orderId, new IChargeCallback() {
							@Override
							public void onSuccess(String sucessInfo) {
								if (CommonData.isMsdkVersion()) {
									Utilities.sendRequest((byte) 48, (byte) 98);
								} else {
									if (!TextUtils.isEmpty(sucessInfo)) {
										Toast.makeText(LoongActivity.instance,
												sucessInfo, Toast.LENGTH_SHORT)
												.show();
									}
								}

							}

							@Override
							public void onFail(String failInfo) {
								if (!TextUtils.isEmpty(failInfo)) {
									Toast.makeText(LoongActivity.instance,
											failInfo, Toast.LENGTH_SHORT)
											.show();
								}
							}
						}, gameName);
			}
		}

	}

	private void doCharge(final int amount) {
		// Only the isCYouVersion and isBaiduVersion2 branches call payCyou, using whatever
		// orderIdCYou or orderIdBaidu2 holds at the time, which is null if it was never assigned.
		// The other listed flags do nothing in this method.
		if (!chargeActivityOpened) {
			chargeActivityOpened = true;
			// Removes open message dialogues, such as a waiting message, before the plugin takes
			// over.
			CommonComponent.getUIPanel().clearMessageDialogue();
			if (CommonData.is91Version() || CommonData.isXIAOMIVersion()) {
			} else if (CommonData.is360Version()) {
			} else if (CommonData.isBaiduVersion()) {
			} else if (CommonData.isCYouVersion()) {
				payCyou(orderIdCYou, amount);

			} else if (CommonData.isBaiduVersion2()) {
				payCyou(orderIdBaidu2, amount);
			}
			Log.d("doCharge", "this doCharge 1");
			chargeActivityOpened = false;
		}

	}

	public void openCharge(){
		// The amount depends on the build, and ChargeRate is never applied here. is91Version reads
		// chargeAmount91, is360Version multiplies by 100 (index 2 gives 10000), and the rest pass
		// the listed value. Builds matching no branch do nothing.
		if (CommonData.is91Version()) {
			doCharge(chargeAmount91[culSelItemIndex]);
		} else if (CommonData.isXIAOMIVersion()) {
			doCharge(chargeAmount[culSelItemIndex]);
		} else if (CommonData.is360Version()) {

			doCharge(chargeAmount[culSelItemIndex] * 100);
		} else if (CommonData.isBaiduVersion()) {
			doCharge(chargeAmount[culSelItemIndex]);
		} else if (CommonData.isCYouVersion()) {
			doCharge(chargeAmount[culSelItemIndex]);
		} else if (CommonData.isBaiduVersion2()){
			doCharge(chargeAmount[culSelItemIndex]);
		}
	}

	/**
	 * Static, so it works without an open screen. Like the isCYouVersion branch of openChargeUI,
	 * it shows a waiting message and sends the server id, but with sub type 18.
	 */
	public static void requestBDPay() {
		String msg = Utilities.getLocalizeString(R.string.FrmVIPUI_openMsg);
		MessageDialogue.openSystemMsg("", msg, null);
		UWAPSegment segment = new UWAPSegment((byte) 16, (byte) 18);
		segment.dstId = CommonData.accountCenterId;
		try {
			segment.writeInt(CommonData.account.serverId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		Utilities.sendRequest(segment);
	}

	// 充值,参数：返回的订单号，计费点
	private void payCyou(String orderId, int amount) {
		// 产品名
		String gameName = LoongActivity.instance.getResources().getString(
				com.talritia.chlplugins.R.string.app_name);
		if (CommonData.isCYouVersion()) {
			gameName = LoongActivity.instance.getResources().getString(
					R.string.app_name_cyou);
		} else if (CommonData.isBaiduVersion2()) {
			gameName = LoongActivity.instance.getResources().getString(
					R.string.app_name_baidu2);
		}
		// 计费的点数
		String productName = amount
				+ Utilities.getLocalizeString(R.string.GetItem_money);
		// isBaiduVersion2 labels the product with ten times the amount, while the plugin still
		// receives the raw amount. Example: 30 becomes a "300" label with a charge amount of 30.
		if (CommonData.isBaiduVersion2()) {
			productName = amount * 10
					+ Utilities.getLocalizeString(R.string.GetItem_money);
		}
		// The order id goes in the order position, and the server id, turned into a string, is
		// passed as the pass-through value.
		TalritiaChannelPlugins.inst().charge(LoongActivity.instance, orderId,
				productName, "", CommonData.player.name, amount,
				CommonData.account.serverId + "", new IChargeCallback() {
					@Override
					public void onSuccess(String success) {
						if (!TextUtils.isEmpty(success)) {
							Toast.makeText(LoongActivity.instance, success,
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String error) {
						if (!TextUtils.isEmpty(error)) {
							Toast.makeText(LoongActivity.instance, error,
									Toast.LENGTH_SHORT).show();
						}
					}
				}, gameName);
	}

	

	private void closeChargeList() {
		// Closes only the container; unlike close, it leaves instance, the message handler and the
		// images in place.
		container.close();
	}

	private void openBaoyueUI() {
		// 朦版
		Composite comp = new Composite() {
			@SuppressWarnings("deprecation")
			@Override
			public void paintBackground(Graphics g) {
				g.setColor(0x0);
				g.setClip(0, 0, World.viewWidth, World.viewHeight);
				g.setAlphaValue(125);
				g.fillRect(0, 0, World.viewWidth, World.viewHeight);
				g.setAlphaValue(255);
			}
		};
		comp.setStyle(Widget.STYLE_NORMAL);
		comp.setSizeMode(Widget.SIZEMODE_RELATIVE);
		comp.setBound(new Rectangle(0, 0, 380, 400));

		// 容器
		final UIContainer con = new UIContainer("container", comp, "");
		con.setStyle(Widget.STYLE_NONE);
		con.setBound(new Rectangle(230, 70, 350, 350));
		con.setTransparent(true);
		// 背景
		Button bg = new Button("", "");
		if (CommonData.is91Version()) {
			bg.setbackgroudImage(imgBaoyueBg_91);
		} else {
			bg.setbackgroudImage(imgBaoyueBg);
		}

		bg.setScaled(true);
		// Placement and size come from imgBaoyueBg even when the is91Version background image is
		// drawn.
		comp.addChild(
				bg,
				new Rectangle(-ResolutionHelper.sharedResolutionHelper()
						.toScaledPixel(5), -ResolutionHelper
						.sharedResolutionHelper().toScaledPixel(15), imgBaoyueBg
						.getWidth(), imgBaoyueBg.getHeight()));
		// 关闭
		final Button exit = new Button("cha", "");
		exit.setbackgroudImage(imgExit);
		exit.setScaled(true);
		exit.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				boolean isProcessed = false;
				if (e.event == 3) {
					con.close();
					isProcessed = true;
				} else if (e.event == 32768) {
					exit.setbackgroudImage(imgExit_p);

				} else if (e.event == 32769) {
					exit.setbackgroudImage(imgExit);
				}
				return isProcessed;
			}

		});
		comp.addChild(
				exit,
				new Rectangle(
						imgBaoyueBg.getWidth()
								- imgExit.getWidth()
								- ResolutionHelper.sharedResolutionHelper()
										.toScaledPixel(30),
						ResolutionHelper.sharedResolutionHelper()
								.toScaledPixel(48), imgExit.getWidth(), imgExit
								.getHeight()));
		// 包月按钮
		final Button charge = new Button("", "");
		charge.setbackgroudImage(imgBaoyueBtn);
		charge.setScaled(true);
		charge.addEventHandler(new EventHandler() {
			public boolean handleEvent(Event e) {
				boolean isProcessed = false;
				if (e.event == 3) {
					if (CommonData.is91Version() || CommonData.isXIAOMIVersion()
							|| CommonData.is360Version()) {
						// Forces index 1, so a later openCharge in these builds reads 30 from
						// chargeAmount, or 300 from chargeAmount91.
						culSelItemIndex = 1;
					}
					// The fixed monthly price of 300 goes straight to openChargeUI with no
					// ChargeRate scaling.
					openChargeUI(chargeMonth);
					isProcessed = true;
				} else if (e.event == 32768) {
					charge.setbackgroudImage(imgBaoyueBtn_p);

				} else if (e.event == 32769) {
					charge.setbackgroudImage(imgBaoyueBtn);
				}
				return isProcessed;
			}

		});
		comp.addChild(
				charge,
				new Rectangle(imgBaoyueBg.getHeight() / 2
						- imgBaoyueBtn.getWidth()
						/ 2
						- ResolutionHelper.sharedResolutionHelper()
								.toScaledPixel(30), imgBaoyueBg.getHeight()
						- imgBaoyueBtn.getHeight()
						- ResolutionHelper.sharedResolutionHelper()
								.toScaledPixel(85), imgBaoyueBtn.getWidth(),
						imgBaoyueBtn.getHeight()));

		CommonComponent.getUIPanel().pushUI(con);
	}

	private void close() {
		// Clears instance and unregisters the handler before the container closes and the images
		// are dropped. After this, refreshUI and the button handlers cannot run, because the
		// arrays they index are null.
		instance = null;
		CommonProcessor.unloadMessageHandler(this);
		container.close();
		imgBg = null;
		imgBaoyue = null;
		imgBaoyue_p = null;
		imgVIP = null;
		imgVIP_p = null;
		imgBaoyueBg = null;
		imgBaoyueBtn = null;
		imgBaoyueBtn_p = null;
		img_1 = null;
		img_1_p = null;// _按下
		img_2 = null;
		img_2_p = null;// _按下
		img_3 = null;
		img_3_p = null;

		img_91_1 = null;
		img_91_1_p = null;// _按下
		img_91_2 = null;
		img_91_2_p = null;// _按下
		img_91_3 = null;
		img_91_3_p = null;

		img_cy_1 = null;
		img_cy_1_p = null;// _按下
		img_cy_2 = null;
		img_cy_2_p = null;// _按下
		img_cy_3 = null;
		img_cy_3_p = null;

		img_title = null;
		imgExit = null;
		imgExit_p = null;
		rechargeBtn = null;
	}

	/**
	 * Public fields for values assigned outside this class; of these, doCharge reads only
	 * orderIdBaidu2 and orderIdCYou.
	 */
	public String orderIdBaidu;
	public String orderIdBaidu2;
	public String orderIdCYou;
	public String cooOrderSerial91;
	public String paymentId;
	public String userId;
	public String miPaymentId;
	public byte miIsSuccess;

	/**
	 * 发送创建订单请求。
	 */
	private void requestCreateOrder(int price) {
		try {
			// The waiting dialog opened here is cleared by handleSegment when the 18/2 reply
			// arrives.
			MessageDialogue.openSystemMsg("", Utilities.getLocalizeString(R.string.order_request), null);

			// Fields are written as channel, server id, a price label, then price / ChargeRate.
			// Example: 50000 at rate 500 writes "50000天币" and 100.
			UWAPSegment segment = new UWAPSegment((byte) 18, (byte) 1);
			segment.writeString(CommonData.channel);
			segment.writeInt(CommonData.account.serverId);
			segment.writeString(price + "天币");
			segment.writeInt(price / ChargeRate);
			segment.dstId = CommonData.accountCenterId;
			Utilities.sendRequest(segment);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 请求充值。
	 */
	private void openChargeWithOrder(String channel, String orderId, String product, int price) {

		// The order takes the channel, id, product and price from the server reply, and the player
		// info comes from CommonData.
		Order order = new Order();
		order.setDstId(CommonData.account.serverId);
		order.setOrderChannel(channel);
		order.setOrderId(orderId);
		order.setOrderPrice(price);
		order.setProduct(product);
		// Same "talritiaId,serverId" form as the pass-through value in openChargeUI.
		order.setOrderCallback(CommonData.account.talritiaId + "," + CommonData.account.serverId);

		PlayerInfo pi = new PlayerInfo();
		pi.setAccountId(CommonData.account.talritiaId);
		pi.setChannelUId(CommonData.account.name);
		pi.setId(CommonData.player.id);
		pi.setLevel(CommonData.player.level);
		pi.setName(CommonData.player.name);
		pi.setVipLevel(CommonData.player.vipLevel);

		Map<String, String> extraInfo = new HashMap<String, String>();
		// In other builds extraInfo stays an empty map; in isJianWanVersion builds it is replaced
		// by the role info built from the player.
		if (CommonData.isJianWanVersion()) { //角色上报
			extraInfo = JianwanDataReport.makeRoleInfo(CommonData.player, false);
		}
		TalritiaChannelPlugins.inst().charge(LoongActivity.instance, order,
				pi, extraInfo, new IChargeCallback() {
					@Override
					public void onSuccess(String sucessInfo) {
						if (!TextUtils.isEmpty(sucessInfo)) {
							Toast.makeText(LoongActivity.instance, sucessInfo, Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFail(String failInfo) {
						if (!TextUtils.isEmpty(failInfo)) {
							Toast.makeText(LoongActivity.instance, failInfo, Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	@Override
	public boolean handleSegment(UWAPSegment segment) {
		// Handles only main type 18, sub type 2, the reply to requestCreateOrder's 18/1 request.
		// It returns true for that reply in every build, so the segment counts as handled even
		// when no order opens; anything else returns false.
		if (segment.mainType == 18) { // 订单大类
			switch (segment.subType) {
			case 2: // 创建订单返回
				CommonComponent.getUIPanel().clearMessageDialogue();
				// Read in the same order the reply writes them: channel, order id, product, then
				// price.
				String channel = segment.readString();
				String orderId = segment.readString();
				String product = segment.readString();
				int price = segment.readInt();

				if (CommonData.isJianWanVersion()) {
					openChargeWithOrder(channel, orderId, product, price);
				}
				return true;
			default:
				break;
			}
		}
		return false;
	}

}
