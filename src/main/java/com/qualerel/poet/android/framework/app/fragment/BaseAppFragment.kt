/*
 * Gives fragments a view from a layout id, a stream of lifecycle events and page visibility. Each
 * lifecycle callback pushes its FragmentEvent into a BehaviorSubject, and bindUntilOnTargetInvalid
 * hands that subject to RxLifecycle, so bound streams end when the view or the fragment is
 * destroyed. Visibility is set in onResume, onPause and onHiddenChanged, each time from both the
 * resumed and the hidden state.
 */
package com.qualerel.poet.android.framework.app.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.pagevisibility.PageVisibility
import com.midaza.android.framework.rxlifecycle2.FragmentEvent
import com.midaza.android.framework.rxlifecycle2.LifecycleTransformer
import com.midaza.android.framework.rxlifecycle2.RxLifecycle
import io.reactivex.subjects.BehaviorSubject

/**
 * Fragment基类
 *
 * - 视图由[getLayoutId]加载，或由子类的[onCreateView]创建
 * - 自身即页面的[AppPageOwner]
 * - 页面可见：resume 且未隐藏
 */
abstract class BaseAppFragment : Fragment(), AppPageOwner {

    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound
     * mid-lifecycle still starts from the fragment's current state.
     */
    private val lifecycleSubject: BehaviorSubject<FragmentEvent> = BehaviorSubject.create()

    private val visibility = PageVisibility(this)

    override fun getPageVisibility(): PageVisibility = visibility

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // isResumed is checked so that showing a paused fragment does not mark the page visible;
        // onResume sets it later.
        visibility.setVisible(!hidden && isResumed)
    }

    /**
     * 页面持有者，交给页面内的视图和holder
     */
    val pageOwner: AppPageOwner
        get() = this

    /**
     * 布局id，0表示视图由[onCreateView]创建
     */
    abstract fun getLayoutId(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = onCreateView(inflater, container)
        // The event follows view creation and is sent whether or not a view was made.
        lifecycleSubject.onNext(FragmentEvent.CREATE_VIEW)
        return view
    }

    open fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val layoutId = getLayoutId()
        // With layout id 0 there is no view unless a subclass overrides this method; inflating
        // without attaching leaves adding the view to the fragment framework.
        return if (layoutId != 0) inflater.inflate(layoutId, container, false) else null
    }

    /**
     * 所属Activity收到新的Intent
     */
    open fun onNewIntent(intent: Intent?) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycleSubject.onNext(FragmentEvent.CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleSubject.onNext(FragmentEvent.START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleSubject.onNext(FragmentEvent.RESUME)
        // A fragment resumed while hidden stays invisible until onHiddenChanged shows it.
        visibility.setVisible(!isHidden)
    }

    override fun onPause() {
        // On the way down, the event and the visibility change come before the super call, the
        // reverse of the way up, so bound work stops before the framework pauses the fragment.
        lifecycleSubject.onNext(FragmentEvent.PAUSE)
        visibility.setVisible(false)
        super.onPause()
    }

    override fun onStop() {
        lifecycleSubject.onNext(FragmentEvent.STOP)
        super.onStop()
    }

    override fun onDestroyView() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY_VIEW)
        super.onDestroyView()
    }

    override fun onDestroy() {
        lifecycleSubject.onNext(FragmentEvent.DESTROY)
        super.onDestroy()
    }

    override fun getApplicationContext(): Context? = context?.applicationContext

    /**
     * While the view exists the stream ends when the view is destroyed, otherwise when the fragment is.
     */
    override fun <T> bindUntilOnTargetInvalid(): LifecycleTransformer<T> {
        // The target is chosen when this method is called: a stream bound in onCreate, before a
        // view exists, lives until DESTROY even after the view is destroyed.
        val target = if (view != null) FragmentEvent.DESTROY_VIEW else FragmentEvent.DESTROY
        return RxLifecycle.bindUntilEvent(lifecycleSubject, target)
    }
}
