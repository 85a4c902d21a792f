/*
 * Sends an open-business-view request when the activity is created and turns the reply into an
 * activity result. onCreate runs registerWxApid, then getIntentDate, then sendReq, and this order
 * matters: the api field must exist before the request is sent, and queryStr must be read from the
 * intent first. Replies reach onResp through handleIntent, either for the launching intent or for
 * later intents passed to onNewIntent. The leavePageNext flag makes the second onResume close the
 * page, so the page also ends when no reply arrives.
 */
package com.dp.android.elong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.velralio.base.cache.CacheCenter;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.urlroute.annotation.Router;
import com.qualerel.urlroute.annotation.Visibility;

@Router(module = "payscore", project = "wx", visibility = Visibility.OUTER)
public class WXPayScoreEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler {

    /**
     * Set in registerWxApid and used by every later call, so it stays null until onCreate has run.
     */
    private IWXAPI api;
    /**
     * Stays false through the first onResume, which comes right after the request is sent; after
     * that it stays true.
     */
    private boolean leavePageNext = false;
    private String queryStr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerWxApid();
        getIntentDate();
        sendReq();
    }

    private void getIntentDate() {
        // If the extra is absent, queryStr keeps its null default and the request goes out with a
        // null query.
        String query = getIntent().getStringExtra("query");
        if (query != null) {
            this.queryStr = query;
        }
    }

    /**
     * 注册服务
     */
    private void registerWxApid() {
        api = WXAPIFactory.createWXAPI(this, CacheCenter.getWxAppId(), false);
        // Passes the launching intent to the handler so that a reply carried by it reaches onResp.
        api.handleIntent(getIntent(), this);
        api.registerApp(CacheCenter.getWxAppId());
    }

    /**
     * 发送请求
     */
    private void sendReq() {
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = "wxpayScoreEnable";
        req.query = queryStr;
        // A fixed JSON object is sent unchanged as extension info with every request.
        req.extInfo = "{\"miniProgramType\":0}";
        api.sendReq(req);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent comes first so that getIntent returns the new intent rather than the one that
        // started the activity.
        setIntent(intent);
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        // 26: open business view response
        if (resp.getType() == 26) {
            if (resp.getType() == 26) {
                // Only cancel and success set a result; any other error code finishes with the
                // earlier result, which by default is RESULT_CANCELED.
                switch (resp.errCode){
                    case BaseResp.ErrCode.ERR_USER_CANCEL://取消
                        // The cast depends on the type check above, and the cast reply is used
                        // only to build a log line.
                        WXOpenBusinessView.Resp webResp = (WXOpenBusinessView.Resp) resp;
                        String msg = String.format("openid=%s\nextMsg=%s\nerrStr=%s\nbusinessType=%s",
                                webResp.openId, webResp.extMsg, webResp.errStr, webResp.businessType);
                        Log.i("WXOpenBussinessView", msg);
                        setResult(Activity.RESULT_CANCELED);
                        break;
                    case BaseResp.ErrCode.ERR_OK://成功
                        setResult(Activity.RESULT_OK);
                        break;
                }
            }
            finish();
        }
    }

    @Override
    public void onResume() {
        // The first resume only sets the flag. Any later resume finishes the page, even if onResp
        // never ran.
        if (leavePageNext) {
            finish();
        }
        leavePageNext = true;
        super.onResume();
    }
}
