/*
 * Emits the login-state exposure event once after login, tagged with the entry point tapped while
 * logged out. Setters record that label, trackLoginShow sends and clears it, and resetLoginShow
 * re-arms the event.
 */
package com.qualerel.android.module.mine.track

import android.content.Context
import com.qualerel.android.global.MemoryCache

//控制用户登录后的登录状态曝光埋点
object LoginTrack {

    //是否需要登录后埋点
    var loginShowPending: Boolean = true

    //用户登录后，需要触发的埋点内容
    var pendingLabel: String = ""

    fun trackLoginShow(context: Context?) {
        if (context == null) return
        // Running this while still logged out wipes the label, so it should run after login
        // succeeds.
        if (loginShowPending) {
            //需在登录成功情况下触发登录埋点
            if (MemoryCache.Instance.isLogin) {
                loginShowPending = false
                // For example, setAvatarLabel and then login gives buttontype 头像, and with no
                // label the event gets 其他.
                TabMineTrack.trackMineLabel(
                    context,
                    BusTrackLabel.MineUserLoginShow,
                    pendingLabel.ifEmpty { "其他" }
                )
                pendingLabel = ""
            } else {
                pendingLabel = ""
            }
        }
    }


    fun setAvatarLabel() {
        if (!MemoryCache.Instance.isLogin) pendingLabel = "头像"
    }

    fun setLoginRegisterLabel() {
        if (!MemoryCache.Instance.isLogin) pendingLabel = "登录/注册"
    }

    fun setNewUserModuleLabel() {
        if (!MemoryCache.Instance.isLogin) pendingLabel = "我的新人模块"
    }

    //重新标记为需要登录后埋点
    fun resetLoginShow() {
        if (!loginShowPending) {
            loginShowPending = true
        }

    }

}
