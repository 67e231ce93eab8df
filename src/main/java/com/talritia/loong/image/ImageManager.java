/*
 * Loads the UI and portrait resource packages once, at class initialisation, and decodes UI images
 * by name.
 */
package com.talritia.loong.image;

import com.galvoria.loong.common.ResourcePackage;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import javax.microedition.lcdui.Image;

public class ImageManager {
	public static ResourcePackage uiResource;// 界面图片
	public static ResourcePackage portraitResource;// 头像 head_<id>
	static {
		// If a package fails to load, its field stays null and the error is only printed.
		try {
			uiResource = new ResourcePackage("ui.img");
			portraitResource = new ResourcePackage("portrait.img");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** @return 界面图片，没有时为 null */
	public static Image getImage(String name) {
		try {
			byte[] data = uiResource.getResourceData(name);
			// An absent resource gives null, so a widget given this result draws no image.
			return data == null ? null : Image.createImage(new ByteArrayInputStream(data), name);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}
}
