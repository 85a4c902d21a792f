/*
 * Process-wide account session manager: it restores a cached login, re-authenticates silently with
 * the home-login service, then refreshes the member profile and union id and notifies registered
 * observers. A rejected silent login, or an error with no cached memberIdNew, runs logout, which
 * routes away and usually shows a relogin dialog. A receiver registered on an activity repeats the
 * silent login after CHECK_INTERVAL_MS of minute ticks, retries after a connectivity change when
 * an earlier attempt ended in onError, and answers query-info broadcasts. The singleton instance
 * and the static reconnectPending flag are the state these paths share.
 */
package com.qualerel.android.module.account.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.component.observer.DataChangeObservable;
import com.qualerel.android.component.observer.DataChangeObserver;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.cache.impl.ProfileCacheHandler;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.Profile;
import com.qualerel.android.module.account.entity.reqbody.HomeLoginReqBody;
import com.qualerel.android.module.account.entity.reqbody.QueryUnionidReqBody;
import com.qualerel.android.module.account.entity.resbody.QueryUnionidResBody;
import com.qualerel.android.module.account.entity.resbody.StaticLoginResBody;
import com.qualerel.android.module.account.sp.AccountSharedPreferencesKeys;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.WrapperFactory;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * 类描述：账户模块
 */
public class AccountEntry extends DataChangeObservable {

    /**
     * Created lazily by getInstance; destroy sets it back to null, so the next getInstance builds
     * a new object with no observers.
     */
    private static AccountEntry instance;

    /**
     * Minimum elapsed realtime between periodic silent logins: 24 × 60 × 60 × 1000 = 86,400,000
     * ms; it is public and not final, so other code can change it at runtime.
     */
    public static long CHECK_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    /**
     * When a patch is installed, each method's PatchProxy.proxy call reports isSupported and the
     * patched result replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set by homeLogin's onError and cleared by the connectivity branch only once a retry actually
     * starts; being static, it is shared by every receiver and is not reset by destroy.
     */
    public static boolean reconnectPending = false;//是否需要进行重连

