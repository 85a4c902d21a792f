/*
 * Holds a filter option's id and name, and getTypeName returns filterName as the type name that
 * ConditionEntity asks for.
 */
package com.qualerel.android.module.comment.entity.obj;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.android.widget.load.error.ConditionEntity;

/**
 * 当前筛选条件
 */

public class FilterCondition extends ConditionEntity {
	public static ChangeQuickRedirect changeQuickRedirect;
	public String filterId;
	public String filterName;

	@Override
	public String getTypeName() {
		return filterName;

	}
}
