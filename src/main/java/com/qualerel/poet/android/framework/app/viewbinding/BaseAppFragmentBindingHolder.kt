/*
 * A fragment binding holder that hands lifecycle binding to its owning fragment and reaches HTTP
 * through the hosting activity. The owning fragment decides when bound streams stop.
 */
package com.qualerel.poet.android.framework.app.viewbinding

import android.view.LayoutInflater
import android.view.ViewGroup
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.app.viewbinding.BaseFragmentBindingHolder
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.midaza.android.framework.rxlifecycle2.FragmentEvent
import com.midaza.android.framework.rxlifecycle2.LifecycleTransformer
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment的BindingHolder
 *
 * - 生命周期绑定交由所属Fragment处理
 * - 所属Activity需实现[IHttpService]
 *
 */
abstract class BaseAppFragmentBindingHolder<ViewBinding, VM : BaseViewModel>(
    owner: AppPageOwner,
    inflater: LayoutInflater,
    container: ViewGroup?,
) : BaseFragmentBindingHolder<ViewBinding, VM>(owner, inflater, container) {

    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    override fun <M> bindUntilOnTargetInvalid(): LifecycleTransformer<M> {
        // Delegates to the fragment, so streams end under the fragment's own rule, not the
        // holder's.
        return fragment.bindUntilOnTargetInvalid()
    }

    fun getHttpService(): IHttpService {
        // Throws if the fragment has no activity or the activity does not implement IHttpService.
        return (fragment.activity as IHttpService)
    }


}
