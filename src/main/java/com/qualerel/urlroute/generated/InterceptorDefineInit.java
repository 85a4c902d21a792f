/*
 * Fills a caller's interceptor list by calling four registrar classes in a fixed order; each one
 * appends its own GenInterceptor entries, so the list ends up in that order.
 */
package com.qualerel.urlroute.generated;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_17ac9ec68cbb39470584ae7b71330306;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_24d29eda2c83f16d4c32139178624106;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_4404ebaba779a015f01ff2dd83d16cf8;
import com.qualerel.urlroute.generated.register.interceptor.InterceptorDefine_7ede8b3a575f5d5af8bded7d221632fa;
import com.qualerel.urlroute.interfaces.interceptor.GenInterceptor;

import java.util.List;

public class InterceptorDefineInit {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void init(List<GenInterceptor> list) {
        // When a loaded patch handles this call, PatchProxy reports it as supported and the body
        // is skipped, including all four registrars.
        if (PatchProxy.proxy(new Object[]{list}, (Object) null, changeQuickRedirect, true, 36967, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // List order follows these calls, so this registrar's seven entries come first.
        InterceptorDefine_4404ebaba779a015f01ff2dd83d16cf8.init(list);
        InterceptorDefine_17ac9ec68cbb39470584ae7b71330306.init(list);
        InterceptorDefine_24d29eda2c83f16d4c32139178624106.init(list);
        InterceptorDefine_7ede8b3a575f5d5af8bded7d221632fa.init(list);
    }
}
