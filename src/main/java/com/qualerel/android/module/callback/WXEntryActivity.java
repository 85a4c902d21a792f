/*
 * Receives callbacks from the WeChat open SDK and starts outgoing WeChat requests. onCreate builds
 * the IWXAPI handle and passes it the launch intent. Depending on the extras, it then either opens
 * a business view through sendReq, using the queryStr and businessType fields, or starts a login
 * tagged with KEY_WX_HOTEL_LOGIN. WeChat requests arrive in onReq and responses in onResp; both
 * can end in open, which routes into the app. onResp also reports every response to a trace
 * monitor and forwards results by local broadcast or EventBus. The handling methods first ask
 * PatchProxy whether a patch takes the call, and return early if so.
 */
package com.qualerel.android.module.callback;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.module.pay.event.WxOpenBusinessEvent;
import com.qualerel.android.module.trace.TraceClient;
import com.qualerel.android.module.trace.monitor.ExceptionMonitor;
import com.qualerel.lib.core.encode.json.JsonHelper;
import com.qualerel.urlroute.URLBridge;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IWXAPIEventHandler, so this instance receives both onReq and onResp whenever
 * api.handleIntent dispatches an intent.
 */
@NBSInstrumented
@Router(module = "wxTools", project = "wx", visibility = Visibility.OUTER)
public class WXEntryActivity extends WechatHandlerActivity implements
        IWXAPIEventHandler {

    /**
     * Keys of the Bundle that open passes to the launch route; KEY_HANDLE_WX is always set to true
     * there.
     */
    public static final String KEY_HANDLE_WX = "handleWx";
    public static final String KEY_WX_JUMP_URL = "wxJumpUrl";
    public static final String KEY_WX_JUMP_TYPE = "wxJumpType";
    /**
     * Not a Bundle key: it is the SendAuth transaction tag that onResp compares to recognise the
     * reply to this activity's login request.
     */
    public static final String KEY_WX_HOTEL_LOGIN = "HotelWeixinLogin";
    public NBSTraceUnit _nbs_trace;
    private IWXAPI api;
    /**
     * Passed to every PatchProxy.proxy call; when the returned result isSupported, the patched
     * code has handled the call and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled from the query and businessType extras in onCreate and read only by sendReq; both
     * stay null unless the query extra is present.
     */
    private String queryStr;
    private String businessType;

    /**
     * Parses content as a JSON object with optional type and url fields and starts the inner
     * launch/load route with them. Empty or non-JSON content only prints the stack trace, leaving
     * url empty and type null, so the route still starts with just KEY_HANDLE_WX.
     */
    private void open(String content) {
        if (PatchProxy.proxy(new Object[]{content}, this, changeQuickRedirect, false, 20842, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        String url = "";
        String type = null;
        if (!TextUtils.isEmpty(content)) {
            // 如果是json，直接获取
            try {
                JSONObject contentJsonObject = new JSONObject(content);
                if (!contentJsonObject.isNull("type")) {
                    type = contentJsonObject.getString("type");
                }
                if (!contentJsonObject.isNull("url")) {
                    url = contentJsonObject.getString("url");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Bundle relatedBundle = new Bundle();
        relatedBundle.putBoolean(KEY_HANDLE_WX, true);
        if (!TextUtils.isEmpty(url) && (url.startsWith("tctclient") || url.startsWith("http") || url.startsWith("tctravel"))) {
            relatedBundle.putString(KEY_WX_JUMP_URL, url);
        }
        if (!TextUtils.isEmpty(type)) {
            relatedBundle.putString(KEY_WX_JUMP_TYPE, type);
        }
        URLBridge.createInnerRouter("launch", "load")
                .putExtras(relatedBundle).routeFromContext(this);
    }

    /**
     * 调起支付分小程序
     */
    private void sendReq() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 20838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        // An empty or missing businessType extra falls back to wxpayScoreEnable; queryStr is sent
        // unchanged, and the activity finishes right after sending.
        if (TextUtils.isEmpty(businessType)) {
            req.businessType = "wxpayScoreEnable";
        } else {
            req.businessType = businessType;
        }
        req.query = queryStr;
        req.extInfo = "{\"miniProgramType\":0}";
        api.sendReq(req);
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before the patch check, and activityCreateEndIns runs on both the
        // early-return path and the normal end, so each start is closed.
        NBSTraceEngine.startTracing(this.getClass().getName());
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 20837, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            NBSAppInstrumentation.activityCreateEndIns();
            return;
        }
        super.onCreate(savedInstanceState);
        Log.i("WXEntryActivity", "-----oncreate");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // handleIntent runs first, so any SDK callback carried by the launch intent reaches onReq
        // or onResp before the extras below are checked.
        api.handleIntent(this.getIntent(), this);
        // The extras pick one action in this order: a query extra opens a business view; otherwise
        // a weixinLogin extra starts login. With neither extra, no request is sent from here.
        if (getIntent() != null && getIntent().getStringExtra("query") != null) {
            queryStr = getIntent().getStringExtra("query");
            businessType = getIntent().getStringExtra("businessType");
            sendReq();
        } else if (getIntent() != null && getIntent().getStringExtra("weixinLogin") != null) {// 微信登录
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "tongcheng_android";
            // onResp treats a type 1 response as this login's reply only when its transaction
            // equals this tag.
            req.transaction = KEY_WX_HOTEL_LOGIN;
            api.sendReq(req);
            finish();
        } else if (getIntent() != null) {
            getIntent().getStringExtra("authUrl");
        }

        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 20839, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the latest delivery before api, created in
        // onCreate, dispatches it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (PatchProxy.proxy(new Object[]{req}, this, changeQuickRedirect, false, 20840, new Class[]{BaseReq.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only ShowMessageFromWX requests of type 4 are acted on; their messageExt string is
        // parsed by open as JSON, and every other request is ignored.
        if (req instanceof ShowMessageFromWX.Req && req.getType() == 4) {
            WXMediaMessage wxMsg = ((ShowMessageFromWX.Req) req).message;
            if (wxMsg != null) {
                open(wxMsg.messageExt);
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 20841, new Class[]{BaseResp.class}, Void.TYPE).isSupported) {
            return;
        }
        Log.e("WXEntryActivity", "BaseResp.getType=" + resp.getType());
        // Every response is submitted to the exception monitor at level 2, with the whole response
        // serialized to JSON, before any type-specific handling.
        TraceClient.createMonitor(ExceptionMonitor.class).setLevel(String.valueOf(2)).setModuleName("wx_entry_resp")
                .setData(JsonHelper.getInstance().toJson(resp)).submit();
        // Type 26 is cast to WXOpenBusinessView.Resp. The result is sent twice, as a
        // wx_payscore_result local broadcast and as a WxOpenBusinessEvent on EventBus, and then
        // the activity finishes.
        if (resp.getType() == 26) {
            WXOpenBusinessView.Resp lResp = (WXOpenBusinessView.Resp) resp;
            WxOpenBusinessEvent event = new WxOpenBusinessEvent();
            // 通过广播返回支付分小程序的数据
            Intent callback = new Intent("wx_payscore_result");
            callback.putExtra("errCode", resp.errCode);
            callback.putExtra("openId", lResp.openId);
            callback.putExtra("extMsg", lResp.extMsg);
            callback.putExtra("errStr", lResp.errStr);
            callback.putExtra("businessType", lResp.businessType);
            LocalBroadcastManager.getInstance(this).sendBroadcast(callback);
            event.resp = lResp;
            EventBus.getDefault().post(event);
            finish();
        } else if (resp.getType() == 1
                && KEY_WX_HOTEL_LOGIN.equals(resp.transaction)) {
            // Reached only when the transaction matches; a type 1 response with another
            // transaction falls through to the final EventBus post.
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            String code = authResp.code;
            Log.i("WXEntryActivity", "login=" + String.format("errcode=%s\nopenid=%s\nstate=%s\ntransaction=%s",
                    authResp.errCode, authResp.openId, authResp.state, authResp.transaction));

            // Success broadcasts the auth code together with errCode, while cancel and denial
            // broadcast errCode alone, so receivers must allow for a missing code. Any other
            // errCode matches no case, so nothing is broadcast and the activity is not finished.
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Intent callback = new Intent("wx_login_result");
                    callback.putExtra("code", code);
                    callback.putExtra("errCode", authResp.errCode);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(callback);
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    Intent callback1 = new Intent("wx_login_result");
                    callback1.putExtra("errCode", authResp.errCode);
                    LocalBroadcastManager.getInstance(this).sendBroadcast(callback1);
                    finish();
                    break;
            }
        } else if (resp instanceof WXLaunchMiniProgram.Resp && resp.getType() == 19) {
            WXLaunchMiniProgram.Resp rsp = (WXLaunchMiniProgram.Resp) resp;
            // Only a successful mini-program reply routes into the app, with its extMsg parsed by
            // open as JSON; a failed reply does nothing.
            if (rsp.errCode == BaseResp.ErrCode.ERR_OK) {
                open(rsp.extMsg);
            }
        } else {
            // Every remaining response type is posted on EventBus as the raw BaseResp, and the
            // activity is not finished here.
            EventBus.getDefault().post(resp);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The lifecycle overrides wrap their super calls in the tracing agent's begin and end hooks;
     * onStop only notifies the state monitor.
     */
    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
