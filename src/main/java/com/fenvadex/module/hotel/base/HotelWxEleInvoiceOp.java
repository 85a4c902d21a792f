/*
 * Wraps two WeChat OpenSDK steps for electronic invoices. sendInvoiceAuthRequest turns an intent's
 * "authUrl" extra into an invoice-authorization request and sends it through the given IWXAPI.
 * finishWxEntry sets RESULT_OK and closes the entry activity.
 */
package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.content.Intent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.tencent.mm.opensdk.modelbiz.WXInvoiceAuthInsert;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class HotelWxEleInvoiceOp {
    public static ChangeQuickRedirect changeQuickRedirect;

    public HotelWxEleInvoiceOp() {
    }

    public void sendInvoiceAuthRequest(Intent intent, IWXAPI iwxapi) {
        if (PatchProxy.proxy(new Object[]{intent, iwxapi}, this, changeQuickRedirect, false, 11769, new Class[]{Intent.class, IWXAPI.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing is sent when the intent or its "authUrl" extra is null. Once a URL is present,
        // iwxapi must be non-null.
        if(intent != null && intent.getStringExtra("authUrl") != null) {
            String authUrl = intent.getStringExtra("authUrl");
            WXInvoiceAuthInsert.Req req = new WXInvoiceAuthInsert.Req();
            req.url = authUrl;
            iwxapi.sendReq(req);
        }

    }

    public void finishWxEntry(Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 11770, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
