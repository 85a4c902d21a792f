package com.qualerel.android.module.fendarel;

import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.module.fendarel.entity.obj.OrderCombObject;

/**
 * The operations of an order's buttons that OrderEvent dispatches by button type.
 */
public interface IOrderOperation {

    <T extends BaseActivity> void cancel(T activity, OrderCombObject orderCombObject);

    <T extends BaseActivity> void delete(T activity, OrderCombObject orderCombObject);

    <T extends BaseActivity> void pay(T activity, OrderCombObject orderCombObject);

    <T extends BaseActivity> void comment(T activity, OrderCombObject orderCombObject);

    <T extends BaseActivity> void jumpDetail(T activity, OrderCombObject orderCombObject);

    <T extends BaseActivity> void jumpExtraAction(String buttonType, T activity, OrderCombObject orderCombObject);
}
