package com.qualerel.android.module.account.login

import android.content.Context
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.entity.LOGIN_BY_VALIDATE_CODE
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.util.sendForegroundRequest
import com.qualerel.android.module.account.util.sendTaskRequest
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.netframe.chain.ChainContext
import com.qualerel.utils.annotation.NotProguard
import java.util.concurrent.TimeUnit

object LoginServiceImpl : LoginService<BaseActivity>, LoginSuccessService<BaseActivity> {

	/**
	 * 登录成功处理接口
	 */
	private val loginSuccessHandler = LoginSuccessImpl

	/**
	 * 动态登录
	 */
	override fun BaseActivity.dynamicLogin(
		areaCode: String, mobile: String, signKey: String, verifyCode: String,
		block: LoginService.DynamicConfigTask<BaseActivity>.() -> Unit
	) {
		val task = LoginService.DynamicConfigTask<BaseActivity>().apply(block)
		// The success handler acts only when the pre-parsed body is a non-null LoginResBody.
		// Otherwise it does nothing and no callback fires. The loading dialog is built lazily and
		// only when task.isEnabled; passing null shows none.
		sendForegroundRequest({ createRequester(LOGIN_BY_VALIDATE_CODE, DynamicLoginReqBody(areaCode, mobile, signKey, verifyCode), LoginResBody::class.java) },
			if (task.isEnabled) { { DialogConfig.Builder().message(R.string.account_logining).build() } } else null,
			{ jsonResponse, _ ->
				(jsonResponse.preParseResponseBody as LoginResBody?)?.let {
					/** 登录成功回调给业务方，2 为动态登录 **/
					this@dynamicLogin.onLoginSuccess(2, it)
					// This runs after the shared login-success handling, so the caller's callback
					// sees a state in which login has already been processed.
					task.resultCallback?.invoke(this@dynamicLogin, it)
				}
			},
			{ jsonResponse, _ ->
				when (jsonResponse.rspCode) {
					"5005" -> {
						// Code 5005 hands the risk-control redirect address to onSuccess.
						// redirectUrl may be null, and if onSuccess is unset the response is
						// dropped silently.
						task.onSuccess?.invoke(this@dynamicLogin, jsonResponse.getResponseBody(RiskResponseBody::class.java).redirectUrl)
						return@sendForegroundRequest
					}
					"5006" -> {
						// Code 5006 goes to onFailure with the same redirect address, which may be
						// null.
						task.onFailure?.invoke(this@dynamicLogin, jsonResponse.getResponseBody(RiskResponseBody::class.java).redirectUrl)
						return@sendForegroundRequest
					}
					"5500" -> {
						// Code 5500 only signals onStart and carries no body.
						task.onStart?.invoke(this@dynamicLogin)
						return@sendForegroundRequest
					}
					else -> {
						// Any other code passes the server's rspDesc to errorCallback.
						task.errorCallback?.invoke(this@dynamicLogin, jsonResponse.rspDesc)
						return@sendForegroundRequest
					}
				}
			},
			{ _, _ -> task.dynamicLoginFailure(this@dynamicLogin) },
			{ _, error -> task.dynamicLoginError(this@dynamicLogin, error) }
		)
	}

	/**
	 * 闪验登录
	 */
	override fun BaseActivity.flashLogin(flashAccessToken: String, block: LoginService.FlashConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.FlashConfigTask<BaseActivity>().apply(block)

		// The same pattern applies to every login type here: a dialog only when isEnabled, and
		// each outcome forwarded to the matching task hook.
		sendForegroundRequest({ task.flashLoginRequest(flashAccessToken) },
			if (task.isEnabled) { { task.flashLoginDialog() } } else null,
			{ _, _ -> task.flashLoginSuccess(this@flashLogin) },
			{ res, _ -> task.flashLoginResult(this@flashLogin, res)},
			{ _, _ -> task.flashLoginFailure(this@flashLogin) },
			{ _, error -> task.flashLoginError(this@flashLogin, error) }
		)
	}

	/**
	 * 闪验验证
	 */
	override fun BaseActivity.flashVerify(flashAccessToken: String, verifyCode: String?, encryptNum: String?, block: LoginService.FlashAuthConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.FlashAuthConfigTask<BaseActivity>().apply(block)

		sendForegroundRequest({ task.flashVerifyRequest(flashAccessToken, verifyCode, encryptNum) },
			if (task.isEnabled) { { task.flashVerifyDialog() } } else null,
			{ _, _ -> task.flashVerifySuccess(this@flashVerify) },
			{ res, _ -> task.flashVerifyResult(this@flashVerify, res)  },
			{ _, _ -> task.flashVerifyFailure(this@flashVerify) },
			{ _, error -> task.flashVerifyError(this@flashVerify, error) }
		)
	}

