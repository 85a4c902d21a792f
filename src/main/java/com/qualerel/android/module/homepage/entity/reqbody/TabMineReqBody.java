/*
 * Request body whose constructor sets dynamicMineVbser from the switch service and builds client
 * info when a context is given. isDyn starts as "1", and the caller sets the rest.
 */
package com.qualerel.android.module.homepage.entity.reqbody;

import android.content.Context;
import android.text.TextUtils;

import com.qualerel.android.global.entity.AdClientInfo;
import com.qualerel.android.module.switchservice.ServiceConfigUtil;

public class TabMineReqBody {
    public AdClientInfo adClientInfo;
    public String memberId;
    public String memberIdNew;
    public String dynamicVersion;// 动态化的版本号
    public String isDyn = "1";
    public String outVersion;
    public String cityId;
    public String provinceId;
    public String dynamicMineVbser;

    public String extendInfo;

    public TabMineReqBody(Context context) {
        String vbser = ServiceConfigUtil.getInstance().getSwitchService("Mine_Vbser1006");
        // TextUtils.isEmpty covers both null and "", so either case falls back to "1".
        dynamicMineVbser = !TextUtils.isEmpty(vbser) ? vbser : "1";
        // With a null context, adClientInfo stays null instead of failing.
        if (context != null) {
            adClientInfo = AdClientInfo.build(context);
        }
    }
}
