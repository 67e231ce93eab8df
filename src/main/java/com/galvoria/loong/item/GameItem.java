/*
 * Exposes the item icon package, taking CompanionData.itemIcon's value when this class
 * initialises.
 */
package com.galvoria.loong.item;

import com.galvoria.loong.common.ResourcePackage;

public class GameItem {
	public static ResourcePackage itemIcon = CompanionData.itemIcon;// 物品图标包 item.img
}