	/**
	 * 静态密码登录
	 */
	override fun BaseActivity.staticLogin(areaCode: String, loginName: String, password: String, block: LoginService.StaticConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.StaticConfigTask<BaseActivity>().apply(block)

		sendForegroundRequest( { task.staticLoginRequest(areaCode, loginName, password) },
			if (task.isEnabled) { { task.staticLoginDialog() } } else null,
			{ _, _ -> task.staticLoginSuccess(this@staticLogin) },
			{ res, _ -> task.staticLoginFinish(this@staticLogin, res)},
			{ _, _ -> task.staticLoginFailure(this@staticLogin) },
			{ _, error -> task.staticLoginError(this@staticLogin, error) }
		)
	}

	/**
	 * 微信登录
	 */
	override fun BaseActivity.wxLogin(socialCode: String, block: LoginService.WXConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.WXConfigTask<BaseActivity>().apply(block)

		sendForegroundRequest(
			{ task.wxLoginRequest(socialCode) },
			if (task.isEnabled) { { task.wxLoginDialog() } } else null,
			{ _, _ -> task.wxLoginSuccess(this@wxLogin) },
			{ res, _ -> task.wxLoginStart(this@wxLogin, res)},
			{ _, _ -> task.wxLoginFailure(this@wxLogin)  },
			{ _, error -> task.wxLoginError(this@wxLogin, error)  }
		)
	}

	/**
	 * 微信 + 手机号登录
	 */
	override fun BaseActivity.wxMobileLogin(areaCode: String, mobile: String, signKey: String, socialCode: String, verifyCode: String, block: LoginService.WXMobileConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.WXMobileConfigTask<BaseActivity>().apply(block)

		sendForegroundRequest(
			{ task.wxMobileLoginRequest(areaCode, mobile, signKey, socialCode, verifyCode) },
			if (task.isEnabled) { { task.wxMobileLoginDialog() } } else null,
			{ _, _ -> task.wxMobileLoginSuccess(this@wxMobileLogin) },
			{ res, _ -> task.wxMobileLoginStart(this@wxMobileLogin, res)},
			{ _, _ -> task.wxMobileLoginFailure(this@wxMobileLogin)  },
			{ _, error -> task.wxMobileLoginError(this@wxMobileLogin, error)  }
		)
	}

	/**
	 * 账号迁移登录
	 */
	override fun Context.transferLogin(memberIdNew: String, block: (Result<Unit>) -> Unit) {
		// This wraps the shared transferLoginTask as a foreground task, so each transfer call gets
		// the 3-second connect and read limits.
		val task = ChainContext.wrapperEngine().newTaskWrapper(ChainContext.Type.FOREGROUND, transferLoginTask)
		sendTaskRequest(task, { transferLoginRequest(memberIdNew) },
			{ transferLoginSuccess(block) },
			{ _, e -> transferLoginFailure(block, e) },
			{ transferLoginResult(block) },
			{ _, e -> transferLoginError(block, e) }
		)
	}

	/**
	 * 登录成功处理
	 *
	 * @param type 登录方式
	 * @param body 登录成功接口返回的 [LoginResBody] 对象
	 */
	override fun BaseActivity.onLoginSuccess(type: Int, body: LoginResBody) {
		// The with block makes loginSuccessHandler the dispatch receiver. Without it, this call
		// would resolve to this object's own onLoginSuccess and recurse endlessly.
		with(loginSuccessHandler) { this@onLoginSuccess.onLoginSuccess(type, body) }
	}

	/**
	 * 账号迁移登录请求任务，连接与读取超时均为 3 秒
	 */
	private val transferLoginTask = ChainContext.wrapperEngine().okHttpTaskBuilder()
		.connectTimeout(3, TimeUnit.SECONDS)
		.readTimeout(3, TimeUnit.SECONDS)
		.build()

	/**
	 * Keeping the name lets redirectUrl still match its response key when parsed through
	 * getResponseBody.
	 */
	@NotProguard
	class RiskResponseBody {
		//风控时返回的重定向地址
		var redirectUrl: String? = null
	}

	@NotProguard
	data class Raw(
		val loginName: String,
		val pwd: String?
	)
}
