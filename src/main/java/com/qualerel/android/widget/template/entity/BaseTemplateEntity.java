package com.qualerel.android.widget.template.entity;

/**
 * 模板数据基类: the data that {@link com.qualerel.android.widget.template.BaseTemplateView#update}
 * shows; each template view casts it to its own entity.
 */
public abstract class BaseTemplateEntity {
}
