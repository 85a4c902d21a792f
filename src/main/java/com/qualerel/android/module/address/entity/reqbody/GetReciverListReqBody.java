/*
 * Request body naming the member whose recipient list is fetched.
 */
package com.qualerel.android.module.address.entity.reqbody;

/**
 * 获取得联系人列表
 *
 */
public class GetReciverListReqBody {

    public String memberId;

    public String memberIdNew;
}
