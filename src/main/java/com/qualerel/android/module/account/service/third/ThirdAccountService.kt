/*
 * Runs third-party account tasks by account type, handing each request to a module picked from a
 * per-type factory. The service must first be attached to a host Activity. startModuleOperation
 * then finds the type's factory, lets the caller choose a module from it, remembers that module as
 * the current operation and returns it with the Activity through the callback.
 * dispatchActivityResult forwards activity results only to that current module, and detach
 * releases the Activity. Each method first asks PatchProxy and returns early when the check
 * reports isSupported.
 */
package com.qualerel.android.module.account.service.third

import android.app.Activity
import android.content.Intent
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.account.AccountService
import com.qualerel.android.module.account.service.third.alipay.AlipayAuthModule
import com.qualerel.android.module.account.service.third.alipay.AlipayBindModule
import com.qualerel.android.module.account.service.third.alipay.AlipayLoginModule
import com.qualerel.android.module.account.service.third.tencent.TencentAuthModule
import com.qualerel.android.module.account.service.third.tencent.TencentBindModule
import com.qualerel.android.module.account.service.third.tencent.TencentLoginModule
import com.qualerel.android.module.account.service.third.wechat.WechatAuthModule
import com.qualerel.android.module.account.service.third.wechat.WechatBindModule
import com.qualerel.android.module.account.service.third.wechat.WechatLoginModule
import kotlin.Result
import kotlin.jvm.functions.Function1

/**
 * 第三方账号服务
 */
open class ThirdAccountService : AccountService {

    /**
     * Set by attach and cleared by detach; while it is null, startModuleOperation fails with
     * access denied.
     */
    private var activity: Activity? = null
    /**
     * Replaced by each successful startModuleOperation and not cleared by detach, so activity
     * results reach only the latest module.
     */
    private var currentOperation: InnerModuleOperation? = null

    /**
     * 服务绑定task宿主Activity
     */
    override fun attach(activity: Activity) {
        // When PatchProxy reports isSupported, the body is skipped; the other methods start with
        // the same check.
        if (PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 19878, arrayOf<Class<*>>(Activity::class.java), Void.TYPE).isSupported) return
        this.activity = activity
    }

    /**
     * 将任务返回结果传递给当前工作模块
     */
    fun dispatchActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (PatchProxy.proxy(arrayOf(requestCode, resultCode, data), this, changeQuickRedirect, false, 19880, arrayOf(Int::class.java, Int::class.java, Intent::class.java), Void.TYPE).isSupported) return
        // If no task has been started, the result is dropped.
        currentOperation?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * 开始一个模块任务
     * @param moduleName 目标模块标识
     * @param processOperation 获取本次任务的工作模块实例
     * @param callback 获取本次任务结果
     */
    fun <T : InnerModuleOperation> startModuleOperation(
        moduleName: String,
        processOperation: (moduleFactory: InnerModuleFactory) -> T,
        callback: (result: Result<InnerObj<T>>) -> Unit) {
        if (PatchProxy.proxy(arrayOf(moduleName, processOperation, callback), this, changeQuickRedirect, false, 19881, arrayOf(String::class.java, Function1::class.java, Function1::class.java), Void.TYPE).isSupported) return
        // For example, "3" finds the second factory, while an unknown key such as "2" gives null.
        val factory = moduleFactories[moduleName]
        // An unknown type fails with not-matched before the Activity is checked, so an unattached
        // service still reports not-matched for a bad key.
        if (factory == null) callback(Result.failure(ThirdAccountException.newNotMatched()))
        else {
            val act = activity
            if (act == null) callback(Result.failure(ThirdAccountException.newAccessDenied()))
            else {
                // The caller picks which module the factory supplies, for example
                // InnerModuleFactory::authModule.
                val operation = processOperation(factory)
                // Stored before the callback runs, so activity results that arrive during the task
                // reach this module.
                currentOperation = operation
                callback(Result.success(InnerObj(operation, act)))
            }
        }
    }

    /**
     * 服务脱离绑定task时，释放资源
     */
    override fun detach() {
        if (PatchProxy.proxy(emptyArray<Any>(), this, changeQuickRedirect, false, 19879, emptyArray<Class<*>>(), Void.TYPE).isSupported) return
        // Only the module is detached here; the reference itself is kept.
        currentOperation?.detach()
        activity = null
    }

    /**
     * Pairs the chosen module with the Activity captured at start, so callbacks receive both as
     * non-null values.
     */
    class InnerObj<T : InnerModuleOperation>(private val module: T, private val activity: Activity) {
        fun getModule(): T {
            return module
        }

        fun getActivity(): Activity {
            return activity
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        internal const val TENCENT_TYPE = "1"
        internal const val ALIPAY_TYPE = "3"
        internal const val WECHAT_TYPE = "4"

        /**
         * Uses the same keys as ThirdBinderMapping, except its "0" fallback, which has no factory
         * here.
         */
        val moduleFactories = mapOf(
            TENCENT_TYPE to InnerModuleFactory(TencentAuthModule::class.java, TencentBindModule::class.java, TencentLoginModule::class.java),
            ALIPAY_TYPE to InnerModuleFactory(AlipayAuthModule::class.java, AlipayBindModule::class.java, AlipayLoginModule::class.java),
            WECHAT_TYPE to InnerModuleFactory(WechatAuthModule::class.java, WechatBindModule::class.java, WechatLoginModule::class.java),
        )
    }

}
