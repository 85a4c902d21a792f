/*
 * Checks whether fingerprint authentication can run and starts it through
 * FingerprintManagerCompat. isFingerprintReady combines three checks (hardware, enrolled prints,
 * secure lock screen), and each check turns any exception into false. callFingerPrint
 * authenticates only when all three pass and relays the manager's callbacks to an
 * IFingerprintResultListener. checkState reports the first failing check to an OnCallbackListener.
 * A single CancellationSignal field links callFingerPrint to cancel and stop.
 */
package com.qualerel.biometric

import android.app.KeyguardManager
import android.content.Context
import androidx.core.hardware.fingerprint.FingerprintManagerCompat
import androidx.core.os.CancellationSignal

class Fingerprint(ctx: Context) {
    companion object {
        fun create(ctx: Context): Fingerprint {
            return Fingerprint(ctx)
        }
    }

    private val fingerprintManager: FingerprintManagerCompat = FingerprintManagerCompat.from(ctx)

    /**
     * Null when the service is missing or is not a KeyguardManager; isKeyguardSecure then reports
     * false.
     */
    private val keyguardManager: KeyguardManager? = ctx.getSystemService(Context.KEYGUARD_SERVICE) as? KeyguardManager
    /**
     * One signal serves this instance until cancel(); the next callFingerPrint then starts with a
     * fresh signal.
     */
    private var cancellationSignal: CancellationSignal = CancellationSignal()

    /**
     * When the device is not ready, the call does nothing and the listener hears nothing, not even
     * onAuthenticateStart.
     */
    fun callFingerPrint(listener: IFingerprintResultListener?) {
        if (isFingerprintReady()) {
            listener?.onAuthenticateStart()
            // A signal stays canceled once cancel() has run, so a new one replaces it before the
            // next request.
            if (cancellationSignal.isCanceled) {
                cancellationSignal = CancellationSignal()
            }
            // No crypto object, flags of 0 and no handler are passed. Each callback is forwarded
            // unchanged to the listener, which may be null.
            fingerprintManager.authenticate(null, 0, cancellationSignal
                    , object : FingerprintManagerCompat.AuthenticationCallback() {
                override fun onAuthenticationError(errMsgId: Int, errString: CharSequence?) {
                    listener?.onAuthenticateError(errMsgId, errString)
                }

                override fun onAuthenticationFailed() {
                    listener?.onAuthenticateFailed()
                }

                override fun onAuthenticationHelp(helpMsgId: Int, helpString: CharSequence?) {
                    listener?.onAuthenticateHelp(helpMsgId, helpString)
                }

                override fun onAuthenticationSucceeded(result: FingerprintManagerCompat.AuthenticationResult?) {
                    listener?.onAuthenticateSucceeded(result)
                }
            }, null)
        }
    }

    fun cancel() {
        cancellationSignal.cancel()
    }

    /**
     * 判断是否有指纹模块
     */
    val isHardwareDetected: Boolean
        get() {
            // Any exception from the manager counts as no fingerprint hardware.
            return try {
                fingerprintManager.isHardwareDetected
            } catch (e: Exception) {
                false
            }
        }

    /**
     * 判断是否有录入的指纹
     */
    val hasEnrolledFingerprints: Boolean
        get() {
            return try {
                fingerprintManager.hasEnrolledFingerprints()
            } catch (e: Exception) {
                false
            }
        }

    /**
     * 判断是否有设置了密码、图案、PIN等座位安全锁方式
     *
     * @return true 已设置安全锁方式
     * false 未设置
     */
    val isKeyguardSecure: Boolean
        get() {
            return try {
                if (keyguardManager != null) keyguardManager.isKeyguardSecure else false
            } catch (e: Exception) {
                false
            }
        }

    /**
     * 判断指纹模块是否可用
     */
    fun isFingerprintReady(): Boolean {
        // The checks run in order: hardware, enrolled fingerprints, then secure lock screen. The
        // result is true only if all three hold.
        if (!isHardwareDetected) {
            return false
        }
        return if (!hasEnrolledFingerprints) {
            false
        } else isKeyguardSecure
    }

    /**
     * Same as cancel().
     */
    fun stop() {
        cancel()
    }

    /**
     * Reports only the first failing check. For example, with hardware present but no fingerprints
     * and no secure lock, only onNoEnroll fires. Without hardware, the listener gets no call at
     * all.
     */
    fun checkState(listener: OnCallbackListener?) {
        if (!isHardwareDetected) {
            return
        }
        if (!hasEnrolledFingerprints) {
            listener?.onNoEnroll()
            return
        }
        if (!isKeyguardSecure) {
            listener?.onInSecurity()
            return
        }
        listener?.onSupport()
    }

    interface IFingerprintResultListener {
        fun onAuthenticateStart()
        fun onAuthenticateError(errMsgId: Int, errString: CharSequence?)
        fun onAuthenticateFailed()
        fun onAuthenticateHelp(helpMsgId: Int, helpString: CharSequence?)

        /**
         * Authentication Succeed
         */
        fun onAuthenticateSucceeded(result: FingerprintManagerCompat.AuthenticationResult?)
    }

    interface OnCallbackListener {
        fun onSupport()
        fun onInSecurity()
        fun onNoEnroll()
    }
}
