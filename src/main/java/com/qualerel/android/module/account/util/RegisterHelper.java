/*
 * Registers a phone number with the account service and, when asked, turns the response into a
 * logged-in session. A caller fills a Builder and calls build to get a helper bound to an
 * activity, then calls requestRegister to send the request. On success it records the login,
 * launches LoginActivity, reports the member id and passes the parsed LoginData to the Builder's
 * callback; business errors go to the callback's onFailure. startRegistration is a shortcut that
 * builds such a helper with a callback mapping known error codes to dialogs, toasts and tracking
 * events.
 */
package com.qualerel.android.module.account.util;

import android.os.Bundle;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.global.entity.EmptyObject;
import com.qualerel.android.module.account.LoginActivity;
import com.qualerel.android.module.account.R;
import com.qualerel.android.module.account.base.DefaultRequestCallback;
import com.qualerel.android.module.account.cache.LoginDataStore;
import com.qualerel.android.module.account.entity.AccountParameter;
import com.qualerel.android.module.account.entity.reqbody.RegisterReqBody;
import com.qualerel.android.module.account.entity.reqbody.SaveSfcAppUserInfoReqBody;
import com.qualerel.android.module.account.entity.resbody.LoginData;
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils;
import com.qualerel.android.module.clientid.ClientIdManager;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.setting.SettingUtil;
import com.qualerel.android.module.setting.entity.obj.PushInfoObject;
import com.qualerel.crypto.Crypto;
import com.qualerel.lib.core.encode.base64.Base64;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.utils.DeviceUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;
import com.qualerel.utils.ui.UiKit;
import com.qualerel.widget.dialog.CommonDialogFactory;

/**
 * <p>注册帮助类</p>
 */

public class RegisterHelper {
    /**
     * Hook read by the PatchProxy.proxy calls in this class; whenever such a call reports
     * isSupported, the method returns that outcome and skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private BaseActivity activity;
    private Builder builder;

    /**
     * Used only by Builder.build, so the helper reads mobile, password and flags from the builder
     * it was built from.
     */
    private RegisterHelper(BaseActivity activity, Builder builder) {
        this.activity = activity;
        this.builder = builder;
    }

    /**
     * Leaves builder null, so an instance made here suits startRegistration and saveUserInfo,
     * which never read it; requestRegister and completeRegistration need an instance from
     * Builder.build.
     */
    public RegisterHelper(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * Request settings that requestRegister and its callbacks read after build; the helper keeps
     * this same object, so setter calls made before the response arrives still change what the
     * callbacks see.
     */
    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String mobile;
        public String verifyCode;
        public String verifyCodeType;
        public String password;
        /**
         * Only read in completeRegistration: true tracks event type "1" and triggers the nickname
         * push, false (the default) tracks "2".
         */
        public boolean newUser;
        /**
         * When true, no password is sent and the request goes to AUTO_REGISTER instead of
         * REGISTER.
         */
        public boolean directRegister;

        /**
         * Loading text shown in the blocking dialog while the register request runs.
         */
        public int messageId = R.string.account_registering;
        public OnRegisterCallback callback;

        /**
         * When false, a successful response skips saving login state and launching LoginActivity
         * but still reports the member id and calls back.
         */
        public boolean needToLogin = true; // 需要在注册完成后直接登录

        public Builder(String mobile) {
            this.mobile = mobile;
        }

        public Builder setMobile(String mobile) {
            this.mobile = mobile;
            return this;
        }

        public Builder setVerifyCode(String verifyCode) {
            this.verifyCode = verifyCode;
            return this;
        }

        public Builder setVerifyCodeType(String verifyCodeType) {
            this.verifyCodeType = verifyCodeType;
            return this;
        }

        public Builder setPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder setNeedToLogin(boolean needToLogin) {
            this.needToLogin = needToLogin;
            return this;
        }

        public Builder setNewUser(boolean newUser) {
            this.newUser = newUser;
            return this;
        }

        public Builder setMessageId(int messageId) {
            this.messageId = messageId;
            return this;
        }

        public Builder setDirectRegister(boolean directRegister) {
            this.directRegister = directRegister;
            return this;
        }

        public Builder setCallback(OnRegisterCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * Hands this Builder itself to the helper, not a copy.
         */
        public RegisterHelper build(BaseActivity activity) {
            PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, this, changeQuickRedirect, false, 20114, new Class[]{BaseActivity.class}, RegisterHelper.class);
            if (result.isSupported) {
                return (RegisterHelper) result.result;
            }
            return new RegisterHelper(activity, this);
        }
    }

