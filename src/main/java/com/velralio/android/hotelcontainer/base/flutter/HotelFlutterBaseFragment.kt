/*
 * Serves as the base fragment for Flutter pages, passing each lifecycle call to
 * FlutterBoostFragment while adding NBS fragment tracing and a patch check. Most overrides first
 * call PatchProxy.proxy with the shared changeQuickRedirect and an index from 1523 to 1532. When
 * the result reports isSupported, the method returns early with any supplied value and skips the
 * super call. Tracing hooks that bracket a call run on both exits. onResume, onStart and
 * setUserVisibleHint have no patch check at all.
 */
package com.velralio.android.hotelcontainer.base.flutter

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.idlefish.flutterboost.containers.FlutterBoostFragment
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit
import io.flutter.embedding.android.FlutterView

@NBSInstrumented
open class HotelFlutterBaseFragment : FlutterBoostFragment() {

    @JvmField
    var traceUnit: NBSTraceUnit? = null

    companion object {
        /**
         * Separate from the activity's redirect; every patch check in this fragment passes this
         * one.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun getFlutterView(): FlutterView {
        val result: PatchProxyResult = PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1531, arrayOf<Class<*>>(), FlutterView::class.java)
        if (result.isSupported) {
            // The cast is to non-null FlutterView, so a patched result of null fails here.
            return result.result as FlutterView
        }
        return super.getFlutterView()
    }

    override fun onAttach(context: Context) {
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 1524, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before the patch check and fragmentOnCreateEnd runs on both exits, so
        // every create is closed in the trace.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        if (PatchProxy.proxy(arrayOf<Any?>(savedInstanceState), this, changeQuickRedirect, false, 1523, arrayOf<Class<*>>(Bundle::class.java), Void.TYPE).isSupported) {
            NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
            return
        }
        super.onCreate(savedInstanceState)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment", container)
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this, changeQuickRedirect, false, 1525, arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java), View::class.java)
        if (result.isSupported) {
            // The view may be null on either path; the end hook is logged before it is returned
            // either way.
            val fragmnetView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment")
            return fragmnetView
        }
        val fragmnetView = super.onCreateView(inflater, container, savedInstanceState)
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment")
        return fragmnetView
    }

    override fun onDestroy() {
        // From here on a handled patch skips super, so a replacement body must call super itself
        // or the fragment manager throws SuperNotCalledException.
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1526, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroy()
    }

    override fun onDestroyView() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1530, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDestroyView()
    }

    override fun onDetach() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1529, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onDetach()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (PatchProxy.proxy(arrayOf<Any?>(hidden), this, changeQuickRedirect, false, 1532, arrayOf<Class<*>?>(Boolean::class.javaPrimitiveType), Void.TYPE).isSupported) {
            return
        }
        super.onHiddenChanged(hidden)
    }

    override fun onPause() {
        // Unlike the create hooks, the pause hook runs before the patch check, so a pause is
        // recorded even when the body is replaced.
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, this)
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1527, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onPause()
    }

    override fun onStop() {
        if (PatchProxy.proxy(arrayOfNulls<Any>(0), this, changeQuickRedirect, false, 1528, arrayOf<Class<*>>(), Void.TYPE).isSupported) {
            return
        }
        super.onStop()
    }

    override fun onResume() {
        // No patch check: the begin and end hooks always bracket super.onResume.
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.velralio.android.hotelcontainer.base.flutter.HotelFlutterBaseFragment")
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        // The hint is reported to NBS before super records it.
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

}
