/*
 * Runs a WeChat subscribe-message authorization, and separately sends a subscribe message by uuid,
 * through server calls made from the host BaseActivity behind a dialog. startSubscribe registers
 * on EventBus and asks the server for scene and template. sendSubscribeMessage hands those to
 * WeChat, and onEventMainThread takes WeChat's reply, checks the reserved value and, on confirm,
 * saves the authorization on the server. Outcomes reach OnAuthListener as an AuthorityResult built
 * from the scene, action, openId and templateId fields, which the steps fill in as they go.
 * sendSubscribeMsg reports only through OnSubscribeListener.
 */
package com.qualerel.android.module.subscribe;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.tencent.mm.opensdk.modelbiz.SubscribeMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.component.activity.BaseActivity;
import com.qualerel.android.global.MemoryCache;
import com.qualerel.android.module.network.DialogConfig;
import com.qualerel.android.module.subscribe.entity.obj.AuthorityResult;
import com.qualerel.android.module.subscribe.entity.reqbody.GetSendParameterReqBody;
import com.qualerel.android.module.subscribe.entity.reqbody.SaveAuthReqBody;
import com.qualerel.android.module.subscribe.entity.reqbody.SendSubScribeMsgReqBody;
import com.qualerel.android.module.subscribe.entity.resbody.GetSendParameterResBody;
import com.qualerel.android.module.subscribe.entity.resbody.SaveAuthResBody;
import com.qualerel.android.module.subscribe.entity.webservice.WXSubscribeParameter;
import com.qualerel.netframe.IRequestCallback;
import com.qualerel.netframe.Requester;
import com.qualerel.netframe.RequesterFactory;
import com.qualerel.netframe.WebService;
import com.qualerel.netframe.entity.ErrorInfo;
import com.qualerel.netframe.entity.JsonResponse;
import com.qualerel.netframe.entity.RequestInfo;
import com.qualerel.track.Track;
import com.qualerel.utils.string.StringConversionUtil;
import com.qualerel.utils.ui.UiKit;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SubscriptionSender {
    /**
     * Robust patch hook: each method first asks PatchProxy whether a loaded patch replaces it, and
     * if so returns the patch's result instead of running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be a BaseActivity, since every request is sent by casting it.
     */
    private Context context;
    /**
     * Set once in the constructor, sent with the WeChat request, and compared with the value
     * echoed in the reply.
     */
    private String reserved;
    private IWXAPI wxApi;
    private OnAuthListener authListener;
    private OnSubscribeListener subscribeListener;

    /**
     * scene is filled by the parameter fetch and action, openId and templateId by WeChat's reply;
     * buildAuthorityResult reads all four, so a result built early carries nulls for the later
     * ones. sceneExtra is kept for saveAuth.
     */
    private String scene;
    private String sceneExtra;
    private String action;
    private String openId;
    private String templateId;

    public SubscriptionSender(Context context) {
        this.context = context;
        // The app is registered with the WeChat SDK before any sendReq is made.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        reserved = generateReserved();
    }

    private void sendSubscribeMessage(String scene, String templateID) {
        if (PatchProxy.proxy(new Object[]{scene, templateID}, this, changeQuickRedirect, false, 27914, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        // With no usable WeChat client no reply event will come, so the EventBus registration made
        // in startSubscribe is dropped here; the auth listener is not called on this path.
        if (!checkWxSupport()) {
            EventBus.getDefault().unregister(this);
            return;
        }

        SubscribeMessage.Req req = new SubscribeMessage.Req();

        // -1000 is the default given to parseInt and is treated as an unreadable scene: a scene
        // such as "abc" yields -1000 and the flow stops after unregistering, and a scene of
        // "-1000" stops the same way.
        int sceneInt = StringConversionUtil.parseInt(scene, -1000);
        if (sceneInt == -1000) {
            EventBus.getDefault().unregister(this);
            return;
        }
        req.scene = sceneInt;
        req.templateID = templateID;
        req.reserved = reserved; // 开发者保存授权后的回调，会在微信收到通知后回传该数据

        // The result is not returned here; it is handled in onEventMainThread once a
        // SubscribeMessage.Resp is posted on EventBus.
        wxApi.sendReq(req);
    }


    private boolean checkWxSupport() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27915, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Both checks show a toast and return false, and the caller then unregisters from
        // EventBus.
        if (!wxApi.isWXAppInstalled()) {
            UiKit.showShortToast("未安装微信客户端", context);
            return false;
        }
        // 判断微信版本是否支持
        if (wxApi.getWXAppSupportAPI() < 620756998) {
            UiKit.showShortToast("当前微信版本过低，暂不支持消息订阅", context);
            return false;
        }

        return true;
    }

    /**
     * A new result is built per call, so each notify method sets its own status fields on a fresh
     * object.
     */
    private AuthorityResult buildAuthorityResult() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27920, new Class[0], AuthorityResult.class);
        if (proxyResult.isSupported) {
            return (AuthorityResult) proxyResult.result;
        }
        AuthorityResult result = new AuthorityResult();
        result.action = action;
        result.openId = openId;
        // Concatenation turns a null scene into the text "null".
        result.scene = scene  + "";
        result.templateId = templateId;
        return result;
    }

    /**
     * 生成reserved：对 时间_trackID 做urlencode，但编码结果未使用，始终返回空字符串
     */
    private String generateReserved() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27910, new Class[0], String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        try {
            String out = System.currentTimeMillis() + "_" + (Track.getInstance(context)).getTrackId();
            URLEncoder.encode(out, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "";
    }

    private void fetchSendParameter(String sceneExtra) {
        if (PatchProxy.proxy(new Object[]{sceneExtra}, this, changeQuickRedirect, false, 27912, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        GetSendParameterReqBody reqBody = new GetSendParameterReqBody();
        reqBody.sceneExtra = sceneExtra;

        // The response is parsed into GetSendParameterResBody, which onSuccess reads back with
        // getPreParseResponseBody.
        Requester requester = RequesterFactory.createWithResponseType(new WebService(WXSubscribeParameter.GET_SEND_PARAMETER), reqBody, GetSendParameterResBody.class);
        // setCancelable(false) keeps the user from cancelling the dialog while the parameters
        // load.
        DialogConfig config = new DialogConfig.Builder()
                .setLoadingMessage(R.string.subscibe_request_hint)
                .setCancelable(false)
                .build();
        ((BaseActivity) context).sendRequestWithDialog(requester, config, new IRequestCallback() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27924, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                // No WeChat request has been sent on this path, so the registration is dropped
                // before failure is reported with the error description.
                EventBus.getDefault().unregister(SubscriptionSender.this);
                notifyAuthFailed("获取参数异常:  " + errorInfo.getDesc());
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27923, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onBizError(jsonResponse, requestInfo);
                EventBus.getDefault().unregister(SubscriptionSender.this);
                notifyAuthFailed("获取参数异常: " + jsonResponse.getRspDesc() + "  code:" + jsonResponse.getRspCode());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27922, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                GetSendParameterResBody result = (GetSendParameterResBody) jsonResponse.getPreParseResponseBody();
                // Stored before sending so any later AuthorityResult reports the scene the server
                // returned.
                scene = result.scene;
                sendSubscribeMessage(result.scene, result.templateID);
            }
        });
    }

    private void notifyAuthCancelled() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27917, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        AuthorityResult result = buildAuthorityResult();
        // Status codes used by the notify methods: 0 success, 1 failure, 2 cancelled.
        result.status = "2";
        result.desc = "取消";
        if (authListener != null) {
            authListener.onAuthFinish(result);
        }
    }

    private void notifyAuthFailed(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 27918, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AuthorityResult result = buildAuthorityResult();
        result.status = "1";
        result.desc = "失败";
        result.msg = msg;
        if (authListener != null) {
            authListener.onAuthFinish(result);
        }
    }

    private void notifyAuthSuccess(String uuid) {
        if (PatchProxy.proxy(new Object[]{uuid}, this, changeQuickRedirect, false, 27919, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        AuthorityResult result = buildAuthorityResult();
        result.status = "0";
        result.desc = "成功";
        // uuid comes from the server's save-auth response.
        result.uuid = uuid;
        if (authListener != null) {
            authListener.onAuthFinish(result);
        }
    }

    private void saveAuth() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 27916, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends the values WeChat returned plus the stored sceneExtra and the current member id.
        // EventBus is already unregistered by onEventMainThread, so the failure paths below only
        // notify.
        final SaveAuthReqBody reqBody = new SaveAuthReqBody();
        reqBody.action = action;
        reqBody.openid = openId;
        reqBody.templateId = templateId;
        reqBody.sceneExtra = sceneExtra;
        reqBody.memberId = MemoryCache.Instance.getMemberId();

        Requester requester = RequesterFactory.createWithResponseType(new WebService(WXSubscribeParameter.SAVE_AUTH), reqBody, SaveAuthResBody.class);
        DialogConfig config = new DialogConfig.Builder().setCancelable(false).build();
        ((BaseActivity) context).sendRequestWithDialog(requester, config, new IRequestCallback() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27927, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                // This failure comes after WeChat confirmed, so the reported result carries
                // action, openId and templateId from the reply.
                notifyAuthFailed("保存授权信息异常:  " + errorInfo.getDesc());
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27926, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onBizError(jsonResponse, requestInfo);
                notifyAuthFailed("保存授权信息异常:  " + jsonResponse.getRspDesc() + "  code:" + jsonResponse.getRspCode());
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27925, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                SaveAuthResBody result = (SaveAuthResBody) jsonResponse.getPreParseResponseBody();
                if (reqBody != null) {
                    notifyAuthSuccess(result.uuid);
                }
            }
        });
    }

    public void startSubscribe(String sceneExtra) {
        if (PatchProxy.proxy(new Object[]{sceneExtra}, this, changeQuickRedirect, false, 27913, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null or empty sceneExtra ends here without registering or notifying anyone.
        if (TextUtils.isEmpty(sceneExtra)) {
            return;
        }
        // Registration must come before the fetch, since WeChat's reply arrives as an EventBus
        // event for onEventMainThread; each failure before sending, and the reply itself,
        // unregister again.
        this.sceneExtra = sceneExtra;
        // EventBus 注册
        EventBus.getDefault().register(this);
        // 获取发送订阅消息的参数
        fetchSendParameter(sceneExtra);
    }

    /**
     * received subscribe message
     */
    public void onEventMainThread(SubscribeMessage.Resp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 27911, new Class[]{SubscribeMessage.Resp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only responses of type 18 are handled; others are ignored and leave this sender
        // registered.
        if (resp != null && resp.getType() == 18) {
            EventBus.getDefault().unregister(this);

            // 保存微信返回的数据
            if (!TextUtils.equals(reserved, resp.reserved)) {
                notifyAuthFailed("reserved值匹配失败");
                return;
            }

            action = resp.action;
            openId = resp.openId;
            templateId = resp.templateID;

            // confirm continues to saveAuth, cancel reports status 2, and any other action,
            // including null, reports failure.
            if ("confirm".equals(action)) {
                saveAuth();
            } else if ("cancel".equals(action)) {
                UiKit.showShortToast("用户取消", context);
                notifyAuthCancelled();
            } else {
                UiKit.showShortToast("授权失败", context);
                notifyAuthFailed("微信授权失败");
            }
        }
    }

    /**
     * Independent of the auth flow and of EventBus. It posts the given message to the server
     * without a response type and reports only true or false to OnSubscribeListener.
     */
    public void sendSubscribeMsg(String sceneExtra, final String uuid, final String url, final String title, final String msgContent, final String msgExtra) {
        if (PatchProxy.proxy(new Object[]{sceneExtra, uuid, url, title, msgContent, msgExtra}, this, changeQuickRedirect, false, 27921, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        final SendSubScribeMsgReqBody reqBody = new SendSubScribeMsgReqBody();
        reqBody.sceneExtra = sceneExtra;
        reqBody.url = url;
        reqBody.title = title;
        reqBody.msgData = new SendSubScribeMsgReqBody.WXPushData(msgContent, msgExtra);
        reqBody.uuid = uuid;

        Requester requester = RequesterFactory.create(new WebService(WXSubscribeParameter.SEND_SUBSCRIBE_MSG), reqBody);
        DialogConfig config = new DialogConfig.Builder().setCancelable(false).build();
        ((BaseActivity) context).sendRequestWithDialog(requester, config, new IRequestCallback() {
            @Override
            public void onError(ErrorInfo errorInfo, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{errorInfo, requestInfo}, this, changeQuickRedirect, false, 27930, new Class[]{ErrorInfo.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onError(errorInfo, requestInfo);
                if (subscribeListener != null) {
                    subscribeListener.onSubscribed(false);
                }
            }

            @Override
            public void onBizError(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27929, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onBizError(jsonResponse, requestInfo);
                if (subscribeListener != null) {
                    subscribeListener.onSubscribed(false);
                }
            }

            @Override
            public void onSuccess(JsonResponse jsonResponse, RequestInfo requestInfo) {
                if (PatchProxy.proxy(new Object[]{jsonResponse, requestInfo}, this, changeQuickRedirect, false, 27928, new Class[]{JsonResponse.class, RequestInfo.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (subscribeListener != null) {
                    subscribeListener.onSubscribed(true);
                }

            }
        });
    }

    /**
     * Listeners may be null; every notify path checks before calling.
     */
    public void setAuthListener(OnAuthListener authListener) {
        this.authListener = authListener;
    }

    public void setSubscribeListener(OnSubscribeListener subscribeListener) {
        this.subscribeListener = subscribeListener;
    }

    /**
     * Receives the AuthorityResult of the auth flow, with status 0, 1 or 2.
     */
    public interface OnAuthListener {
        void onAuthFinish(AuthorityResult result);
    }

    public interface OnSubscribeListener {
        void onSubscribed(boolean isSuccess);
    }
}
