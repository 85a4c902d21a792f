/*
 * Base activity that forwards onActivityResult to a listener held through a weak reference and
 * offers a helper for switching the status bar between dark and light mode. The lifecycle and
 * startActivity overrides only add a PatchProxy check before calling super, and that check returns
 * early when a replacement handles the call. Callers set onActivityResultListenerRef themselves;
 * while it is null, or its listener has been collected, results are not forwarded.
 */
package com.fenvadex.module.hotel.base

import android.content.Intent
import android.os.Bundle
import com.velralio.android.hotelcontainer.utils.StatusBarUtil
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.lang.ref.WeakReference

open class HotelFNMixBaseActivity : BaseVolleyActivity() {
    /**
     * The weak reference does not keep the listener alive, so forwarding stops once the listener
     * has been garbage collected.
     */
    var onActivityResultListenerRef : WeakReference<FlutterActivityResultListener>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 11730,
                arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        if (PatchProxy.proxy(arrayOf<Any?>(), this, changeQuickRedirect, false, 11731,
                arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(requestCode, resultCode, data), this,
                changeQuickRedirect, false, 11734,
                arrayOf<Class<*>>(
                    Int::class.java,
                    Int::class.java,
                    Intent::class.java
                ), Void.TYPE
            ).isSupported) {
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
        // The listener runs after the base class has handled the result and gets the same request
        // code, result code and intent.
        onActivityResultListenerRef?.let {
            it.get()?.onFlutterActivityResult(requestCode,resultCode,data)
        }
    }

    /**
     * open override lets subclasses override again; the body only adds the PatchProxy check.
     */
    open override fun startActivity(intent: Intent?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(intent),
                this,
                changeQuickRedirect, false, 11732,
                arrayOf<Class<*>>(Intent::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.startActivity(intent)
    }

    open override fun startActivityForResult(intent: Intent?, requestCode: Int) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(intent, requestCode), this,
                changeQuickRedirect, false, 11733,
                arrayOf<Class<*>>(Intent::class.java, Int::class.java), Void.TYPE
            ).isSupported
        ) {return }
        super.startActivityForResult(intent, requestCode)
    }

    fun refreshStatusBarColor(isDark:Boolean){
        // The Boolean is passed to PatchProxy as the byte 1 or 0, while the declared parameter
        // type stays Boolean.
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (isDark) 1 else 0).toByte()), this, changeQuickRedirect, false, 11735,
                arrayOf<Class<*>>(Boolean::class.java), Void.TYPE
            ).isSupported
        ) { return }
        // Both branches ask StatusBarUtil for the requested mode; when setStatusBarDarkMode
        // returns false, the same fixed color 0x55000000 is set instead, whichever mode was asked
        // for.
        if (isDark) {
            if (!StatusBarUtil.setStatusBarDarkMode(this, true)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000)
            }
        } else {
            if (!StatusBarUtil.setStatusBarDarkMode(this, false)) {
                StatusBarUtil.setStatusBarColor(this, 0x55000000)
            }
        }
    }
    companion object{
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?= null
    }
}
