package com.qualerel.android.module.bombscreen.creator;

import android.content.Context;
import android.view.View;

/**
 * Implementations are built by reflection and need a public constructor taking a
 * BombScreenResBody. beforeCreate gates createView.
 */
public interface IBombCreator {
    /**
     * 是否有效
     * @return true:有效； false：无效
     */
    public boolean isValid();

    /**
     * 是否创建爆屏view
     * @return true 创建 false 不创建
     */
    boolean beforeCreate();

    /**
     * 获取类型
     */
    public String getType();

    /**
     * 获取弹屏判断依据值
     */
    public String getForm();

    /**
     * 获取跳转url
     */
    public String getDirectUrl();

    /**
     * 生成view
     * @param context
     */
    public View createView(final Context context);
}
