/*
 * Fills the caller's route map with 23 entries, mostly in the "web" and "webview" groups plus a
 * few in the "react", "travelcard" and "payment" groups. Each key is the event's group and name
 * joined by a dot. Each put replaces any entry already stored under that key, so whichever put
 * runs last for a shared key decides the target. init does nothing when the PatchProxy check
 * reports the call handled, and the class keeps no state except the public patch hook field.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_7a7f23565a176f1567373ea7b679b4aa {
    /**
     * Nothing shown here assigns this field, so it keeps its default null unless it is set from
     * outside; the PatchProxy check at the top of init reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_7a7f23565a176f1567373ea7b679b4aa(){super();}

    /**
     * mData must not be null: once the patch check lets the body run, the first put throws
     * NullPointerException on a null map.
     */
    public static void init(HashMap<String,GenRouterEvent> mData){
        if (PatchProxy.proxy(new Object[]{mData}, null, changeQuickRedirect, true, 36984, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Keys are case-sensitive strings, so a caller must match the exact spelling, for example
        // "webview.addcookie" in lower case beside "webview.clearCookie" in camel case.
        mData.put("webview.addcookie",new GenRouterEvent("webview","addcookie","com.qualerel.android.module.webapp.WebViewAddCookieAction",RouterType.ACTION, Visibility.INNER));
        mData.put("web.test",new GenRouterEvent("web","test","com.qualerel.android.module.webapp.iaction.WebTestAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("travelcard.travelCardBack2Index",new GenRouterEvent("travelcard","travelCardBack2Index","com.qualerel.android.module.travelcard.bridge.TravelCardAction",RouterType.ACTION, Visibility.OUTER));
        // Four entries here pass a sixth, interceptor argument: web.login, react.pageLogin and
        // web.writecomment with "login", and web.main with "weburllogin". The rest use the
        // five-argument constructor.
        mData.put("web.login",new GenRouterEvent("web","login","com.qualerel.android.module.webapp.WebappLoginAction",RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login","")));
        mData.put("web.static",new GenRouterEvent("web","static","com.qualerel.android.module.webapp.activity.StaticWebViewActivity",RouterType.ACTIVITY, Visibility.INNER));
        mData.put("web.commentlist",new GenRouterEvent("web","commentlist","com.qualerel.android.module.webapp.iaction.WebCommentListAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("web.pics",new GenRouterEvent("web","pics","com.qualerel.android.module.webapp.iaction.WebPicsAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("web.clean",new GenRouterEvent("web","clean","com.qualerel.android.module.webapp.iaction.WebCleanCache",RouterType.ACTION, Visibility.OUTER));
        mData.put("web.hy",new GenRouterEvent("web","hy","com.qualerel.android.module.webapp.iaction.WebHybirdAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("react.pageLogin",new GenRouterEvent("react","pageLogin","com.qualerel.android.rn.RNActivity",RouterType.ACTIVITY, Visibility.INNER, new GenRouterInterceptor("login","")));
        mData.put("web.share",new GenRouterEvent("web","share","com.qualerel.android.module.webapp.iaction.WebShareAction",RouterType.ACTION, Visibility.OUTER));
        // web.removeCache and web.getCache are the only CALL routes in this method; every other
        // entry is ACTION or ACTIVITY.
        mData.put("web.removeCache",new GenRouterEvent("web","removeCache","com.qualerel.android.module.webapp.iaction.WebRemoveCacheAction",RouterType.CALL, Visibility.INNER));
        mData.put("web.getCache",new GenRouterEvent("web","getCache","com.qualerel.android.module.webapp.iaction.WebGetCacheAction",RouterType.CALL, Visibility.INNER));
        mData.put("web.pay",new GenRouterEvent("web","pay","com.qualerel.android.module.webapp.iaction.WebPayAction",RouterType.ACTION, Visibility.OUTER));
        mData.put("web.setCache",new GenRouterEvent("web","setCache","com.qualerel.android.module.webapp.iaction.WebSetCacheAction",RouterType.ACTION, Visibility.INNER));
        mData.put("web.close",new GenRouterEvent("web","close","com.qualerel.android.module.webapp.iaction.WebCloseAction",RouterType.ACTION, Visibility.OUTER));
        // web.main is built with the "weburllogin" interceptor rather than "login", which
        // web.login and web.writecomment use.
        mData.put("web.main",new GenRouterEvent("web","main","com.qualerel.android.module.webapp.WebViewActivity",RouterType.ACTIVITY, Visibility.OUTER, new GenRouterInterceptor("weburllogin","")));
        mData.put("react.page",new GenRouterEvent("react","page","com.qualerel.android.rn.manualtarget.RNManualTarget",RouterType.ACTION, Visibility.OUTER));
        mData.put("web.preLoad",new GenRouterEvent("web","preLoad","com.qualerel.android.module.webapp.iaction.WebPreLoadAction",RouterType.ACTION, Visibility.INNER));
        mData.put("web.modal",new GenRouterEvent("web","modal","com.qualerel.android.module.webapp.activity.ModalWebViewActivity",RouterType.ACTIVITY, Visibility.INNER));
        mData.put("payment.payFailure",new GenRouterEvent("payment","payFailure","com.qualerel.android.module.payment.CommonPayFailureActivity",RouterType.ACTIVITY, Visibility.OUTER));
        mData.put("web.writecomment",new GenRouterEvent("web","writecomment","com.qualerel.android.module.webapp.iaction.WebWriteCommentAction",RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login","")));
        // No key repeats within this method, so the order of the puts here does not change the
        // result. Call order matters only for a key that another register also puts.
        mData.put("webview.clearCookie",new GenRouterEvent("webview","clearCookie","com.qualerel.android.module.webapp.WebViewClearCookieAction",RouterType.ACTION, Visibility.INNER));
    }
}
