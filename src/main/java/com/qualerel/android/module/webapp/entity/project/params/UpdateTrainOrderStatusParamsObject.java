package com.qualerel.android.module.webapp.entity.project.params;

import com.qualerel.simplebridge.base.BaseParamsObject;

/**
 * The new state of a saved train order (update_trainorder_status).
 */
public class UpdateTrainOrderStatusParamsObject extends BaseParamsObject {
    public String orderId;
    public String orderStatusCode;
    public String orderStatus;
}
