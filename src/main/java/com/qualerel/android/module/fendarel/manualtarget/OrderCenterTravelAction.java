package com.qualerel.android.module.fendarel.manualtarget;

/**
 * orderCenter/travel: the order centre with the orders still to travel.
 */
public class OrderCenterTravelAction extends OrderCenterAllAction {

    @Override
    protected String initMode() {
        return "3";
    }
}
