/*
 * Part of the channel SDK stand-in (see TalritiaChannelPlugins): the role that pays.
 */
package com.talritia.chlplugins.common;

public class PlayerInfo {
	public String accountId;
	public String channelUId;
	public int id;
	public int level;
	public String name;
	public int vipLevel;

	public void setAccountId(String accountId) {
		this.accountId = accountId;
	}

	public void setChannelUId(String channelUId) {
		this.channelUId = channelUId;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setVipLevel(int vipLevel) {
		this.vipLevel = vipLevel;
	}
}
