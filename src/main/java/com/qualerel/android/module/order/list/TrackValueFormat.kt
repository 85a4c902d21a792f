/*
 * Builds the value payload for order-list tracking events as a chainable builder around one
 * JSONObject that starts with a fixed channel entry. Each with* method first asks
 * PatchProxy.proxy; when the answer is supported it returns that result and skips its own body,
 * otherwise it puts one key into the shared object and returns this so calls can be chained. After
 * the chain, toJsonString serializes whatever keys have been set so far. The class also implements
 * OrderTrack and re-declares its helpers with the same delegation, so a builder can both fill the
 * payload and fire the event.
 */
package com.qualerel.android.module.order.list

import android.content.Context
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.module.order.list.ext.createValueFormat
import com.qualerel.android.module.order.list.ext.getTrackItemName
import com.qualerel.android.module.order.list.ext.trackOrderEvent
import com.qualerel.android.module.order.list.ext.trackPhoneEvent
import com.qualerel.android.module.order.list.ext.trackView
import org.json.JSONObject

@NBSInstrumented
class TrackValueFormat : OrderTrack{

    /**
     * Shared by every instance and handed to each PatchProxy.proxy call below along with that
     * method's own number and signature.
     */
    companion object {
         var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Every new builder starts with the channel key already present; later puts of other keys add
     * to it rather than replace it.
     */
    private var  jsonObject  = JSONObject().apply {
        put("channel", "订单列表")
    }

    fun withButtonType(buttonType: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(buttonType),
            this,
            changeQuickRedirect,
            false,
            23670,
            arrayOf<Class<*>>(String::class.java),
            TrackValueFormat::class.java
        )
        // A supported proxy result is cast to TrackValueFormat and returned in place of this, so
        // the chain continues on whatever object the proxy supplied.
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        // JSONObject.put replaces an existing key, so calling withButtonType twice keeps only the
        // last value.
        jsonObject.put("buttontype", buttonType)
        return this
    }

    fun withFrom(from: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(from),
            this,
            changeQuickRedirect,
            false,
            23669,
            arrayOf<Class<*>?>(String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put("from", from)
        return this
    }

    /**
     * Returns the same object the builder writes into, with no proxy check, so changes made
     * through it also appear in toJsonString.
     */
    fun getJsonObject(): JSONObject {
        return jsonObject
    }

    fun withLogin(): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            23675,
            emptyArray(),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        // The login state is read from MemoryCache at call time, not when the builder is created,
        // so call this after login state is settled.
        jsonObject.put("login", if (MemoryCache.Instance.isLogin()) "登录" else "未登录")
        return this
    }

    fun withOrderId(orderid: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(orderid),
            this,
            changeQuickRedirect,
            false,
            23672,
            arrayOf<Class<*>>(String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put("orderid", orderid)
        return this
    }

    fun withProjectName(projectname: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf<Any>(projectname),
            this,
            changeQuickRedirect,
            false,
            23671,
            arrayOf<Class<*>>(String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put("projectname", projectname)
        return this
    }

    /**
     * Serializes the object as it stands, so call it last; keys added afterwards are not in the
     * returned string.
     */
    fun toJsonString(): String {
        val localObject = PatchProxy.proxy(
            emptyArray(),
            this,
            changeQuickRedirect,
            false,
            23674,
            emptyArray(),
            String::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as String
        }
        return jsonObject.toString()
    }

    /**
     * Replaces the whole payload: the initial channel entry and any earlier keys are dropped
     * unless the new object contains them, and later with* calls write into the new object.
     */
    fun setJsonObject(jsonObject: JSONObject) {
        val localObject = PatchProxy.proxy(
            arrayOf<Any>(jsonObject),
            this,
            changeQuickRedirect,
            false,
            23665,
            arrayOf<Class<*>>(JSONObject::class.java),
            Void.TYPE
        )
        // This method returns nothing, so a supported proxy result only suppresses the assignment.
        if (localObject.isSupported) {
            return
        }
        this.jsonObject = jsonObject
    }

    fun withStatus(status: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(status),
            this,
            changeQuickRedirect,
            false,
            23673,
            arrayOf<Class<*>>(String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put("status", status)
        return this
    }

    /**
     * Converts the index through tabConver, which delegates to getTrackItemName, then stores the
     * name through withTabName, which makes its own proxy check before writing tabname.
     */
    fun withTabIndex(tabIndex: Int): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(tabIndex),
            this,
            changeQuickRedirect,
            false,
            23667,
            arrayOf<Class<*>>(Int::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        withTabName(tabConver(tabIndex))
        return this
    }

    fun withTabName(tabName: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(tabName),
            this,
            changeQuickRedirect,
            false,
            23668,
            arrayOf<Class<*>>(String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put("tabname", tabName)
        return this
    }

    /**
     * Accepts any key, so it can also overwrite the fixed keys; for example withParam("channel",
     * x) replaces the initial channel value.
     */
    fun withParam(key: String, value: String): TrackValueFormat {
        val localObject = PatchProxy.proxy(
            arrayOf(key, value),
            this,
            changeQuickRedirect,
            false,
            23666,
            arrayOf<Class<*>>(String::class.java, String::class.java),
            TrackValueFormat::class.java
        )
        if (localObject.isSupported) {
            return localObject.result as TrackValueFormat
        }
        jsonObject.put(key, value)
        return this
    }

    /**
     * These overrides repeat the interface defaults exactly, passing this builder as the receiver
     * of each ext function.
     */
    override fun tabConver(tab: Int): String {
        return getTrackItemName(tab)
    }

    override fun Context.track(action: String, label: String, value: String) {
        this@TrackValueFormat.trackOrderEvent(this, action, label, value)
    }

    override fun View.track(action: String, label: String, value: String) {
        this@TrackValueFormat.trackView(this, action, label, value)
    }

    override fun Context.trackPhoneSearch(action: String, label: String, value: String) {
       this@TrackValueFormat.trackPhoneEvent(this, action, label, value)
    }

    /**
     * Returns whatever createValueFormat builds, not this instance, so values already chained on
     * this builder are not carried over by this call.
     */
    override fun trackValue(): TrackValueFormat {
        return createValueFormat()
    }


}
