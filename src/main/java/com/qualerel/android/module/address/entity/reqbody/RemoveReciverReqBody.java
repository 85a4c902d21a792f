package com.qualerel.android.module.address.entity.reqbody;

/**
 *
 * 删除联系人信息
 *
 */
public class RemoveReciverReqBody {

    /**
     * 联系人ID
     */
    public String reciverId;

    /**
     * 会员ID
     */
    public String memberId;

    /**
     * 统一会员ID
     */
    public String memberIdNew;
}
