/*
 * Serializable wallet item: icon, jump url and type, info and title text with colors, tag image
 * and module id, plus open and hide flags kept as strings and an optional DetailInfo.
 */
package com.qualerel.android.module.member.entity.obj;

import java.io.Serializable;

public class WalletItemObject implements Serializable {
    public String wMCIcon;
    public String wMCJumpUrl;
    public String wMCInfor;
    public String wMCInforColor;
    public String wMCInforSub;
    public String wMCTagImg;
    public String wMCTitle;
    public String wMCTitleColor;
    public String wMCModuleId;
    public String wMCType;

    public String kaiTongText;
    public String isOpen;
    public String wMIsShowTitle;
    public String wMTitle;
    public String wMCIsHide;
    public String wMCJumpType;
    public DetailInfo detailInfo;
    public String liCaiQuanCount;
}
