/*
 * Fragment for the QR-code tab that BusMetroMainUiHelper registers under id "1". It builds its
 * view binding holder through the createBindingHolder hook of BaseAppBindingFragment.
 */
package com.qualerel.android.busmetro.qrcode

import android.view.LayoutInflater
import android.view.ViewGroup
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppBindingFragment

class BusMetroQrCodeFragment : BaseAppBindingFragment<BusMetroQrCodeUiHolder>() {

    override fun createBindingHolder(
        inflater: LayoutInflater, container: ViewGroup?
    ): BusMetroQrCodeUiHolder {

        // If a patch claims this call, its holder is used instead of the default one below.
        val result: PatchProxyResult = PatchProxy.proxy(
            arrayOf(inflater, container),
            this,
            BusMetroQrCodeFragment.changeQuickRedirect,
            false,
            17744,
            arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java),
            BusMetroQrCodeUiHolder::class.java
        )
        if (result.isSupported) {
            return result.result as BusMetroQrCodeUiHolder
        }

        // Built from pageOwner, the inflater and the container, which may be null.
        return BusMetroQrCodeUiHolder(
            pageOwner,
            inflater,
            container
        )
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
