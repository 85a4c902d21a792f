package com.qualerel.android.busmetro.base.data.repository

import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.Requester

/**
 * 网络请求服务
 *
 * Implemented by the activity that hosts a bus/metro page; its holders hand it to their repositories.
 */
interface IHttpService {

    /**
     * 发送请求，不显示加载框；返回请求key
     */
    fun sendRequestWithNoDialog(requester: Requester, listener: IRequestListener): String

    /**
     * 取消请求
     */
    fun cancelRequest(requestKey: String)
}
