/*
 * Holds a companion's stats decoded from a binary record and renders them as a tooltip. load reads
 * the fields in a fixed order and derives from the ID the portrait key that toTip uses. toTip
 * needs load to have run first, since it dereferences skillDesc. The tip shows the name in its
 * quality colour, then the stats, then the skill description broken into 10-character lines, while
 * getIcon picks a frame image by quality.
 */
package com.galvoria.loong.item;

import com.talritia.loong.image.ImageManager;
import com.talritia.loong.ui.IShowable;
import com.talritia.loong.ui.ShowObjectTip;
import com.galvoria.loong.common.ResourcePackage;
import com.galvoria.loong.common.Tool;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.data.AbstractUnit;
import com.galvoria.loong.image.ImageSet;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class CompanionData implements IShowable {
	private String compName;
	private int compID;
	private byte compQuality;
	private String job;
	private String skill;
	private String compHead;
	private int hp;
	private int patk;
	private int matk;
	private String skillDesc;
	public static ResourcePackage itemIcon;
	static {
		try{
			// Loaded once when the class initialises; on IOException the trace is printed and
			// itemIcon stays null.
			itemIcon = new ResourcePackage( "item.img" );
		}
		catch( IOException e ){
			e.printStackTrace();
		}
	}
	public ImageSet icon;
	
	public void load( byte[] data ){
		ByteArrayInputStream bis = new ByteArrayInputStream( data );
		DataInputStream dis = new DataInputStream( bis );
		load( dis );
	}

	/**
	 * Read order must match the record: name, ID, quality byte, job, hp, patk, matk, skill,
	 * description. An IOException partway through is swallowed, and the remaining fields keep
	 * their earlier values.
	 */
	public void load( DataInputStream dis ){
		try{
			compName = dis.readUTF();
			compID = dis.readInt();
			compQuality = dis.readByte();
			job = dis.readUTF();
			hp = dis.readInt();
			patk = dis.readInt();
			matk = dis.readInt();
			skill = dis.readUTF();
			skillDesc = dis.readUTF();
			// Portrait resource key, for example ID 37 gives head_37.
			compHead = "head_" + compID;
		}
		catch( IOException e ){
		}
	}
	
	public ShowObjectTip toTip( AbstractUnit owner ){

		ShowObjectTip ret = new ShowObjectTip();
		ret.mode = 1;
		try{
			// A missing or unreadable portrait is caught and printed, and the tip is still built
			// without an icon.
			byte[] bytes = ImageManager.portraitResource.getResourceData( compHead );
			Image head = Image.createImage( new ByteArrayInputStream( bytes ), "portraitResource:" + compHead );
			ret.icon = new ImageSet( head );
		}
		catch( Exception e ){
			e.printStackTrace();
		}
		
		int color = Tool.getCompNameQualityColor( compQuality );
		ret.addItem( compName, Utilities.fontBig, color, 0, 5 );

		color = 0xffffff;

		ret.addItem( "职业：" + job, Utilities.font, color, 0, 2 );
		ret.addItem( "生命：" + hp, Utilities.font, color, 0, 2 );
		ret.addItem( "武力：" + patk, Utilities.font, color, 0, 2 );
		ret.addItem( "法术：" + matk, Utilities.font, color, 0, 2 );
		ret.addSeparator( 5 );
		
		//绘制技能
		ret.addItem( "技能：" + skill, Utilities.font, color, 0, 2 );
		// Longer descriptions are cut into 10-character chunks, for example length 23 yields
		// substrings 0–10, 10–20 and 20–23, each on its own indented line.
		if(skillDesc.length()>10){
			for(int i=0;i<skillDesc.length();i+=10){
				int strbegin=i;
				int strend=i+10;
				if(strend>=skillDesc.length()){
					strend=skillDesc.length();
				}
			String str=skillDesc.substring( strbegin, strend );
			ret.addItem( "  "+str, Utilities.fontSmall, color, 0, 2 );
			}
		}
		else{
			ret.addItem( "  "+skillDesc, Utilities.fontSmall, color, 0, 2 );
		}
		return ret;
	}

	public boolean isNeedUpdate(){
		return false;
	}

	public void setNeedUpdate( boolean b ){
	}

	/**
	 * Qualities 2 to 5 each map to their own partner icon, and any other value falls back to the
	 * quality-2 icon; each call builds a new ImageSet.
	 */
	public ImageSet getIcon() {
		ImageSet imgIcon;
		switch(compQuality){
		case 2:  imgIcon=new ImageSet(ImageManager.getImage("icn_partner_2"));	
		break;
		case 3:  imgIcon=new ImageSet(ImageManager.getImage("icn_partner_3"));	
		break;
		case 4:  imgIcon=new ImageSet(ImageManager.getImage("icn_partner_4"));	
		break;
		case 5:  imgIcon=new ImageSet(ImageManager.getImage("icn_partner_5"));	
		break;
		default: imgIcon=new ImageSet(ImageManager.getImage("icn_partner_2"));	
		break;
		}
		return imgIcon;
	}

	/**
	 * @return the compName
	 */
	public String getCompName() {
		return compName;
	}

	/**
	 * @param compName the compName to set
	 */
	public void setCompName(String compName) {
		this.compName = compName;
	}

	public int getCompID() {
		return compID;
	}

	public void setCompID(int compID) {
		this.compID = compID;
	}

	public byte getCompQuality() {
		return compQuality;
	}

	public void setCompQuality(byte compQuality) {
		this.compQuality = compQuality;
	}
}
