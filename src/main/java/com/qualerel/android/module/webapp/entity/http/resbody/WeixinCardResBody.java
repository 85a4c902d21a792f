/*
 * The card id, plus the code, openid, timestamp and signature nested in cardExt, all kept as
 * strings.
 */
package com.qualerel.android.module.webapp.entity.http.resbody;

/**
 * 微信卡券: 卡券号和添加到卡包所需的扩展信息
 */
public class WeixinCardResBody {
    public String cardId;
    public CardExt cardExt;

    public static class CardExt {
        public String code;
        public String openid;
        public String timestamp;
        public String signature;
    }
}
