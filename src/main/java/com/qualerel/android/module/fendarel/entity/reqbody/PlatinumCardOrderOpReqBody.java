/*
 * Wraps a status and a serial id in a ParamBody. param stays null until the caller assigns one.
 */
package com.qualerel.android.module.fendarel.entity.reqbody;

/**
 * 白金卡取消和删除订单
 *
 *
 */

public class PlatinumCardOrderOpReqBody {
    public ParamBody param ;

    @SuppressWarnings("WeakerAccess")
    static public class ParamBody{
        public String status;
        public String orderSerialId ;
    }
}
