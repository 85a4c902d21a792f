/*
 * Sends mine-page tracking events through the TrackTool extension track, always under page name
 * TabMineFragment_B. The label-based methods build a TrackEntity from a BusTrackLabel plus a
 * MineTrackEntity JSON payload stamped with the current login state. trackConvertedEntity instead
 * turns any object into a track entity through a JSON round trip.
 */
package com.qualerel.android.module.mine.track

import android.content.Context
import com.velralio.track.TrackTool
import com.velralio.track.entity.TrackEntity
import com.velralio.track.entity.VVTrackEntity
import com.qualerel.android.global.MemoryCache
import com.qualerel.lib.core.encode.json.JsonHelper

object TabMineTrack : TrackTool {

    /**
     * Page id placed in each label-based TrackEntity.
     */
    private const val pageId: String = "cvg2021_apppublic_mine"

    @JvmStatic
    fun getPageName(): String {
        return "TabMineFragment_B"
    }

    //设置登录状态
    private fun getLoginState(): String {
        return if (MemoryCache.Instance.isLogin) "登录" else "未登录"
    }

    /**
     * 获取VVTrackEntity对象,并调用TrackTool中的方法进行埋点
     * @param context Context
     * @param action Int trackTool action事件值
     * @param entity Any? 需要挑选出的数据实体
     */
    @JvmStatic
    fun trackConvertedEntity(context: Context, action: Int, entity: Any?) {
        if (entity == null) return
        // Serializing and re-parsing as VVTrackEntity carries over only the fields whose names
        // match. A null at either step, or any exception, ends the call with no event.
        try {
            val converObj = JsonHelper.getInstance().toJson(entity)
            val vvTrackEntity =
                JsonHelper.getInstance().fromJson(converObj, VVTrackEntity::class.java) ?: return
            val trackEntity = vvTrackEntity.convert() ?: return
            context.track(getPageName(), trackEntity, action)
        } catch (e: Exception) {
        }
    }

    /*数据埋点：TrackEntity对象，附带MineTrackEntity的json字符串
    *场景scene默认为“公共”
    * @param label 事件action和对应label
    * @param buttonType 按钮名称：即点击的按钮名称
    * @param producttag 资源位
    * @param productname 商品：即点击的某个卡片/区域的名称
    * @param region 曝光的区域名
    * */
    @JvmStatic
    fun trackMineEvent(
        context: Context,
        label: BusTrackLabel,
        buttonType: String? = null,
        producttag: String? = null,
        productname: String? = null,
        region: String? = null
    ) {
        // Login state is read at call time, so an event sent right after login reports 登录.
        context.track(
            getPageName(),
            TrackEntity(
                pageId,
                label.action,
                label.label,
                JsonHelper.getInstance().toJson(
                    MineTrackEntity(
                        state = getLoginState(),
                        buttontype = buttonType,
                        producttag = producttag,
                        productname = productname,
                        region = region
                    )
                )
            )
        )
    }

    /**
     * 我的页面标签跟踪,TrackTool中的方法的简单封装
     * @param context Context
     * @param label BusTrackLabel
     * @param buttonType String?
     */
    @JvmStatic
    fun trackMineLabel(context: Context, label: BusTrackLabel, buttonType: String? = null) {
        // Same as trackMineEvent with only buttontype set. For example, MineOrderClick with 全部
        // sends action order_click, label 我的订单点击 and a payload with buttontype 全部.
        context.track(
            getPageName(),
            TrackEntity(
                pageId,
                label.action,
                label.label,
                JsonHelper.getInstance().toJson(
                    MineTrackEntity(
                        state = getLoginState(),
                        buttontype = buttonType
                    )
                )
            )
        )
    }

}
