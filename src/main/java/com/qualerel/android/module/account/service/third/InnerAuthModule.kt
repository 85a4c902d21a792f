package com.qualerel.android.module.account.service.third

import android.app.Activity
import android.content.Intent

import kotlin.Result

/**
 * 内登第三方登录模块抽象基类，内部 AuthModule 实现类可以继承此实现，否则需要自行处理对应的回调状态
 *
 */
abstract class InnerAuthModule : InnerModuleOperation, RequestExtensions {

    /**
     * These overrides only forward to the interface defaults (success, error and cancel are used
     * as the interface defines them), so subclasses get the shared callback handling.
     */
    override fun detach() = super.detach()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) = super.onActivityResult(requestCode, resultCode, data)

    override fun request(callback: RequestExtensions.RequestParameter.() -> Unit) = super.request(callback)

    /**
     * Implementations report the outcome through processor, preferably via success, error or
     * cancel.
     */
    abstract fun authorize(activity: Activity, processor: (Result<ThirdAccountResult>) -> Unit)
}
