/*
 * Drives charging end to end through the started game: taps or direct RechargeUI calls, with
 * CommonData.channel chosen per test. Results are checked through the log lines written under the
 * tags GameServerStub, TalritiaChannelPlugins and JodoPlayHelper, and through the latest toast.
 * TalritiaChannelPlugins.paying decides whether a charge reports success or no payment. It is
 * static, so it is reset after every test.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.talritia.chlplugins.TalritiaChannelPlugins;
import com.talritia.loong.ui.frm.FrmCmccMMShop;
import com.talritia.loong.ui.frm.FrmCmccMMSmsShop;
import com.talritia.loong.ui.frm.FrmCmccShop;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.widget.RechargeUI;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.datareport.jianwan.JianwanDataReport;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;


/** Charging from the recharge screen through the channel SDK stand-in, and the role report. */
@RunWith(GameTestRunner.class)
public class ChargeTest {
	@Rule
	public final Game game = new Game();

	@After
	public void stop() {
		// Without this reset, a test that set paying would make the next test's charges succeed.
		TalritiaChannelPlugins.paying = false;
	}

	private static void waitForLog(String tag, String text) {
		Game.waitFor(() -> Game.logged(tag, text));
	}

	private static void waitForToast(String text) {
		Game.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Selects the channel, opens charging for 1000, and reads which class the frmCmccShop
	 * container is. The shop is closed again so the next call can open a fresh one.
	 */
	private static Class<?> shopOf(String channel) {
		CommonData.channel = channel;
		RechargeUI.instance.openChargeUI(1000);
		UIContainer shop = CommonComponent.getUIPanel().findUIContainer("frmCmccShop");
		shop.close();
		return shop.getClass();
	}

	@Test
	public void jianWanTierOrdersThenCharges() {
		// The tap first shows the order-creation message; once the server answers, the charge runs
		// with paying still false, so the toast reports no payment.
		game.tap(400, 230); // the 100 tier
		assertTrue(Game.shows("messageDialogue", "正在创建订单，请稍候…"));
		waitForLog("GameServerStub", "18/1 to 900 order channel=10003 server=1 product=50000天币 tier=100");
		waitForToast("未支付：50000天币");
		assertTrue(Game.logged("TalritiaChannelPlugins", "charge order=1-1 channel=10003 product=50000天币 price=100"));
		assertTrue(Game.logged("TalritiaChannelPlugins", "isLogin=false"));
		assertFalse(Game.opened("messageDialogue"));
		// A second tap with paying set goes the same way but ends in the success toast.
		TalritiaChannelPlugins.paying = true;
		game.tap(400, 230);
		waitForToast("支付成功：50000天币");
	}

	@Test
	public void monthlyConfirmChargesThroughTheSamePath() {
		// The monthly button, then a tap inside the popup it opens; the charge that follows is for
		// tier 0.
		game.tap(730, 428);
		game.tap(365, 290);
		waitForLog("GameServerStub", "product=300天币 tier=0");
		waitForToast("未支付：300天币");
	}

	@Test
	public void loginReportsTheRoleOnceAsNew() {
		// Each field must appear in some logged message for the tag, not in one shared line.
		for (String field : new String[] { "serverId=1", "serverName=青云一区", "roleName=李逍遥", "roleId=10001",
				"vipLevel=2", "gameBalance=1200", "roleLevel=35", "partyName=蜀山", "createTime=1790000000",
				"isNewActor=true", "isLogin=true" }) {
			assertTrue(field, Game.logged("TalritiaChannelPlugins", field));
		}
		assertTrue(Game.logged("TalritiaChannelPlugins", "sendMessage 10001 "));
		// After the login report, building the role info again marks the actor as no longer new.
		assertEquals("false", JianwanDataReport.makeRoleInfo(CommonData.player, true).get("isNewActor"));
	}

	@Test
	public void closedChargingShowsItsMessage() {
		// With the state at 0, opening charging only shows the maintenance message and never logs
		// a charge.
		CommonData.chargeState = 0;
		RechargeUI.instance.openChargeUI(1000);
		assertTrue(Game.shows("messageDialogue", "充值维护中，请稍后再试"));
		assertFalse(Game.logged("TalritiaChannelPlugins", "charge"));
	}

	@Test
	public void plainChannelChargesWithGameNameAndPassThrough() {
		CommonData.channel = "10099";
		RechargeUI.instance.openChargeUI(1000);
		// The empty order= shows this channel charges directly, with no order requested from the
		// server first.
		assertTrue(Game.logged("TalritiaChannelPlugins",
				"charge Loong order= product=1000天币 desc= role=李逍遥 price=1000.0 passThrough=880001,1"));
		waitForToast("未支付：1000天币");
		// paying is set before the reopen so the charge succeeds and the server query follows.
		CommonData.channel = "10002"; // MSDK: a success asks the server with 48/98
		TalritiaChannelPlugins.paying = true;
		RechargeUI.instance.openChargeUI(1000);
		waitForLog("GameServerStub", "48/98 to 1");
	}

	@Test
	public void channelsThatAskTheAccountCentreOrOtherHelpers() {
		CommonData.channel = "10005"; // CYou
		RechargeUI.instance.openChargeUI(1000);
		waitForLog("GameServerStub", "16/89 to 900");
		CommonData.channel = "10016"; // Baidu2
		RechargeUI.instance.openChargeUI(1000);
		waitForLog("GameServerStub", "16/18 to 900");
		CommonData.channel = "10015"; // UniPay
		RechargeUI.instance.openChargeUI(3000);
		// This channel stores the price in RechargeUI.UniPayprice instead of logging a charge.
		assertEquals(3000f, RechargeUI.UniPayprice, 0);
		CommonData.channel = "10012"; // JodoPlay
		RechargeUI.instance.openChargeUI(1000);
		assertTrue(Game.logged("JodoPlayHelper", "requestpayorderId 1000.0"));
	}

	@Test
	public void cmccShopsBySixthCharacter() {
		// Five-character "10010" gives the plain shop, a sixth '0' the MM shop, and a sixth '1' or
		// the five-character "10011" the SMS shop.
		assertEquals(FrmCmccShop.class, shopOf("10010"));
		assertEquals(FrmCmccMMShop.class, shopOf("100110"));
		assertEquals(FrmCmccMMSmsShop.class, shopOf("100111"));
		assertEquals(FrmCmccMMSmsShop.class, shopOf("10011"));
		CommonData.channel = "10010";
		RechargeUI.instance.openChargeUI(1000);
		// Buying from the shop's first tier is logged with the shop's own description.
		game.tap(125, 160); // the shop's first tier
		assertTrue(Game.logged("TalritiaChannelPlugins", "product=100天币 desc=移动商城"));
	}

	@Test
	public void openChargeChargesTheSelectedTier() {
		CommonData.channel = "10005"; // CYou
		// The tap selects the 30 tier; openCharge then charges whatever tier is selected, with no
		// amount passed in.
		game.tap(250, 230); // the 30 tier
		RechargeUI.instance.openCharge();
		assertTrue(Game.logged("TalritiaChannelPlugins",
				"charge Loong畅游版 order=null product=30天币 desc= role=李逍遥 price=30.0 passThrough=1"));
		// The selection is still the 30 tier, so 300 in the product name comes from this channel
		// alone.
		CommonData.channel = "10016"; // Baidu2 names ten times the amount
		RechargeUI.instance.openCharge();
		assertTrue(Game.logged("TalritiaChannelPlugins", "charge Loong百度版 order=null product=300天币"));
	}
}
