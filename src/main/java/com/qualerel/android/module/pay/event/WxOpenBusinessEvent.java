package com.qualerel.android.module.pay.event;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

/**
 * WeChat's answer to an open-business request (the pay score mini program), posted on EventBus by the
 * WeChat callback page.
 */
public class WxOpenBusinessEvent {
    public WXOpenBusinessView.Resp resp;
}
