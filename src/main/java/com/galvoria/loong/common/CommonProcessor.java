/*
 * Chain-of-handlers dispatch for incoming segments: each segment is offered to the handlers in
 * registration order until one returns true.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.net.UWAPSegment;

import java.util.ArrayList;
import java.util.List;

/**
 * 把服务器发来的消息依次交给注册的处理者，直到有一个处理为止
 */
public class CommonProcessor {
	static final List<IMessageHandler> handlers = new ArrayList<IMessageHandler>();

	public static void registerMessageHandler(IMessageHandler handler) {
		handlers.add(handler);
	}

	public static void unloadMessageHandler(IMessageHandler handler) {
		handlers.remove(handler);
	}

	// 在UI线程调用
	public static boolean process(UWAPSegment segment) {
		// Iterates a copy, so a handler may register or unregister handlers while it is being
		// called without disturbing this loop.
		for (IMessageHandler handler : new ArrayList<IMessageHandler>(handlers)) {
			if (handler.handleSegment(segment)) {
				return true;
			}
		}
		return false;
	}
}
