/*
 * Builds a string map describing the player's role and the server chosen by
 * UWAPSegment.defaultDstId, then hands it to the channel plugin as a Message with what 10001.
 * Building the map reads the player's isNewActor flag and clears it on the player, so a new role
 * is reported as new only on the first call.
 */
package com.galvoria.loong.datareport.jianwan;

import android.os.Message;

import com.talritia.chlplugins.TalritiaChannelPlugins;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.data.Player;
import com.galvoria.loong.net.UWAPSegment;

import java.util.HashMap;
import java.util.Map;

public class JianwanDataReport {
	public static void reportRoleInfo(Player player, boolean isLogin) {
		Message message = new Message();
		message.what = 10001;
		message.obj = makeRoleInfo(player, isLogin);
		// 发送数据到渠道sdk
		TalritiaChannelPlugins.inst().sendMessage(message);
	}

	


	public static Map<String, String> makeRoleInfo(Player player, boolean isLogin) {
		// Captured before the reset below so this call still reports the original value; any later
		// call for the same player sends false.
		boolean isNewActor = player.isNewActor;
		//将创角色状态还原，防止后续重复上报新建角色事件
		player.isNewActor=false;
		Map<String, String> roleInfo = new HashMap<String, String>();
		String serverName=CommonData.findServerName(UWAPSegment.defaultDstId);
		roleInfo.put("serverId", "" + UWAPSegment.defaultDstId);
		roleInfo.put("serverName", serverName);
		roleInfo.put("roleName", player.name);
		roleInfo.put("roleId", "" + player.id);
		roleInfo.put("vipLevel", "" + player.vipLevel);
		roleInfo.put("gameBalance", "" + player.currency); 
		roleInfo.put("roleLevel", "" + player.level);
		roleInfo.put("partyName", player.guild);
		roleInfo.put("createTime", player.createTime+"");
		roleInfo.put("isNewActor", isNewActor + "");
		roleInfo.put("isLogin", isLogin+"");
		return roleInfo;
	}
	
}
