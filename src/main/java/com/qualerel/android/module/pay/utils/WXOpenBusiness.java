/*
 * Builds a WXOpenBusinessView request, checks that the WX app is installed and supports it, sends
 * it through the open SDK, and returns the reply through a WXOpenBusinessCallBack. The reply
 * arrives later as a WxOpenBusinessEvent on the default EventBus. The object registers itself as a
 * subscriber just before sending. It unregisters when onEvent delivers the response or when
 * sendReq refuses the request. The callback is kept in a field, so each instance tracks one
 * request at a time.
 */
package com.qualerel.android.module.pay.utils;

import android.content.Context;

import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.qualerel.android.module.pay.config.PayProvider;
import com.qualerel.android.module.pay.event.WxOpenBusinessEvent;

import de.greenrobot.event.EventBus;

/**
 *  通过微信 OpenBusinessView 打开业务页面
 */
public class WXOpenBusiness {

    private WXOpenBusinessCallBack callBack;

    private Context context;

    public WXOpenBusiness(Context context) {
        this.context = context;
    }

    /**
     *   组装请求并发送
     * @param bussinessType 业务类型
     * @param query 查询参数
     * @param cardInfo 扩展信息
     */
    public void openBusiness(String bussinessType, String query, String cardInfo, WXOpenBusinessCallBack callBack){
        WXOpenBusinessView.Req req = new WXOpenBusinessView.Req();
        req.businessType = bussinessType;
        req.query = query;
        req.extInfo = cardInfo;
        sendOpenBusinessRequest(req,callBack);
    }

    /**
     * 发送微信 OpenBusinessView 请求
     * @param req WXOpenBusinessView.Req
     * @param callBack WXOpenBusinessCallBack
     */
    public void sendOpenBusinessRequest(WXOpenBusinessView.Req req, WXOpenBusinessCallBack callBack) {
        // Kept so onEvent can reach it later; a second call before the reply arrives replaces it.
        this.callBack = callBack;
        //微信Id
        String wxAppId = PayProvider.getInstance().getWxAppId();
        // 通过WXAPIFactory工厂，获取IWXAPI的实例
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        // 注册应用Id
        api.registerApp(wxAppId);

        //判断微信当前是否安装
        if (!api.isWXAppInstalled()) {
            callBack.onWXNoInstall();
            return;
        }

        //判断微信版本是否支持
        if (api.getWXAppSupportAPI() >= 620889344) {
            // Reached only when the SDK support level is at least a fixed minimum; otherwise the
            // version callback fires and nothing is sent. The isRegistered guard is needed because
            // EventBus throws when the same subscriber is registered twice.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
            // 发送请求
            if (!api.sendReq(req)) {
                // A refused request gets no reply, so the subscriber is removed here. No callback
                // method is invoked in this case.
                EventBus.getDefault().unregister(this);
            }
        } else {
            callBack.onWXVersionNotSupport();
        }
    }

    /**
     * EventBus calls this by its onEvent name and parameter type when a WxOpenBusinessEvent is
     * posted. Unregistering after forwarding means each registration delivers exactly one
     * response.
     */
    public void onEvent(WxOpenBusinessEvent wxOpenBusinessEvent){
        callBack.onResp(wxOpenBusinessEvent.resp);
        EventBus.getDefault().unregister(this);
    }

    public interface WXOpenBusinessCallBack {
        /**
         * 微信没安装
         */
        void onWXNoInstall();

        /**
         * 微信版本不支持
         */
        void onWXVersionNotSupport();

        /**
         * 回复结果
         */
        void onResp(WXOpenBusinessView.Resp response);
    }
}
