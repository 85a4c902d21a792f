/*
 * Loads a station's detail in two requests: a station lookup, then, when the station has lines,
 * one running-bus request for all of them. If the running-bus request fails, the error is
 * swallowed and the lines still show, without buses. A lookup that finds no station fails with a
 * UserTipsException. toRealTimeLineParams is the one key format the model uses both for params and
 * for matching.
 */
package com.qualerel.android.realtimebus.stationdetail

import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.midaza.android.framework.exception.UserTipsException
import com.qualerel.android.realtimebus.linedetail.data.entity.req.RealTimeBusRunningReqBody
import com.qualerel.android.realtimebus.running.data.repo.RealTimeBusRunningRepo
import com.qualerel.android.realtimebus.stationdetail.data.entity.req.RealTimeBusStationDetailReqBody
import com.qualerel.android.realtimebus.switchstation.data.repo.RealTimeBusSwitchStationRepo
import io.reactivex.Observable

class RealTimeBusStationDetailViewModel(
    private val stationRepo: RealTimeBusSwitchStationRepo,
    private val runningRepo: RealTimeBusRunningRepo
) : BaseViewModel() {

    /**
     * 查站点（同名站点取第一个）及经过的线路，再查各线路的实时车辆；实时车辆查不到时线路照常显示
     */
    fun fetchStationDetail(body: RealTimeBusStationDetailReqBody): Observable<RealTimeBusStationDetailModel> {
        // A null or empty stationList ends the stream with the "未找到该站点" error.
        return stationRepo.buildObservable(body).flatMap { res ->
            val station = res.stationList?.firstOrNull()
                ?: return@flatMap Observable.error<RealTimeBusStationDetailModel>(UserTipsException("未找到该站点"))
            val model = RealTimeBusStationDetailModel.from(station)
            // With no lines there is nothing to ask about, so the model goes out without the
            // second request.
            if (model.items.isEmpty()) {
                Observable.just(model)
            } else {
                // The running request reuses the station request's cityCode.
                runningRepo.buildObservable(RealTimeBusRunningReqBody(body.cityCode, model.lineParams))
                    .map { model.withRunning(it) }
                    .onErrorReturnItem(model)
            }
        }
    }

    companion object {

        /**
         * 一条线路在一个站点、一个方向上的实时参数，如 "L1,S1,0"
         */
        @JvmStatic
        fun toRealTimeLineParams(lineId: String, stationId: String, direction: String): String {
            return "$lineId,$stationId,$direction"
        }
    }
}
