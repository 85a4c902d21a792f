/*
 * Receives responses that HotelBaseRequest delivers from fresh requests or cache hits.
 */
package com.velralio.android.hotelcontainer.network.preload;

import com.velralio.framework.netmid.response.IResponse;

public interface HotelNetOpInterface {
    public void netWorkCallBack(IResponse<?> iResponse);
}
