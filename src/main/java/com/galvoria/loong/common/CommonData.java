/*
 * Static store for the login reply's account, player, charge settings and VIP table, plus the
 * channel read at start-up. Each isXxxVersion method tests that channel against one fixed
 * five-digit prefix, so every channel-specific branch follows from one resource string.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.common.data.Account;
import com.galvoria.loong.common.data.Player;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 登录后的公共数据，渠道号决定版本
 */
public class CommonData {
	public static String channel = "";
	public static Account account;
	public static Player player;
	public static int accountCenterId;// 账号中心
	/**
	 * Filled by the login reply. findServerName returns null for an id never received.
	 */
	public static Map<Integer, String> serverNames = new HashMap<Integer, String>();
	public static int chargeState;// 0 充值关闭
	public static String chargeMsg;
	public static int isShowMonthBtn;// 0 显示包月按钮
	public static int mouthday;// 包月剩余天数
	public static int showUIState;// 界面样式 1 到 3
	/**
	 * A TreeMap, so iteration runs in ascending level order, which FrmRechargeUI uses for its
	 * rows. The login reply clears it before refilling it.
	 */
	public static Map<Integer, VIPLevel> vipLevels = new TreeMap<Integer, VIPLevel>();
	public static boolean firstChargeTipOpened;

	public static String findServerName(int serverId) {
		return serverNames.get(serverId);
	}

	// 渠道号的前五位
	private static boolean isChannel(String code) {
		// The prefix test covers all five digits, so a channel 1001077 matches the 10010 method
		// but not the 10001 one.
		return channel.startsWith(code);
	}

	public static boolean isTencentVersion() {
		return isChannel("10001");
	}

	public static boolean isMsdkVersion() {
		return isChannel("10002");
	}

	public static boolean isJianWanVersion() {
		return isChannel("10003");
	}

	public static boolean is91Version() {
		return isChannel("10004");
	}

	public static boolean isCYouVersion() {
		return isChannel("10005");
	}

	public static boolean isUCVersion() {
		return isChannel("10006");
	}

	public static boolean is360Version() {
		return isChannel("10007");
	}

	public static boolean isXIAOMIVersion() {
		return isChannel("10008");
	}

	public static boolean isGatewayVersion() {
		return isChannel("10009");
	}

	public static boolean isCMCCVersion() {
		return isChannel("10010");
	}

	public static boolean isCMCCMMVersion() {
		return isChannel("10011");
	}

	public static boolean isJodoPlayVersion() {
		return isChannel("10012");
	}

	public static boolean isXinMeiVersion() {
		return isChannel("10013");
	}

	public static boolean isBaiduVersion() {
		return isChannel("10014");
	}

	public static boolean isUniPayVersion() {
		return isChannel("10015");
	}

	public static boolean isBaiduVersion2() {
		return isChannel("10016");
	}
}
