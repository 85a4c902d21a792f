package com.qualerel.android.module.member

/**
 * Page id for tracking events, visible only inside this file.
 */
private const val TRACK_PAGE_ID = "a_1005_系统设置"
