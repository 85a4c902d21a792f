/*
 * Serializable response; BombScreenController picks a creator by its type string and passes the
 * whole object to that creator's constructor.
 */
package com.qualerel.android.module.bombscreen.entity.resbody;

import com.qualerel.android.module.bombscreen.entity.obj.BombScreenAdItem;

import java.io.Serializable;

public class BombScreenResBody implements Serializable {
    // 弹屏类型
    public String type;// 1:广告 2:产品
    public String form;
    public String key;
    public String templateId;
    public BombScreenAdItem activityInfo;
    public String activeName;// 活动名称
    public String extendCode;// 扩展属性
}
