/*
 * Serializable wallet home response holding header texts and a real-name flag, cell, settings and
 * banner lists, and a pop-up screen object.
 */
package com.qualerel.android.module.member.entity.resbody;

import com.qualerel.android.module.member.entity.obj.PopScreen;
import com.qualerel.android.module.member.entity.obj.WalletCellObject;
import com.qualerel.android.module.member.entity.obj.WalletSettingObj;
import com.qualerel.android.widget.imageswitcher.entity.AdvertisementObject;

import java.io.Serializable;
import java.util.ArrayList;

public class WalletMainResBody implements Serializable {
    public String icon;
    public String noRealText;// 未实名认证时提示文字
    public String realText;// 实名认证时提示文字
    public String amountText;// 管家账户内剩余金额
    public String shimingFlag; // 实名认证标识，1：实名认证，0：未实名认证
    public String protocolUrl; //支付宝协议Url
    /**
     * These lists have no initializer, unlike those in GetpaySetRes, so they stay null until
     * assigned.
     */
    public ArrayList<WalletCellObject> cellList;
    public ArrayList<WalletSettingObj> settings;
    public ArrayList<AdvertisementObject> bannerList;
    public PopScreen tanPing;
}
