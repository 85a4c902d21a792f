/*
 * Collects tracking-event parameters in one JSON object through chained setters, each of which
 * puts one key and returns the same instance. Construction seeds a channel and a scene value.
 * Callers chain the setters and then call toJsonString. A later put on an existing key overwrites
 * the earlier value.
 */
package com.qualerel.android.module.fendarel.lab

import com.qualerel.android.global.MemoryCache
import org.json.JSONObject

/**
 * <p> 公共事件参数拼装，例如{"orderid":"","projectname":"","buttontype":"","scene":"公共"}</p>
 */
class TrackValueFormat : OrderTrack {

    companion object {
        /**
         * The array order fixes the index mapping 0 to 3 used by getTabName; any other index
         * throws ArrayIndexOutOfBoundsException.
         */
        private val tabNames = arrayOf("全部订单", "待支付", "待点评", "待出行")
    }

    /**
     * Assigning a new object here drops the channel and scene keys seeded in init.
     */
    var params: JSONObject = JSONObject()
    get() {
        return field
    }
    set(value) {
        field = value
    }


    /**
     * This runs after the property initializer, so both seeded keys exist before any setter call
     * and can still be overwritten by withParam.
     */
    init {
        params.put("channel","订单列表")
        params.put("scene","公共")
    }

    fun withFrom(from: String): TrackValueFormat {
        params.put("from", from);
        return this
    }

    fun withProjectName(projectName: String): TrackValueFormat {
        params.put("projectname", projectName)
        return this
    }

    fun withButtonType(buttonType: String): TrackValueFormat {
        params.put("buttontype", buttonType)
        return this
    }

    fun withOrderId(orderId: String): TrackValueFormat {
        params.put("orderid", orderId)
        return this
    }

    fun withStatus(status: String): TrackValueFormat {
        params.put("status", status)
        return this
    }

    fun toJsonString(): String {
        return params.toString()
    }

    fun getTabName(tab: Int) = tabNames[tab]

    /**
     * [0:全部订单、1:待支付、2:待点评、3:待出行]
     * {"tabname":["全部订单","待支付","待点评","待出行"]}
     */
    fun withTabIndex(index: Int): TrackValueFormat {
        // An index is turned into the stored label, for example 2 gives the third array entry.
        withTabName(getTabName(index))
        return this
    }

    /**
     * [0:全部订单、1:待支付、2:待点评、3:待出行]
     * {"tabname":["全部订单","待支付","待点评","待出行"]}
     */
    fun withTabName(name: String): TrackValueFormat {
        params.put("tabname", name)
        return this
    }

    fun withParam(key: String, value: String): TrackValueFormat {
        params.put(key, value)
        return this
    }

    /**
     * {"orderid":"","projectname":"","buttontype":"","scene":"公共","login":"登录/未登录"}
     */
    fun withLoginStatus(): TrackValueFormat {
        // Login state is read when this is called, not when toJsonString serializes.
        params.put("login", if (MemoryCache.Instance.isLogin()) "登录" else "未登录");
        return this;
    }
}
