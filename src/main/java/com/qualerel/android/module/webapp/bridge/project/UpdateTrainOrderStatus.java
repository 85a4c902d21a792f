/*
 * Handles update_trainorder_status by writing the order status sent from the page into the local
 * TrainOrder table, and only when no user is logged in. The row is found by orderId through a
 * greenDAO query. bridgeCallBack is never called, so the page gets no result back.
 */
package com.qualerel.android.module.webapp.bridge.project;

import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.database.DatabaseHelper;
import com.qualerel.android.module.database.dao.TrainOrderDao;
import com.qualerel.android.module.database.table.TrainOrder;
import com.qualerel.android.module.webapp.entity.project.params.UpdateTrainOrderStatusParamsObject;
import com.qualerel.simplebridge.BaseBridgeFun;
import com.qualerel.simplebridge.BridgeCallBack;
import com.qualerel.simplebridge.annotation.TcBridge;
import com.qualerel.simplebridge.base.H5CallContentWrapper;

import de.greenrobot.dao.AbstractDao;

/**
 * 更新火车票订单状态
 */

@TcBridge(obj = "_tc_ntv_project", func = "update_trainorder_status")
public class UpdateTrainOrderStatus extends BaseBridgeFun {

    @Override
    public void call(H5CallContentWrapper h5CallContent, BridgeCallBack bridgeCallBack) {
        UpdateTrainOrderStatusParamsObject params = h5CallContent.getH5CallContentObject(UpdateTrainOrderStatusParamsObject.class).param;

        // When a user is logged in, nothing is written.
        if (!MemoryCache.Instance.isLogin()) {
            // 根据订单状态来更新本地缓存
            AbstractDao dao = DatabaseHelper.getInstance().getTrainOrderDao();
            // unique() gives null when no row matches this orderId, and in that case nothing is
            // inserted. greenDAO throws if more than one row matches.
            TrainOrder entity = (TrainOrder) dao.queryBuilder().where(TrainOrderDao.Properties.OrderId.eq(params.orderId)).build().unique();
            if (entity != null) {
                // The status code and status text both take the page's values before update()
                // saves the existing row.
                entity.setOrderId(params.orderId);
                entity.setOrderStateCode(params.orderStatusCode);
                entity.setOrderState(params.orderStatus);
                dao.update(entity);
            }
        }
    }
}
