/*
 * Checks what the start leaves behind: the ids and player that the login took from the default
 * game-server settings, and the VIP text and progress bar on the recharge screen built from them.
 * 300 charged toward 1000 gives a progress of 30.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talritia.loong.ui.widget.ProgressRecharge;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.net.UWAPSegment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(GameTestRunner.class)
public class StartTest {
	@Rule
	public final Game game = new Game();

	@Test
	public void startLogsInAndShowsRechargeScreenWithThePlayer() {
		assertEquals(1, UWAPSegment.defaultDstId);
		assertEquals(900, CommonData.accountCenterId);
		assertEquals("李逍遥", CommonData.player.name);
		assertEquals("青云一区", CommonData.findServerName(1));
		assertTrue(Game.shows("conRecharge", "当前VIP等级：2"));
		assertTrue(Game.shows("conRecharge", "300/1000"));
		ProgressRecharge progress = (ProgressRecharge) Game.widgets("conRecharge").stream()
				.filter(w -> w instanceof ProgressRecharge).findFirst().get();
		assertEquals(30, progress.progress);
	}
}
