/*
 * One supported bank, with its pinyin and its debit and credit support flags as strings.
 */
package com.qualerel.android.module.pay.entity;

public class BankCardSupportListWithPyObject {
    public String bankName;
    public String isChuxu; //"1" //是否支持储蓄卡
    public String isXinyong; //"1" //是否支持信用卡
    public String pinYin;
}
