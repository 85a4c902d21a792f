package com.qualerel.android.module.fendarel.manualtarget;

/**
 * orderCenter/comment: the order centre with the orders to comment on.
 */
public class OrderCenterCommentAction extends OrderCenterAllAction {

    @Override
    protected String initMode() {
        return "2";
    }
}
