/*
 * Stand-in for the channel SDK (a billing and sign-in service, not rebuilt here): it logs what it
 * gets and answers every charge unpaid through onFail, unless a test's own call has set paying.
 */
package com.talritia.chlplugins;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.talritia.chlplugins.common.Order;
import com.talritia.chlplugins.common.PlayerInfo;

import java.util.Map;

public class TalritiaChannelPlugins {
	private static final String TAG = "TalritiaChannelPlugins";
	private static final TalritiaChannelPlugins instance = new TalritiaChannelPlugins();
	/** Only a test's own call sets this; the program never does. */
	public static boolean paying;

	public static TalritiaChannelPlugins inst() {
		return instance;
	}

	public void sendMessage(Message message) {
		Log.i(TAG, "sendMessage " + message.what + " " + message.obj);
	}

	public void charge(Activity activity, String orderId, String productName, String desc, String roleName,
			float price, String passThrough, IChargeCallback callback, String gameName) {
		answer("charge " + gameName + " order=" + orderId + " product=" + productName + " desc=" + desc
				+ " role=" + roleName + " price=" + price + " passThrough=" + passThrough, productName, callback);
	}

	public void charge(Activity activity, Order order, PlayerInfo player, Map<String, String> roleInfo,
			IChargeCallback callback) {
		answer("charge order=" + order.orderId + " channel=" + order.orderChannel + " product=" + order.product
				+ " price=" + order.orderPrice + " dst=" + order.dstId + " callback=" + order.orderCallback
				+ " player=" + player.id + "," + player.name + "," + player.accountId + "," + player.channelUId
				+ ",level " + player.level + ",vip " + player.vipLevel + " roleInfo=" + roleInfo, order.product, callback);
	}

	private void answer(String request, String product, IChargeCallback callback) {
		Log.i(TAG, request);
		if (paying) {
			callback.onSuccess("支付成功：" + product);
		} else {
			callback.onFail("未支付：" + product);
		}
	}
}
