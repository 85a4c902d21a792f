/*
 * Gives the hotel module the current member's profile, level and tokens through one lazily created
 * User instance that forwards to a HotelAccountService looked up from ServiceCenter. The service
 * is held in a static field that only init() fills, so init must run before the getters return
 * real data. Until then, or if the lookup yields null, the service-backed getters return "", 0 or
 * false and the void methods do nothing. Most profile getters also require isLogin(), while the
 * id, nickname, RefId, token and level getters ask the service directly. Every patchable method
 * first defers to PatchProxy and returns the patch's result when a patch is installed.
 */
package com.velralio.android.hotelproxy.common;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.velralio.base.service.ServiceCenter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.lib.ihotelextra.service.HotelAccountService;
import com.qualerel.urlroute.URLBridge;

import java.io.Serializable;

/**
 * 获取用户信息相关的类
 */

public class User implements Serializable {
    /**
     * Patch hook shared by all PatchProxy.proxy calls here. While it is null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created on the first getInstance call. Because it is static, neither it nor the service
     * field is part of the serialized form of User.
     */
    private static User instance = null;
    /**
     * Shared by all instances. It stays null until init() finds the service, and every
     * service-backed method checks it before use.
     */
    private static HotelAccountService hotelAccountService = null;
    /**
     * The only per-instance data. It is set and read directly and is never taken from the account
     * service.
     */
    private String CustomerAttribute;

