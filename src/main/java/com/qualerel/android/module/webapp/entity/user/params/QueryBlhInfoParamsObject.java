package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 查询百旅会参数
 */
public class QueryBlhInfoParamsObject extends BaseParamsObject {
}
