/*
 * String keys of AB experiments, kept as compile-time constants so their values are inlined at
 * each use; many come as T and E pairs. ABManager resolves a switch by passing its T key and E key
 * to ABTTools.resolveResultWithFallback, keeps the first result cached under the T key, and treats
 * only group B as on.
 */
package com.velralio.android.hotelcontainer.utils

object ABKeys {
    /**
     * E key of ABManager.HotelAskRoad; its T key, wenlukaAppTAll, is declared last in this object.
     */
    const val wenlukaEAll = "20231016_wenluka_app_e_all"

    // 地图
    const val listMapAppTAndroid = "20231101_listmap_app_t_android"
    /**
     * T and E keys of ABManager.AdultChildDefaultValue; the resolved result is cached under this T
     * key only.
     */
    const val adultsMapiTAll = "20231123_adults_mapi_t_all"
    const val adultsMapiEAll = "20231123_adults_mapi_e_all"
    const val hotelRoomNumberAppTAndroid = "20231204_hotelroomnumber_app_t_android"
    const val disEngxinAppTAll = "20230424_disegengxin_app_t_all"

    // 详情页预加载
    const val hotelDetailPreLoadTAndroid = "20220817_TAndroidHotelDetailPreLoad"
    const val hotelDetailPreloadingEAndroid = "20210915_hoteldetailPreloadingEAndroid"

    // 腾讯云
    const val tAndroidTxyun = "20220321_TAndroidTXYUN"
    const val eTengXunYunAndroid = "20220620_ETengXunYunAndroid"

    // 排序 debug
    const val rankDebugEapp = "20220325_rankDebugEapp"

    // fps
    const val hotelFpsAppTAndroid = "20230830_hotelfps_app_t_android"
    const val hotelFpsAppEAndroid = "20230830_hotelfps_app_e_android"
    const val hotelRenderAppTAndroid = "20230830_hotelrender_app_t_android"
    const val hotelRenderAppEAndroid = "20230830_hotelrender_app_e_android"

    const val evaluationVideoAppAllAndroid = "20220825_evaluationvideo_app_all_android"
    const val evaluationVideoAppEAndroid = "20220830_evaluationvideo_app_e_android"
    // 首页城市
    const val newHomeCityAppTAndroid = "20221123_newshouyechengshi_app_t_android"
    /**
     * Key pair of ABManager.ReplaceWebPage.
     */
    const val flutterWebTAndroid = "20231020_flutter_web_t_android"
    const val flutterWebEAndroid = "20231020_flutter_web_e_android"
    const val fenweiAppTAndroid = "20230817_fenwei_app_t_android"
    const val fenweiAppEAndroid = "20230817_fenwei_app_e_android"


    /**
     * The string values say TC and EL where the constant names say T and E; lookups use the exact
     * string.
     */
    const val sensorTrackMonitorTAndroid = "20221212_TCAndroidSensorTrackMonitor"
    const val sensorTrackMonitorELAndroid = "20221212_ELAndroidSensorTrackMonitor"

    /**
     * ABManager.OperheatEvent passes this one key as both its T key and its E key.
     */
    const val hotelOperHeatAllAndroid = "20230510_hotel_oper_heat_all_android"

    // 列表页动效视频: no experiment is named for this switch, so these are the switch's own names;
    // it stays off until an experiment of that name puts the user in B.
    const val animationListPageTAndroid = "animation_list_page_t_android"
    const val animationListPageEAndroid = "animation_list_page_e_android"

    // 民宿 tab
    const val minsuTabEAndroid = "20230423_minsuTab_E_Android"

    // 城市的多个实验
    const val cityAppAllAll = "20230906_city_app_all_all"
    const val cityAppAllTapp = "20231025_city_app_all_tapp"
    const val cityAppAllEapp = "20231025_city_app_all_eapp"

    const val wenlukaAppTAll = "20231016_wenluka_app_t_all"
}
