package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * What comes back depends on login state and on whether memberId is set.
 */
public class GetRecentlyViewedHotelReqBody {

    /**
     * 免登陆（不传）：查询到的是推荐数据  --》 急售房（特价房）,满减房  ----》 暂定，前端给的
     * 免登陆（传memberId）：查询到的是浏览过的酒店数据
     * 登录后（不传memberId）：查询到的是订单数据
     * 登录后（传memberId）：查询到的是订单数据
     */
    public String memberId;
}
