/*
 * Handles a router call that opens a web page: it reads a URL, three string flags and integer
 * options from the bridge data, then either hands the URL to the generic web/main route or starts
 * TEHotelContainerWebActivity with every value copied into intent extras. The isPop flag alone
 * decides which of the two paths runs.
 */
package com.velralio.android.hotelcontainer.web;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.android.hotelcontainer.utils.CommonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(module = "hotelcontainerwebcall", project = "hotel", visibility = Visibility.OUTER)
public class HContainerWebPageAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void actEvent(Invoker invoker, BridgeData bridgeData) {
        // When PatchProxy reports that an installed patch handled this call, the rest of the
        // method is skipped.
        if (PatchProxy.proxy(new Object[]{invoker, bridgeData}, this, changeQuickRedirect, false, 2985, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = bridgeData.getString("url");
        String isPop = bridgeData.getString("isPop");
        String isBottom = bridgeData.getString("isBottom");
        String isTransparent = bridgeData.getString("isTransparent");
        // Bundle.getInt yields 0 for a missing key, so an absent businessType, height or
        // requestCode arrives as 0.
        int businessType = bridgeData.getBundle().getInt("businessType");
        int height = bridgeData.getBundle().getInt("height");
        String title = bridgeData.getBundle().getString("title", null);
        int requestCode = bridgeData.getBundle().getInt("requestCode");
        Intent intent = new Intent(invoker.getContext(), TEHotelContainerWebActivity.class);
        intent.putExtra("url", url);
        // Each flag is true only for the exact string "1"; null, "", "0" or "true" all give false.
        intent.putExtra("isPop", (TextUtils.isEmpty(isPop) || !isPop.equals("1")) ? false : true);
        intent.putExtra("isBottom", (TextUtils.isEmpty(isBottom) || !isBottom.equals("1")) ? false : true);
        intent.putExtra("isTransparent", (TextUtils.isEmpty(isTransparent) || !isTransparent.equals("1")) ? false : true);
        intent.putExtra("height", height);
        intent.putExtra("title", title);
        intent.putExtra("businessType", businessType);
        // Example: isPop null, "" or "0" takes the web route; "1" starts the container activity
        // with isPop true; "2" also starts it, but with isPop false.
        if (TextUtils.isEmpty(isPop) || isPop.equals("0")) {
            String channelUrl = CommonUtils.appendChannelParams(url);
            // A requestCode of 0, which includes the missing-key case, routes without one; any
            // other value is passed to the route through withRequestCode.
            if (requestCode == 0) {
                Bundle bundle = new Bundle();
                bundle.putString("url", CommonUtils.appendChannelParams(channelUrl));
                URLBridge.route("web", "main").withBundle(bundle).start(invoker.getContext());
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putString("url", CommonUtils.appendChannelParams(channelUrl));
            URLBridge.route("web", "main").withBundle(bundle).withRequestCode(requestCode).start(invoker.getContext());
            return;
        }
        invoker.getContext().startActivity(intent);
    }
}
