/*
 * Base for dialog fragments that inflate a layout from getLayoutId() into a titleless dialog, give
 * the inflated root to initViews and set the window's dim amount to 0.6. show replaces any
 * fragment already registered under the same tag. Each lifecycle override wraps its super call in
 * NBSFragmentSession begin and end calls. Most methods open with a PatchProxy check that returns
 * early when a replacement handles the call.
 */
package com.fenvadex.module.hotel.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit

@NBSInstrumented
abstract class BaseDialogFragmentCompatible : DialogFragment() {
    /**
     * This class never reads or writes this field.
     */
    @JvmField
    var traceUnit: NBSTraceUnit? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every begin needs a matching fragmentOnCreateViewEnd, so both return paths below make
        // that call.
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible", container)
        val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any?>(inflater, container, savedInstanceState), this,
                changeQuickRedirect, false, 11658,
                arrayOf<Class<*>>(LayoutInflater::class.java, ViewGroup::class.java, Bundle::class.java),
                View::class.java)
        if (result.isSupported) {
            // When the replacement handles the call, its result is the view returned to the
            // fragment.
            val resultView = result.result as View?
            NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible")
            return resultView
        }
        val dialog = getDialog()
        // A window feature has to be requested before the dialog's content is set, and
        // onCreateView runs before that happens.
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The two-argument inflate attaches to container when it is non-null and then returns
        // container; with a null container it returns the layout's own root.
        val view: View = inflater.inflate(getLayoutId(), container)
        initViews(view)
        // params stays null when there is no dialog or window, and then the two safe calls below
        // do nothing.
        var params: WindowManager.LayoutParams? = null
        val window: Window? = getDialog()?.window
        if (window != null) {
            params = window.attributes
        }
        // dimAmount ranges from 0 (no dimming) to 1 (fully dark); writing the attributes back to
        // the window applies the change.
        params?.dimAmount = 0.6f
        window?.attributes = params
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible")
        return view
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
    /**
     * The default body only runs the PatchProxy check; subclasses override it to bind views on the
     * inflated root.
     */
    open fun initViews(view: View) {
        if (PatchProxy.proxy(arrayOf<Any?>(view), this, changeQuickRedirect, false, 11659,
                arrayOf<Class<*>>(View::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    /**
     * Nothing in this class calls this hook.
     */
    open fun onExtraSetup() {}

    override fun show(manager: FragmentManager, tag: String?) {
        if (PatchProxy.proxy(arrayOf<Any?>(manager, tag), this, changeQuickRedirect, false, 11660,
                arrayOf<Class<*>>(FragmentManager::class.java, String::class.java), Void.TYPE).isSupported) {
            return
        }
        // Removing the fragment already under this tag and adding this one in a single transaction
        // keeps only one dialog under the tag.
        val fragmentTransaction = manager.beginTransaction()
        val fragment = manager.findFragmentByTag(tag)
        if (fragment != null) {
            fragmentTransaction.remove(fragment)
        }
        fragmentTransaction.add(this, tag)
        // commitAllowingStateLoss does not throw after the host has saved its state, but the
        // transaction may then be lost if that state is restored.
        fragmentTransaction.commitAllowingStateLoss()
    }

    override fun onCreate(bundle: Bundle?) {
        // Tracing starts before super.onCreate and ends after it, so the recorded span covers the
        // base creation work.
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(bundle)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, this)
        super.onPause()
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible")
        super.onResume()
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible")
    }

    override fun onStart() {
        NBSFragmentSession.getInstance()
            .fragmentSessionStarted(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible", this)
        super.onStart()
        NBSFragmentSession.fragmentStartEnd(javaClass.name, "com.fenvadex.module.hotel.base.BaseDialogFragmentCompatible")
    }

    /**
     * The visibility change is passed to NBSFragmentSession before the base class handles it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name)
        super.setUserVisibleHint(isVisibleToUser)
    }

    companion object{
        // A nullable static field contains the latest ChangeQuickRedirect instance replaced by Robust automatically.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect?= null
    }
}
