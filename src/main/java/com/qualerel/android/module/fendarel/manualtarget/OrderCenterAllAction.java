package com.qualerel.android.module.fendarel.manualtarget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.qualerel.android.module.fendarel.lab.OrderCenterFragmentActivity;
import com.qualerel.urlroute.core.action.ContextAction;
import com.qualerel.urlroute.core.model.BridgeData;

/**
 * orderCenter/all: opens the order centre with all the member's orders. The route's extras go to
 * the page; "initMode" says which orders it lists (0 all, 1 to pay, 2 to comment, 3 to travel) and
 * is the route's own when the caller gives none.
 */
public class OrderCenterAllAction extends ContextAction {

    protected String initMode() {
        return "0";
    }

    @Override
    public void actEvent(Context context, BridgeData bridgeData) {
        Intent intent = new Intent(context, OrderCenterFragmentActivity.class);
        Bundle bundle = bridgeData == null ? null : bridgeData.getBundle();
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        if (intent.getStringExtra("initMode") == null) {
            intent.putExtra("initMode", initMode());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
