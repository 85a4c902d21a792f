/*
 * Builds a PUT request URL whose query carries the whole request content encrypted. The key comes
 * from the inherited rsaEncrypt, and ProcessUtils.encrypt AES-encrypts and Base64-encodes the
 * content. The result is then URL-encoded into req, next to the trace id as randomId.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

/**
 * java put方式
 */
public class ProcessPut extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProcessPut(int method) {
        super(method);
    }

    @Override
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6077, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.process(requestOption);
        String httpContent = requestOption.build();
        String action = requestOption.getHusky().getName();
        String encryptKey = rsaEncrypt(requestOption);
        String preUrl = ProcessUtils.encrypt(httpContent, encryptKey);
        preUrl = String.format("?req=%1$s&randomId=%2$s", URLEncoder.encode(preUrl), traceId);
        // For action update the result is base + update?req=R&randomId=T.
        requestOption.setUrl(requestOption.getHusky().getUrl() + action + preUrl);
    }
}
