/*
 * Runs the game for manual use as a single JUnit test. The settings path and tap list come from
 * system properties. After the start and after every tap it saves a screenshot and prints the
 * latest toast and new log lines. printedLogs carries over from step to step, so each step prints
 * only what was logged since the previous one.
 */
package com.galvoria.loong;

import android.graphics.Bitmap;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Starts the program for a person to try; surefire's patterns leave it out of the tests:
 *   mvn -B test -Dtest=GameRunner [-Dgame.settings=stubs/server/game-server.properties] [-Dtaps=x,y,x,y...]
 * It starts the game-server stand-in on this machine with those settings, launches LoongActivity on
 * an 800x480 landscape screen and performs the taps. After the start and after each tap it writes
 * the screen to target/screen-N.png and prints the latest toast and what the stand-ins logged.
 */
@RunWith(GameTestRunner.class)
public class GameRunner {
	/**
	 * Log tags worth printing; all other tags are skipped.
	 */
	private static final List<String> STAND_INS = Arrays.asList("GameServerStub", "TalritiaChannelPlugins",
			"JodoPlayHelper");
	@Rule
	public final Game game = new Game(System.getProperty("game.settings", Game.DEFAULT_SETTINGS));
	private int printedLogs;

	@Test
	public void run() throws IOException {
		show(0, "start");
		// With no taps property, split returns a single empty string and the loop never runs; an
		// odd trailing number is ignored. For "400,230,730,428" it taps 400,230 as step 1 and
		// 730,428 as step 2.
		String[] taps = System.getProperty("taps", "").split(",");
		for (int i = 0; i + 1 < taps.length; i += 2) {
			int x = Integer.parseInt(taps[i].trim());
			int y = Integer.parseInt(taps[i + 1].trim());
			game.tap(x, y);
			// Half a second of looper time lets the effects of the tap, such as server replies,
			// land before the screenshot.
			Game.settle(500);
			show(i / 2 + 1, "tap " + x + "," + y);
		}
	}

	private void show(int step, String what) throws IOException {
		// Relative to the working directory; each step number overwrites the file from any earlier
		// run.
		File file = new File("target/screen-" + step + ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			game.screen().compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println(what + ": " + file + ", latest toast: " + ShadowToast.getTextOfLatestToast());
		List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
		// Resumes from the first unprinted entry, since Robolectric's log list keeps growing
		// during the test.
		for (; printedLogs < logs.size(); printedLogs++) {
			ShadowLog.LogItem item = logs.get(printedLogs);
			if (STAND_INS.contains(item.tag)) {
				System.out.println("  " + item.tag + ": " + item.msg);
			}
		}
	}
}
