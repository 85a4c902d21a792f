/*
 * Answers the page's query_blh_info call with the BLH flag and points count from the cached BLH
 * data, or with empty strings when no user is logged in.
 */
package com.qualerel.android.module.webapp.bridge.user;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.impl.BLHCacheHandler;
import com.qualerel.android.module.account.entity.BLH;
import com.qualerel.android.module.webapp.entity.user.cbdata.QueryBlhInfoCBData;
import com.qualerel.android.module.webapp.entity.user.params.QueryBlhInfoParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

/**
 * 查询BLH信息
 */
@TcBridge(func = "query_blh_info", obj = "_tc_ntv_user")
public class QueryBlhInfo extends BaseBridgeFun {
    /**
     * call stores this so that cbBlhInfo can reply, and each call overwrites it.
     */
    private BridgeCallBack callBack;

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack callBack) {
        this.callBack = callBack;
        h5CallContent.getH5CallContentObject(QueryBlhInfoParamsObject.class);
        QueryBlhInfoCBData queryUserInfo = new QueryBlhInfoCBData();
        // Status is fixed at "2" in every reply.
        queryUserInfo.status = "2";
        cbBlhInfo(h5CallContent, queryUserInfo);
    }

    private void cbBlhInfo(H5CallContentWrapper h5CallContent, QueryBlhInfoCBData queryUserInfo) {
        // When logged out, both fields are empty strings. When logged in, they are copied from the
        // object BLHCacheHandler loads.
        if (!MemoryCache.Instance.isLogin()) {
            queryUserInfo.isBLH = "";
            queryUserInfo.integralCountBLH = "";
        } else {
            BLHCacheHandler cacheHandler = new BLHCacheHandler();
            BLH blh = cacheHandler.load();
            queryUserInfo.isBLH = blh.isBLH;
            queryUserInfo.integralCountBLH = blh.integralCount;
        }
        callBack.onResult(h5CallContent, queryUserInfo);
    }
}
