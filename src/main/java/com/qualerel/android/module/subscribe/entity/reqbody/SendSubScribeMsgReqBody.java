/*
 * Request body for sending a subscription message, whose message data wraps a single content entry
 * holding a value and a colour.
 */
package com.qualerel.android.module.subscribe.entity.reqbody;

public class SendSubScribeMsgReqBody {

    public String uuid;
    public String sceneExtra;
    public String title;
    public String url;
    public WXPushData msgData;

    public static class WXPushData {

        public WXPushContent msgContent;

        public WXPushData(String keyword, String extra) {
            msgContent = new WXPushContent(keyword, extra);
        }
    }

    public static class WXPushContent {
        public String color;  //颜色
        public String value; //值

        /**
         * The argument order is crossed: keyword becomes value and extra becomes color, so callers
         * pass the displayed text first and the colour second.
         */
        public WXPushContent(String keyword, String extra) {
            color = extra;
            value = keyword;
        }
    }
}
