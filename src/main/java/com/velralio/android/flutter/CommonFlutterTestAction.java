/*
 * Registers a route action under project flutter and module test, with INNER visibility. When
 * invoked, it opens the Flutter page customerservice/service through PageRouter from the invoker's
 * context, with an empty parameter map and request code 111.
 */
package com.velralio.android.flutter;

import com.velralio.android.flutter.utils.PageRouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.core.action.IAction;
import com.qualerel.urlroute.core.invoke.Invoker;
import com.qualerel.urlroute.core.model.BridgeData;

import java.util.HashMap;

@Router(project = "flutter", module = "test", visibility = Visibility.INNER)
public class CommonFlutterTestAction implements IAction {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void actEvent(Invoker invoker, BridgeData callBack) {
        if (PatchProxy.proxy(new Object[]{invoker, callBack}, this, changeQuickRedirect, false, 52, new Class[]{Invoker.class, BridgeData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Left empty, so the page opens with no parameters.
        HashMap<String, Object> params = new HashMap<>();
        PageRouter.openPageWithRequestCode(invoker.getContext(),
                PageRouter.PageType.FLUTTER_PAGE,
                "customerservice/service",
                params, 111);
    }
}
