/*
 * Share targets for WeChat sharing. Each carries an explicit int that getValue returns, and those
 * values currently equal the ordinals 0 to 2.
 */
package com.velralio.sharelibrary;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Description: 微信分享类型 <BR>
 */

public enum ElongShareWXType {
    /**
     *勿随意改顺序!!!
     */
    SHARE_2_SESSION(0), // 微信好友
    SHARE_2_CIRCLE_OF_FRIENDS(1), // 微信朋友圈
    SHARE_2_FAVORITE(2); // 微信收藏
    public static ChangeQuickRedirect changeQuickRedirect;

    private int value;

    ElongShareWXType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
