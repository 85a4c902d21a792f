/*
 * Callback contract that supplies WeChat and QQ share content per target and receives the share
 * outcome.
 */
package com.fenvadex.lib.iflutterextra.share;

import com.qualerel.share.model.QQShareData;
import com.qualerel.share.model.WechatShareData;

public interface CustomContentListener {
    WechatShareData shareWX();
    WechatShareData shareWXCircle();
    QQShareData shareQQ();
    QQShareData shareQZone();
    void ShareSuccess();
    void ShareFailure();
    void ShareCancel();
}
