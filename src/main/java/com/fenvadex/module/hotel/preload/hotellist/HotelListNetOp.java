/*
 * When a preload response arrives, reads its traceToken and sends a follow-up recallHotelList
 * request carrying that token plus the page info of the owning screen. The constructor's context
 * is used as an Activity throughout, for page info, the app-from header, the upload callback and
 * the request tag. Only fastjson parse errors are caught and logged.
 */
package com.fenvadex.module.hotel.preload.hotellist;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.apm.HotelAppFromHelper;
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest;
import com.velralio.android.hotelcontainer.preload.base.HotelBaseNetOp;
import com.velralio.android.hotelcontainer.preload.base.HotelNetOperator;
import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.fenvadex.module.hotel.apm.HotelApmApplication;
import com.fenvadex.module.hotel.constans.HotelAPI;

/**
 *  用于酒店产品补查功能 统一网络请求中心
 */
public class HotelListNetOp extends HotelBaseNetOp {
    /**
     * Robust patch hook; while it is null, netWorkCallBack always runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Cast to Activity in netWorkCallBack, so a non-Activity context fails there with a
     * ClassCastException that is not caught.
     */
    private final Context context;

    public HotelListNetOp(Context context) {
        this.context = context;
    }

    @Override
    public void netWorkCallBack(IResponse<?> response) {
        if (PatchProxy.proxy(new Object[]{response}, this, changeQuickRedirect, false, 14505, new Class[]{IResponse.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            RequestOption requestOption = new RequestOption();
            JSONObject reqParams = new JSONObject();
            // The response must be a StringResponse whose content parses to a JSON object; a
            // missing traceToken yields null from getString, and that null is still put.
            JSONObject respJson = (JSONObject) JSON.parse(((StringResponse) response).getContent());
            reqParams.put("traceToken", respJson.getString("traceToken"));
            // Page info is merged after the token, so a traceToken key in that map replaces the
            // one taken from the response.
            reqParams.putAll(HotelApmApplication.getInstance().getGlobalPageInfo((Activity) context));
            requestOption.setHusky(HotelAPI.recallHotelList);
            requestOption.setJsonParam(reqParams);
            requestOption.setBeanClass(BaseResponse.class);
            // The app-from header goes onto requestOption before the option is passed to the
            // upload callback and executed.
            HotelAppFromHelper.addAppFromHeader((Activity) context, requestOption);
            HotelBaseRequest request = new HotelBaseRequest();
            // Tags the request with the context's simple class name and attaches an upload
            // callback built from the same option.
            request.init(context.getClass().getSimpleName(), null, HotelNetOperator.newUploadCallBack((Activity) context, requestOption, false));
            request.executeRequest(requestOption, new IResponseCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onTaskReady(ElongRequest elongRequest) {
                }

                @Override
                public void onTaskDoing(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {

                }

                @Override
                public void onTaskError(ElongRequest elongRequest, NetFrameworkError elongFrameworkError) {

                }

                @Override
                public void onTaskCancel(ElongRequest elongRequest) {

                }

                @Override
                public void onTaskTimeoutMessage(ElongRequest elongRequest) {
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
