/*
 * Plain data for one service reminder: a mark id, member type, type name, titles, icon, end
 * warning time, project tag and target URL, all strings.
 */
package com.qualerel.android.module.homepage.entity.obj;

/**
 * 服务提醒
 *
 */
public class RemindServiceObj {

    public String markId;

    public String memberType;

    public String typeName;
    public String title;

    public String subTitle;

    public String iconUrl;

    public String endWarnTime;

    public String projectTag;

    public String orderUrl;
}
