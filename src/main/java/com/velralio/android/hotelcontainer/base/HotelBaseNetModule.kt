/*
 * A base network module that normalizes a RequestOption and sends it through HotelBaseRequest,
 * with itself registered as the response callback. sendRequest sets the bean class, adds the
 * app-from header, bounds the timeout, writes the search and ad-search switches into the JSON
 * params, then executes the request. The request is returned, or null if building or executing it
 * throws. Every onTask callback is empty, so subclasses override only the events they need.
 */
package com.velralio.android.hotelcontainer.base

import android.app.Activity
import com.velralio.android.hotelcontainer.apm.HotelAppFromHelper
import com.velralio.android.hotelcontainer.network.preload.HotelBaseRequest
import com.velralio.android.hotelcontainer.network.preload.HotelNetOpInterface
import com.velralio.android.hotelcontainer.performance.shunts.ShuntConstant
import com.velralio.android.hotelcontainer.preload.base.HotelNetOperator
import com.velralio.android.hotelcontainer.utils.HotelCacheUtils
import com.velralio.framework.netmid.api.IHusky
import com.velralio.framework.netmid.response.BaseResponse
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.request.RequestOption
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult

open class HotelBaseNetModule : IResponseCallback {
    open fun sendRequest(
        option: RequestOption,
        husky: IHusky?,
        beanClass: Class<out IResponse<*>>?,
        dialogFlag: Boolean,
        netOpInterface: HotelNetOpInterface?,
        mActivity: Activity?
    ): ElongRequest? {
        // When PatchProxy supports the call, its result replaces the whole method body.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf<Any?>(option, husky, beanClass, (if (dialogFlag) 1 else 0).toByte(), netOpInterface, mActivity),
            this, changeQuickRedirect, false, 1508,
            arrayOf(
                RequestOption::class.java,
                IHusky::class.java,
                Class::class.java,
                Boolean::class.javaPrimitiveType,
                HotelNetOpInterface::class.java,
                Activity::class.java
            ),
            ElongRequest::class.java
        )
        if (result.isSupported) {
            return result.result as ElongRequest?
        }
        // Responses are parsed into BaseResponse unless the caller supplies a more specific class.
        if (beanClass != null) {
            option.setBeanClass(beanClass)
        } else {
            option.setBeanClass(BaseResponse::class.java)
        }
        HotelAppFromHelper.addAppFromHeader(mActivity, option)
        val timeOut = option.customTimeOut
        // Out-of-range timeouts fall back to 30000. For example, 0 or 90000 becomes 30000, while
        // 60000 is kept.
        if (timeOut <= 0 || timeOut >= 90000) {
            option.customTimeOut = 30000
        }
        // Both switches are written into the option's jsonParam map, so every request carries the
        // current cached switch values.
        val jsonParamSearchSwitch = option.jsonParam
        jsonParamSearchSwitch[ShuntConstant.SEARCH_SWITCH_KEY] = HotelCacheUtils.getSearchSwitch()
        val jsonParamAdSearchSwitch = option.jsonParam
        jsonParamAdSearchSwitch[ShuntConstant.SEARCH_AD_SWITCH_KEY] = HotelCacheUtils.getAdSearchSwitch()
        option.husky = husky
        var elongRequest: ElongRequest? = null
        try {
            val elongRequest1 = HotelBaseRequest()
            elongRequest1.init(
                "",
                netOpInterface,
                HotelNetOperator.newUploadCallBack(mActivity, option, false)
            )
            // Passing this module as the callback routes request events to the onTask methods
            // below.
            elongRequest = elongRequest1.executeRequest(option, this@HotelBaseNetModule)
            elongRequest.setShowDialog(dialogFlag)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return elongRequest
    }

    /**
     * No-op defaults for subclasses to override.
     */
    override fun onTaskTimeoutMessage(elongRequest: ElongRequest?) {}
    override fun onTaskPost(elongRequest: ElongRequest?, iResponse: IResponse<*>?) {}
    override fun onTaskReady(elongRequest: ElongRequest?) {}
    override fun onTaskDoing(elongRequest: ElongRequest?) {}
    override fun onTaskCancel(elongRequest: ElongRequest?) {}
    override fun onTaskError(elongRequest: ElongRequest?, netFrameworkError: NetFrameworkError?) {}

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
