/*
 * Handles the result of a login or registration by storing the returned account data and then
 * moving the screen on. onLoginSuccess picks a path from the type code. For registration it saves
 * the data and starts LoginActivity again, marked as a registration. For any other code it saves
 * the data and tells the current LoginActivity that login is done.
 */
package com.qualerel.android.module.account.login

import android.os.Bundle
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.LoginActivity
import com.qualerel.android.module.account.cache.LoginDataStore
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.toLoginData
import com.qualerel.android.module.account.sp.AccountSharedPrefsUtils
import com.qualerel.android.module.account.util.AccountUtil
import com.qualerel.android.module.account.util.showToast

/**
 * 登录注册结果处理
 */
object LoginSuccessImpl : LoginSuccessService<BaseActivity> {
    /**
     * On both paths the converted login data is saved before any activity is started or told about
     * the result.
     */
    override fun onLoginSuccess(activity: BaseActivity, type: Int, body: LoginResBody) {
        when (type) {
            // Only TYPE_REGISTER is matched here; TYPE_LOGIN, TYPE_BIND and any unknown code all
            // fall through to the else branch.
            LoginSuccessService.TYPE_REGISTER -> handleRegister(activity, body)
            else -> {
                // If the activity is not a LoginActivity, the safe cast below yields null, so the
                // data is still saved but no screen step follows.
                LoginDataStore.saveLoginData(body.toLoginData())
                (activity as? LoginActivity)?.loginSuccess(false)
            }
        }
    }

    /**
     * Registration does not call loginSuccess on the current screen; instead it launches
     * LoginActivity with an extras bundle.
     */
    private fun handleRegister(activity: BaseActivity, body: LoginResBody) {
        LoginDataStore.saveLoginData(body.toLoginData())
        val bundle = Bundle().apply {
            // The flag travels under the isRegister key, so renaming it here means changing
            // wherever the launched activity reads its extras.
            putBoolean("isRegister", true)
        }
        LoginActivity.launchWithExtras(activity, bundle)
    }

    /**
     * 提示登录成功并保存登录信息
     */
    private fun handleLoginSilently(activity: BaseActivity, body: LoginResBody) {
        activity.showToast("登录成功")
        LoginDataStore.saveLoginData(body.toLoginData())
    }

    /**
     * 保存动态密码登录信息
     */
    private fun handleDynamicLogin(activity: BaseActivity, body: LoginResBody) {
        AccountUtil.saveLoginAccount("areaCode", body.mobile)
        AccountSharedPrefsUtils.getLoginPrefs().run {
            putString("lastLoginType", "loginTypeDynamic")
            remove("login_third_sign")
            commit()
        }
        activity.showToast("登录成功")
        LoginDataStore.saveLoginData(body.toLoginData())
    }

    /**
     * 保存静态密码登录信息
     */
    private fun handleStaticLogin(activity: BaseActivity, body: LoginResBody) {
        AccountUtil.saveLoginAccount("areaCode", body.mobile)
        AccountSharedPrefsUtils.getLoginPrefs().run {
            putString("lastLoginType", "loginTypeStatic")
            remove("login_third_sign")
            commit()
        }
        activity.showToast("登录成功")
        LoginDataStore.saveLoginData(body.toLoginData())
    }

    /**
     * 保存第三方登录标志位
     */
    private fun handleThirdSignLogin(activity: BaseActivity, body: LoginResBody) {
        AccountSharedPrefsUtils.getLoginPrefs().run {
            putString("login_third_sign", "101")
            commit()
        }
        activity.showToast("登录成功")
        LoginDataStore.saveLoginData(body.toLoginData())
    }

    /**
     * 提示登录成功并保存登录信息
     */
    private fun handleDefaultLogin(activity: BaseActivity, body: LoginResBody) {
        activity.showToast("登录成功")
        LoginDataStore.saveLoginData(body.toLoginData())
    }

}
