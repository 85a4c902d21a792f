package com.qualerel.android.module.fendarel.manualtarget;

/**
 * orderCenter/pay: the order centre with the orders to pay.
 */
public class OrderCenterPayAction extends OrderCenterAllAction {

    @Override
    protected String initMode() {
        return "1";
    }
}
