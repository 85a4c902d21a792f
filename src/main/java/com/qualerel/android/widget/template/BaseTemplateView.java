/*
 * Abstract RelativeLayout root for templates: subclasses build their child views in init and push
 * a BaseTemplateEntity onto them in update, so init is expected before update.
 */
package com.qualerel.android.widget.template;

import android.content.Context;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.qualerel.android.widget.template.entity.BaseTemplateEntity;

/**
 * 模板基类
 */
public abstract class BaseTemplateView extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造器
     * @param context 上下文
     */
    public BaseTemplateView(Context context) {
        super(context);
    }

    /**
     * 初始化模板中的view
     */
    public abstract void init();

    /**
     * 更新数据到UI
     * @param baseEntity 模板数据
     */
    public abstract void update(BaseTemplateEntity baseEntity);
}
