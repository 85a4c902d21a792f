package com.qualerel.android.module.webapp.view.navbar;

import android.text.TextUtils;

import com.qualerel.android.serv.R;

/**
 * H5 标题栏按钮的图标: 页面传图标名, 取本地图标
 */
public class WebappNavbarIconTools {

    private WebappNavbarIconTools() {
    }

    /**
     * 图标名(i_share, i_back ...)对应的本地图标, 没有时返回 0
     */
    public static int getNavbarIconResId(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return 0;
        }
        switch (icon) {
            case "i_share":
                return R.drawable.selector_icon_navi_detail_share;
            case "i_back":
                return R.drawable.icon_back;
            default:
                return 0;
        }
    }
}
