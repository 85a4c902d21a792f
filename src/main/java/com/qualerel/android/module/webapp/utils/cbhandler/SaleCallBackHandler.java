package com.qualerel.android.module.webapp.utils.cbhandler;

import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.BridgeEnv;
import com.qualerel.simplebridge.BridgeService;
import com.qualerel.utils.LogCat;

/**
 * 红包服务(RED_PACKAGE): get_redpackage / select_redpackage / get_redpackage_with_price 交给它处理
 */
public class SaleCallBackHandler implements BridgeService {

    @Override
    public void callService(BridgeEnv env, BridgeCallBack callBack, Object params, String funcType) {
        LogCat.info("SaleCallBackHandler", "no red package service for " + funcType);
    }
}
