/*
 * Holds an account's status, balances and opening texts; status is compared with STATUS_NOT_OPEN,
 * STATUS_OK or STATUS_MONEY_LESS to tell unopened, ready, and card-bound but short of funds apart.
 */
package com.qualerel.android.module.pay.entity;

public class TTBInfo {

    public static final String STATUS_NOT_OPEN = "0";// 没有开通
    public static final String STATUS_OK = "1";// 正常情况，即绑定了卡并且钱也够
    public static final String STATUS_MONEY_LESS = "2";// 绑了卡，但是钱不够

    public String status;
    public String balance;
    public String introduce;
    public String buttonForOpen;
    public String linkForOpen;
    public String textForOpen;
    public String titleIntroduce;
    public String subIntroduce;
    public String fundBalance;
    public String linkTitleForOpen;
}
