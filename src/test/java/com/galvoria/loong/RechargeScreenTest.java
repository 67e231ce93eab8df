/*
 * Checks the recharge screen after the start by sampling screen pixels against the known colours
 * of the placeholder art, and through widget state. Many tests close the open screen first with
 * the tap at 770,33, then change CommonData and build a new RechargeUI. That rebuilds the screen
 * from the changed data, because the screen reads its settings when it is built.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import com.talritia.loong.ui.MessageDialogue;
import com.talritia.loong.ui.widget.ProgressRecharge;
import com.talritia.loong.ui.widget.RechargeUI;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.CommonProcessor;
import com.galvoria.loong.net.UWAPSegment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;


/** The recharge screen as the start opens it: 800x480, the stand-in server's default player. */
@RunWith(GameTestRunner.class)
public class RechargeScreenTest {
	// colours of the placeholder art
	private static final int BACKGROUND = 0x1e2a38;
	/**
	 * The normal colour of the tier buttons; TIER_1_PRESSED appears only while a touch is held on
	 * one.
	 */
	private static final int TIER_1 = 0x2e7d32;
	private static final int TIER_1_PRESSED = 0xa5d6a7;

	@Rule
	public final Game game = new Game();

	@Test
	public void screenShowsItsPartsInPlace() {
		assertEquals(BACKGROUND, game.pixel(5, 300));
		assertEquals(0xc08a20, game.pixel(255, 5)); // title of showUIState 1
		assertEquals(0x8d6e00, game.pixel(30, 5)); // VIP
		assertEquals(0xb71c1c, game.pixel(745, 8)); // close
		assertEquals(0x6a1b9a, game.pixel(665, 398)); // monthly
		// eight tiers, two rows of four
		for (int i = 0; i < 8; i++) {
			// Tier i sits at column i % 4 and row i / 4, 150 pixels apart: i=5 samples 185,325.
			assertEquals(TIER_1, game.pixel(35 + i % 4 * 150, 175 + i / 4 * 150));
		}
		// A fifth column would sample at 635,175; it must be background.
		assertEquals(BACKGROUND, game.pixel(35 + 4 * 150, 175));
	}

	@Test
	public void topVipLevelShowsFullBarAndTotalAlone() {
		game.tap(770, 33);
		// At level 5 the bar fills to 100 and shows the total alone, with no next-level target.
		CommonData.player.vipLevel = 5;
		new RechargeUI();
		assertTrue(Game.shows("conRecharge", "300"));
		assertFalse(Game.shows("conRecharge", "300/1000"));
		assertEquals(100, ((ProgressRecharge) Game.widgets("conRecharge").stream()
				.filter(w -> w instanceof ProgressRecharge).findFirst().get()).progress);
	}

	@Test
	public void monthlyButtonOrRemainingDays() {
		assertTrue(Game.named("conRecharge", "month").visible);
		game.tap(770, 33);
		// With isShowMonthBtn set, the month button hides and remaining days are shown, but only
		// while mouthday is above 0.
		CommonData.isShowMonthBtn = 1;
		CommonData.mouthday = 5;
		new RechargeUI();
		assertFalse(Game.named("conRecharge", "month").visible);
		assertTrue(Game.shows("conRecharge", "包月剩余5天"));
		game.tap(770, 33);
		CommonData.mouthday = 0;
		new RechargeUI();
		assertFalse(Game.named("conRecharge", "month").visible);
		assertFalse(Game.widgets("conRecharge").stream().anyMatch(w -> w.visible && w.title != null && w.title.startsWith("包月")));
	}

	@Test
	public void firstChargeTipOpensOnce() {
		game.tap(770, 33);
		CommonData.player.totalCharge = 0;
		CommonData.firstChargeTipOpened = false;
		new RechargeUI();
		assertTrue(Game.shows("messageDialogue", "首次充值可获得额外奖励！"));
		// 400,307 closes the tip dialogue; the rebuilt screen then does not show the tip again,
		// because firstChargeTipOpened stays set.
		game.tap(400, 307);
		game.tap(770, 33);
		new RechargeUI();
		assertFalse(Game.opened("messageDialogue"));
	}

