/*
 * Serializable holder for a share title, text, image and link plus an analytics event id and
 * parameter, each starting as an empty string.
 */
package com.qualerel.android.module.payment.paysuccess;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

/**
 * 支付成功后回调的提示页分享信息以及友盟统计的参数
 *
 */
public class PaySuccessShareInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    // 分享的标题
    public String shareTitle = "";
    // 分享的内容
    public String shareContent = "";

    public String imageUrl = "";

    public String url = "";

    public String umengEventId = "";

    public String umengParam = "";

    /**
     * Checks only for null, so empty strings still pass; the two analytics fields are not checked
     * at all.
     */
    public boolean isValid() {
        return shareTitle != null && shareContent != null && imageUrl != null && url != null;
    }
}
