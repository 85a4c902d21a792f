/*
 * Splits a URL into project id, domain and website, by the same rules reportHybridApiCall applies
 * inline. Each part defaults to an empty string, so a null or empty URL, or a part that isn't
 * found, comes back as "".
 */
package com.qualerel.android.module.webapp.utils;

import android.text.TextUtils;

import com.qualerel.android.module.web.upgrade.HybridUpgrade;

public class WebappUrlParseUtil {

    public static class ResultHolder {
        public String projectId = "";
        public String domain = "";
        public String website = "";
    }

    public static ResultHolder parseUrl(String url) {
        ResultHolder rs = new ResultHolder();
        // 有可能是file，所以要处理下
        if (!TextUtils.isEmpty(url) && url.startsWith("file")) {
            url = url.replace("file://" + HybridUpgrade.getInstance().getPackageFileSystem().getPackageRoot().getPath() + "/", "");
            if (!TextUtils.isEmpty(url)) {
                rs.projectId = url.split("/")[0];// 第一级目录即项目id
            }
        } else {
            if (!TextUtils.isEmpty(url)) {
                url = url.split("\\?")[0];// 只解析问号前面的部分
                String[] arrays = url.split("/");    // 协议，空，主机，一级目录...
                if (arrays.length >= 3) {
                    String subDir = "";
                    if (arrays.length >= 5 ) {
                        subDir = arrays[3];
                    }
                    rs.domain = arrays[0] + "//" + arrays[2];
                    rs.website = rs.domain + (TextUtils.isEmpty(subDir) ? "" : ("/" + subDir));
                }
            }
        }
        return rs;
    }
}
