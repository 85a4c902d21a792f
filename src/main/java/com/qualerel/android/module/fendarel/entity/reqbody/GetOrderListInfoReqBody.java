/*
 * Filters and pages an order list query. Every field is a string that starts null except
 * memberIdNew. That field is read once from LoginDataStore when the body is constructed, so a body
 * built before a login change keeps the earlier value.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

import com.qualerel.android.module.account.cache.LoginDataStore;

public class GetOrderListInfoReqBody {
    public String isValidOrder;
    public String memberId;
    public String memberIdNew = LoginDataStore.getMemberIdNew();
    public String mobileQuery;
    public String orderFilter;
    public String page;
    public String pageSize;
    public String projectTag;
    public String dateType;
    /**
     * 前端约定的来源参数
     * 0为默认页面，1为新的机票入口页面，默认为0
     * 用途：特价机票筛选项市场
     */


    public String requestFrom;

    public String sortType;

}
