/*
 * A plain holder with no base class; all four error fields are strings, errorCode included.
 */
package com.qualerel.android.module.webapp.entity.web.params;

/**
 * send_error_info 的参数: 页面加载出错的项目、错误码、描述和出错地址
 */
public class ErrorInfoParamsObject {
    public String projectName;
    public String errorCode;
    public String errorDesc;
    public String failUrl;
}
