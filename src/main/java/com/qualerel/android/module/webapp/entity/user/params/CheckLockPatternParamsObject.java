package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * 手势密码校验参数
 */
public class CheckLockPatternParamsObject extends BaseParamsObject {
}
