/*
 * Sets up and tears down the whole program for each test as a JUnit rule. before starts
 * GameServerStub with the given settings on the port from the app's resources, then builds
 * LoongActivity and runs the main looper until the recharge container is open. The static helpers
 * then query global state: Robolectric's log, toasts and the UI panel reached through
 * CommonComponent. The instance methods send touches to the activity and capture its screen. The
 * server must be up before the activity starts, since the login runs during start-up.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.jianwan.tcxjxyb.ndsy.R;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.common.CommonComponent;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import gameserver.GameServerStub;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Starts the program as the runner and the tests use it: the game-server stand-in on this machine,
 * then LoongActivity, up to the recharge screen that the login opens.
 */
public class Game extends ExternalResource {
	/**
	 * Used when no other settings path is given, as ChargeTest and GameRunner do.
	 */
	public static final String DEFAULT_SETTINGS = "stubs/server/game-server.properties";
	private final String settingsPath;
	private GameServerStub server;
	private LoongActivity activity;

	public Game(String settingsPath) {
		this.settingsPath = settingsPath;
	}

	public Game() {
		this(DEFAULT_SETTINGS);
	}

	@Override
	protected void before() throws IOException {
		server = new GameServerStub(settingsPath,
				Integer.parseInt(RuntimeEnvironment.getApplication().getString(R.string.game_server_port)));
		activity = Robolectric.buildActivity(LoongActivity.class).setup().get();
		// Waiting here means every test starts with the login finished and conRecharge open.
		waitFor(() -> opened("conRecharge"));
	}

	@Override
	protected void after() {
		try {
			// IOException from close is rethrown unchecked because ExternalResource.after cannot
			// throw checked exceptions.
			server.close();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** Runs what reaches the main looper until the condition holds; fails after five seconds. */
	public static void waitFor(BooleanSupplier condition) {
		// Polls every 10 ms or so. The looper keeps running between checks, so posted UI work and
		// server replies can make the condition true.
		long deadline = System.currentTimeMillis() + 5000;
		while (!condition.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < deadline);
			settle(10);
		}
	}

	/** Runs what reaches the main looper for a while. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		// do-while runs the looper at least once, even for millis of 0.
		do {
			// Idling runs every task already queued on the main looper; the sleep gives the server
			// thread time to post more.
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(5);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	public static boolean logged(String tag, String text) {
		// Matches a substring of any message logged under the tag during the test, so earlier
		// lines stay visible to later checks.
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(item -> item.msg.contains(text));
	}

	public static boolean opened(String container) {
		return CommonComponent.getUIPanel().findUIContainer(container) != null;
	}

	/** The widgets of a container on the panel. */
	public static List<Widget> widgets(String container) {
		// Throws NullPointerException when no container of that name is open; call opened first
		// where that can happen.
		return CommonComponent.getUIPanel().findUIContainer(container).comp.children;
	}

	public static Widget named(String container, String name) {
		// Throws NoSuchElementException when no widget has the name.
		return widgets(container).stream().filter(w -> name.equals(w.name)).findFirst().get();
	}

	/** Whether a container shows a widget with this title. */
	public static boolean shows(String container, String title) {
		// Hidden widgets never count, and the title must match exactly.
		return widgets(container).stream().anyMatch(w -> w.visible && title.equals(w.title));
	}

	public void touch(int action, int x, int y) {
		// Both the down time and the event time are 0, with no meta state; coordinates are screen
		// pixels.
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * A down then an up at one point, dispatched one after the other with no looper run between
	 * them.
	 */
	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public Bitmap screen() {
		View view = activity.getWindow().getDecorView();
		// ARGB_8888 at the decor view's size, so screen coordinates and bitmap coordinates match.
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	public int pixel(int x, int y) {
		// Alpha is masked off so tests can compare against plain 0xRRGGBB constants.
		return screen().getPixel(x, y) & 0xffffff;
	}
}
