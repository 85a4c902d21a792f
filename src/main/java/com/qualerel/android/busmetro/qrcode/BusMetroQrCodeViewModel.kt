/*
 * Turns repository responses for the bus and metro QR code screen into values the screen can use:
 * a free-pay flag, a card type, city offer info, a QR code wrapped in UiModel and a nearby
 * real-time bus model. It also sends a WeChat cancellation request and ignores the result. Each
 * fetch builds a request body, calls one repository's buildObservable and maps the response
 * through a private companion helper. Every fetch except checkFreePay also applies applyDefaults.
 * City offer info is written to a per-city cache through BusMetroUtil when a fetch succeeds and
 * overwritten with null when it fails. loadCachedNormalResponse reads that cache synchronously.
 */
package com.qualerel.android.busmetro.qrcode

import android.content.Context
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.midaza.android.framework.purejava.util.CollectionUtil
import com.midaza.android.framework.purejava.util.defaultIfNullExt
import com.midaza.android.framework.purejava.util.emptyIfNullExt
import com.midaza.android.framework.purejava.util.function.Function
import com.midaza.android.framework.purejava.util.zeroIfNullExt
import com.midaza.android.framework.rxjavaextk.applyDefaults
import com.qualerel.android.busmetro.common.util.BusMetroUtil
import com.qualerel.android.busmetro.common.util.subscribeSilently
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCardReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCheckWxCancelLationReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCheckWxNoSecretReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroNormalReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroQrCodeReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCard
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCardResBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCheckWxNoSecretResBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroNormalResponse
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroNormalResponseBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroQrCodeResBody
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroCardRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroCheckWxNoSecretRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroNormalRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroQrCodeRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroWeChatRepo
import com.qualerel.android.busmetro.qrcode.model.UiModel
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.realtimebus.linedetail.RealTimeRunningBusModel
import com.qualerel.android.realtimebus.main.RealTimeBusNearModel
import com.qualerel.android.realtimebus.main.data.entity.req.RealTimeBusMainReqBody
import com.qualerel.android.realtimebus.main.data.entity.res.RealTimeBusNearResBody
import com.qualerel.android.realtimebus.main.data.repo.RealTimeBusNearRepo
import com.qualerel.android.realtimebus.running.RealTimeBusRunningViewModel
import com.qualerel.android.realtimebus.stationdetail.RealTimeBusStationDetailViewModel
import com.qualerel.android.realtimebus.stationdetail.data.entity.res.Line
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel
import com.qualerel.android.routeplanning.list.RoutePlanningListViewModel
import io.reactivex.Observable

/**
 * Each of the six repositories is used by exactly one method below, so adding an endpoint means
 * adding both a constructor parameter and a matching argument in BusMetroQrCodeViewModelFactory.
 */
