/*
 * Each stage method receives the ElongRequest it concerns, so one callback object can serve
 * several requests and tell them apart.
 */
package com.velralio.hotel.network.framework.netmid.response;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;

/**
 * What the caller of an ElongRequest hears: its stages and the parsed response.
 */
public interface IResponseCallback {

    void onTaskReady(ElongRequest elongRequest);

    void onTaskDoing(ElongRequest elongRequest);

    /**
     * The response arrives as IResponse<?>, so an implementation has to cast it to the type it
     * expects.
     */
    void onTaskPost(ElongRequest elongRequest, IResponse<?> response);

    void onTaskError(ElongRequest elongRequest, NetFrameworkError error);

    void onTaskTimeoutMessage(ElongRequest elongRequest);

    void onTaskCancel(ElongRequest elongRequest);
}
