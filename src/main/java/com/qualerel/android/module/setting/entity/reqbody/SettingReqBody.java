package com.qualerel.android.module.setting.entity.reqbody;

import android.content.Context;

import com.qualerel.utils.AppUtils;

/**
 * The body of the setting config request: where the user is, who they are, which config version
 * the client holds and its screen.
 */
public class SettingReqBody {
    public String appVersion;
    public String nationId;
    public String provinceId;
    public String cityId;
    public String memberId;
    public String indexConfigVersion;
    public String imageSizeType;
    public String screenSizeWidth;

    public SettingReqBody(Context context) {
        appVersion = AppUtils.getVersionName(context);
    }
}
