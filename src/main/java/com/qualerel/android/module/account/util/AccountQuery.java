/*
 * Refreshes the logged-in member's cached data from the server. queryMemberInfo builds a request
 * from the login name, member id and app version, and sendMemberInfoRequest sends it through a
 * background wrapper. A parsed response body goes to saveMemberInfo, which splits it across five
 * cache handlers and one login preference. Login state is checked both before sending and again
 * when the response arrives, so nothing is requested or cached while logged out. QueryCallBack
 * hears onSuccess only after caching is done, and onError only for the one business code that also
 * triggers logout.
 */
package com.qualerel.android.module.account.util;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.impl.BLHCacheHandler;
import com.qualerel.android.module.account.cache.impl.ConsultantCacheHandler;
import com.qualerel.android.module.account.cache.impl.LocalPersonCacheHandler;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.cache.impl.TravelCardBalanceCacheHandler;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.BLH;
import com.qualerel.android.module.account.entity.Consultant;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.TravelCard;
import com.qualerel.android.module.account.entity.reqbody.GetMemberInfoReqBody;
import com.qualerel.android.module.account.entity.resbody.GetMemberInfoResBody;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.AppUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

/**
 * 登陆后会员信息更新
 *
 */
public class AccountQuery {
    /**
     * Robust patch hook shared by the static methods. Each method first passes its arguments to
     * PatchProxy.proxy with this field, and when that reports isSupported the method returns
     * without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 通过接口查询最新的会员信息
     *
     * @param callBack 网络请求回调
     * @param mContext 上下文
     */
    public static void queryMemberInfo(final QueryCallBack callBack, Context mContext) {
        if (PatchProxy.proxy(new Object[]{callBack, mContext}, null, changeQuickRedirect, true, 20043, new Class[]{QueryCallBack.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // A logged-out call ends here silently, so the callback is never invoked in that case.
        if (!MemoryCache.Instance.isLogin()) {
            return;
        }
        GetMemberInfoReqBody body = new GetMemberInfoReqBody();
        body.loginName = MemoryCache.Instance.getLoginName();
        // The identity fields are read from MemoryCache at call time and sent along with the app
        // version name taken from the given context.
        body.memberId = MemoryCache.Instance.getMemberId();
        body.outVersion = AppUtils.getVersionName(mContext);

        Requester request = RequesterFactory.createWithResponseType(new WebService(AccountParameter.QUERY_MEMBER_INFO),
                body, GetMemberInfoResBody.class);
        sendMemberInfoRequest(request, callBack, mContext);
    }

    private static void sendMemberInfoRequest(Requester request, final QueryCallBack callBack, final Context context) {
        if (PatchProxy.proxy(new Object[]{request, callBack, context}, null, changeQuickRedirect, true, 20044, new Class[]{Requester.class, QueryCallBack.class, Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // The anonymous callback captures callBack and context, so both stay referenced until the
        // request completes.
        WrapperFactory.createBackgroundWrapper().sendRequest(request, new IRequestCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20046, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 未登录时，不做处理
                if (!MemoryCache.Instance.isLogin()) {
                    return;
                }
                // The login check above matters because the user can log out while the request is
                // in flight; without it, a late response would refill the caches after logout. A
                // null body skips both caching and the callback.
                GetMemberInfoResBody body = (GetMemberInfoResBody) response.getPreParseResponseBody();
                if (body != null) {
                    // Caching finishes before onSuccess fires, so the callback can read fresh
                    // values from the cache handlers.
                    cacheMemberInfo(body);
                    if (callBack != null) {
                        callBack.onSuccess();
                    }
                }
            }

            // A network failure changes no cache and reaches neither method of the callback.
            @Override
            public void onError(ErrorInfo errInfo, RequestInfo requestInfo) {

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20047, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // 返回码 8006 时退出登录并回到首页
                if ("8006".equals(response.getRspCode())) {
                    // Only this response code leads anywhere: the logout route is requested first,
                    // then the home page route, then onError. Any other business error is ignored,
                    // and the caches keep their previous values.
                    URLBridge.createInnerRouter("account", "logout").routeFromContext(context);
                    URLBridge.createInnerRouter("homepage", "homePage").routeFromContext(context);
                    if (callBack != null) {
                        callBack.onError();
                    }
                }
            }
        });
    }

    /**
     * 缓存个人信息，包括Profile、BLH、顾问标识、住游卡金额和本地标识
     */
    public static void cacheMemberInfo(GetMemberInfoResBody body) {
        // Public entry that skips the login check applied on the request path, so a caller holding
        // a response body writes it regardless of login state.
        saveMemberInfo(body);
    }

    private static void saveMemberInfo(GetMemberInfoResBody body) {
        if (PatchProxy.proxy(new Object[]{body}, null, changeQuickRedirect, true, 20045, new Class[]{GetMemberInfoResBody.class}, Void.TYPE).isSupported) {
            return;
        }
        //profile
        Profile profile = new Profile();
        // Response field names differ from Profile's. headImg becomes the network avatar that
        // AccountUtil.getAvatarUri falls back to, userName becomes the nick name, memberGradeName
        // and memberGrade become the level pair, and flag becomes interFlag.
        profile.avatarNetUri = body.headImg;
        profile.nickName = body.userName;
        profile.trueName = body.trueName;
        profile.sex = body.sex;
        profile.email = body.email;
        profile.birthday = body.birthday;
        profile.address = body.address;
        profile.levelName = body.memberGradeName;
        profile.level = body.memberGrade;
        profile.realName = body.realName;
        profile.isReal = body.isReal;
        profile.disabilityStatus = body.disabilityStatus;
        profile.disabilityText = body.disabilityText;
        profile.realJumpUrl = body.realJumpUrl;
        profile.interFlag = body.flag;
        profile.signText = body.signText;
        profile.signUrl = body.signUrl;
        profile.isLicheng = body.isLicheng;
        profile.modifyMobileJumpUrl = body.modifyMobileJumpUrl;
        profile.loginNameView = body.loginNameView;
        profile.realNameView = body.realNameView;
        // Each handler gets a fresh instance, and the saves run in sequence with Profile first.
        new ProfileCacheHandler().save(profile);

        // BLH
        BLH blh = new BLH();
        blh.isBLH = body.isBLH;
        blh.integralCount = body.integralCount;
        new BLHCacheHandler().save(blh);

        // 顾问标识
        Consultant consultant = new Consultant();
        consultant.isConsultant = body.isConsultant;
        new ConsultantCacheHandler().save(consultant);

        // 住游卡卡金额
        TravelCard travelCard = new TravelCard();
        travelCard.travelCardBalance = body.travelCardBalance;
        new TravelCardBalanceCacheHandler().save(travelCard);

        // 属地本地标识
        new LocalPersonCacheHandler().save(body.isLocal);

        // 实名提示图片地址
        SharedPreferencesHelper helper = AccountSharedPrefsUtils.getLoginPrefs();
        // The value reaches storage only through the commit call that follows.
        helper.putString("real_alert_image_url", body.realAlertImageURL);
        helper.commit();
    }

    /**
     * 网络回调
     */
    public interface QueryCallBack {
        /**
         * Called only after a non-null response body has been cached while the user is still
         * logged in.
         */
        void onSuccess();

        /**
         * Called only for the logout-triggering business code, after both routes have been
         * requested.
         */
        void onError();
    }
}
