/*
 * Connects an OrderEmptyPage to an OrderEmptyViewModel scoped to either a fragment or an activity.
 * Each value the view model's liveData emits is passed to the page's bindRecommendView while the
 * owner's lifecycle allows observation. Every method first calls PatchProxy.proxy with
 * changeQuickRedirect. When the result reports isSupported, the method returns at once, with the
 * result's value where it has one, and skips its own body.
 */
package com.qualerel.android.module.fendarel.empty.util

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.fendarel.empty.repo.OrderEmptyViewModel
import com.qualerel.android.module.fendarel.empty.ui.OrderEmptyPage

object OrderEmptyAssistant {
    /**
     * Passed to every PatchProxy.proxy call in this object; it starts null.
     */
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    fun reset() {
    }

    fun bindViewModel(fragment: Fragment, emptyPage: OrderEmptyPage): OrderEmptyViewModel {
        val result = PatchProxy.proxy(arrayOf<Any?>(fragment, emptyPage), this, changeQuickRedirect, false, 24223, arrayOf<Class<*>>(Fragment::class.java, OrderEmptyPage::class.java), OrderEmptyViewModel::class.java)
        if (result.isSupported) {
            return result.result as OrderEmptyViewModel
        }
        // Models from ViewModelProviders.of(fragment) are scoped to that fragment, so repeated
        // calls for one fragment return the same instance. Each call still adds another observer.
        val orderEmptyViewModel = ViewModelProviders.of(fragment).get(OrderEmptyViewModel::class.java)
        orderEmptyViewModel.liveData.observe(fragment, Observer { onRecommendChanged(emptyPage, it) })
        return orderEmptyViewModel
    }

    fun bindActivityViewModel(activity: FragmentActivity, emptyPage: OrderEmptyPage) {
        if (PatchProxy.proxy(arrayOf<Any?>(activity, emptyPage), this, changeQuickRedirect, false, 24224, arrayOf<Class<*>>(FragmentActivity::class.java, OrderEmptyPage::class.java), Void.TYPE).isSupported) {
            return
        }
        // Unlike bindViewModel, the model is scoped to the activity and nothing is returned. The
        // observer stays registered until the activity is destroyed.
        ViewModelProviders.of(activity).get(OrderEmptyViewModel::class.java).liveData.observe(activity, Observer { onRecommendChangedFromActivity(emptyPage, it) })
    }

    @JvmStatic
    private fun onRecommendChanged(emptyPage: OrderEmptyPage, any: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(emptyPage, any), null, changeQuickRedirect, true, 24225, arrayOf<Class<*>>(OrderEmptyPage::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        // The emitted value is handed on unchanged, null included.
        emptyPage.bindRecommendView(any)
    }

    @JvmStatic
    private fun onRecommendChangedFromActivity(emptyPage: OrderEmptyPage, any: Any?) {
        if (PatchProxy.proxy(arrayOf<Any?>(emptyPage, any), null, changeQuickRedirect, true, 24226, arrayOf<Class<*>>(OrderEmptyPage::class.java, Any::class.java), Void.TYPE).isSupported) {
            return
        }
        emptyPage.bindRecommendView(any)
    }
}
