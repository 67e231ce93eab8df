/*
 * Stand-in for the game's glue to the JodoPlay billing SDK (a billing service, not rebuilt here):
 * it logs the order request and starts no payment.
 */
package com.galvoria.loong.jodoplay;

import android.util.Log;

public class JodoPlayHelper {
	private static final JodoPlayHelper instance = new JodoPlayHelper();

	public static JodoPlayHelper getInstance() {
		return instance;
	}

	public void requestpayorderId(float price) {
		Log.i("JodoPlayHelper", "requestpayorderId " + price);
	}
}
