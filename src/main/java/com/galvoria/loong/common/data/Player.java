/*
 * The logged-in character, as read from the login reply.
 */
package com.galvoria.loong.common.data;

public class Player extends AbstractUnit {
	public int id;
	public String name;
	public int level;
	public byte vipLevel;
	public long currency;// 天币
	public String guild;
	public long createTime;
	public boolean isNewActor;// 刚创建的角色
	public long totalCharge;// 累计充值

	/**
	 * A cumulative charge of zero means the next charge would be the first.
	 */
	public boolean isFirstCharge() {
		return totalCharge == 0;
	}
}
