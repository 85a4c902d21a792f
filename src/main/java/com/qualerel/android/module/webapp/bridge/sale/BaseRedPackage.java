package com.qualerel.android.module.webapp.bridge.sale;

import com.qualerel.simplebridge.BaseBridgeFun;

/**
 * The red package bridge functions: each hands its call to the RED_PACKAGE service that the page's
 * host registered (SaleCallBackHandler).
 */
public abstract class BaseRedPackage extends BaseBridgeFun {
}
