/*
 * Represents a fate item decoded from a binary record and shown as a tooltip. load reads identity,
 * quality, icon ID and fragment count, fetches the icon from GameItem's shared icon package, then
 * reads a count-prefixed list of attribute bonuses and the experience and level data. toTip lists
 * the name in quality colour, the level, each named bonus and the experience, and relies on load
 * having filled attrAdd.
 */
package com.galvoria.loong.item;

import com.jianwan.tcxjxyb.ndsy.R;
import com.talritia.loong.ui.IShowable;
import com.talritia.loong.ui.ShowObjectTip;
import com.galvoria.loong.common.Tool;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.data.AbstractUnit;
import com.galvoria.loong.image.ImageSet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Graphics;

public class Fate implements IShowable {
	public int baseId;
	public int id;
	public byte priority;
	/**
	 * Parallel arrays of equal length filled by load, where attrAdd[i] is an attribute code and
	 * attrAddValue[i] is its bonus.
	 */
	public int[] attrAdd;
	public int[] attrAddValue;
	public String name;
	public String content;
	public int quality;
	public int exp;// 经验
	public int nextLevelExp;// 升级经验
	public int level;
	public ImageSet icon;
	public int totalExp;// 总经验
	public int count;
	public int centsCount;// 所需碎片数量
	
	public ShowObjectTip toTip(AbstractUnit owner) {
		ShowObjectTip ret = new ShowObjectTip();
		ret.icon = this.icon;
		int color = Tool.getQuanlityColor(this.quality);
		ret.addItem(this.name, Utilities.fontBig, color, 0,
				5);
		String strLevel = Utilities.getLocalizeString(R.string.StageFunction_level,String.valueOf(level));
		ret.addItem( strLevel,
				Utilities.font, 0xFFFFFF, 0, 2);
		for(int i = 0; i < this.attrAdd.length; i++)
		{
			int attr = attrAdd[i];
			// Codes with no entry in ATTR_NAME_MAP are skipped rather than shown.
			String attrName = AbstractUnit.ATTR_NAME_MAP.get((byte)attr);
			if(attrName != null)
			ret.addItem(attrName + " + " + this.attrAddValue[i], Utilities.font, 0xff00,0,
					2);
		}
		// Quality 0 shows no experience at all. Quality 1 with nextLevelExp 0 and nonzero exp also
		// gets a BeiLianHua line before the experience line.
		if(quality != 0)
		{
			if(nextLevelExp == 0 && quality == 1 && exp != 0)
			{
				ret.addItem(Utilities.getLocalizeString(R.string.BeiLianHua, "" + exp), Utilities.font, 0xff00, 0,
						2);
			}
			String strExp = Utilities.getLocalizeString(R.string.Fate_ExpValue, String.valueOf(exp),String.valueOf(nextLevelExp));
			ret.addItem(strExp, Utilities.font, 0xFFFFFF, 0, 2);
		}
		return ret;
	}
	
	public void load( byte[] data )
	{
		ByteArrayInputStream bis = new ByteArrayInputStream( data );
		DataInputStream dis = new DataInputStream( bis );
		load( dis );
	}

	public void load( DataInputStream dis )
	{
		try
		{
			this.id = dis.readInt();
			this.baseId = dis.readInt();
			this.name = dis.readUTF();
			this.quality = dis.readByte();
			int iconId = dis.readInt();
			this.centsCount = dis.readInt();
			
			try
			{
				// An IOException here leaves icon null without stopping the record read, so the
				// later fields are still consumed in order.
				byte[] b = GameItem.itemIcon.getResourceData( String.valueOf( iconId ) );
				if( b != null )
				{
					this.icon = new ImageSet( b, String.valueOf( iconId ) );
				}
			}
			catch( IOException e )
			{
			}
			// The byte count prefixes that many pairs of one byte code and one int value, so c = 2
			// consumes ten more bytes.
			int c = dis.readByte();
			this.attrAdd = new int[ c ];
			this.attrAddValue = new int[ c ];
			for(int i = 0; i < c; i++)
			{
				attrAdd[i] = dis.readByte();
				attrAddValue[i] = dis.readInt();
			}
			
			this.content = dis.readUTF();
			this.exp = dis.readInt();
			this.nextLevelExp = dis.readInt();
			this.level = dis.readInt();
			this.totalExp = dis.readInt();
			this.count = dis.readInt();
			this.priority = dis.readByte();
		}
		catch( IOException e )
		{
			e.printStackTrace();
		}
	}
	
	public boolean isNeedUpdate() {
		return false;
	}
	
	public void setNeedUpdate(boolean b) {
	
	}

	/**
	 * Draws frame 0 of the icon, and draws nothing when load found no icon data.
	 */
	public void drawIcon(Graphics g, int x, int y, int anchor) {
		if (icon != null)
			icon.drawFrame(g, 0, x, y, 0, anchor);
	}

	public String toString()
	{
		return this.name;
	}
}
