/*
 * Holds string tables for order list statistics. Each array has four entries in the same tab
 * order: all, pending payment, pending comment and pending travel, as the IM page id names show.
 * One tab index therefore selects matching values from every array.
 */
package com.qualerel.android.module.fendarel;

/**
 * For example, tab index 1 gives event a_1056, prefix dzf_, back id dzf_fanhui, pay prefix
 * dzf_lijizf_ and page IM_MyOrder_pay.
 */
public class OrderCombStatistics {


    //取消点击统计
    public static final String[] cancelPrefixes = new String[]{"qbdd_quxiaodd_", "dzf_quxiaodd_", "ddp_quxiaodd_", "dcx_quxiaodd_"};
    //删除点击统计
    public static final String[] deletePrefixes = new String[]{"qbdd_shanchudd_", "dzf_shanchudd_", "ddp_shanchudd_", "dcx_shanchudd_"};
    //评论点击统计
    public static final String[] commentPrefixes = new String[]{"qbdd_woyaodp_", "dzf_woyaodp_", "ddp_woyaodp_", "dcx_woyaodp_"};
    //支付点击统计
    public static final String[] payPrefixes = new String[]{"qbdd_lijizf_", "dzf_lijizf_", "ddp_lijizf_", "dcx_lijizf_"};
    //tab页 相关eventId
    public static final String[] statEventIds = new String[]{"a_1054", "a_1056", "a_1057", "a_1060"};
    //返回点击统计
    public static final String[] backTrackIds = new String[]{"qbdd_fanhui", "dzf_fanhui", "ddp_fanhui", "dcx_fanhui"};
    //订单共通前缀
    public static final String[] statPrefixes = {"qbdd_", "dzf_", "ddp_", "dcx_"};
    //统计用 TabName
    public static final String[] statTabNames = {"qbdd", "dzf", "ddp", "dcx"};
    /**
     * IM订单 page id 全部，待支付，待点评，待出行
     */
    public static final String[] imPageNames = {
            "IM_MyOrder_all",
            "IM_MyOrder_pay",
            "IM_MyOrder_comment",
            "IM_MyOrder_travel",
    };
}
