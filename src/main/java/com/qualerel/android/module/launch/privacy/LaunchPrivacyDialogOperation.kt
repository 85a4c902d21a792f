package com.qualerel.android.module.launch.privacy

/**
 * 隐私政策弹框的操作：展示、关闭与三个按钮的回调
 */
interface LaunchPrivacyDialogOperation {

    fun dialogShow()

    fun dialogDismiss()

    fun onEnsure(click: () -> Unit)

    fun onGuest(click: () -> Unit)

    fun onExit(block: () -> Unit)
}
