package com.qualerel.android.module.webapp.entity.web.params;

/**
 * load_success 的参数: 按业务标识预加载的页面带上 business
 */
public class LoadSuccessParamsObject {
    public String business;
}
