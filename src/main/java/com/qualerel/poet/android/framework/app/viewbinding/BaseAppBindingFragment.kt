/*
 * A Fragment base that hands view creation and per-view behaviour to a binding holder made by the
 * subclass. onCreateView builds the holder, keeps it and returns its binding root. onViewCreated
 * then runs the holder's setup steps in a fixed order. onDestroyView drops the holder, and new
 * intents and saved state reach it only while it is held.
 */
package com.qualerel.poet.android.framework.app.viewbinding

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.CallSuper
import androidx.databinding.ViewDataBinding
import com.midaza.android.framework.app.viewbinding.BaseFragmentBindingHolder
import com.midaza.android.framework.app.viewbinding.BaseViewModel
import com.qualerel.poet.android.framework.app.fragment.BaseAppFragment

/**
 * ViewBinding Fragment基类
 *
 * @param VBH Fragment BindingHolder类型
 *
 */

abstract class BaseAppBindingFragment<VBH : BaseFragmentBindingHolder<out ViewDataBinding, out BaseViewModel>> :
    BaseAppFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so every null-safe call below does
     * nothing outside that window.
     */
    private var bindingHolder: VBH? = null

    /**
     * 创建holder，初始化视图和holder，并用于返回根视图
     *
     * @param inflater Fragment的视图加载器
     * @param container Fragment的父容器视图
     */
    abstract fun createBindingHolder(inflater: LayoutInflater, container: ViewGroup?): VBH

    /**
     * 获取之前创建的BindingHolder
     *
     * @return [bindingHolder]
     */
    fun getBindingHolder(): VBH? {
        return bindingHolder
    }

    /**
     * Replaces the held holder directly; setting null turns later forwarding into no-ops.
     */
    fun setBindingHolder(holder: VBH?) {
        bindingHolder = holder
    }

    /**
     * 视图由BindingHolder创建，此处返回0
     */
    override fun getLayoutId(): Int {
        return 0
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ): View {
        // Stored before returning so that onViewCreated, which runs next, finds the same holder.
        val bindingHolder = createBindingHolder(inflater, container)
        this.bindingHolder = bindingHolder
        return bindingHolder.mBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // Order matters: views are initialized before state is restored into them, setupHolder
        // sees restored state, and loadData runs last.
        bindingHolder?.initialize() // holder初始化
        bindingHolder?.onRestoreInstanceState(savedInstanceState) // 恢复状态
        bindingHolder?.let { setupHolder(it, savedInstanceState) }
        bindingHolder?.loadData()
    }

    /**
     * Empty hook for subclasses, called with a non-null holder after state restore and before
     * loadData.
     */
    open fun setupHolder(
        holder: VBH,
        savedInstanceState: Bundle?,
    ) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after the base teardown so the holder and its binding are not kept past the
        // view.
        this.bindingHolder = null
    }

    @CallSuper
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        bindingHolder?.onNewIntent(intent)
    }

    @CallSuper
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        bindingHolder?.onSaveInstanceState(outState)
    }
}
