/*
 * Picks the IProcess that will shape a request. Actions for which NetUtils.shouldSignRequest is
 * true get ProcessPostBody whatever the type. Every other request has its ReqType mapped to one
 * implementation, each built with a ReqType method code.
 */
package com.velralio.hotel.network.framework.netmid.process;

import android.text.TextUtils;

import com.velralio.framework.netmid.api.ReqType;
import com.velralio.hotel.network.framework.net.util.NetUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 方式选择管理
 */
public class ProcessManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static IProcess createProcess(ReqType type, String actionName) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{type, actionName}, null, changeQuickRedirect, true, 6075, new Class[]{ReqType.class, String.class}, IProcess.class);
        if (proxy.isSupported) {
            return (IProcess) proxy.result;
        }
        IProcess process = null;
        // A null or empty action name skips this shortcut and falls through to the switch on type.
        if (!TextUtils.isEmpty(actionName) && NetUtils.shouldSignRequest(actionName)) {//部分action不用加密
            return new ProcessPostBody(ReqType.JAVA_POST_BODY.getMethod());
        }
        // Switching on a null type throws NullPointerException, and a type with no case here
        // leaves process null, which is returned. JAVA_POST_URL and DOTNET_POST are both built
        // with the JAVA_POST_BODY method code.
        switch (type) {
            case JAVA_GET:
                process = new ProcessGet(ReqType.JAVA_GET.getMethod());
                break;
            case JAVA_PUT:
                process = new ProcessPut(ReqType.JAVA_PUT.getMethod());
                break;
            case JAVA_POST_URL:
                process = new ProcessPostBody(ReqType.JAVA_POST_BODY.getMethod());
                break;
            case JAVA_POST_BODY:
                process = new ProcessPostBody(ReqType.JAVA_POST_BODY.getMethod());
                break;
            case DOTNET_POST:
                process = new ProcessDotNetPost(ReqType.JAVA_POST_BODY.getMethod());
                break;
            case JAVA_DELETE:
                process = new ProcessDelete(ReqType.JAVA_DELETE.getMethod());
                break;
        }
        return process;
    }
}
