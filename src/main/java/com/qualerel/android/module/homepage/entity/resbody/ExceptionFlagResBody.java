/*
 * Response with an open flag plus an upgrade address and tip, all strings.
 */
package com.qualerel.android.module.homepage.entity.resbody;

public class ExceptionFlagResBody {
    public String openFlag;

    public String upgradeUrl; //更新地址

    public String upgradeTips; //更新提示
}
