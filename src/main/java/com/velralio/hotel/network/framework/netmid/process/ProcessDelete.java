/*
 * After the shared BaseProcess preparation, encrypts the built request body with the config from
 * rsaEncrypt and carries it in the URL query, together with the traceId that addHeaders just
 * generated.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.URLEncoder;

public class ProcessDelete extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProcessDelete(int method) {
        super(method);
    }

    @Override // com.velralio.hotel.network.framework.netmid.process.BaseProcess, com.velralio.hotel.network.framework.netmid.process.IProcess
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6069, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.process(requestOption);
        String requestBody = requestOption.build();
        String name = requestOption.getHusky().getName();
        String encryptedBody = ProcessUtils.encrypt(requestBody, rsaEncrypt(requestOption));
        // URLEncoder.encode(String) uses the platform default charset; traceId is read after
        // super.process, so it matches this request's TraceId header.
        requestOption.setUrl(requestOption.getHusky().getUrl() + name + String.format(queryFormat, URLEncoder.encode(encryptedBody), this.traceId));
    }
}
