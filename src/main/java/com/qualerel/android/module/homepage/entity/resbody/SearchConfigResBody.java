package com.qualerel.android.module.homepage.entity.resbody;

import java.util.ArrayList;

/**
 * Description :  首页 搜索 滚动热词 运营 配置热词
 */
public class SearchConfigResBody {
    public String globalSearchAB;

    /**
     * The default is "0", so voice search stays hidden unless "1" is set.
     */
    public String isShowVoiceSearch = "0"; // 0:隐藏 1:显示
    public String voiceABResult;
    public String voiceImageUrl;
    public String searchHint;   //热词
    public String searchUrl;     //链接
    public String searchVoiceUrl; // 语音链接
    public ArrayList<SearchConfigItem> itemList; // 热词集合

    public String showEventTag;//浏览事件
    public String jumpEventTag;//跳转事件

    /**
     * Each item carries its own hint, URL and event tags, mirroring the top-level fields.
     */
    public static class SearchConfigItem {
        public String searchHint;
        public String searchUrl;
        public String showEventTag;//浏览事件
        public String jumpEventTag;//跳转事件
    }
}
