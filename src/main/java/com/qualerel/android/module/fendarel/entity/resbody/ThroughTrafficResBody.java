package com.qualerel.android.module.fendarel.entity.resbody;

/**
 * @Description ThroughTrafficResBody
 *
 */
public class ThroughTrafficResBody {
    /**
     * 200：请求成功 500：服务器错误 700：参数错误 701：未登录 702：未下单或者下单未成功 703：订单完成，不可取消
     */

    public String code;
    /**
     * 存code详情
     */
    public String msg;
}