class BusMetroQrCodeViewModel(
        private val checkWxRepo: BusMetroCheckWxNoSecretRepo,
        private val qrCodeRepo: BusMetroQrCodeRepo,
        private val nearRepo: RealTimeBusNearRepo,
        private val weChatRepo: BusMetroWeChatRepo,
        private val busMetroCardRepo: BusMetroCardRepo,
        private val busMetroNormalRepo: BusMetroNormalRepo
) : BaseViewModel() {
    /**
     * 当前是否为免密支付
     */
    fun checkFreePay(body: BusMetroCheckWxNoSecretReqBody): Observable<Boolean> {
        // Unlike the other fetches, applyDefaults is not applied here, so the caller gets the
        // repository stream with only the flag extraction added.
        return checkWxRepo.buildObservable(body)
                .map(::extractFreePay)
    }


    /**
     * 请求 卡类型
     */
    fun fetchBusCard(cityCode: String?, cityName: String?): Observable<BusMetroCard> {
        // doOnError only runs a no-op side effect and does not swallow the error, so failures
        // still reach whoever subscribes.
        return busMetroCardRepo.buildObservable(BusMetroCardReqBody(cityCode, cityName))
                .map(::extractBusCard)
                .doOnError(::ignoreError)
                .applyDefaults()
    }

    /**
     * 请求城市特惠信息
     */
    fun fetchCityNormal(context: Context?, cityCode: String): Observable<BusMetroNormalResponse> {
        // On success the map stores the city's data before emitting it. On failure the city's
        // cache entry is set to null, so a later loadCachedNormalResponse does not return data
        // from before the failed refresh; the error itself still propagates.
        return busMetroNormalRepo.buildObservable(BusMetroNormalReqBody(cityCode))
                .map { cacheNormalResponse(context, cityCode, it) }
                .doOnError { clearCityPreferentialCache(context, cityCode, it) }
                .applyDefaults()
    }

    /**
     * 从缓存中加载城市特惠信息
     */
    fun loadCachedNormalResponse(context: Context?, cityCode: String): BusMetroNormalResponse? {
        // Reads whatever fetchCityNormal last stored for this city code. The return type is
        // nullable, so callers must handle a missing entry.
        return BusMetroUtil.getCityNormalResponse(context, cityCode)
    }

    /**
     * 请求二维码图片
     */
    fun fetchQrCode(unionId: String, cityCode: String, supplier: String): Observable<UiModel<BusMetroQrCodeResBody>> {
        // appId and channelCode are fixed here; only cityCode, supplier and unionId vary per call.
        return qrCodeRepo.buildObservable(BusMetroQrCodeReqBody(
                appId = "YOUR_WECHAT_APP_ID",
                channelCode = "app_tclx",
                cityCode = cityCode,
                supplier = supplier,
                unionId = unionId
        )).map(::wrapQrCodeModel).applyDefaults()
    }

    /**
     * 实时巴士首页
     */
    fun fetchNearbyModel(body: RealTimeBusMainReqBody): Observable<RealTimeBusNearModel> {
        return nearRepo.buildObservable(body).map(::toNearbyModel).applyDefaults()
    }

    /**
     * 调用微信解约接口。这里不检查返回结果也不报错不提示
     */
    fun requestWxCancellation() {
        // When there is no member id, no request is built at all.
        if (LoginDataStore.getMemberIdNew() == null) return //未登录用户跳过检查
        // The response is discarded by the no-op doOnNext and the map to Unit, and the stream is
        // handed to subscribeSilently. The method returns nothing, so no caller can observe
        // success or failure.
        weChatRepo.buildObservable(BusMetroCheckWxCancelLationReqBody(LoginDataStore.getMemberIdNew()))
                .doOnNext(::ignoreNext)
                .map(::toUnit)
                .applyDefaults()
                .subscribeSilently()
    }

    companion object {
        /**
         * ignoreNext, ignoreError and toUnit are no-op helpers passed as function references so
         * that the streams above can discard values without lambdas.
         */
        private fun ignoreNext(it: Any?) {
        }

        private fun ignoreError(it: Throwable) {
        }

        private fun toUnit(o: Any): Unit {
            return Unit
        }

        /**
         * Works in two passes. It first indexes the running buses by a line/station/direction key,
         * then converts each entry of lineList into a RoutePlanningDetailModel.Line and attaches
         * the running bus whose key matches.
         */
        private fun toNearbyModel(body: RealTimeBusNearResBody): RealTimeBusNearModel {
            val runningMap = hashMapOf<String, RealTimeRunningBusModel>()

            // Entries with a null realInformation are skipped. If two entries produce the same
            // key, the later one overwrites the earlier in the map.
            RealTimeBusRunningViewModel.toMultiRealTimeBusModel(body.realTimeList).forEach {
                it.realInformation?.apply {
                    // This key must be built from the same three values, in the same order, as the
                    // lookup key below, or no line will find its running bus.
                    val lineKey = RealTimeBusStationDetailViewModel.toRealTimeLineParams(
                            lineId.emptyIfNullExt(),
                            stationId.emptyIfNullExt(),
                            direction.toString()
                    )
                    runningMap[lineKey] = it
                }
            }

            // A null distance becomes -1.0 and then -1 before formatting. toInt truncates, so
            // 352.8 becomes 352.
            val distanceTxt = RoutePlanningListViewModel.toDistanceTxt(body.distance.defaultIfNullExt(-1.0).toInt())
            return RealTimeBusNearModel(
                    CollectionUtil.map(
                            body.lineList,
                            Function<Line, RoutePlanningDetailModel.Line> {
                                RoutePlanningDetailModel.Line(it.lineName.emptyIfNullExt(), false).also { m ->
                                    m.line = it
                                    m.stationId = it.stationId
                                    m.lineId = it.lineId
                                    // A null direction is stored as "0" on the model.
                                    m.direction = it.direction.zeroIfNullExt().toString()
                                    m.endStationName = it.endStationName
                                    m.currentStationName = body.stationName
                                    m.goToEndStationTxt = "开往 ${it.endStationName}"

                                    val lineKey = RealTimeBusStationDetailViewModel.toRealTimeLineParams(
                                            it.lineId.emptyIfNullExt(),
                                            it.stationId.emptyIfNullExt(),
                                            it.direction.toString()
                                    )
                                    // Stays null when no running bus was indexed under this line's
                                    // key.
                                    m.runningBusModel = runningMap[lineKey];
                                }
                            }),
                    body,
                    distanceTxt,
                    body.stationName.emptyIfNullExt())
        }

        private fun wrapQrCodeModel(body: BusMetroQrCodeResBody): UiModel<BusMetroQrCodeResBody> {
            return UiModel(body)
        }

        /**
         * Saves body.data under the city code and emits that same value downstream, so the cache
         * and the subscriber see one result.
         */
        private fun cacheNormalResponse(context: Context?, cityCode: String, body: BusMetroNormalResponseBody): BusMetroNormalResponse {
            val data = body.data
            BusMetroUtil.saveCityNormalResponse(context, cityCode, data)
            return data
        }

        /**
         * The throwable is unused; the only effect is storing null for the city, which
         * loadCachedNormalResponse will then read back.
         */
        private fun clearCityPreferentialCache(context: Context?, cityCode: String, e: Throwable) {
            BusMetroUtil.saveCityNormalResponse(context, cityCode, null)
        }

        private fun extractBusCard(body: BusMetroCardResBody): BusMetroCard {
            return body.data
        }

        /**
         * Reduces the whole response to its isFreePay field, which is all checkFreePay emits.
         */
        private fun extractFreePay(body: BusMetroCheckWxNoSecretResBody): Boolean {
            return body.isFreePay
        }
    }
}
