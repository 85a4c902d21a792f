/*
 * Holds an error prompt's title, body and buttons, each button pairing its label with a URL.
 */
package com.qualerel.android.module.pay.entity;

import java.util.ArrayList;

/**
 * 接口异常提示框内容
 */
public class BizError3005Body {

    public String title;
    public String content;
    public ArrayList<ButtonInfo> buttonList;

    public static class ButtonInfo {
        public String buttonText;
        public String url;
    }

}
