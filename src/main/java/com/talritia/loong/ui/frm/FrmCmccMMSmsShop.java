/*
 * Shop screen under its own title; all behaviour comes from FrmCmccShop.
 */
package com.talritia.loong.ui.frm;

/**
 * 移动MM商城，短信计费
 */
public class FrmCmccMMSmsShop extends FrmCmccShop {
	public FrmCmccMMSmsShop() {
		super("移动MM短信计费");
	}
}
