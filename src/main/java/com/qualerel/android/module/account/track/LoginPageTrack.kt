package com.qualerel.android.module.account.track

/**
 * 登录页面排序
 *
 * @className LoginPageTrack
 */
interface LoginPageTrack<T> {
    /**
     * A_1007.点击第一个标签；动态码排前时上报 dl_sjdl_yzm，否则上报 dl_sjdl_zhmm
     */
    fun T.trackClickFirstTab(isDynamicFirst: Boolean)

    /**
     * 点击第二个标签
     * a_1007 与上面相反
     */
    fun T.trackClickSecondTab(isDynamicFirst: Boolean)

}
