/*
 * Static helpers for the account module: converting social-binding bundles, reading and clearing
 * login caches, looking up country codes in a bundled asset, choosing an avatar address, showing
 * dialogs, and running a silent home login. checkHomeLogin uses the stored memberIdNew and its
 * timestamp to decide whether to call requestHomeLogin. That method posts the stored credentials
 * and, on success, saves the login data, updates the stored versionNo and sends two in-app
 * broadcasts. The flow reports through HomeLoginCallback when one is given, except when a
 * successful response has no body. The member caches cleared here are the ones AccountQuery fills.
 */
package com.qualerel.android.module.account.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.viewpager.widget.ViewPager;

import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.SharedPreferencesEncryptHandler;
import com.qualerel.android.module.account.cache.impl.BLHCacheHandler;
import com.qualerel.android.module.account.cache.impl.ConsultantCacheHandler;
import com.qualerel.android.module.account.cache.impl.LocalPersonCacheHandler;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.cache.impl.TravelCardBalanceCacheHandler;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.CountryCodeMap;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.TanpingObject;
import com.qualerel.android.module.account.entity.UserSocialObject;
import com.qualerel.android.module.account.entity.reqbody.HomeLoginReqBody;
import com.qualerel.android.module.account.entity.resbody.StaticLoginResBody;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.android.module.account.widget.FixedSpeedScroller;
import com.qualerel.cache.io.IOUtils;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.rn.update.utils.BundleUtils;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.ListUtils;
import com.qualerel.utils.date.DateGetter;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.widget.dialog.CommonDialogFactory;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class AccountUtil {
    /**
     * These are the second argument of HomeLoginCallback.onReturn. NORMAL goes with a fresh or
     * reused memberIdNew and also with the empty id sent after a business error. ERROR is sent
     * only when the request itself fails.
     */
    public static final String CALLBACK_CODE_NORMAL = "1";
    public static final String CALLBACK_CODE_ERROR = "2";

    /**
     * Robust patch hook. PatchProxy.proxy checks it at the start of every method, and when it
     * reports isSupported the patched result is returned instead of running the body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Round-trips each Bundle through a map and JSON, so UserSocialObject is filled by field name.
     * The output keeps the input order, and a null list yields an empty list rather than null.
     */
    public static ArrayList<UserSocialObject> parseSocialObjects(ArrayList<Bundle> bundles) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{bundles}, null, changeQuickRedirect, true, 20061, new Class[]{ArrayList.class}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        if (bundles == null) {
            return new ArrayList<>();
        }
        ArrayList<UserSocialObject> result = new ArrayList<>();
        for (int i = 0; i < bundles.size(); i++) {
            final String json = JsonHelper.getInstance().toJson(BundleUtils.fromBundle(bundles.get(i)).toHashMap());
            final UserSocialObject obj = JsonHelper.getInstance().fromJson(json, UserSocialObject.class);
            result.add(obj);
        }
        return result;
    }


    /**
     * Replaces ViewPager's private mScroller field by reflection with a FixedSpeedScroller that
     * uses a decelerating interpolator and the given duration. If the field is missing or can't be
     * set, the stack trace is printed and the pager keeps its own scroller.
     */
    public static void setViewPagerScrollDuration(Context context, ViewPager viewPager, int DurationSwitch) {
        if (PatchProxy.proxy(new Object[]{context, viewPager, new Integer(DurationSwitch)}, null, changeQuickRedirect, true, 20062, new Class[]{Context.class, ViewPager.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            Field mScroller = ViewPager.class.getDeclaredField("mScroller");
            mScroller.setAccessible(true);
            FixedSpeedScroller scroller = new FixedSpeedScroller(context, new DecelerateInterpolator());
            scroller.setmDuration(DurationSwitch);
            mScroller.set(viewPager, scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clears only the in-memory member info held by LoginDataStore; the persisted caches that
     * clearAllCaches empties stay in place.
     */
    public static void clearLoginData() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginDataStore.clearMemoryMemberInfo();
    }

    /**
     * Clears the stored login data, then each of the five member caches that
     * AccountQuery.saveMemberInfo writes: profile, BLH, consultant, travel card balance and the
     * local-person flag.
     */
    public static void clearAllCaches() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20049, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        LoginDataStore.clearLoginData();
        new ProfileCacheHandler().clearCache();
        new BLHCacheHandler().clearCache();
        new ConsultantCacheHandler().clearCache();
        new TravelCardBalanceCacheHandler().clearCache();
        new LocalPersonCacheHandler().clearCache();

    }

    /**
     * Returns true only when the user is logged in, MemoryCache holds no mobile, and the cached
     * profile has a non-empty email. A stored mobile gives false before the profile is even
     * loaded.
     */
    public static boolean needsMobileBinding() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20058, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (MemoryCache.Instance.isLogin() && TextUtils.isEmpty(MemoryCache.Instance.getMobile())) {
            Profile profile = new ProfileCacheHandler().load();
            // 没有绑定手机，则根据邮箱判断是否需要绑定手机
            if (!TextUtils.isEmpty(profile.email)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Scans the stored social list for an entry whose socialType equals the string 4 and stops at
     * the first match. An empty or null list gives false, and a null socialType never matches
     * because equals is called on the literal.
     */
    public static boolean hasSocialBindingOfType4() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20059, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        ArrayList<UserSocialObject> socialObjects = LoginDataStore.getUserSocialList();
        if (ListUtils.isEmpty(socialObjects)) {
            return false;
        }

        boolean hasType4 = false;
        for (UserSocialObject object : socialObjects) {
            if ("4".equals(object.socialType)) {
                hasType4 = true;
                break;
            }
        }
        return hasType4;
    }

    /**
     * Same scan as hasSocialBindingOfType4, matching socialType 6 instead.
     */
    public static boolean hasSocialBindingOfType6() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20060, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }

        ArrayList<UserSocialObject> socialObjects = LoginDataStore.getUserSocialList();
        if (ListUtils.isEmpty(socialObjects)) {
            return false;
        }

        boolean hasType6 = false;
        for (UserSocialObject object : socialObjects) {
            if ("6".equals(object.socialType)) {
                hasType6 = true;
                break;
            }
        }
        return hasType6;
    }


    /**
     * Puts the subtitle first when it is non-empty, then adds each content entry after a newline.
     * A subtitle A with entries b and c gives A, b and c on three lines; an empty subtitle makes
     * the text start with a newline. The object and its content list must be non-null.
     */
    public static String buildTanpingText(TanpingObject tanpingObject) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{tanpingObject}, null, changeQuickRedirect, true, 20063, new Class[]{TanpingObject.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        StringBuffer text = new StringBuffer();
        if (!TextUtils.isEmpty(tanpingObject.subTitle)) {
            text.append(tanpingObject.subTitle);
        }
        for (int i = 0; i < tanpingObject.content.size(); i++) {
            text.append("\n").append(tanpingObject.content.get(i).content);
        }
        return text.toString();
    }

    /**
     * Reads countryCode.json from assets and parses it with Gson into CountryCodeMap, returning
     * its map of code lists. Any failure while opening or reading returns null after the finally
     * block has closed the stream, and a failure on close is ignored.
     */
    public static Map<String, List<CountryCodeMap.CountryCode>> loadCountryCodeMap(Context context) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 20055, new Class[]{Context.class}, Map.class);
        if (proxyResult.isSupported) {
            return (Map) proxyResult.result;
        }
        String assetJson = null;
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open("countryCode.json");
            assetJson = IOUtils.readString(inputStream);
        } catch (Exception e) {
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }

        }
        // Gson returns null for an empty asset, so the null check covers that case as well as a
        // missing map object.
        CountryCodeMap map = new Gson().fromJson(assetJson, CountryCodeMap.class);
        return map != null ? map.map : null;
    }

    /**
     * Loads and parses the whole asset on every call. It then scans every group for an exact code
     * match and returns the first match's name, or an empty string when nothing matches or the
     * asset can't be read.
     */
    public static String getCountryName(Context context, String code) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, code}, null, changeQuickRedirect, true, 20054, new Class[]{Context.class, String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String name = "";
        Map<String, List<CountryCodeMap.CountryCode>> map = loadCountryCodeMap(context);
        if (map != null) {
            for (String key : map.keySet()) {
                List<CountryCodeMap.CountryCode> codes = map.get(key);
                for (CountryCodeMap.CountryCode countryCode : codes) {
                    if (TextUtils.equals(countryCode.countryCode, code)) {
                        return countryCode.countryName;
                    }
                }
            }
        }
        return name;
    }

    /**
     * @return 获取头像Uri
     */
    public static String getAvatarUri() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20050, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        Profile profile = new ProfileCacheHandler().load();
        // 本地地址 > 网络地址
        final String localFileUri = profile.avatarFileUri;
        if (localFileUri != null && localFileUri.startsWith("file://")
                && new File(localFileUri.replace("file://", "")).exists()) {
            return localFileUri;
        }
        return profile.avatarNetUri;
    }

    /**
     * 获取缩略图 url
     */
    public static String getThumbnailUrl(String headImg) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{headImg}, null, changeQuickRedirect, true, 20051, new Class[]{String.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // Only addresses that start with http or https followed by pic3. are rewritten, and only
        // when they end in one of the listed lowercase extensions. The size tag goes before the
        // last occurrence of that extension, so a.jpg becomes a_120x120_00.jpg. Anything else,
        // including null or empty input, is returned unchanged.
        if (!TextUtils.isEmpty(headImg) && (headImg.startsWith("http://pic3.") || headImg.startsWith("https://pic3."))) {
            String[] imgFormat = {".jpg", ".png", ".bmp", ".jpeg", ".gif"};
            for (String format : imgFormat) {
                if (headImg.endsWith(format)) {
                    headImg = new StringBuffer(headImg).insert(headImg.lastIndexOf(format), "_120x120_00").toString();
                    break;
                }
            }
        }
        return headImg;
    }

    /**
     * 获取 memberIdNew，必要时发起静默登录
     *
     * @param isRealTime true：距上次静默登录超过一天时重新发起静默登录
     *                   false：本地已有 memberIdNew 时直接返回
     */
    public static void checkHomeLogin(Context context, HomeLoginCallback homeLoginCallback, boolean isRealTime) {
        if (PatchProxy.proxy(new Object[]{context, homeLoginCallback, new Byte(isRealTime ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 20064, new Class[]{Context.class, HomeLoginCallback.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A request is sent when no memberIdNew is stored, or when the caller asks for real time
        // and a day has passed; otherwise the stored id is returned at once with code 1. With a
        // stored id and isRealTime false, no request is sent however old the id is.
        if (TextUtils.isEmpty(LoginDataStore.getMemberIdNew()) || (isRealTime && isLoginExpired())) {
            requestHomeLogin(context, homeLoginCallback);
        } else {
            if (homeLoginCallback != null) {
                homeLoginCallback.onReturn(LoginDataStore.getMemberIdNew(), CALLBACK_CODE_NORMAL);
            }
        }
    }

    /**
     * Subtracts the stored memberIdNew timestamp from DateGetter's current time in milliseconds.
     * 24*60*60*1000 is 86,400,000, and the test is inclusive, so a timestamp of 0 with a current
     * time of 86,400,000 already counts as expired.
     */
    private static boolean isLoginExpired() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20065, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 与上次走静默登陆相差1天或1天之上，走静默登陆
        return DateGetter.getInstance().getCurrentTime()
                - LoginDataStore.getMemberIdNewTimeStamp()
                >= 24 * 60 * 60 * 1000L;
    }

    /**
     * Sends the silent login through the foreground wrapper. Success reports resBody.memberIdNew
     * with code 1, a network failure reports the stored id with code 2, and any business error
     * logs the user out and reports an empty id with code 1.
     */
    private static void requestHomeLogin(final Context appContext, final HomeLoginCallback homeLoginCallback) {
        if (PatchProxy.proxy(new Object[]{appContext, homeLoginCallback}, null, changeQuickRedirect, true, 20066, new Class[]{Context.class, HomeLoginCallback.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeLoginReqBody body = new HomeLoginReqBody();
        body.loginName = MemoryCache.Instance.getLoginName();
        // The stored password is encrypted with Crypto and then Base64-encoded before it is sent.
        body.password = new String(Base64.encode(Crypto.encrypt(LoginDataStore.getPassword())));
        body.isUserLogin = "0";
        body.memberIdNew = LoginDataStore.getMemberIdNew();
        SharedPreferencesHelper sp = AccountSharedPrefsUtils.getLoginPrefs();
        // versionNo defaults to 0 until a login response has stored one. Each success with a
        // non-null versionNo replaces it, so the next request carries the latest value.
        body.versionNo = sp.getString("versionNo", "0");
        Requester request = RequesterFactory.createWithResponseType(
                new WebService(AccountParameter.HOME_LOGIN), body, StaticLoginResBody.class);
        WrapperFactory.createForegroundWrapper().sendRequest(request, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20067, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                final StaticLoginResBody resBody = (StaticLoginResBody) response.getPreParseResponseBody();
                if (resBody != null && null != resBody.versionNo) {
                    SharedPreferencesHelper sp = AccountSharedPrefsUtils.getLoginPrefs();
                    sp.putString("versionNo", resBody.versionNo);
                    sp.commit();
                }
                // Tracking needs an Activity, so a plain application context skips it while the
                // rest of the handler still runs.
                if (appContext instanceof Activity) {
                    LoginDataStore.trackLoginResult((Activity) appContext, requestInfo.getServiceName(), resBody);
                }
                // The login data is saved before the callback runs, so a callback that reads
                // LoginDataStore sees the new values.
                LoginDataStore.saveLoginData(resBody);
                // With a null response body the callback is skipped, but both broadcasts below are
                // still sent.
                if (homeLoginCallback != null && resBody != null) {
                    homeLoginCallback.onReturn(resBody.memberIdNew, CALLBACK_CODE_NORMAL);
                }
                Intent loginIntent = new Intent("action.account.login");
                // With the package set, both broadcasts reach only this app's receivers.
                loginIntent.setPackage(appContext.getPackageName());
                // The login broadcast goes out before the query-info broadcast.
                appContext.sendBroadcast(loginIntent);
                appContext.sendBroadcast(new Intent("action.query.info").setPackage(appContext.getPackageName()));
            }

            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 20068, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (homeLoginCallback != null) {
                    homeLoginCallback.onReturn(LoginDataStore.getMemberIdNew(), CALLBACK_CODE_ERROR);
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20069, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Every business error, whatever its code, requests the logout route before the
                // callback receives an empty id.
                URLBridge.createInnerRouter("account", "logout").routeFromContext(appContext);
                if (homeLoginCallback != null) {
                    homeLoginCallback.onReturn("", CALLBACK_CODE_NORMAL);
                }
            }
        });
    }

    /**
     * 保存登陆账号（手机号）
     */
    public static void saveLoginMobile(String mobile) {
        if (PatchProxy.proxy(new Object[]{mobile}, null, changeQuickRedirect, true, 20056, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null or empty input stores nothing.
        if (TextUtils.isEmpty(mobile)) {
            return;
        }
        // A space separates an optional area code from the number. Given +852 12345678, the area
        // code 852 (with the plus removed) and the number 12345678 are stored. A value without a
        // space is stored whole under 86, and any parts after the second are dropped.
        String[] mobileArr = mobile.split(" ");
        if (mobileArr.length > 1) {
            saveLoginAccount(mobileArr[0].replace("+", ""), mobileArr[1]);
        } else {
            saveLoginAccount("86", mobile);
        }
    }


    public static void saveLoginAccount(String areaCode, String mobile) {
        if (PatchProxy.proxy(new Object[]{areaCode, mobile}, null, changeQuickRedirect, true, 20057, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Each call overwrites whatever account and area code were stored before.
        SharedPreferencesHelper loginPrefs = AccountSharedPrefsUtils.getLoginPrefs();
        // The mobile is stored encrypted and the area code as plain text. Both reach storage in
        // the single commit call.
        SharedPreferencesEncryptHandler.writeEncrypted(loginPrefs, "encrypt_login_account", mobile);
        loginPrefs.putString("login_area_code", areaCode);
        loginPrefs.commit();
    }

    public static void showConfirmDialog(Context context, String message, String confirmText) {
        if (PatchProxy.proxy(new Object[]{context, message, confirmText}, null, changeQuickRedirect, true, 20052, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is shown immediately, with the caller's message and button text.
        CommonDialogFactory.createSingleButtonDialog(context, message, confirmText).show();
    }

    public static void showVerifyCodeTipDialog(Context context, View.OnClickListener confirmListener) {
        if (PatchProxy.proxy(new Object[]{context, confirmListener}, null, changeQuickRedirect, true, 20053, new Class[]{Context.class, View.OnClickListener.class}, Void.TYPE).isSupported) {
            return;
        }
        // cancelable(false) stops back presses and outside taps from closing the dialog, so the
        // user leaves through the button wired to confirmListener.
        CommonDialogFactory
                .createSingleButtonDialogWithListener(context, "验证码会以电话形式通知给您，请留意来电", "知道了", confirmListener)
                .cancelable(false).show();
    }

    public interface HomeLoginCallback {
        /**
         * @param memberIdNew  静默登录成功时为新的 memberIdNew，请求失败时为本地的 memberIdNew，业务错误时为 ""
         * @param callbackCode "1"：正常返回
         *                     "2"：静默登陆请求失败
         */
        void onReturn(String memberIdNew, String callbackCode);
    }
}