    /**
     * 清除用户相关的缓存
     */
    public static void clearMemberInfo() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3123, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Without a prior successful init there is nothing to clear, so the call does nothing.
        if (hotelAccountService != null) {
            hotelAccountService.clearMemberInfo();
        }
    }

    public static User getInstance() {
        // Static methods pass null as the target and true as the static flag, and a patch may
        // supply the instance that is returned.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3122, new Class[0], User.class);
        if (proxyResult.isSupported) {
            return (User) proxyResult.result;
        }
        // The instance holds no account data of its own, so every getter reads through to the
        // static service.
        if (instance == null) {
            instance = new User();
        }
        return instance;
    }

    /**
     * 初始化
     */
    public static void init() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 3121, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The service is looked up only while the field is null. If ServiceCenter returns null,
        // the field stays null and a later init tries again.
        if (hotelAccountService == null) {
            hotelAccountService = (HotelAccountService) ServiceCenter.getService(HotelAccountService.class.getName());
        }
        if (hotelAccountService != null) {
            // initMemberInfo runs on every init call that has a service, not only the first.
            hotelAccountService.initMemberInfo();
        }
    }

    /**
     * 获取用户的生日
     */
    public String getBirthday() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3133, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // The login check goes through the singleton, which reads the same static service as this
        // instance. A logged-out user gets "".
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getBirthday();
        }
        return "";
    }

    public String getCustomerAttribute() {
        return CustomerAttribute;
    }

    /**
     * 获取用户的邮箱
     */
    public String getEmail() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3131, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getEmail();
        }
        return "";
    }

    /**
     * 获取用户的主id（关联member id）
     */
    public String getEnUid() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3142, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Delegates to getMemberId, so it shares the same empty-string fallback.
        return getMemberId();
    }

    /**
     * 获取用户会员等级
     */
    public String getGradeId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3141, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Turns the numeric level into text. A stored "3" parses to 3 and comes back as "3", while
        // a missing level gives "0".
        return getNewMemelevel() + "";
    }

    /**
     * Always empty, whatever the account holds.
     */
    public String getGradeName() {
        return "";
    }

    /**
     * 获取用户的会员等级
     */
    public String getGradleLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3136, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getGradleLevel();
        }
        return "";
    }

    /**
     * Always false, whatever the account holds.
     */
    public boolean isDragonVIP() {
        return false;
    }

    /**
     * 获取用户的头像
     */
    public String getHeadImage() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3127, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getHeadImage();
        }
        return "";
    }

    public String getMemberId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3125, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Calls the service's getMemberId twice, once to test for null or empty and once to return
        // it, so a null or empty id from the service comes back as "". There is no login check.
        if (hotelAccountService != null && !TextUtils.isEmpty(hotelAccountService.getMemberId())) {
            return hotelAccountService.getMemberId();
        }
        return "";
    }

    public String getMemberIdNew() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3124, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Same pattern as getMemberId, using the service's getMemberIdNew.
        if (hotelAccountService != null && !TextUtils.isEmpty(hotelAccountService.getMemberIdNew())) {
            return hotelAccountService.getMemberIdNew();
        }
        return "";
    }

    /**
     * 获取下一个会员等级
     */
    public String getNextGradeLevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3137, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getNextGradeLevel();
        }
        return "";
    }

    public int getNewMemelevel() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3140, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (int) proxyResult.result;
        }
        int level = 0;
        if (hotelAccountService != null) {
            // No login check here, unlike getGradleLevel, so this depends only on the service
            // being present.
            String propValue = hotelAccountService.getGradeLevelValye();
            if (!TextUtils.isEmpty(propValue)) {
                // A null or empty value keeps level at 0. A value that is not a decimal int makes
                // parseInt throw NumberFormatException to the caller.
                level = Integer.parseInt(propValue);
            }
        }
        return level;
    }

    /**
     * 获取用户的昵称
     */
    public String getNickName() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3139, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only the presence of the service is checked, so the nickname is returned even when the
        // user is logged out.
        if (hotelAccountService != null) {
            return hotelAccountService.getNickName();
        }
        return "";
    }

    /**
     * 获取用户的手机号
     */
    public String getPhoneNo() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3126, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getPhoneNumber();
        }
        return "";
    }

    /**
     * 获取用户的RefId
     */
    public String getRefId() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // No login check, so the service's RefId is returned as it is.
        if (hotelAccountService != null) {
            return hotelAccountService.getRefId();
        }
        return "";
    }

    public String getSecurityToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3130, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // When no user is logged in, the security token comes back as "".
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getSecurityToken();
        }
        return "";
    }

    /**
     * 获取用户的登录信息
     */
    public String getSessionToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getSessionToken();
        }
        return "";
    }

    /**
     * 获取用户的token
     */
    public String getToken() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3146, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Unlike getSessionToken and getSecurityToken, this token is returned without a login
        // check.
        if (hotelAccountService != null) {
            return hotelAccountService.getToken();
        }
        return "";
    }

    /**
     * 获取用户的升级差额
     */
    public String getUpgradeDiffQuantity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3134, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getUpgradeDiffQuantity();
        }
        return "";
    }

    /**
     * 获取用户的总升级数量
     */
    public String getUpgradeTotalQuantity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3135, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getUpgradeTotalQuantity();
        }
        return "";
    }

    /**
     * 获取用户所在的城市
     */
    public String getUserCity() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3132, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        if (getInstance().isLogin() && hotelAccountService != null) {
            return hotelAccountService.getCity();
        }
        return "";
    }

    /**
     * 判断当前用户是否登录
     */
    public boolean isLogin() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], boolean.class);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        boolean result = false;
        // With no service, every user counts as logged out, which in turn makes each login-gated
        // getter return "".
        if (hotelAccountService != null) {
            result = hotelAccountService.isLogin();
        }
        return result;
    }

    /**
     * 登出
     */
    public void logout(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 3138, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Logout is handed to the account module's inner route. The service field and
        // CustomerAttribute are left as they are.
        URLBridge.createInnerRouter("account", "logout").routeFromContext(context);
    }

    public void setCustomerAttribute(String customerAttribute) {
        CustomerAttribute = customerAttribute;
    }

    /**
     * 将bundle信息记录到memory cache中
     */
    public void setMemoryCache(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3143, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hotelAccountService != null) {
            // Hands the caller's bundle to the service to store. Nothing happens before init.
            hotelAccountService.setMemoryCache(bundle);
        }
    }

    /**
     * 从memory cache中读取信息到bundle中
     */
    public void getMemoryCache(Bundle bundle) {
        if (PatchProxy.proxy(new Object[]{bundle}, this, changeQuickRedirect, false, 3144, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        if (hotelAccountService != null) {
            // The service fills the caller's bundle in place, which is why the method returns
            // nothing. Without a service the bundle is left unchanged.
            hotelAccountService.getMemoryCache(bundle);
        }
    }

}
