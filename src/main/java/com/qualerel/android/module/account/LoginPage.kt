package com.qualerel.android.module.account

import android.content.Intent
import android.os.Bundle

/**
 * 登录页面
 */
interface LoginPage : PageAnimation {
    /**
     * 当页面销毁的时候
     */
    fun onDestroy()

    /**
     * 当页面创建的时候
     */
    fun onCreate(savedInstanceState: Bundle?)

    /**
     * 当点击Back的时候
     * @return true 表示已经处理拦截了返回事件
     */
    fun onBackPressed(): Boolean

    /**
     * 页面回退的时候
     */
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?)
}
