package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.fenvadex.module.hotel.utils.TEHotelRequestUtils;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * The hotel module's network page: it sends the page's requests to the hotel API and hands their
 * answers to onTaskPost and onTaskError; the requests still running when the page goes are
 * cancelled.
 */
public class BaseVolleyActivity extends Activity implements View.OnClickListener, IResponseCallback {

    private final List<ElongRequest> runningList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
    }

    /** Sets the page's layout; pages that set it themselves leave this empty. */
    public void initContentView() {
    }

    /** Sends option to the service api, its answer parsed into beanClass. */
    public ElongRequest requestHttp(RequestOption option, IHusky api, Class<? extends IResponse> beanClass,
                                   boolean showDialog) {
        return requestHttp(option, api, beanClass, showDialog, true);
    }

    /** Sends a request of the service husky, whose answer is read as responseClass. */
    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse> responseClass, boolean showDialog, boolean cancelable) {
        option.setHusky(husky);
        option.setBeanClass(responseClass);
        ElongRequest request = RequestExecutor.create(option, this);
        request.setShowDialog(showDialog);
        if (cancelable) {
            runningList.add(request);
        }
        return request;
    }

    /**
     * As above, with the search's trace, entrance and activity ids (those not empty) sent as the
     * request's headers.
     */
    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse> responseClass, boolean showDialog,
                                    String searchTraceId, String searchEntranceId, String searchActivityId, boolean cancelable) {
        if (!TextUtils.isEmpty(searchTraceId)) {
            option.addHeader("SearchTraceID", searchTraceId);
        }
        if (!TextUtils.isEmpty(searchEntranceId)) {
            option.addHeader("searchEntranceId", searchEntranceId);
        }
        if (!TextUtils.isEmpty(searchActivityId)) {
            option.addHeader("searchActivityId", searchActivityId);
        }
        return requestHttp(option, husky, responseClass, showDialog, cancelable);
    }

    /** Cancels the page's requests of the service husky that are still running. */
    public void cancelRunningTasks(IHusky husky) {
        for (ElongRequest request : new ArrayList<>(runningList)) {
            if (request.getOption() != null && request.getOption().getHusky() == husky) {
                request.cancel();
                runningList.remove(request);
            }
        }
    }

    /** True for an answer without IsError; an error answer shows its message. */
    public boolean checkJSONResponse(JSONObject result) {
        return TEHotelRequestUtils.checkResponse(this, result);
    }

    /** Whether a failed request of this page shows its error. */
    public boolean isErrorShow(ElongRequest elongRequest) {
        return false;
    }

    public boolean isAlive() {
        return !isFinishing() && !isDestroyed();
    }

    /** Taps are taken as they come; no window lock is held. */
    public boolean isWindowLocked() {
        return false;
    }

    public void back() {
        finish();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {
    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        runningList.remove(elongRequest);
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError error) {
        runningList.remove(elongRequest);
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        runningList.remove(elongRequest);
    }

    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        runningList.remove(elongRequest);
    }

    @Override
    public void onDestroy() {
        for (ElongRequest request : new ArrayList<>(runningList)) {
            if (request.isProcessing()) {
                request.cancel();
            }
        }
        runningList.clear();
        super.onDestroy();
    }
}
