package com.qualerel.android.module.account.entity.resbody;

/**
 * 获取积分 返回值
 */
public class GetBLHIntegralResBody {

    /**
     * All values, including the count, arrive as strings; parse before arithmetic.
     */
    public String integral;// 积分数量
    public String name;// 当前登陆者的用户名
    public String isMember;// 当前登录者是否是成员
    public String joinTime;// 当前登陆者加入的时间
}
