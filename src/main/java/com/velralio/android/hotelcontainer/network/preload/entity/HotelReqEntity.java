/*
 * Serializable value holder that groups a preload key, a long time value, a response and a
 * request, exposed through plain getters and setters. It has no checks or logic, and nothing in it
 * ties the fields together, so callers fill and read each one on their own.
 */
package com.velralio.android.hotelcontainer.network.preload.entity;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class HotelReqEntity implements Serializable {
    /**
     * Static hook that the Robust hot-patch library checks; no method in this class consults it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String preLoadKey;
    private long time;
    private IResponse<?> iResponse;
    private ElongRequest elongRequest;

    public ElongRequest getElongRequest() {
        return elongRequest;
    }

    public String getPreLoadKey() {
        return preLoadKey;
    }

    public long getTime() {
        return time;
    }

    public IResponse<?> getiResponse() {
        return iResponse;
    }

    public void setElongRequest(ElongRequest elongRequest) {
        this.elongRequest = elongRequest;
    }

    public void setPreLoadKey(String preLoadKey) {
        this.preLoadKey = preLoadKey;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setiResponse(IResponse<?> iResponse) {
        this.iResponse = iResponse;
    }
}
