/*
 * Account identity from the login reply. serverId also becomes the default segment destination.
 */
package com.galvoria.loong.common.data;

public class Account {
	public String talritiaId;
	public String name;
	public int serverId;
}
