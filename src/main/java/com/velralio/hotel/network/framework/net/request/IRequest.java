package com.velralio.hotel.network.framework.net.request;

import com.velralio.framework.net.request.BaseRequestOption;
import com.velralio.hotel.network.framework.net.request.callback.INetworkCallback;

/**
 * One request made by a driver: it runs, can be retried or cancelled, and reports to its callback.
 */
public interface IRequest {

    void execute();

    void retry();

    void cancel();

    void cancelNow();

    int getId();

    boolean isProcess();

    boolean isInNetworkProcess();

    BaseRequestOption getReqOption();

    INetworkCallback getIResponseCallback();

    String getNetLog();
}
