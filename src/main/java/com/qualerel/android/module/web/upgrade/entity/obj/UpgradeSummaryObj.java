/*
 * Plain data holder for one project's row in an upgrade summary; every value is kept as a string,
 * and isIgnoreBasePkg turns the flag into a boolean.
 */
package com.qualerel.android.module.web.upgrade.entity.obj;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 更新摘要项
 */

public class UpgradeSummaryObj {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 项目ID
     */
    public String projectId;
    public String priority;
    /**
     * 1-需要忽略本地基础包更新时检测
     */
    public String ignoreBasePkg = "0";
    /**
     * 此项目包的最小包ID，指可增量升级原包的最早的包ID<br/>
     */
    public String minPackageID;
    /**
     * 此包的最新版本号<br/>
     */
    public String bagId;


    /**
     * True only for the exact text "1"; the default "0", null, or any other text such as "true"
     * gives false.
     */
    public boolean isIgnoreBasePkg() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 29770, new Class[]{}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return TextUtils.equals("1", ignoreBasePkg);
    }
}
