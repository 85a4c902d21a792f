/*
 * Bridge parameters carrying only a code string and a message string.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

public class CommonParamsObject extends BaseParamsObject {
    public String code;
    public String msg;
}
