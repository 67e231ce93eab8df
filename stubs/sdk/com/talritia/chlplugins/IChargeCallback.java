/*
 * Part of the channel SDK stand-in (see TalritiaChannelPlugins).
 */
package com.talritia.chlplugins;

public interface IChargeCallback {
	void onSuccess(String sucessInfo);

	void onFail(String failInfo);
}
