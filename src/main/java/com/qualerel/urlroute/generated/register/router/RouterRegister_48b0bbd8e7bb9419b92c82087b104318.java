/*
 * Fills a route table owned by the caller. The single static init method puts one GenRouterEvent
 * per route into the caller's HashMap. Each key is the module and action names joined with a dot.
 * Each event records those two names, the fully qualified target class name as a string, a
 * RouterType, a Visibility and, for some routes, one or more GenRouterInterceptor objects. Before
 * writing anything, init passes its argument and the class's changeQuickRedirect field to Robust's
 * PatchProxy, and returns at once if the result reports the call as supported; because init only
 * adds entries, a map passed to several register classes collects all of their routes.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

/**
 * Has no instance state: its only members are the static hook field, a private constructor and the
 * static init method, so callers use the class as
 * RouterRegister_48b0bbd8e7bb9419b92c82087b104318.init(map) and never create an object.
 */
public class RouterRegister_48b0bbd8e7bb9419b92c82087b104318 {
    /**
     * Public and static so it can be set from outside the class; init reads its current value on
     * every call and hands it to PatchProxy.proxy, so it has to be set before init runs to affect
     * that call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private RouterRegister_48b0bbd8e7bb9419b92c82087b104318(){
    }

    /**
     * Adds 96 entries with HashMap.put, 21 marked Visibility.INNER and 75 Visibility.OUTER, and
     * never removes or clears anything, so entries already in the map under other keys survive.
     * For a key that is already present, put replaces the stored event, so when several registers
     * write the same key the one that runs last wins. A null nodeList throws NullPointerException
     * at the first put once the proxy check falls through, and HashMap is not synchronized, so
     * concurrent calls on one map need the caller's own locking.
     */
    public static void init(HashMap<String,GenRouterEvent> nodeList) {
        // The argument array, a null receiver together with the true flag for a static method,
        // HashMap.class for the parameter type and Void.TYPE for the void return describe this
        // call to PatchProxy.proxy; only the isSupported flag of the result is read, since init
        // has no value to return.
        if (PatchProxy.proxy(new Object[]{nodeList}, null, changeQuickRedirect, true, 36979, new Class[]{HashMap.class}, Void.TYPE).isSupported) {
            // Returning here skips every put below and leaves nodeList exactly as the caller
            // passed it, so none of this file's 96 routes can be found in it unless something else
            // adds them.
            return;
        }
        // Worked example of the key rule: module orderCenter and action pay join to
        // orderCenter.pay. The target is named as a string, so the compiler does not check it, and
        // a moved or renamed class goes unnoticed here. This entry uses the seven-argument form,
        // whose last argument is one GenRouterInterceptor named login.
        nodeList.put("orderCenter.pay", new GenRouterEvent("orderCenter","pay","com.qualerel.android.module.fendarel.manualtarget.OrderCenterPayAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        // Six arguments and no interceptor, so no interceptor is attached to this route. Its key
        // tcdynamic.page and the later tcdynamic.pageLogin are separate HashMap keys, compared as
        // whole strings, and they carry different types, visibilities and targets.
        nodeList.put("tcdynamic.page", new GenRouterEvent("tcdynamic","page","com.qualerel.android.module.virtualview.action.VirtualViewAction", RouterType.ACTION,Visibility.OUTER));
        // member.myCoupon is one of 27 routes in this file given an interceptor named login;
        // routes without any interceptor pass only six arguments.
        nodeList.put("member.myCoupon", new GenRouterEvent("member","myCoupon","com.qualerel.android.module.member.action.MyCouponAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        // Unlike the login interceptors, this one is given a non-empty second argument, order,
        // passed alongside its name accountVerify.
        nodeList.put("orderCenter.phoneQuery", new GenRouterEvent("orderCenter","phoneQuery","com.qualerel.android.module.fendarel.query.PhoneQueryOrderAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("accountVerify","order")));
        nodeList.put("common.score", new GenRouterEvent("common","score","com.qualerel.android.module.common.CommonScoreAction", RouterType.ACTION,Visibility.OUTER));
        // The first of four RouterType.CALL entries in this file; the others are download.start,
        // obtain.token and obtain.mac, and all four are INNER.
        nodeList.put("app.upgrade", new GenRouterEvent("app","upgrade","com.qualerel.android.module.upgrade.bridge.UpgradeBridge", RouterType.CALL,Visibility.INNER));
        // initializer.bugly and the later init.heGui use different module prefixes, initializer
        // and init, so a lookup must use the exact prefix registered here.
        nodeList.put("initializer.bugly", new GenRouterEvent("initializer","bugly","com.qualerel.android.initializer.BuglyInitAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("launch.load", new GenRouterEvent("launch","load","com.qualerel.android.LoadingActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("init.heGui", new GenRouterEvent("init","heGui","com.qualerel.android.initializer.app.HeGuiServiceInit", RouterType.ACTION,Visibility.INNER));
        nodeList.put("member.history", new GenRouterEvent("member","history","com.qualerel.android.module.member.action.HistoryAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("account.cancellation", new GenRouterEvent("account","cancellation","com.qualerel.android.module.account.bridge.CancellationAction", RouterType.ACTION,Visibility.OUTER));
        // Visibility is set per route, not per module: this orderCenter entry,
        // throughTrafficBusiness and commonOperation are INNER, while every other orderCenter
        // route is OUTER.
        nodeList.put("orderCenter.useCarBusiness", new GenRouterEvent("orderCenter","useCarBusiness","com.qualerel.android.module.fendarel.h5orderbussiness.YongcheOrderBusiness", RouterType.ACTION,Visibility.INNER));
        nodeList.put("account.bindMobile", new GenRouterEvent("account","bindMobile","com.qualerel.android.module.account.MobileBindActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("login","")));
        // download.start is a CALL while the later download.pause is an ACTION, so entries under
        // one module can differ in RouterType, and each must be edited on its own.
        nodeList.put("download.start", new GenRouterEvent("download","start","com.qualerel.android.module.upgrade.bridge.DownloadStartBridge", RouterType.CALL,Visibility.INNER));
        nodeList.put("wakeUp.dispatch", new GenRouterEvent("wakeUp","dispatch","com.qualerel.android.module.launch.wake.WakeUpDispatcher", RouterType.ACTION,Visibility.INNER));
        nodeList.put("member.rightDetail", new GenRouterEvent("member","rightDetail","com.qualerel.android.module.member.action.RightDetailAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("member.about", new GenRouterEvent("member","about","com.qualerel.android.module.member.MoreAboutActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("member.ttb", new GenRouterEvent("member","ttb","com.qualerel.android.module.member.bridge.TTBAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("member.clockInHome", new GenRouterEvent("member","clockInHome","com.qualerel.android.module.member.action.ClockInHomeAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("orderCenter.operation", new GenRouterEvent("orderCenter","operation","com.qualerel.android.module.fendarel.manualtarget.OrderManualTarget", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("member.invoice", new GenRouterEvent("member","invoice","com.qualerel.android.module.member.action.InvoiceAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("orderCenter.history", new GenRouterEvent("orderCenter","history","com.qualerel.android.module.fendarel.HistoryOrderListActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("account.YLLogin", new GenRouterEvent("account","YLLogin","com.qualerel.android.module.account.bridge.YLLoginAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("app.install", new GenRouterEvent("app","install","com.qualerel.android.module.install.bridge.AppInstallBridge", RouterType.ACTION,Visibility.INNER));
        // The key takes its module, member, from the first argument alone; the target class sits
        // under the account package, which has no effect on the key.
        nodeList.put("member.wechatUnbind", new GenRouterEvent("member","wechatUnbind","com.qualerel.android.module.account.bridge.WechatUnbindAction", RouterType.ACTION,Visibility.INNER,new GenRouterInterceptor("login","")));
        nodeList.put("member.dualSim", new GenRouterEvent("member","dualSim","com.qualerel.android.module.member.action.DualSimAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.mailSchedule", new GenRouterEvent("member","mailSchedule","com.qualerel.android.module.member.ExpressProgressInfoActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("push.notify", new GenRouterEvent("push","notify","com.qualerel.android.module.push.PushNotifyAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("orderCenter.nonMember", new GenRouterEvent("orderCenter","nonMember","com.qualerel.android.module.fendarel.NonMemberOrderListActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("web.payplatform", new GenRouterEvent("web","payplatform","com.qualerel.android.webapp.iaction.WebPayPlatformAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("common.download", new GenRouterEvent("common","download","com.qualerel.android.module.common.AdAppDownload", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("orderCenter.searchAdvice", new GenRouterEvent("orderCenter","searchAdvice","com.qualerel.android.module.fendarel.ServiceSearchActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("common.arouse", new GenRouterEvent("common","arouse","com.qualerel.android.module.common.CommonArouseAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("collection.list", new GenRouterEvent("collection","list","com.qualerel.android.module.member.action.CollectionAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("hotfix.pull", new GenRouterEvent("hotfix","pull","com.qualerel.android.module.hitfix.HotFixPullAction", RouterType.ACTION,Visibility.INNER));
        // obtain.token and obtain.mac are the only entries here with the interceptor named
        // privacy, and both are INNER CALL routes.
        nodeList.put("obtain.token", new GenRouterEvent("obtain","token","com.qualerel.android.initializer.app.network.ObtainTokenCall", RouterType.CALL,Visibility.INNER,new GenRouterInterceptor("privacy","")));
        nodeList.put("initializer.privacy", new GenRouterEvent("initializer","privacy","com.qualerel.android.initializer.app.PrivacyInitAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("comment.imageList", new GenRouterEvent("comment","imageList","com.qualerel.android.module.comment.CommentImageListAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.couponCenter", new GenRouterEvent("member","couponCenter","com.qualerel.android.module.member.action.CouponCenterAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("initializer.app", new GenRouterEvent("initializer","app","com.qualerel.android.initializer.app.AppInitAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("member.levelUpStatus", new GenRouterEvent("member","levelUpStatus","com.qualerel.android.module.member.action.LevelUpStatusAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("member.vipCenter", new GenRouterEvent("member","vipCenter","com.qualerel.android.module.member.action.VipCenterAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("account.nickname", new GenRouterEvent("account","nickname","com.qualerel.android.module.account.AlterNickNameActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("login","")));
        // Start of sixteen consecutive routes, train.home through journey.home, that all name
        // ProjectDispatchAction with ACTION and OUTER. The module and action strings are the only
        // fields that differ among these events, and each key follows from them; for example,
        // train and grabDetail give train.grabDetail.
        nodeList.put("train.home", new GenRouterEvent("train","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("train.list", new GenRouterEvent("train","list","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("train.detail", new GenRouterEvent("train","detail","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("train.orderDetail", new GenRouterEvent("train","orderDetail","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("train.grabHome", new GenRouterEvent("train","grabHome","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("train.grabDetail", new GenRouterEvent("train","grabDetail","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        // flight.home and internationalflight.home share the action home but differ in module, so
        // they are two distinct keys in the map.
        nodeList.put("flight.home", new GenRouterEvent("flight","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("internationalflight.home", new GenRouterEvent("internationalflight","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("coupon.center", new GenRouterEvent("coupon","center","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("coupon.mine", new GenRouterEvent("coupon","mine","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("car.home", new GenRouterEvent("car","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("car.ycgallery", new GenRouterEvent("car","ycgallery","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("sfc.home", new GenRouterEvent("sfc","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("activitycenter.index", new GenRouterEvent("activitycenter","index","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("ugc.home", new GenRouterEvent("ugc","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("journey.home", new GenRouterEvent("journey","home","com.qualerel.android.module.homepage.dispatch.ProjectDispatchAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("launcher.direct", new GenRouterEvent("launcher","direct","com.qualerel.android.initializer.load.DirectLauncherAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("orderCenter.all", new GenRouterEvent("orderCenter","all","com.qualerel.android.module.fendarel.manualtarget.OrderCenterAllAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("wx.wxTools", new GenRouterEvent("wx","wxTools","com.qualerel.android.module.callback.WXEntryActivity", RouterType.ACTIVITY,Visibility.OUTER));
        // One of two INNER routes with a login interceptor, the other being member.wechatUnbind;
        // every other login-guarded route in this file is OUTER.
        nodeList.put("tcdynamic.pageLogin", new GenRouterEvent("tcdynamic","pageLogin","com.qualerel.android.module.virtualview.VirtualViewActivity", RouterType.ACTIVITY,Visibility.INNER,new GenRouterInterceptor("login","")));
        // The keycheck interceptor takes a second argument, here userName; member.challengeDetail
        // uses the same interceptor name with activityId instead.
        nodeList.put("account.YLUnbindDesc", new GenRouterEvent("account","YLUnbindDesc","com.qualerel.android.module.account.bridge.YLUnbindDescAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("keycheck","userName")));
        nodeList.put("member.disabilityAuth", new GenRouterEvent("member","disabilityAuth","com.qualerel.android.module.member.bridge.DisabilityAuthAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("policy.webSslError", new GenRouterEvent("policy","webSslError","com.qualerel.android.module.webapp.WebSSLErrorProcessAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("orderCenter.comment", new GenRouterEvent("orderCenter","comment","com.qualerel.android.module.fendarel.manualtarget.OrderCenterCommentAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("obtain.mac", new GenRouterEvent("obtain","mac","com.qualerel.android.initializer.app.network.ObtainMacCall", RouterType.CALL,Visibility.INNER,new GenRouterInterceptor("privacy","")));
        nodeList.put("orderCenter.travel", new GenRouterEvent("orderCenter","travel","com.qualerel.android.module.fendarel.manualtarget.OrderCenterTravelAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("orderCenter.phoneQueryResult", new GenRouterEvent("orderCenter","phoneQueryResult","com.qualerel.android.module.fendarel.lab.OrderCenterPhoneSearchActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("member.mywallet", new GenRouterEvent("member","mywallet","com.qualerel.android.module.member.action.MyWalletAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("member.sign", new GenRouterEvent("member","sign","com.qualerel.android.module.member.bridge.SignHandler", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("init.carPush", new GenRouterEvent("init","carPush","com.qualerel.android.initializer.app.car.CarPushInit", RouterType.ACTION,Visibility.INNER));
        nodeList.put("orderCenter.throughTrafficBusiness", new GenRouterEvent("orderCenter","throughTrafficBusiness","com.qualerel.android.module.fendarel.h5orderbussiness.ThroughTrafficOrderBusiness", RouterType.ACTION,Visibility.INNER));
        nodeList.put("orderCenter.dial", new GenRouterEvent("orderCenter","dial","com.qualerel.android.module.fendarel.manualtarget.OrderDialAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("download.pause", new GenRouterEvent("download","pause","com.qualerel.android.module.upgrade.bridge.DownloadPauseBridge", RouterType.ACTION,Visibility.INNER));
        nodeList.put("member.realNameAuth", new GenRouterEvent("member","realNameAuth","com.qualerel.android.module.member.bridge.RealNameAuthAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        // verify.order is an INNER ACTIVITY route with no interceptor; its target sits under the
        // same query package as the phoneQuery route, which instead goes through the accountVerify
        // interceptor with order.
        nodeList.put("verify.order", new GenRouterEvent("verify","order","com.qualerel.android.module.fendarel.query.VerifyPhoneQueryOrderActivity", RouterType.ACTIVITY,Visibility.INNER));
        nodeList.put("app.exit", new GenRouterEvent("app","exit","com.qualerel.android.module.launch.privacy.ExitAppAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("homepage.allServices", new GenRouterEvent("homepage","allServices","com.qualerel.android.module.homepage.action.AllServicesAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("account.interceptBindMobile", new GenRouterEvent("account","interceptBindMobile","com.qualerel.android.module.account.MobileBindInterceptActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("orderCenter.orderJump", new GenRouterEvent("orderCenter","orderJump","com.qualerel.android.module.fendarel.manualtarget.OrderJumpAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.refundList", new GenRouterEvent("member","refundList","com.qualerel.android.module.member.action.RefundListAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("mine.orders", new GenRouterEvent("mine","orders","com.qualerel.android.module.fendarel.manualtarget.WebappOrdersAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("orderCenter.commonOperation", new GenRouterEvent("orderCenter","commonOperation","com.qualerel.android.module.fendarel.manualtarget.OrderCommonOperationAction", RouterType.ACTION,Visibility.INNER));
        nodeList.put("orderCenter.consult", new GenRouterEvent("orderCenter","consult","com.qualerel.android.module.fendarel.manualtarget.OrderConsultAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.mileageIndex", new GenRouterEvent("member","mileageIndex","com.qualerel.android.module.member.action.MileageIndexAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.relatedApps", new GenRouterEvent("member","relatedApps","com.qualerel.android.module.member.action.RelatedAppsAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("account.profile", new GenRouterEvent("account","profile","com.qualerel.android.module.account.ProfileActivity", RouterType.ACTIVITY,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("privacy.home", new GenRouterEvent("privacy","home","com.qualerel.android.module.member.SettingSubPrivacyActivity", RouterType.ACTIVITY,Visibility.OUTER));
        nodeList.put("member.openpush", new GenRouterEvent("member","openpush","com.qualerel.android.module.member.bridge.OpenPushAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.feedback", new GenRouterEvent("member","feedback","com.qualerel.android.module.feedback.ClientFeedBackAction", RouterType.ACTION,Visibility.OUTER));
        nodeList.put("member.cash", new GenRouterEvent("member","cash","com.qualerel.android.module.member.action.BondCashAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login","")));
        nodeList.put("oppo.redirect", new GenRouterEvent("oppo","redirect","com.qualerel.android.module.launch.wake.oppo.OppoRedirectAction", RouterType.ACTION,Visibility.OUTER));
        // The only entry in this file with two interceptors: login first, then keycheck with
        // activityId, passed to GenRouterEvent in that order.
        nodeList.put("member.challengeDetail", new GenRouterEvent("member","challengeDetail","com.qualerel.android.module.member.action.ChallengeDetailAction", RouterType.ACTION,Visibility.OUTER,new GenRouterInterceptor("login",""),new GenRouterInterceptor("keycheck","activityId")));
        // Last put; once it runs, the map holds all 96 keys from this file alongside whatever it
        // held before, and init returns with nothing to report.
        nodeList.put("systemsetting.all", new GenRouterEvent("systemsetting","all","com.qualerel.android.system.action.AppSettingAction", RouterType.ACTION,Visibility.OUTER));
    }
}
