/*
 * Request body carrying member id, city id, address and a change state.
 */
package com.qualerel.android.module.member.entity.reqbody;

public class AddressValidReqBody {
    public String memberId;
    public String cityId;
    public String address;
    /**
     * 修改状态
     */
    public String changeState;
}
