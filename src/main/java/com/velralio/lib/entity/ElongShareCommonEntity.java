package com.velralio.lib.entity;

import java.io.Serializable;

/**
 * What a page shares: the default title, text, link and thumbnail, and the same for each channel
 * (WeChat chat, mini program, moments, SMS, copy), where an empty channel field takes the default.
 * The fields bind by name from the page's JSON.
 */
public class ElongShareCommonEntity implements Serializable {
    public String defaultTitle;
    public String defaultDescription;
    public String defaultUrl;
    public String defaultThumbnailImageUrl;

    public String weixinSessionTitle;
    public String weixinSessionDescription;
    public String weixinSessionUrl;
    public String weixinSessionThumbnailImageUrl;

    public String weixinMiniProgramTitle;
    public String weixinMiniProgramDescription;
    public String weixinMiniProgramWebPageUrl;
    public String weixinMiniProgramThumbnailImageUrl;

    public String weixinTimelineTitle;
    public String weixinTimelineDescription;
    public String weixinTimelineUrl;
    public String weixinTimelineThumbnailImageUrl;

    public String messageContent;
    public String copyContent;
}
