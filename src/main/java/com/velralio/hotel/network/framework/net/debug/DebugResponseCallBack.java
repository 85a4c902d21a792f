/*
 * Turns request lifecycle callbacks into debug entries saved through DebugReqManager. onTaskReady
 * stamps the start time. Responses with a body, cancellations and errors each build a record and
 * pass it through report, which attaches timing and saves it. The progress and timeout callbacks
 * record nothing.
 */
package com.velralio.hotel.network.framework.net.debug;

import android.text.TextUtils;

import com.velralio.framework.netmid.response.BaseResponse;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.NetConfig;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;

public class DebugResponseCallBack implements IResponseCallback {
    /**
     * Shared by every callback on this instance, so it holds the start of the latest onTaskReady;
     * if that never ran it stays 0 and takeTime equals the current epoch time.
     */
    private long startTime;

    @Override
    public void onTaskPost(ElongRequest elongRequest, IResponse<?> iResponse) {
        if (iResponse instanceof BaseResponse) {
            BaseResponse<?> baseResponse = (BaseResponse<?>) iResponse;
            // Only BaseResponse objects with non-empty content are recorded; empty responses leave
            // no entry.
            if (!TextUtils.isEmpty(baseResponse.getRespContent())) {
                DebugReqInfo reqInfo = DebugReqManager.createResponseInfo(elongRequest.getOption(), baseResponse.getRespContent().getBytes());
                report(reqInfo);
            }
        }
    }

    @Override
    public void onTaskTimeoutMessage(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskReady(ElongRequest elongRequest) {
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onTaskDoing(ElongRequest elongRequest) {

    }

    @Override
    public void onTaskCancel(ElongRequest elongRequest) {
        DebugReqInfo reqInfo = DebugReqManager.createStateInfo(elongRequest.getOption(), "canceled");
        report(reqInfo);
    }

    @Override
    public void onTaskError(ElongRequest elongRequest, NetFrameworkError netFrameworkError) {
        DebugReqInfo reqInfo = DebugReqManager.createErrorInfo(elongRequest.getOption(), netFrameworkError);
        report(reqInfo);
    }

    private void report(DebugReqInfo reqInfo) {
        if (reqInfo != null) {
            reqInfo.setTimeStamp(startTime);
            reqInfo.setTakeTime(System.currentTimeMillis() - startTime);
            DebugReqManager.getInstance(NetConfig.getContext()).save(reqInfo);
        }
    }
}
