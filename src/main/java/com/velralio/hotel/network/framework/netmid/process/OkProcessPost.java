/*
 * Runs the shared BaseProcess preparation, then sets the request URL to the husky URL with the
 * husky name appended directly, with no separator added; an exception in that step is printed and
 * the URL is left unchanged.
 */
package com.velralio.hotel.network.framework.netmid.process;

import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class OkProcessPost extends BaseProcess {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OkProcessPost(int method) {
        super(method);
    }

    @Override
    public void process(RequestOption requestOption) {
        if (PatchProxy.proxy(new Object[]{requestOption}, this, changeQuickRedirect, false, 6068, new Class[]{RequestOption.class}, Void.TYPE).isSupported) {
            return;
        }
        super.process(requestOption);
        try {
            String name = requestOption.getHusky().getName();
            requestOption.setUrl(requestOption.getHusky().getUrl() + name);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
