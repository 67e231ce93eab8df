/*
 * Callback that CommonProcessor offers each incoming segment to, on the UI thread.
 */
package com.galvoria.loong.common;

import com.galvoria.loong.net.UWAPSegment;

public interface IMessageHandler {
	/** @return true 表示已处理，不再交给其它处理者 */
	boolean handleSegment(UWAPSegment segment);
}
