/*
 * Part of the channel SDK stand-in (see TalritiaChannelPlugins): the order that a charge pays.
 */
package com.talritia.chlplugins.common;

public class Order {
	public int dstId;
	public String orderChannel;
	public String orderId;
	public int orderPrice;
	public String product;
	public String orderCallback;

	public void setDstId(int dstId) {
		this.dstId = dstId;
	}

	public void setOrderChannel(String orderChannel) {
		this.orderChannel = orderChannel;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setOrderPrice(int orderPrice) {
		this.orderPrice = orderPrice;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setOrderCallback(String orderCallback) {
		this.orderCallback = orderCallback;
	}
}
