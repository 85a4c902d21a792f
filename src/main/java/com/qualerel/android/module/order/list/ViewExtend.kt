package com.qualerel.android.module.order.list

/**
 * The receiver of the order list's view helpers (list/ext/ViewExtendKt).
 */
interface ViewExtend