    public void destroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20026, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Observers are removed before the instance is dropped, so nothing registered on this
        // object gets later dispatches.
        this.unregisterAll();
        instance = null;
    }

    @Override
    public void unregisterObserver(DataChangeObserver observer) {
        if (PatchProxy.proxy(new Object[]{observer}, this, changeQuickRedirect, false, 20034, new Class[]{DataChangeObserver.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only an observer currently in the list reaches the parent call, so a null, repeated or
        // unknown unregister does nothing.
        if (observer != null && mObservers != null && mObservers.contains(observer)) {
            super.unregisterObserver(observer);
        }
    }

    public static AccountEntry getInstance() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 20024, new Class[0], AccountEntry.class);
        if (result.isSupported) {
            return (AccountEntry) result.result;
        }
        if (instance == null) {
            instance = new AccountEntry();
        }
        return instance;
    }

    /**
     * 自动登录
     */
    public void autoLogin(BaseActivity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20025, new Class[]{BaseActivity.class}, Void.TYPE).isSupported) {
            return;
        }
        // Migration runs before the cache check, so hasCompleteLoginCache sees the migrated data.
        LoginDataStore.migrateLegacyAccountKeys();
        // Without a complete cached login nothing happens: no tracking, no request and no observer
        // dispatch.
        if (LoginDataStore.hasCompleteLoginCache()) {
            Log.e("--Crypto--", "---------> LoginDataStore.hasCache()");
            // 打点
            Track.getInstance(activity).trackActivity(activity, "a_1096", "auto");
            // homeLogin reads the login name from MemoryCache.Instance, so the memory restore has
            // to run first.
            LoginDataStore.restoreMemoryLoginInfo();
            homeLogin(activity);
        }
    }

    /**
     * Sends the cached credentials to the home-login service: the password is encrypted and
     * Base64-encoded, isUserLogin is "0", and versionNo falls back to "0" when none has been
     * saved.
     */
    private void homeLogin(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20027, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeLoginReqBody reqBody = new HomeLoginReqBody();
        reqBody.loginName = MemoryCache.Instance.getLoginName();
        // The encrypted bytes are Base64-encoded and then turned into a String, so the request
        // carries text rather than raw bytes.
        reqBody.password = new String(Base64.encode(Crypto.encrypt(LoginDataStore.getPassword())));
        reqBody.isUserLogin = "0";
        reqBody.memberIdNew = LoginDataStore.getMemberIdNew();
        reqBody.versionNo = AccountSharedPrefsUtils.getLoginPrefs().getString(AccountSharedPreferencesKeys.VERSION_NO, "0");
        Requester requester = RequesterFactory.createWithResponseType(new WebService(AccountParameter.HOME_LOGIN), reqBody, StaticLoginResBody.class);
        WrapperFactory.createForegroundWrapper().sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 20035, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // activity is a final captured parameter, so this check only matters when the
                // caller passed null.
                if (activity == null) {
                    return;
                }

                // 打点
                Track.getInstance(activity).trackActivity(activity, "a_1217", "lxdl_cg");

                // 更新本地缓存
                StaticLoginResBody resBody = (StaticLoginResBody) response.getPreParseResponseBody();
                // versionNo is overwritten only when the response carries one; a null body or a
                // null versionNo keeps the stored value.
                if (resBody != null && resBody.versionNo != null) {
                    SharedPreferencesHelper shared = AccountSharedPrefsUtils.getLoginPrefs();
                    shared.putString(AccountSharedPreferencesKeys.VERSION_NO, resBody.versionNo);
                    shared.commit();
                }
                // trackLoginResult and saveLoginData receive resBody even when it is null.
                LoginDataStore.trackLoginResult(activity, info.getServiceName(), resBody);

                // Saving comes before the two follow-up queries, which read memberIdNew and the
                // login flag.
                LoginDataStore.saveLoginData(resBody);

                // 查询个人信息
                queryUserInfo(activity);

                // 查询UNIONID
                queryUnionid();
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{errInfo, info}, this, changeQuickRedirect, false, 20036, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                Log.e("--Crypto--", "---------> jsonResponse: " + errInfo.toString());
                if (activity == null) {
                    return;
                }
                // 错误回调尝试判断并按需退出当前登录
                if (TextUtils.isEmpty(LoginDataStore.getMemberIdNew())) {
                    // Reached only when no memberIdNew is cached; when one is cached, the session
                    // stays and only a retry is scheduled.
                    logout(activity);
                }
                // Set whether or not logout ran, so the next connectivity broadcast retries as
                // long as a complete login cache exists.
                reconnectPending = true;

            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 20037, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (activity == null) return;

                Track.getInstance(activity).trackActivity(activity, "a_1217", "lxdl_sb");
                Track.getInstance(activity).trackActivity(activity, "a_1217", "lxdl_" + response.getRspDesc());
                // A business error always logs out, whatever is cached, unlike the plain error
                // path.
                logout(activity);
            }
        });
    }

    /**
     * 查询用户信息
     */
    private void queryUserInfo(final Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 20028, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both callbacks call dispatchChanged, so observers hear that the query ended whether it
        // succeeded or failed.
        AccountQuery.queryMemberInfo(new AccountQuery.QueryCallBack() {
            @Override
            public void onSuccess() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20038, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e("--Crypto--", "---------> queryUserInfo: onSuccess()");
                // Level tracking needs an Activity; with a plain Context only the dispatch
                // happens.
                if (context instanceof Activity) {
                    Profile profile = new ProfileCacheHandler().load();
                    Track.getInstance(context).trackActivity((Activity) context, "a_1219", profile.levelName);
                }

                dispatchChanged();
            }

            @Override
            public void onError() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20039, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                Log.e("--Crypto--", "---------> queryUserInfo: onError()");
                dispatchChanged();
            }
        }, context);
    }

    /**
     * 查询UNIONID
     */
    private void queryUnionid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20029, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Skipped when not logged in, so a query-info broadcast after logout sends nothing.
        if (!MemoryCache.Instance.isLogin()) return;

        QueryUnionidReqBody reqBody = new QueryUnionidReqBody();
        reqBody.memberIdNew = LoginDataStore.getMemberIdNew();
        reqBody.memberId = MemoryCache.Instance.getMemberId();
        Requester requester = RequesterFactory.createWithResponseType(new WebService(AccountParameter.QUERY_UNIONID), reqBody, QueryUnionidResBody.class);
        // Both error callbacks are empty, so a failed query leaves the stored union id and member
        // ids unchanged.
        WrapperFactory.createBackgroundWrapper().sendRequest(requester, new IRequestCallback() {
            @Override
            public void onSuccess(JsonResponse response, RequestInfo info) {
                if (PatchProxy.proxy(new Object[]{response, info}, this, changeQuickRedirect, false, 20040, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                QueryUnionidResBody resBody = (QueryUnionidResBody) response.getPreParseResponseBody();
                if (resBody != null) {
                    LoginDataStore.saveUnionId(resBody.unionId);
                    LoginDataStore.saveMemberIds(resBody.memberIds);
                }
            }

            @Override
            public void onError(ErrorInfo errInfo, RequestInfo info) {
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo info) {
            }
        });
    }

    /**
     * 登出操作
     */
    private void logout(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20030, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The logout route always runs first, whichever activity called.
        URLBridge.createInnerRouter("account", "logout").routeFromContext(activity);

        /**
         * 特殊页面，跳过退出处理
         */
        String activityName = activity.getClass().getSimpleName();
        // The comparison uses the simple class name, so a class with one of these names in any
        // package is treated the same; these screens get no home-page redirect and no dialog.
        if (TextUtils.equals(activityName, "LoadingActivity")
                || TextUtils.equals(activityName, "FirstIntroActivity")
                || TextUtils.equals(activityName, "FirstIntroADActivity")) {
            // 跳过
        } else {
            URLBridge.createInnerRouter("homepage", "homePage").routeFromContext(activity);
            showReloginDialog(activity);
        }

        // Observers are notified in both branches.
        this.dispatchChanged();
    }


    /**
     * 显示登录弹窗
     */
    private void showReloginDialog(final Activity activity) {
        if (PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20031, new Class[]{Activity.class}, Void.TYPE).isSupported) {
            return;
        }
        // The dialog is built with cancelable(false), and its single button routes to the account
        // login page.
        CommonDialogFactory.createSingleButtonDialogWithListener(activity, "为保证您的账号安全，请重新登录", "重新登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The instrumentation enter and exit calls bracket the click, and the early-return
                // path also calls exit so every enter is matched.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20041, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                URLBridge.createInnerRouter("account", "login").routeFromContext(activity);
                NBSActionInstrumentation.onClickEventExit();
            }
        }).cancelable(false).show();
    }

    /**
     * 注册系统广播
     */
    public BroadcastReceiver registerSystemReceiver(final Activity activity) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20032, new Class[]{Activity.class}, BroadcastReceiver.class);
        if (result.isSupported) {
            return (BroadcastReceiver) result.result;
        }
        BroadcastReceiver receiver = new BroadcastReceiver() {
            // Per-receiver state; 0 means no tick has arrived yet, so the first tick only records
            // a base time and never logs in.
            private long lastTickTime = 0;

            @Override
            public void onReceive(Context context, Intent intent) {
                if (PatchProxy.proxy(new Object[]{context, intent}, this, changeQuickRedirect, false, 20042, new Class[]{Context.class, Intent.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (intent == null) return;

                if (TextUtils.equals(intent.getAction(), Intent.ACTION_TIME_TICK)) {
                    // elapsedRealtime keeps counting during sleep and ignores wall-clock changes,
                    // so changing the device time cannot trigger or hold back the check.
                    long now = SystemClock.elapsedRealtime();
                    if (lastTickTime == 0) {
                        lastTickTime = now;
                    } else if (now - lastTickTime >= CHECK_INTERVAL_MS) {
                        // The base moves even when there is no complete cache, so the next attempt
                        // waits another full interval.
                        lastTickTime = now;
                        if (LoginDataStore.hasCompleteLoginCache()) {
                            LoginDataStore.restoreMemoryLoginInfo();
                            homeLogin(activity);
                        }
                    }
                } else if (TextUtils.equals(ConnectivityManager.CONNECTIVITY_ACTION, intent.getAction())) {
                    // With no complete cache the flag stays set, so a later connectivity broadcast
                    // can still retry.
                    if (reconnectPending) {
                        if (LoginDataStore.hasCompleteLoginCache()) {
                            LoginDataStore.restoreMemoryLoginInfo();
                            homeLogin(activity);
                            reconnectPending = false;
                        }
                    }
                } else if (TextUtils.equals(AccountConstants.QUERY_INFO_ACTION, intent.getAction())) {
                    // Refreshes the profile and union id without re-authenticating.
                    queryUserInfo(context);
                    queryUnionid();
                }
            }
        };

        // One filter covers all three actions; ACTION_TIME_TICK arrives once a minute and only
        // reaches receivers registered in code, which is why this receiver is registered on the
        // activity.
        IntentFilter filter = new IntentFilter(AccountConstants.QUERY_INFO_ACTION);
        filter.addAction(Intent.ACTION_TIME_TICK);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        activity.registerReceiver(receiver, filter);
        // Returned so the caller can pass the same object to unregisterSystemReceiver.
        return receiver;
    }

    /**
     * 取消注册系统广播
     */
    public void unregisterSystemReceiver(Activity activity, BroadcastReceiver receiver) {
        if (PatchProxy.proxy(new Object[]{activity, receiver}, this, changeQuickRedirect, false, 20033, new Class[]{Activity.class, BroadcastReceiver.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null receiver is ignored; Android throws IllegalArgumentException when asked to
        // unregister a receiver that is not registered on this context.
        if (receiver != null) {
            activity.unregisterReceiver(receiver);
        }
    }
}
