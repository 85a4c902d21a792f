/*
 * Fills a shared route map with account and related entries, each keyed by its module and action
 * joined with a dot, so "account" and "login" give "account.login". The entries mix ACTION, CALL
 * and ACTIVITY types with INNER or OUTER visibility, and some carry a GenRouterInterceptor built
 * from two strings. HashMap.put overwrites, so any later put with the same key replaces what this
 * one wrote, whether it comes from here or another register class. The order in which init methods
 * run therefore decides which entry survives.
 */
package com.qualerel.urlroute.generated.register.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.urlroute.annotation.Visibility;
import com.qualerel.urlroute.interfaces.router.GenRouterEvent;
import com.qualerel.urlroute.interfaces.router.GenRouterInterceptor;
import com.qualerel.urlroute.interfaces.router.RouterType;

import java.util.HashMap;

public class RouterRegister_1a6fb1ed2768d197842566ed10729b6c {
    /**
     * Patch redirect handed to PatchProxy.proxy at the start of init; while it holds no patch for
     * init, every entry below is written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private RouterRegister_1a6fb1ed2768d197842566ed10729b6c() {
    }

    /**
     * Needs a non-null, mutable map: with null, the first put throws NullPointerException unless a
     * patch handles the call first.
     */
    public static void init(HashMap<String, GenRouterEvent> map) {
        // When the patch result reports isSupported, init returns at once and none of these
        // entries are put.
        if (PatchProxy.proxy(new Object[]{map}, null, changeQuickRedirect, true, 36974, new Class[]{HashMap.class}, void.class).isSupported) {
            return;
        }
        // Five-argument form with no trailing string or interceptor; this is the only CALL route
        // in this class.
        map.put("account.getMemberIdNew", new GenRouterEvent("account", "getMemberIdNew", "com.qualerel.android.module.account.bridge.AccountGetMemberIdNewHandler", RouterType.CALL, Visibility.INNER));
        map.put("account.logout", new GenRouterEvent("account", "logout", "com.qualerel.android.module.account.bridge.AccountLogoutHandler", RouterType.ACTION, Visibility.OUTER));
        // The sixth argument is a GenRouterInterceptor whose two strings, here "keycheck" and
        // "mobile", are passed as given; the next entry pairs "keycheck" with "accessToken".
        map.put("account.mobileCheck", new GenRouterEvent("account", "mobileCheck", "com.qualerel.android.module.account.bridge.AccountMobileCheckHandler", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("keycheck", "mobile")));
        map.put("account.socialLogin", new GenRouterEvent("account", "socialLogin", "com.qualerel.android.module.account.bridge.AccountSocialLoginHandler", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("keycheck", "accessToken")));
        map.put("account.loginAndMobileCheck", new GenRouterEvent("account", "loginAndMobileCheck", "com.qualerel.android.module.account.bridge.actions.MobileCheckAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("login", "")));
        map.put("account.interceptLogin", new GenRouterEvent("account", "interceptLogin", "com.qualerel.android.module.account.bridge.LoginInterceptActivity", RouterType.ACTIVITY, Visibility.OUTER));
        // The first key segment need not be "account": "member.newEmail" comes from module
        // "member" and action "newEmail", the same key pattern every entry here follows.
        map.put("member.newEmail", new GenRouterEvent("member", "newEmail", "com.qualerel.android.module.account.email.NewEmailActivity", RouterType.ACTIVITY, Visibility.OUTER));
        map.put("account.thirdAccountBindOther", new GenRouterEvent("account", "thirdAccountBindOther", "com.qualerel.android.module.account.profile.ThirdAccountBindActivity", RouterType.ACTIVITY, Visibility.INNER));
        map.put("account.loginHalf", new GenRouterEvent("account", "loginHalf", "com.qualerel.android.module.account.activity.HalfScreenLoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
        map.put("new.mobile", new GenRouterEvent("new", "mobile", "com.qualerel.android.module.account.activity.NewMobileActivity", RouterType.ACTIVITY, Visibility.OUTER));
        map.put("member.modifyEmail", new GenRouterEvent("member", "modifyEmail", "com.qualerel.android.module.account.email.ModifyMobileAction", RouterType.ACTION, Visibility.OUTER));
        // ACTION guarded by an "accountVerify" interceptor tagged "register"; the INNER activity
        // in the next entry, "verify.register", uses that tag as its action name.
        map.put("account.register", new GenRouterEvent("account", "register", "com.qualerel.android.module.account.login.RegisterAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("accountVerify", "register")));
        map.put("verify.register", new GenRouterEvent("verify", "register", "com.qualerel.android.module.account.login.VerifyRegisterActivity", RouterType.ACTIVITY, Visibility.INNER));
        map.put("account.login", new GenRouterEvent("account", "login", "com.qualerel.android.module.account.LoginActivity", RouterType.ACTIVITY, Visibility.OUTER));
        map.put("member.modifyMobile", new GenRouterEvent("member", "modifyMobile", "com.qualerel.android.module.account.ModifyMobileAction", RouterType.ACTION, Visibility.OUTER));
        map.put("account.thirdAccountBind", new GenRouterEvent("account", "thirdAccountBind", "com.qualerel.android.module.account.profile.ThirdAccountAction", RouterType.ACTION, Visibility.INNER));
        // Same accountVerify pattern: the "password" tag matches the "verify.password" entry, as
        // "wechat" for "account.bindWechat" matches "verify.wechat".
        map.put("account.changePassword", new GenRouterEvent("account", "changePassword", "com.qualerel.android.module.account.profile.UpdatePasswordAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("accountVerify", "password")));
        map.put("account.password", new GenRouterEvent("account", "password", "com.qualerel.android.module.account.profile.UpdatePasswordActivity", RouterType.ACTIVITY, Visibility.INNER));
        map.put("verify.wechat", new GenRouterEvent("verify", "wechat", "com.qualerel.android.module.account.profile.VerifyThirdBind", RouterType.ACTIVITY, Visibility.INNER));
        map.put("verify.password", new GenRouterEvent("verify", "password", "com.qualerel.android.module.account.profile.VerifyUpdatePasswordActivity", RouterType.ACTIVITY, Visibility.INNER));
        map.put("account.bindWechat", new GenRouterEvent("account", "bindWechat", "com.qualerel.android.module.account.profile.WeChatMobileLoginAction", RouterType.ACTION, Visibility.OUTER, new GenRouterInterceptor("accountVerify", "wechat")));
        // "verify.default" is the one verify entry whose action matches no accountVerify tag in
        // this class.
        map.put("verify.default", new GenRouterEvent("verify", "default", "com.qualerel.android.module.account.verify.VerifyActivity", RouterType.ACTIVITY, Visibility.INNER));
    }
}
