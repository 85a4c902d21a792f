/*
 * Holds a member's profile as plain strings: avatar locations (local file and network), names,
 * real-name status and jump URLs. Flag fields are strings with coded values, such as
 * disabilityStatus "0"/"1" and interFlag "YES"/"NO". Callers must therefore compare text, not
 * booleans.
 */
package com.qualerel.android.module.account.entity;

public class Profile {
    public String avatarFileUri;//用户头像路径
    public String avatarNetUri;//用户头像网络路径
    public String nickName;//新的昵称字段
    public String birthday;
    public String trueName;
    public String email;
    public String sex;
    public String address;
    @Deprecated
    public String isWa;//当前用户是否是WA用户,0: 否；1：是

    public String level;
    public String levelName;//等级
    public String isLicheng;
    public String realName;
    public String isReal;
    public String realJumpUrl;
    // 大于两个字的用户名的前两个字
    public String loginNameView;
    public String realNameView;
    public String signText;
    public String signUrl;
    public String signTextLast;
    public String disabilityStatus; //0：非残疾人   1：残疾人
    public String disabilityText;   //残疾人文案
    public String interFlag;   //是否国际（海外）用户 YES：海外用户 NO：国内用户
    public String modifyMobileJumpUrl; //一键换绑跳转url
}
