/*
 * Holds a travel card balance, stored as a string.
 */
package com.qualerel.android.module.account.entity;

/**
 * 旅游卡实体
 */
public class TravelCard {
    public String travelCardBalance;
}
