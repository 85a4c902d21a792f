/*
 * Sends a Products array, null until set, together with a private Plan field fixed at "1".
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class GetResourceMsgReqBody {
    /**
     * 控制单个请求结果，默认for all
     */
    private String Plan = "1";
    /**
     * 资源
     */
    public String[] Products;

}
