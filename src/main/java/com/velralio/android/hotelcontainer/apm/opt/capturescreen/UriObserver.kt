/*
 * A ContentObserver that passes each change with a non-null URI to one listener, on the thread of
 * the Handler given to the constructor. CaptureScreenUtils creates it on a background
 * HandlerThread, so the listener runs off the main thread.
 */
package com.velralio.android.hotelcontainer.apm.opt.capturescreen

import android.database.ContentObserver
import android.net.Uri
import android.os.Handler
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class UriObserver(handler: Handler) : ContentObserver(handler) {
    /**
     * Only one listener is held, and each set call replaces the previous one.
     */
    private var uriChangeListener: UriChangeListener? = null

    fun setUriChangeListener(uriChangeListener: UriChangeListener) {
        if (PatchProxy.proxy(
                arrayOf<Any?>(uriChangeListener), this, changeQuickRedirect, false, 1423,
                arrayOf<Class<*>>(UriChangeListener::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        this.uriChangeListener = uriChangeListener
    }

    /**
     * Calls the super implementation first. A change whose URI is null is dropped, because the
     * listener needs a non-null Uri.
     */
    override fun onChange(selfChange: Boolean, uri: Uri?) {
        if (PatchProxy.proxy(
                arrayOf<Any?>((if (selfChange) 1 else 0).toByte(), uri), this, changeQuickRedirect, false, 1422,
                arrayOf(Boolean::class.javaPrimitiveType, Uri::class.java), Void.TYPE
            ).isSupported
        ) {
            return
        }
        super.onChange(selfChange, uri)
        uriChangeListener?.let {
            uri?.let {
                uriChangeListener?.change(selfChange, it)
            }
        }
    }

    /**
     * Implemented by CaptureScreenUtils.
     */
    interface UriChangeListener {
        fun change(selfChange: Boolean, uri: Uri)
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

}
