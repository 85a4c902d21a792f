/*
 * A Serializable request for an order's payment info, using capitalized field names. All four
 * fields start null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import java.io.Serializable;

public class GetMovieOrderPayInfoReqBody implements Serializable {

    /**
     * OrderId : 29828424
     * ExtendOrderType : realmovie
     * EncodeMemberid :
     */

    public String OrderId;
    public String ExtendOrderType;

    /**
     * 会员id，做过可逆加密
     */

    public String EncodeMemberid;
    public String OrderType;
}
