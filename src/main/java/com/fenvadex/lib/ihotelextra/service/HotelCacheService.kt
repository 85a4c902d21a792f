/*
 * Declares a serializable library service that reads two cached switch values as nullable strings.
 */
package com.fenvadex.lib.ihotelextra.service

import com.velralio.base.interfaces.ILibService

import java.io.Serializable

interface HotelCacheService : ILibService, Serializable {


    /**
     * 读酒店搜索主列表开关缓存
     */
    fun readSearchSwitch(): String?

    /**
     * 读国内酒店首页广告搜索缓存
     */
    fun readAdSearchSwitch(): String?

}
