package com.qualerel.android.module.pay.event;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;

/**
 * Posted on the EventBus with WeChat's answer to an open-business request (the pay score mini program).
 */
public class WxOpenBusinessEvent {
    public WXOpenBusinessView.Resp resp;
}
