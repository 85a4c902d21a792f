/*
 * Holds a task's enabled flag, which defaults to true, and optional callbacks that take a T with a
 * B result or a String error.
 */
package com.qualerel.android.module.account.service

open class ConfigTask<T, B>() {

    /**
     * 业务配置，默认使用
     */
    open var isEnabled: Boolean = true

    /**
     * 完成时，触发回调
     */
    open var resultCallback: ((T, B) -> Unit)? = null

    /**
     * 失败时，触发回调
     */
    open var errorCallback: ((T, String) -> Unit)? = null
}
