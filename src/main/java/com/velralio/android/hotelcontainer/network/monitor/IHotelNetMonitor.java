package com.velralio.android.hotelcontainer.network.monitor;

import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;

/**
 * 网络监控器接口
 */
public interface IHotelNetMonitor {
    /** 处理网络请求开始 */
    void onNetStart(RequestOption option, String pageShortName, boolean isPagePreLoad);

    /** 处理网络请求结束 */
    void onNetEnd(ElongRequest requestAfterHttp, IResponse<?> response, HotelNetMonitorManager.NetResponseStatus status);
}
