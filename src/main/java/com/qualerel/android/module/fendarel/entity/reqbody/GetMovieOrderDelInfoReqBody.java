/*
 * Identifies an order with a source, serial id, extend type, member id and an optional tcOrderId.
 * All fields start null, and the class implements Serializable.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import java.io.Serializable;

public class GetMovieOrderDelInfoReqBody implements Serializable {

    /**
     * Source : 113
     * tcOrderId : 94230735
     * orderMemberId : 1234567
     */

    public String Source;
    public String orderSerialId;
    public String extendOrderType;

    /**
     * 会员id、纯数字的字符串
     */

    public String orderMemberId;
    /**
     * 已商城红点入口进入时，tcOrderId有值，其他情况为 空
     */

    public String tcOrderId;
}
