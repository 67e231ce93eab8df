/*
 * Shop screen under its own title; all behaviour comes from FrmCmccShop.
 */
package com.talritia.loong.ui.frm;

/**
 * 移动MM商城，网页计费
 */
public class FrmCmccMMShop extends FrmCmccShop {
	public FrmCmccMMShop() {
		super("移动MM商城");
	}
}
