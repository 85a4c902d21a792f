/*
 * Supplies welfare entries to the mine page through one shared LiveData held by a singleton.
 * getData picks the source. For a logged-in member not marked as shown today, it either fills
 * built-in entries when the refresh flag is set, or sends a background request with the member id
 * and stored mark ids. In every other case it posts null. Request callbacks write into the same
 * LiveData that getWelfareData hands out, so observers see each outcome, and MineWelfareSpUtils
 * supplies the mark ids and the shown-today check.
 */
package com.qualerel.android.module.mine.welfare

import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.mine.MineParameter
import com.qualerel.android.module.mine.entity.reqbody.MineWelfareReqBody
import com.qualerel.android.module.mine.entity.resbody.MineWelfareResBody
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo

object MineWelfareRepository {
    /**
     * This single instance is returned by both getWelfareData and getData, and every path in
     * getData writes to it instead of creating a new LiveData.
     */
    private val welfareData = MutableLiveData<MineWelfareResBody>()
    /**
     * Tag of the request still in flight, or null once any callback has run; getData uses it to
     * cancel the earlier request before sending another.
     */
    private var requestTag: String? = null
    /**
     * When true, getData builds the built-in entries instead of calling the service; only
     * setNeedRefresh changes it.
     */
    private var needRefresh: Boolean = false

    fun isNeedRefresh(): Boolean {
        return needRefresh
    }

    fun getWelfareData(): LiveData<MineWelfareResBody> {
        return welfareData
    }

    // Fills the live data with built-in entries, skipping those whose mark id is already stored.
    private fun buildLocalData() {
        val body = MineWelfareResBody().apply {
            val infos = arrayOf<MineWelfareResBody.MineWelfareInfo>(
                    MineWelfareResBody.MineWelfareInfo().apply {
                        markId = "19"
                        iconUrl = "http://img.travel.example/i/ori/S0SbCiDpjq.png"
                        headText = "0"
                        title = "3元现金"
                        subTitle = "<font color=\"#B2B2B2\">1次火车出行+1次酒店入住+1次汽车票出行</font>"
                        headMark = "限时任务"
                        btnName = "0元拿"
                        redirectUrl = "tctclient://web/hy?id=7&route=main.html%3Fwvc1%3D1%26activityId%3D142%23%2FchallengeDetail"
                    }, MineWelfareResBody.MineWelfareInfo().apply {
                markId = "18"
                iconUrl = "http://img.travel.example/i/ori/S0SbCiDpjq.png"
                headText = "1"
                title = "15元高铁餐券"
                subTitle = "<font color=\"#B2B2B2\">仅差 <font color=\"#06C584\" font-weight=\"500\">4笔</font> 订单即可领取</font>"
                headMark = "银卡专享"
                btnName = "立即使用"
                redirectUrl = "https://m.travel.example"
            })
            // Saved ids form a comma list such as "19,5", which splits to ["19","5"], so entry 19
            // is dropped and only entry 18 remains. An empty string splits to one empty item,
            // which keeps both entries.
            val savedMarkIds = MineWelfareSpUtils.getMarkIds()
            val shownList = savedMarkIds.split(",")
            middleList = ArrayList(infos.filter { !shownList.contains(it.markId) })
            markIds = savedMarkIds
        }
        welfareData.value = body
    }

    fun getData(): LiveData<MineWelfareResBody> {
        // If the member is not logged in or is already marked shown today, observers receive null.
        if (MemoryCache.Instance.isLogin && !MineWelfareSpUtils.isShownToday()) {
            if (needRefresh) {
                buildLocalData()
                return welfareData
            }
            // Only one request in flight at a time.
            if (!TextUtils.isEmpty(requestTag)) WrapperFactory.createBackgroundWrapper().cancelRequest(requestTag)
            requestTag = WrapperFactory.createBackgroundWrapper().sendRequest(RequesterFactory.createWithResponseType(
                    WebService(MineParameter.MINE_WELFARE), MineWelfareReqBody().apply {
                memberId = MemoryCache.Instance.memberId
                markIds = MineWelfareSpUtils.getMarkIds()
            }, MineWelfareResBody::class.java), object : IRequestCallback() {
                override fun onSuccess(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    requestTag = null
                    welfareData.value = jsonResponse.preParseResponseBody as MineWelfareResBody?
                }

                // A network error leaves whatever value was posted earlier in place.
                override fun onError(err: ErrorInfo, requestInfo: RequestInfo) {
                    requestTag = null
                }

                override fun onBizError(jsonResponse: JsonResponse, requestInfo: RequestInfo) {
                    requestTag = null
                    // A business error clears the entries, unlike onError.
                    welfareData.value = null
                }
            })
            return welfareData
        } else {
            welfareData.value = null
            return welfareData
        }
    }

    fun setNeedRefresh(needRefresh: Boolean) {
        this.needRefresh = needRefresh
    }
}
