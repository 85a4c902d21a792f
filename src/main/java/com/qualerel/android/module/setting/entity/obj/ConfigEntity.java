/*
 * Carries three optional configuration groups: two lists of entries with a tip, a URL, an icon URL
 * and a sub-tip, and one silence-mode setting. It is pure data with no logic.
 */
package com.qualerel.android.module.setting.entity.obj;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 配置实体
 *
 */
public class ConfigEntity implements Serializable {

    public ArrayList<ConfigItem> homeCustomerService = null; //首页在线客服配置
    public ArrayList<ConfigItem> homeTopBannerPopup = null; //首页banner下浮层配置
    public SilenceModeEntity silenceMode = null; // 静默模式


    public static class ConfigItem implements Serializable {

        public String tips;
        public String url;
        public String iconUrl;
        public String subTips;

    }

    /**
     * All three values are strings, so readers compare text instead of parsing booleans or times
     * here.
     */
    public static class SilenceModeEntity implements Serializable {
        //true：表示静默生效 false:不静默
        public String allApp;
        // 例如‘19:00’，只有当allApp为true时才生效
        public String startTime;
        //例如‘07:00’，只有当allApp为true时才生效
        public String endTime;
    }

}
