/*
 * Checks that CompanionData and Fate parse the byte layouts built here with DataOutputStream, and
 * what tips and icons they give. The helpers write fields in the exact order load reads them, so a
 * field added to or dropped from load shifts every later field and must also change here. Icons
 * are checked by drawing them through the J2ME Graphics into a bitmap and sampling pixel colours.
 */
package com.galvoria.loong;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.talritia.loong.ui.ShowObjectTip;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.image.ImageSet;
import com.galvoria.loong.item.CompanionData;
import com.galvoria.loong.item.Fate;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.microedition.lcdui.Graphics;

/** Companion and fate data read from the server's bytes, with their tips and icons. */
@RunWith(GameTestRunner.class)
public class ItemDataTest {
	@Rule
	public final Game game = new Game();

	/**
	 * Quality is written as a single byte, 3 here; the name, profession and numbers are fixed,
	 * while id and the skill text vary per test.
	 */
	private static byte[] companion(int id, String skillDesc) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeUTF("赵灵儿");
		out.writeInt(id);
		out.writeByte(3);
		out.writeUTF("法师");
		out.writeInt(1200);
		out.writeInt(80);
		out.writeInt(300);
		out.writeUTF("五气朝元");
		out.writeUTF(skillDesc);
		return bytes.toByteArray();
	}

	/**
	 * Besides quality, icon id and the two exp values, every field is fixed, and the test checks
	 * those values back after load.
	 */
	private static byte[] fate(int quality, int iconId, int exp, int nextLevelExp) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		out.writeInt(7);
		out.writeInt(70);
		out.writeUTF("天罡");
		out.writeByte(quality);
		out.writeInt(iconId);
		out.writeInt(10);
		out.writeByte(2); // attribute 1 (生命) + 50, attribute 9 (no name) + 7
		out.writeByte(1);
		out.writeInt(50);
		out.writeByte(9);
		out.writeInt(7);
		out.writeUTF("命格之力");
		out.writeInt(exp);
		out.writeInt(nextLevelExp);
		// Read back as level, totalExp, an int the tests do not check, and priority.
		out.writeInt(3);
		out.writeInt(120);
		out.writeInt(1);
		out.writeByte(5);
		return bytes.toByteArray();
	}

	private static List<String> texts(ShowObjectTip tip) {
		// Separator items have null text, which the expected lists include.
		return tip.items.stream().map(item -> item.text).collect(Collectors.toList());
	}

	// the colour in the middle of an icon drawn at 0,0
	private static int drawn(ImageSet icon) {
		// The drawn pixel keeps its alpha, so expected colours are full ARGB values and an empty
		// spot compares as 0.
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		icon.drawFrame(new Graphics(new Canvas(bitmap)), 0, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
		return bitmap.getPixel(24, 24);
	}

	@Test
	public void companionTipHasPortraitQualityNameAndSkillInLinesOfTen() throws IOException {
		CompanionData companion = new CompanionData();
		// The 23-character skill text makes two full lines and one of three, each indented by two
		// spaces.
		companion.load(companion(1, "一二三四五六七八九十甲乙丙丁戊己庚辛壬癸子丑寅"));
		ShowObjectTip tip = companion.toTip(CommonData.player);
		assertEquals(0xfff4a460, drawn(tip.icon)); // head_1
		assertEquals(Arrays.asList("赵灵儿", "职业：法师", "生命：1200", "武力：80", "法术：300", null, "技能：五气朝元",
				"  一二三四五六七八九十", "  甲乙丙丁戊己庚辛壬癸", "  子丑寅"), texts(tip));
		assertEquals(0x3399ff, tip.items.get(0).color);
	}

	@Test
	public void companionRules() throws IOException {
		CompanionData companion = new CompanionData();
		companion.load(companion(99, "一二三四五六七八九十"));
		ShowObjectTip tip = companion.toTip(CommonData.player);
		assertNull(tip.icon); // no portrait head_99
		// Exactly ten characters make one line, with no empty line after it.
		assertEquals(Arrays.asList("  一二三四五六七八九十"), texts(tip).subList(7, texts(tip).size()));
		companion.load(companion(1, "一二三四五六七八九十甲乙丙丁戊己庚辛壬癸"));
		assertEquals(Arrays.asList("  一二三四五六七八九十", "  甲乙丙丁戊己庚辛壬癸"),
				texts(companion.toTip(CommonData.player)).subList(7, 9));
		// partner icons by quality 2 to 5, any other as 2
		int[] colors = { 0xff00ff00, 0xff3399ff, 0xffcc33ff, 0xffff9900, 0xff00ff00 };
		// 7 is outside 2 to 5, so it expects the quality-2 colour.
		byte[] qualities = { 2, 3, 4, 5, 7 };
		for (int i = 0; i < qualities.length; i++) {
			companion.setCompQuality(qualities[i]);
			assertEquals(colors[i], drawn(companion.getIcon()));
		}
	}

	@Test
	public void fateLoadsIconAttributesAndFieldsAndShowsTip() throws IOException {
		Fate fate = new Fate();
		fate.load(fate(2, 1001, 20, 100));
		assertArrayEquals(new int[] { 1, 9 }, fate.attrAdd);
		assertArrayEquals(new int[] { 50, 7 }, fate.attrAddValue);
		assertEquals("命格之力", fate.content);
		assertEquals(3, fate.level);
		assertEquals(120, fate.totalExp);
		assertEquals(5, fate.priority);
		ShowObjectTip tip = fate.toTip(CommonData.player);
		assertEquals(Arrays.asList("天罡", "等级：3", "生命 + 50", "经验：20/100"), texts(tip));
		assertEquals(0x3399ff, tip.items.get(0).color);
		Bitmap bitmap = Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888);
		// The icon is centred on 48,48, so the pixel at 30,30 falls inside it and the one at 20,20
		// outside.
		fate.drawIcon(new Graphics(new Canvas(bitmap)), 48, 48, Graphics.HCENTER | Graphics.VCENTER);
		assertEquals(0xff795548, bitmap.getPixel(30, 30)); // item icon 1001, centred on 48,48
		assertEquals(0, bitmap.getPixel(20, 20));
	}

	@Test
	public void fateWithoutIconAndItsExpLinesByQuality() throws IOException {
		Fate fate = new Fate();
		// No icon exists for id 9999, so icon stays null and drawIcon must not fail.
		fate.load(fate(1, 9999, 5, 0));
		assertNull(fate.icon);
		Bitmap bitmap = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
		fate.drawIcon(new Graphics(new Canvas(bitmap)), 0, 0, Graphics.TOP | Graphics.LEFT);
		assertEquals(0, bitmap.getPixel(24, 24));
		// quality 1 with no next level shows what refining gave
		assertEquals(Arrays.asList("被炼化经验：5", "经验：5/0"), texts(fate.toTip(CommonData.player)).subList(3, 5));
		fate.quality = 2;
		assertEquals(Arrays.asList("经验：5/0"), texts(fate.toTip(CommonData.player)).subList(3, 4));
		fate.quality = 0;
		// With quality 0 the tip has only three items and no exp line.
		assertEquals(3, fate.toTip(CommonData.player).items.size());
	}
}
