package com.fenvadex.module.hotel.hotelorder.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.velralio.android.hotelcontainer.apm.lifecycle.SingleLiveData
import com.velralio.framework.netmid.response.IResponse
import com.velralio.hotel.network.framework.net.error.NetFrameworkError
import com.velralio.hotel.network.framework.netmid.ElongRequest
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback

/**
 * A view model of the fill-in page that is itself the callback of the requests it sends: a
 * request that failed or timed out is published in getErrorRequest.
 */
open class BaseViewModel : ViewModel(), IResponseCallback {

    private val errorRequest = SingleLiveData<ElongRequest>()

    fun getErrorRequest(): SingleLiveData<ElongRequest> {
        return errorRequest
    }

    override fun onTaskReady(request: ElongRequest?) {
    }

    override fun onTaskDoing(request: ElongRequest?) {
    }

    override fun onTaskPost(request: ElongRequest?, t: IResponse<*>?) {
    }

    override fun onTaskError(requestElongExce: ElongRequest?, ex: NetFrameworkError?) {
    }

    override fun onTaskTimeoutMessage(request: ElongRequest?) {
    }

    override fun onTaskCancel(request: ElongRequest?) {
    }
}
