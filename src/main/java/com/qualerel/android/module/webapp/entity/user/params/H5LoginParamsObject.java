/*
 * Bridge parameters for a login request: mobile, open and cache types, requested permission, a
 * forced-login flag, and AB ids both as a list and as one string.
 */
package com.qualerel.android.module.webapp.entity.user.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

import java.util.ArrayList;

public class H5LoginParamsObject extends BaseParamsObject {
    public static final String LOGINTYPE_NONMEMBER = "2"; // 非会员登录
    public String mobile;
    public String openType;
    public String cacheType;
    public String requestPermission;// 请求的权限
    public String forcedlogin;//强制登录
    public ArrayList<String> abIds;//abId List
    public String abId;


}
