/*
 * Carries an order id and a member id, both null until set.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

public class SceneryThroughBusReqBody {

    /**
     * orderId : H23271510870217
     *
     * memberId : 1234
     */

    public String orderId;
    public String memberId;
}
