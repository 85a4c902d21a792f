/*
 * Bridge parameters for a call-attribution request, holding a value and a type as strings with no
 * checks applied here.
 */
package com.qualerel.android.module.webapp.entity.utils.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

public class CallAttributionParamsObject extends BaseParamsObject {

    public String value;//006 跳转指令
    public String type;//不用传0 二维码的distributionType，0是普通码，6是拿货码
}
