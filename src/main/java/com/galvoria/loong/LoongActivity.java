/*
 * Starts the game: it resets the shared UI and handler list, shows the World view, connects to the
 * server and queues a login carrying the channel. The login reply comes back on the UI thread
 * through CommonProcessor, which calls handleSegment here. That fills CommonData and the default
 * destination server, then opens the recharge screen.
 */
package com.galvoria.loong;

import android.app.Activity;
import android.os.Bundle;

import com.jianwan.tcxjxyb.ndsy.R;
import com.talritia.loong.ui.widget.RechargeUI;
import com.galvoria.loong.common.CommonComponent;
import com.galvoria.loong.common.CommonData;
import com.galvoria.loong.common.CommonProcessor;
import com.galvoria.loong.common.IMessageHandler;
import com.galvoria.loong.common.Utilities;
import com.galvoria.loong.common.VIPLevel;
import com.galvoria.loong.common.data.Account;
import com.galvoria.loong.common.data.Player;
import com.galvoria.loong.datareport.jianwan.JianwanDataReport;
import com.galvoria.loong.net.UWAPSegment;

import java.io.IOException;

/**
 * 程序入口：显示游戏视图，连接游戏服务器并登录
 */
public class LoongActivity extends Activity implements IMessageHandler {
	public static LoongActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first, because ResourcePackage, ImageManager and Utilities.getLocalizeString all
		// read LoongActivity.instance.
		instance = this;
		// 渠道号须在 RechargeUI 加载之前读出
		CommonData.channel = getString(R.string.channel);
		// Must come before registering: reset clears CommonProcessor.handlers, so swapping these
		// lines would leave the login reply unhandled.
		CommonComponent.reset();
		CommonProcessor.registerMessageHandler(this);
		setContentView(new World(this));
		// This only queues the connect on the sender thread. The login below is queued after it on
		// the same thread, so it is written once the connect attempt has finished.
		Utilities.connect(getString(R.string.game_server_host),
				Integer.parseInt(getString(R.string.game_server_port)));
		try {
			UWAPSegment login = new UWAPSegment((byte) 1, (byte) 1);
			login.writeString(CommonData.channel);
			Utilities.sendRequest(login);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 登录返回：账号、角色、充值设置和VIP表，读完后打开充值界面。
	 */
	@Override
	public boolean handleSegment(UWAPSegment segment) {
		if (segment.mainType != 1 || segment.subType != 2) {
			return false;
		}
		Account account = new Account();
		// Fields are read in the exact order the server writes them, and each read takes the next
		// value. Adding or moving one read shifts every later one.
		account.talritiaId = segment.readString();
		account.name = segment.readString();
		account.serverId = segment.readInt();
		CommonData.account = account;
		CommonData.serverNames.put(account.serverId, segment.readString());
		// Segments built from now on address this server, because UWAPSegment copies defaultDstId
		// when it is constructed.
		UWAPSegment.defaultDstId = account.serverId;
		CommonData.accountCenterId = segment.readInt();
		Player player = new Player();
		player.id = segment.readInt();
		player.name = segment.readString();
		player.level = segment.readInt();
		player.vipLevel = (byte) segment.readInt();
		player.currency = segment.readInt();
		player.guild = segment.readString();
		player.createTime = segment.readInt();
		player.isNewActor = segment.readInt() != 0;
		player.totalCharge = segment.readInt();
		CommonData.player = player;
		CommonData.chargeState = segment.readInt();
		CommonData.chargeMsg = segment.readString();
		CommonData.isShowMonthBtn = segment.readInt();
		CommonData.mouthday = segment.readInt();
		CommonData.showUIState = segment.readInt();
		CommonData.vipLevels.clear();
		// A count comes first, then that many pairs. Java evaluates arguments left to right, so
		// the level key is read before its minimum charge.
		for (int n = segment.readInt(); n > 0; n--) {
			CommonData.vipLevels.put(segment.readInt(), new VIPLevel(segment.readInt()));
		}
		if (CommonData.isJianWanVersion()) { // 角色上报
			JianwanDataReport.reportRoleInfo(CommonData.player, true);
		}
		new RechargeUI();
		return true;
	}
}
