/*
 * Base for game units, with a shared table that maps attribute numbers 1 to 3 to their display
 * names.
 */
package com.galvoria.loong.common.data;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractUnit {
	// 属性编号对应的显示名
	public static final Map<Byte, String> ATTR_NAME_MAP = new HashMap<Byte, String>();
	static {
		ATTR_NAME_MAP.put((byte) 1, "生命");
		ATTR_NAME_MAP.put((byte) 2, "武力");
		ATTR_NAME_MAP.put((byte) 3, "法术");
	}
}
