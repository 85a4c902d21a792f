/*
 * Holds the Mine tab response, a list of cells plus optional login info, and turns that login info
 * into display values with fallbacks. Each method first hands the call to PatchProxy and computes
 * its own value only when that result is not supported. updateOriginJson pairs parsed cells with
 * origin cells by index and stores each origin cell's JSON on the parsed cell.
 */
package com.qualerel.android.module.homepage.entity.resbody

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.homepage.entity.obj.TabMineCell
import com.qualerel.kotlinextensions.orEmptyString
import com.qualerel.lib.core.encode.json.JsonHelper

@Keep
data class TabMineResBody(
    var cellList: List<TabMineCell> = arrayListOf(),
    var loginInfoVo: MineLoginInfoVo? = null,
) {
    /**
     * Passed to every PatchProxy.proxy call below, together with that method's own number.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    fun getHeadImageUrl(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22159, emptyArray<Class<out Any>>(), String::class.java)
        return if (patch.isSupported) {
            patch.result as String
        } else loginInfoVo?.headImage.orEmptyString()
    }

    fun getNickName(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22160, emptyArray<Class<out Any>>(), String::class.java)
        return if (patch.isSupported) {
            patch.result as String
        } else if (loginInfoVo?.nickName.isNullOrEmpty()) {
            // Only reached when nickName is null or empty: a logged-in user gets a generic member
            // greeting, and anyone else gets a login/register prompt.
            if (MemoryCache.Instance.isLogin()) "尊敬的会员" else "登录/注册"
        } else loginInfoVo?.nickName.orEmptyString()
    }

    fun getSubTitle(): String {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22161, emptyArray<Class<out Any>>(), String::class.java)
        return if (patch.isSupported) {
            patch.result as String
        } else if (loginInfoVo?.subTitle.isNullOrEmpty()) {
            if (MemoryCache.Instance.isLogin()) "示例陪你每一天" else "新人注册领豪礼"
        } else loginInfoVo?.subTitle.orEmptyString()
    }

    fun isNerMember(): Boolean {
        val patch = PatchProxy.proxy(emptyArray(), this, changeQuickRedirect, false, 22162, emptyArray<Class<*>>(), Boolean::class.java)
        return if (patch.isSupported) {
            patch.result as Boolean
        } else loginInfoVo?.isNewMember.orEmptyString() == "1"
    }

    fun updateOriginJson(origin: TabMineOriginResBody?) {
        if (PatchProxy.proxy(arrayOf<Any?>(origin), this, changeQuickRedirect, false, 22163, arrayOf<Class<*>>(TabMineOriginResBody::class.java), Void.TYPE).isSupported || origin == null) return
        //按下标用原始数据源补充每个cell的原始json，取不到就塞空
        if (!origin.cellList.isNullOrEmpty())
            // Example: three parsed cells and two origin cells give cells 0 and 1 their JSON,
            // while get(2) throws and cell 2 gets null. With an empty origin list, cells keep
            // their previous originJson.
            cellList.forEachIndexed { i, cell ->
                try {
                    cell.originJson = JsonHelper.getInstance().toJson(origin.cellList.get(i))
                } catch (e: Exception) {
                    cell.originJson = null
                }
            }
    }
}