	@Test
	public void pressShowsPressedImageAndTapActs() {
		// The press alone only changes the image; the order dialogue appears only after the
		// release.
		game.touch(MotionEvent.ACTION_DOWN, 100, 230);
		assertEquals(TIER_1_PRESSED, game.pixel(35, 175));
		assertFalse(Game.opened("messageDialogue"));
		game.touch(MotionEvent.ACTION_UP, 100, 230);
		assertEquals(TIER_1, game.pixel(35, 175));
		assertTrue(Game.opened("messageDialogue")); // the order request
	}

	@Test
	public void closeRemovesScreenAndItsHandler() {
		game.tap(770, 33);
		assertFalse(Game.opened("conRecharge"));
		assertNull(RechargeUI.instance);
		// Once the screen is closed, nothing handles segment 18/2, so process returns false.
		assertFalse(CommonProcessor.process(new UWAPSegment((byte) 18, (byte) 2)));
	}

	@Test
	public void vipOpensOneVipFormThatCloses() {
		game.tap(100, 50);
		assertTrue(Game.shows("frmVIP", "VIP3：累计充值1000"));
		// While the VIP form is open, the vip button's handleEvent(3) returns false; it returns
		// true again after the form closes.
		assertFalse(Game.named("conRecharge", "vip").handleEvent(3));
		game.tap(620, 70);
		assertFalse(Game.opened("frmVIP"));
		assertTrue(Game.named("conRecharge", "vip").handleEvent(3));
	}

	@Test
	public void monthlyPopupOverVeilCloses() {
		game.tap(730, 428);
		assertTrue(Game.opened("container"));
		int veiled = game.pixel(5, 300);
		assertNotEquals(BACKGROUND, veiled);
		// Only the red byte is compared: the veil must darken it below the background's.
		assertTrue((veiled >> 16) < (BACKGROUND >> 16)); // darker
		assertEquals(0x37474f, game.pixel(230, 60)); // the popup itself
		game.tap(510, 148);
		assertFalse(Game.opened("container"));
		assertEquals(BACKGROUND, game.pixel(5, 300));
	}

	@Test
	public void refreshUIReskinsTitleAndButtons() {
		CommonData.showUIState = 3;
		RechargeUI.instance.refreshUI();
		// refreshUI reskins the open screen in place, so no rebuild is needed.
		assertEquals(0x8a3aa0, game.pixel(255, 5));
		assertEquals(0x1565c0, game.pixel(35, 175));
		CommonData.showUIState = 2;
		RechargeUI.instance.refreshUI();
		assertEquals(0xe65100, game.pixel(35, 175));
	}

	@Test
	public void ninetyOneAndCYouBuildsShowSixTiersInTheirSkin() {
		String[] channels = { "10004", "10005" };
		int[] skins = { 0x00695c, 0xad1457 };
		for (int b = 0; b < 2; b++) {
			game.tap(770, 33);
			CommonData.channel = channels[b];
			new RechargeUI();
			for (int i = 0; i < 6; i++) {
				assertEquals(skins[b], game.pixel(35 + i % 4 * 150, 175 + i / 4 * 150));
			}
			// Six tiers fill the first row and half of the second; the seventh slot, 335,325, must
			// be background.
			assertEquals(BACKGROUND, game.pixel(35 + 2 * 150, 325));
		}
	}

	@Test
	public void infoClosesOnOkAndSystemMessageStaysUntilCleared() {
		// openInfo is closed by its OK button, but a system message ignores that same tap and
		// stays until clearMessageDialogue.
		MessageDialogue.openInfo("", "hello", null);
		game.tap(400, 307);
		assertFalse(Game.opened("messageDialogue"));
		MessageDialogue.openSystemMsg("", "wait", null);
		game.tap(400, 307);
		assertTrue(Game.opened("messageDialogue"));
		CommonComponent.getUIPanel().clearMessageDialogue();
		assertFalse(Game.opened("messageDialogue"));
	}
}
