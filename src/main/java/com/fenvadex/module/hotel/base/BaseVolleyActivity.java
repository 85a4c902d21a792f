package com.fenvadex.module.hotel.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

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
 * A hotel page that asks the hotel back end: the page lays itself out in initContentView, sends
 * its requests through requestHttp and hears their answers as the request's callback. The
 * requests still running are cancelled when the page closes; the back key goes to back().
 */
public abstract class BaseVolleyActivity extends Activity implements IResponseCallback {
    private final List<ElongRequest> runningList = new ArrayList<>();

    /** Sets the page's layout and looks up its views; called from onCreate. */
    public abstract void initContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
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

    /** The back key: closes the page unless the page closes itself otherwise. */
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }

    @Override
    protected void onDestroy() {
        for (ElongRequest request : runningList) {
            request.cancel();
        }
        runningList.clear();
        super.onDestroy();
    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {
    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {
    }

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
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
}
