package com.qualerel.android.busmetro.base.data.repository

/**
 * 网络请求服务
 *
 * Implemented by the activity that hosts a bus/metro page; its holders hand it to their repositories.
 */
interface IHttpService
