/*
 * Searches one city by keyword and turns the repo's raw result into a RealTimeBusSearchModel that
 * also carries the keyword searched for.
 */
package com.qualerel.android.realtimebus.search

import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.android.realtimebus.search.data.entity.req.RealTimeBusSearchReqBody
import com.qualerel.android.realtimebus.search.data.repo.RealTimeBusSearchRepo
import io.reactivex.Observable

class RealTimeBusSearchViewModel(private val searchRepo: RealTimeBusSearchRepo) : BaseViewModel() {

    /**
     * 按关键字搜索城市内的线路、站点和地点
     */
    fun search(cityCode: String?, keyword: String): Observable<RealTimeBusSearchModel> {
        // The same keyword goes into the request and into fromResult, so each model pairs a result
        // with its own search text.
        return searchRepo.buildObservable(RealTimeBusSearchReqBody(cityCode, keyword))
            .map { RealTimeBusSearchModel.fromResult(keyword, it) }
    }
}
