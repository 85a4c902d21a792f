package com.qualerel.android.module.webapp.bridge.sale;

import com.qualerel.simplebridge.BaseBridgeFun;

/**
 * 红包桥接口的基类: 调用交给页面宿主注册的 RED_PACKAGE 服务
 */
public abstract class BaseRedPackage extends BaseBridgeFun {
}
