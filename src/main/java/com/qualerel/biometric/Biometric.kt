/*
 * Wraps the androidx BiometricPrompt so callers can set a title, subtitle and cancel text, check
 * isAvailable, and then call showPrompt. showPrompt builds a prompt from the current texts and
 * delivers authentication callbacks on the main thread.
 */
package com.qualerel.biometric

import android.content.Context
import android.os.Handler
import android.text.TextUtils
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.Executor

class Biometric(val context: Context) {

    /**
     * 每个提示文本均可自定义
     */
    private var title = "身份识别"
    private var subTitle = ""
    private var cancelText = "取消"

    fun setCancelText(cancelText: String) {
        this.cancelText = cancelText
    }

    fun setSubTitle(subTitle: String) {
        this.subTitle = subTitle
    }

    fun setTitle(title: String) {
        this.title = title
    }

    /**
     * Reads the texts when it is called, so the setters must run first. An empty subtitle is left
     * off the prompt. The context must be a FragmentActivity, or the cast throws.
     */
    fun showPrompt(listener: BiometricPrompt.AuthenticationCallback) {
        val promptInfo = BiometricPrompt.PromptInfo.Builder()
                .also {
                    it.setTitle(title)
                    it.setNegativeButtonText(cancelText)
                    if (!TextUtils.isEmpty(subTitle)) {
                        it.setSubtitle(subTitle)
                    }
                }
                .build()

        BiometricPrompt(this.context as FragmentActivity, HandlerExecutor(Handler((this.context).mainLooper)), listener)
                .authenticate(promptInfo)
    }

    /**
     * True only when the manager reports BIOMETRIC_SUCCESS; any other result from canAuthenticate
     * gives false.
     */
    val isAvailable: Boolean
        get() {
            val biometricManager = BiometricManager.from(this.context)
            return biometricManager.canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS
        }

    /**
     * Runs each prompt callback by posting it to the handler, which here runs on the context's
     * main looper.
     */
    class HandlerExecutor(private val handler: Handler) : Executor {
        override fun execute(command: Runnable) {
            handler.post(command)
        }
    }
}
