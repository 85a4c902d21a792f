/*
 * Base for filter items whose display label comes from getTypeName; toString returns that label
 * unless the patch hook supplies a result, so an entity prints as its name.
 */
package com.qualerel.android.widget.load.error;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 筛选项实体
 * 
 */
public abstract class ConditionEntity {

	public static ChangeQuickRedirect changeQuickRedirect;

	/* 筛选项名 */
	public abstract String getTypeName();

	@Override
    public String toString() {

        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 32405, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }

        return getTypeName();

	}
}