    /**
     * 开始注册服务
     *
     * @param mobile               手机号码
     * @param verifyCode           验证码
     * @param verifyCodeType       验证码类型
     * @param password             密码
     * @param isDirectRegister     直接注册（不提交密码）
     * @param isRegisterFrom2      为 true 时弹窗确认后关闭当前页面
     */
    public void startRegistration(final String mobile, String verifyCode, String verifyCodeType,
                                  String password, boolean isDirectRegister, final boolean isRegisterFrom2) {
        // Builds a second helper on the same activity with needToLogin forced on and newUser left
        // false, so a successful registration always logs in, tracks event type "2" and sends no
        // nickname push.
        if (PatchProxy.proxy(new Object[]{mobile, verifyCode, verifyCodeType, password, new Byte(isDirectRegister ? (byte) 1 : (byte) 0), new Byte(isRegisterFrom2 ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20103, new Class[]{String.class, String.class, String.class, String.class, boolean.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        new Builder(mobile)
                .setVerifyCode(verifyCode)
                .setVerifyCodeType(verifyCodeType)
                .setPassword(password)
                .setNeedToLogin(true)
                .setDirectRegister(isDirectRegister)
                .setCallback(new OnRegisterCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(JsonResponse response) {
                        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 20112, new Class[]{JsonResponse.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Codes 1202 and 1203 show a confirmation dialog whose button also closes
                        // the page when isRegisterFrom2 is true, and the tracking id switches on
                        // the same flag; for example 1203 with isRegisterFrom2 false tracks
                        // "zc_yzmrk_yzmshixiao" and leaves the page open.
                        if ("1202".equals(response.getRspCode())) {
                            invokeTrackEvent(RegisterHelper.this, "a_1092", isRegisterFrom2 ? "zc_2_yzmcw" : "zc_yzmrk_yzmcw");
                            invokeShowMessageDialog(RegisterHelper.this, "验证码不正确，请重新输入", isRegisterFrom2);

                        } else if ("1203".equals(response.getRspCode())) {
                            invokeTrackEvent(RegisterHelper.this, "a_1092", isRegisterFrom2 ? "zc_2_yzmshixiao" : "zc_yzmrk_yzmshixiao");
                            invokeShowMessageDialog(RegisterHelper.this, "验证码已失效，请重新获取", isRegisterFrom2);
                        } else if ("5501".equals(response.getRspCode())) {
                            // 5501 is tracked but otherwise handled like any other code: the
                            // server's description appears as a toast.
                            invokeTrackEvent(RegisterHelper.this, "a_1093", "zc_3_weak");
                            invokeShowToast(RegisterHelper.this, response.getRspDesc());
                        } else {
                            invokeShowToast(RegisterHelper.this, response.getRspDesc());
                        }
                    }

                    @Override
                    public void onSuccess(LoginData resBody) {
                        if (PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 20111, new Class[]{LoginData.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        // Runs after requestRegister has already saved the login and launched
                        // LoginActivity, because the builder's callback is invoked last.
                        invokeShowToast(RegisterHelper.this, "注册成功");
                    }
                })
                .build(activity)
                .requestRegister();
    }

    /**
     * 保存用户信息
     */
    public void saveUserInfo(String memberId) {
        // Reports the member id together with the cached refId without a dialog; both success and
        // business errors are ignored.
        if (PatchProxy.proxy(new Object[]{memberId}, this, changeQuickRedirect, false, 20102, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        SaveSfcAppUserInfoReqBody reqBody = new SaveSfcAppUserInfoReqBody();
        reqBody.memberId = memberId;
        reqBody.refId = MemoryCache.Instance.getRefId();
        Requester requester = RequesterFactory.createWithResponseType(new WebService(AccountParameter.SAVE_SFC_APP_USER_INFO), reqBody, EmptyObject.class);
        activity.sendRequestWithNoDialog(requester, new DefaultRequestCallback(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                // 不处理接口响应
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {

            }
        });
    }

    /**
     * 开始注册请求
     */
    public void requestRegister() {
        // Reads every request field from builder, so this helper must come from Builder.build.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20101, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        RegisterReqBody reqBody = new RegisterReqBody();
        reqBody.loginName = builder.mobile;
        reqBody.verifyCode = builder.verifyCode;
        reqBody.verifyCodeType = builder.verifyCodeType;

        // The password is encrypted with Crypto and Base64-encoded before sending; for direct
        // registration the field stays unset and builder.password is never read.
        if (!builder.directRegister) {
            reqBody.password = new String(Base64.encode(Crypto.encrypt(builder.password)));
        }
        // Both device identifiers are sent with every register request, whichever endpoint is
        // chosen.
        reqBody.androidImei = DeviceUtils.getImei(activity);
        reqBody.androidId = ClientIdManager.getDeviceId();
        Requester requester = RequesterFactory.createWithResponseType(
                new WebService(builder.directRegister ? AccountParameter.AUTO_REGISTER : AccountParameter.REGISTER),
                reqBody, LoginData.class);

        // The loading dialog can't be cancelled, so the user waits for the response before either
        // callback runs.
        DialogConfig dialogConfig = new DialogConfig.Builder().setCancelable(false)
                .setLoadingMessage(builder.messageId).build();

        activity.sendRequestWithDialog(requester, dialogConfig, new DefaultRequestCallback(activity) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20109, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                LoginData resBody = (LoginData) response.getPreParseResponseBody();
                // A response that parses to no body ends here silently: no session is saved and
                // the callback isn't called.
                if (resBody != null) {
                    if (builder.needToLogin) {
                        // 记录最后一次登录方式
                        SharedPreferencesHelper loginPrefs = AccountSharedPrefsUtils.getLoginPrefs();
                        // Only numbers starting with "+86" update the last login type; others keep
                        // the stored value, though commit still runs.
                        if (builder.mobile.startsWith("+86")) {
                            loginPrefs.putString("lastLoginType", "loginTypeDynamic");
                        }
                        loginPrefs.commit();

                        // 保存登录的手机号码
                        AccountUtil.saveLoginMobile(builder.mobile);

                        // 埋点：登录相关
                        LoginDataStore.trackLoginResult(activity, requestInfo.getServiceName(), resBody);
                        // 完成注册
                        invokeCompleteRegistration(RegisterHelper.this, resBody);
                    }
                    // Runs whether or not needToLogin is set, and before the callback.
                    saveUserInfo(resBody.memberId);
                    if (builder.callback != null) {
                        builder.callback.onSuccess(resBody);
                    }
                }
            }

            @Override
            public void onBizError(JsonResponse response, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{response, requestInfo}, this, changeQuickRedirect, false, 20110, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Business errors reach the callback only; with no callback set they are dropped
                // here.
                if (builder.callback != null) {
                    builder.callback.onFailure(response);
                }
            }
        });
    }

    /**
     * 完成注册服务
     */
    private void completeRegistration(LoginData resBody) {
        if (PatchProxy.proxy(new Object[]{resBody}, this, changeQuickRedirect, false, 20106, new Class[]{LoginData.class}, Void.TYPE).isSupported) {
            return;
        }
        // Stores the session before launching LoginActivity with isRegister set to true; the
        // nickname push follows only for new users.
        LoginDataStore.saveLoginData(resBody);

        Track.getInstance(activity).trackEventType(builder.newUser ? "1" : "2");
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRegister", true);
        LoginActivity.Companion.launchWithExtras(activity, bundle);
        if (builder.newUser) {
            openPushMessage();
        }
    }

    /**
     * 埋点事件
     */
    private void trackEvent(String event, String id) {
        if (PatchProxy.proxy(new Object[]{event, id}, this, changeQuickRedirect, false, 20108, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Track.getInstance(activity).trackActivity(activity, event, id);
    }

    /**
     * 新用户注册成功后发送修改昵称推送
     */
    private void openPushMessage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20107, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads the static configuration; with no nickname push configured nothing is routed.
        PushInfoObject pushInfoObject = SettingUtil.getInstance().getConfigStatic().modifyNickNamePushInfo;
        if (pushInfoObject == null) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("taskTag", pushInfoObject.taskTag);
        bundle.putString("expireTime", pushInfoObject.expireTime);
        bundle.putString("content", pushInfoObject.notificationContent);

        // Routes with the application context, so the push task isn't tied to this activity.
        URLBridge.createInnerRouter("message", "push").putExtras(bundle).routeFromContext(activity.getApplicationContext());
    }

    private void showMessageDialog(String message, final boolean finishOnClick) {
        if (PatchProxy.proxy(new Object[]{message, new Byte(finishOnClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 20105, new Class[]{String.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The single button finishes the activity only when finishOnClick is true; the dialog is
        // shown at once.
        CommonDialogFactory.createSingleButtonDialogWithListener(activity, message, "确定", new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 20113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // onClickEventExit runs on both return paths so each onClickEventEnter stays
                    // paired.
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                if (finishOnClick) {
                    activity.finish();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        }).show();
    }

    private void showToast(String text) {
        if (PatchProxy.proxy(new Object[]{text}, this, changeQuickRedirect, false, 20104, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Short toast shown on the helper's activity.
        UiKit.showShortToast(text, activity);
    }

    /**
     * Receives the outcome of requestRegister: onSuccess only for a non-null parsed body,
     * onFailure for business errors.
     */
    public interface OnRegisterCallback {
        void onSuccess(LoginData resBody);

        void onFailure(JsonResponse response);
    }

    /**
     * Static accessors that let the anonymous callbacks reach this helper's private state and
     * methods through an explicit instance.
     */
    public static Builder getBuilder(RegisterHelper instance) {
        return instance.builder;
    }

    public static BaseActivity getActivity(RegisterHelper instance) {
        return instance.activity;
    }

    public static void invokeCompleteRegistration(RegisterHelper instance, LoginData resBody) {
        instance.completeRegistration(resBody);
    }

    public static void invokeShowToast(RegisterHelper instance, String text) {
        instance.showToast(text);
    }

    public static void invokeTrackEvent(RegisterHelper instance, String event, String id) {
        instance.trackEvent(event, id);
    }

    public static void invokeShowMessageDialog(RegisterHelper instance, String message, boolean finishOnClick) {
        instance.showMessageDialog(message, finishOnClick);
    }
}
