/*
 * Builds a HotelSimpleListFragment with the caller's map in its arguments and forwards later
 * method calls to it. newInstance keeps the new fragment in the fragment field and fills its
 * Bundle through putHotelMap, while publishMethod reaches only that last stored instance, so it
 * does nothing before newInstance runs. Each method first asks PatchProxy, and when isSupported is
 * true the patch's outcome replaces the body.
 */
package com.fenvadex.module.hotel.fragment

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.fenvadex.lib.ihotelextra.service.HotelSimpleListFragmentService
import java.util.HashMap

class HotelSimpleListFragmentImpl : HotelSimpleListFragmentService {

    private var fragment: HotelSimpleListFragment? = null

    /**
     * 添加bundle参数
     */
    private fun putHotelMap(bundle: Bundle, hotelMap: Map<String, Any>) {
        if (PatchProxy.proxy(arrayOf(bundle, hotelMap), this, changeQuickRedirect, false, 12576,
                arrayOf(Bundle::class.java, Map::class.java), Void.TYPE).isSupported) {
            return
        }
        val hotelSimpleListBundleMap = HotelSimpleListBundleMap().apply {
            // The map must be a HashMap at run time, or this cast throws ClassCastException.
            setHotelMap(hotelMap as HashMap<String, Any>);
        }
        // Code that reads these arguments must use the key "hotelMap" to get the wrapper back.
        bundle.putSerializable("hotelMap", hotelSimpleListBundleMap)
    }

    override fun newInstance(map: Map<String, Any>): Fragment {
        val patchProxyResult = PatchProxy.proxy(arrayOf<Any>(map), this, changeQuickRedirect, false, 12575, arrayOf<Class<*>>(Map::class.java), Fragment::class.java)
        return if (patchProxyResult.isSupported) patchProxyResult.result as Fragment else {
            fragment = HotelSimpleListFragment()
            val args = Bundle()
            putHotelMap(args, map)
            fragment?.arguments = args
            fragment as HotelSimpleListFragment
        }
    }

    override fun publishMethod(method: String, map: HashMap<String, Any>) {
        if (PatchProxy.proxy(arrayOf<Any>(method, map), this, changeQuickRedirect, false, 12577, arrayOf<Class<*>>(String::class.java, HashMap::class.java),
                Void.TYPE).isSupported) return
        fragment?.run {
            invokeFlutterMethod(method, map)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
