/*
 * Response body carrying the member's recipients as a list of AddressObject records.
 */
package com.qualerel.android.module.address.entity.resbody;

import com.qualerel.android.module.address.entity.reqbody.AddressObject;

import java.util.ArrayList;

/**
 *
 * 获取联系人列表
 *
 */
public class GetReciverListResBody {

    public ArrayList<AddressObject> reciverList;

}
