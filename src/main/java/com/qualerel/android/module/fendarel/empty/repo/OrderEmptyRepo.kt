/*
 * Fetches recommendation data and publishes the result through liveData. fetchRecommend fills a
 * request body with the cached member ids, location, the caller's source and order filter, and ad
 * client info. It then sends the request without a loading dialog. A successful response posts its
 * response.body value. Business error "0001" posts null.
 */
package com.qualerel.android.module.fendarel.empty.repo

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.global.entity.AdClientInfo
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.fendarel.empty.entity.reqbody.OrderEmptyReqBody
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import org.json.JSONObject

class OrderEmptyRepo {
    val liveData = MutableLiveData<Any>()
    fun fetchRecommend(baseActivity: BaseActivity, from: String, orderFilter: String) {
        val webService = WebService(OrderEmptyParameter.EMPTY_RECOMMEND)
        OrderEmptyReqBody().apply {
            memberId = MemoryCache.Instance.memberId
            memberIdNew = LoginDataStore.getMemberIdNew()
            // The city id and the coordinates all come from the same cached place, with the
            // coordinates sent as strings.
            MemoryCache.Instance.locationPlace.let {
                locationCityId = it.cityId
                lat = it.latitude.toString()
                lon = it.longitude.toString()
            }
            this.requestFrom = from
            setOrderFilter(orderFilter)
            adClientInfo = AdClientInfo.build(baseActivity)
            baseActivity.sendRequestWithNoDialog(RequesterFactory.create(webService, this),
                    object : IRequestCallback() {
                        override fun onBizError(rspDesc: JsonResponse?, errInfo: RequestInfo?) {
                            // Any other business error code leaves the last posted value
                            // unchanged.
                            if ("0001" == rspDesc?.rspCode) {
                                liveData.value = null
                            }
                        }

                        override fun onSuccess(bstResult: JsonResponse, reqInfo: RequestInfo) {
                            // Empty content posts nothing; if "response" is not a JSONObject, null
                            // is posted.
                            if (!TextUtils.isEmpty(bstResult.getResponseContent())) {
                                val responseJo = JSONObject(bstResult.getResponseContent())
                                liveData.value =
                                        (responseJo["response"] as? JSONObject)?.get("body")
                            }
                        }
                    })
        }
    }

}
