/*
 * Sends the ORDER_RECOMMEND request for one page and pushes each result that the request flow
 * emits into a single LiveData for the page to observe.
 */
package com.qualerel.android.module.order.recommend

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.qualerel.android.module.order.list.webservice.OrderParameter
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.kotlinextensions.taskwrapper.asLiveData
import com.qualerel.kotlinextensions.taskwrapper.sendRequest
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

/**
 * Asks the back end for a page of order recommendations and hands every result to its observers.
 */
class OrderRecommendViewModel : ViewModel() {

    private val resultLiveData: MutableLiveData<WrapperResult<Any>> = MutableLiveData()

    fun getResultLiveData(): LiveData<WrapperResult<Any>> = resultLiveData.asLiveData()

    /**
     * Each call starts its own coroutine in viewModelScope, which is cancelled when the view model
     * is cleared. Overlapping calls all write the same LiveData, so the latest emission wins. The
     * returned Job lets a caller cancel one page.
     */
    fun requestRecommend(body: OrderRecommendReqBody): Job = viewModelScope.launch {
        sendRequest(OrderParameter.ORDER_RECOMMEND, body, Any::class.java).collect {
            resultLiveData.value = it
        }
    }
}
