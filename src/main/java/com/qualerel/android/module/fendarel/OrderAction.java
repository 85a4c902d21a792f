/*
 * Serves a router context action by passing the bundle's buttonType and order object to
 * OrderEvent.dispatch, with this object as the IOrderOperation that receives the matching call.
 * refreshData tells each listener registered in RefreshRegister to refresh.
 */
package com.qualerel.android.module.fendarel;

import android.content.Context;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

public class OrderAction extends ContextAction implements IOrderOperation {

    @Override
    public void actEvent(Context context, BridgeData data) {
        // The bundle's data entry is cast to OrderCombObject and the context to BaseActivity, so
        // callers must supply both types or the cast throws.
        OrderCombObject orderCombObject = (OrderCombObject) data.getBundle().get("data");
        OrderEvent.dispatch(data.getBundle().getString("buttonType"), (BaseActivity) context, this, orderCombObject);
    }


    @Override
    public <T extends BaseActivity> void cancel(T activity, OrderCombObject orderCombObject) {

    }

    @Override
    public <T extends BaseActivity> void delete(T activity, OrderCombObject orderCombObject) {

    }

    @Override
    public <T extends BaseActivity> void pay(T activity, OrderCombObject orderCombObject) {

    }

    @Override
    public <T extends BaseActivity> void comment(T activity, OrderCombObject orderCombObject) {

    }

    @Override
    public <T extends BaseActivity> void jumpDetail(T activity, OrderCombObject orderCombObject) {

    }

    @Override
    public <T extends BaseActivity> void jumpExtraAction(String buttonType, T activity, OrderCombObject orderCombObject) {

    }

    public void refreshData(Context activity) {
        // Calls onRefresh on each listener currently returned by RefreshRegister, in the order it
        // returns them. Its argument is not read.
        for (IOrderRefreshListener listener : RefreshRegister.getInstance().getListeners()) {
            listener.onRefresh();
        }
    }

}
