/*
 * Exposes request signing as a routed call: it reads a URL string and a raw body from the caller's
 * bundle, passes both to DunCode.sign, and hands the signature to the callback as a success. A
 * Robust patch hook runs first and can take over the whole method.
 */
package com.qualerel.secguard.route;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.secguard.DunCode;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.ICall;
import com.qualerel.urlroute.core.action.call.Call;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

@Router(project = "secguard", module = "sign", visibility = Visibility.OUTER)
public class SecGuardNetAction implements ICall<String> {
  public static ChangeQuickRedirect changeQuickRedirect;
  private static final String TAG = "DunManualTarget";

  public static final String URL = "url";
  public static final String BODY = "body";
  public static final String SIGN = "sign";

  @Override
  public void actCall(Invoker invoker, BridgeData mgp, Call<String> callBack) {
    // If an installed patch claims this method it has already run, so nothing below executes and
    // the callback is not notified here.
    if(PatchProxy.proxy(new Object[]{invoker,mgp,callBack},this,changeQuickRedirect,false,36215,new Class[]{Invoker.class,BridgeData.class,Call.class},Void.TYPE).isSupported)
        return;
    Bundle bundle = mgp.getBundle();
    // A missing URL becomes an empty string, while a missing body stays null because getByteArray
    // returns null.
    String requestUrl = bundle.getString(URL, "");
    byte[] body = bundle.getByteArray(BODY);
    String sign = DunCode.sign(requestUrl, body);

    callBack.notifySuccess(sign);
  }
}
