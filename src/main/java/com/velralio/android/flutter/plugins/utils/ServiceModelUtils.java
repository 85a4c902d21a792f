/*
 * Looks up the trace and share service implementations in ServiceCenter by their interface class,
 * after first letting PatchProxy supply a replacement result. Both methods are static and keep no
 * state of their own.
 */
package com.velralio.android.flutter.plugins.utils;

import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.iflutterextra.share.ShareService;
import com.fenvadex.lib.iflutterextra.trace.TraceService;

/**
 * <pre>
 *     desc   : 通用组件分享、跟踪接口调用工具类
 * </pre>
 */
public class ServiceModelUtils {
  public static ChangeQuickRedirect changeQuickRedirect;
  public static TraceService getTraceService() {
    // A supported proxy result is cast to TraceService and returned in place of the ServiceCenter
    // lookup; the receiver is null because the method is static.
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 810, new Class[0], TraceService.class);
    if (patchProxyResult.isSupported) {
      return (TraceService) patchProxyResult.result;
    }
    return ServiceCenter.getServiceByClass(TraceService.class);
  }

  public static ShareService getShareService() {
    PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 811, new Class[0], ShareService.class);
    if (patchProxyResult.isSupported) {
      return (ShareService) patchProxyResult.result;
    }
    return ServiceCenter.getServiceByClass(ShareService.class);
  }
}
