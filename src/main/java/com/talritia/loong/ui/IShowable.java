/*
 * Something that can build a tip for an owner and carries a flag marking it for refresh.
 */
package com.talritia.loong.ui;

import com.galvoria.loong.common.data.AbstractUnit;

/**
 * 可以显示提示的对象
 */
public interface IShowable {
	ShowObjectTip toTip(AbstractUnit owner);

	boolean isNeedUpdate();

	void setNeedUpdate(boolean b);
}
