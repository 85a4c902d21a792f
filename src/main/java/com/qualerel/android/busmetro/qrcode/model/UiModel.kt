package com.qualerel.android.busmetro.qrcode.model

/**
 * 页面展示的数据
 */
class UiModel<T>(val data: T)
