/*
 * Declares the two ways a hotel request is started. Each returns the ElongRequest and takes a
 * callback.
 */
package com.velralio.android.hotelcontainer.network.preload;

import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;

public interface HotelRequestInterface {
    /**
     * 预加载
     *
     * @param husky    接口
     * @param body     请求参数
     * @param clazz    预加载接口返回值
     * @param callback 预加载回调
     */
    ElongRequest preLoad(IHusky husky, RequestOption body, Class<? extends IResponse<?>> clazz,
                         IResponseCallback callback);
    /**
     * Unlike preLoad, it gets no husky or response class, only the options and the callback.
     */
    ElongRequest executeRequest(RequestOption body, IResponseCallback callback);
}
