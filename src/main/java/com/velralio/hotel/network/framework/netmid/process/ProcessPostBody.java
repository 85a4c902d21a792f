/*
 * Prepares a POST request by running the shared BaseProcess step and then pointing the URL at the
 * husky base URL with the action name appended, for example base + search; no content is encoded
 * or encrypted in this class.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * java post方式
 */
public class ProcessPostBody extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ProcessPostBody(int method) {
        super(method);
    }

    @Override
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6076, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.process(requestOption);
        String action = requestOption.getHusky().getName();
        requestOption.setUrl(requestOption.getHusky().getUrl() + action);
    }
}
