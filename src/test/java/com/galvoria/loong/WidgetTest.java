/*
 * Checks how touches on the activity reach widgets in the top UIContainer. Each test pushes a
 * container with one 300x300 composite at 100,100 holding two overlapping buttons, each logging
 * its name and event code into events. A completed tap on a widget gives it the codes 32768, 32769
 * and 3, in that order. A press and release on different widgets gives only the first two, to the
 * pressed widget.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import com.talritia.loong.graphics.data.Rectangle;
import com.talritia.loong.ui.UIContainer;
import com.talritia.loong.ui.widget.Button;
import com.talritia.loong.ui.widget.Composite;
import com.talritia.loong.ui.widget.Widget;
import com.galvoria.loong.common.CommonComponent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;
import java.util.List;

/** How touches on the game's view become widget events. */
@RunWith(GameTestRunner.class)
public class WidgetTest {
	private final List<String> events = new ArrayList<String>();
	@Rule
	public final Game game = new Game();
	private Composite comp;
	private Button upper;

	@Before
	public void start() {
		comp = new Composite();
		comp.setBound(new Rectangle(100, 100, 300, 300));
		// Relative size mode places children from the composite's corner: lower covers 100..200 on
		// screen and upper 150..250.
		comp.setSizeMode(Widget.SIZEMODE_RELATIVE);
		button("lower", new Rectangle(0, 0, 100, 100));
		// upper is added last, so it is the topmost where the two overlap.
		upper = button("upper", new Rectangle(50, 50, 100, 100));
		CommonComponent.getUIPanel().pushUI(new UIContainer("test", comp, ""));
	}

	private Button button(final String name, Rectangle bound) {
		Button button = new Button(name, "");
		button.addEventHandler(e -> events.add(name + " " + e.event));
		comp.addChild(button, bound);
		return button;
	}

	@Test
	public void tapGoesToTopmostWidgetUnderIt() {
		game.tap(175, 175); // both, relative to the composite at 100,100
		game.tap(110, 110); // lower only
		game.tap(50, 50); // outside the composite
		assertEquals(List.of("upper 32768", "upper 32769", "upper 3", "lower 32768", "lower 32769", "lower 3"),
				events);
	}

	@Test
	public void pressAndReleaseOnDifferentWidgetsIsNoTap() {
		game.touch(MotionEvent.ACTION_DOWN, 110, 110);
		// 240,240 lies on upper only, yet the release still goes to lower, the pressed widget, and
		// no 3 follows.
		game.touch(MotionEvent.ACTION_UP, 240, 240);
		// A press outside every widget gives nothing, even when the release lands on lower.
		game.touch(MotionEvent.ACTION_DOWN, 50, 50);
		game.touch(MotionEvent.ACTION_UP, 110, 110);
		assertEquals(List.of("lower 32768", "lower 32769"), events);
	}

	@Test
	public void ignoredOrInvisibleWidgetsTakeNoTouch() {
		// An ignored upper passes the tap to lower beneath it; clearing the style and hiding upper
		// gives the same result.
		upper.addStyleFlag(Widget.STYLE_IGNORE_EVENT);
		game.tap(175, 175);
		upper.setStyle(Widget.STYLE_NORMAL);
		upper.setVisible(false);
		game.tap(175, 175);
		// A hidden composite hides both buttons, so the third tap adds nothing.
		comp.setVisible(false);
		game.tap(175, 175);
		assertEquals(List.of("lower 32768", "lower 32769", "lower 3", "lower 32768", "lower 32769", "lower 3"),
				events);
	}

	@Test
	public void onlyTheTopContainerTakesTouches() {
		// The new top container takes the tap even with an empty composite, so nothing below it
		// gets one.
		CommonComponent.getUIPanel().pushUI(new UIContainer("cover", new Composite(), ""));
		game.tap(175, 175);
		assertEquals(List.of(), events);
	}
}
