/*
 * Implements the account login calls as extension functions on BaseActivity, plus a Context
 * extension for account transfer. Every BaseActivity login applies the caller's block to a fresh
 * config task. It then passes a requester, a loading-dialog config (only when task.isEnabled) and
 * success, response, error and cancel handlers to sendRequestFromActivity. Dynamic login builds
 * its requester, dialog and the first two handlers inline, while the other logins use named
 * classes for all of them. Transfer login sends through a shared foreground task with 3-second
 * timeouts and reports back through a Result callback.
 */
package com.qualerel.android.module.account.login

import android.content.Context
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.android.module.account.entity.LOGIN_BY_VALIDATE_CODE
import com.qualerel.android.module.account.service.LoginResBody
import com.qualerel.android.module.account.service.LoginService
import com.qualerel.android.module.account.util.sendRequestFromActivity
import com.qualerel.android.module.account.util.sendTaskRequest
import com.qualerel.android.module.account.util.createRequester
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.netframe.chain.ChainContext
import com.qualerel.utils.annotation.NotProguard
import java.util.concurrent.TimeUnit

/**
 * Being an object, one instance serves every caller, so it keeps no per-request state; each call
 * builds its own task and handlers.
 */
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
		// Running the block first means the dialog flag and all callbacks are set before any
		// handler reads them.
		val task = LoginService.DynamicConfigTask<BaseActivity>().apply(block)
		// The requester and dialog config are passed as lambdas rather than built here; passing
		// null for the dialog shows no loading message.
		sendRequestFromActivity({ createRequester(LOGIN_BY_VALIDATE_CODE, DynamicLoginReqBody(areaCode, mobile, signKey, verifyCode), LoginResBody::class.java) },
			if (task.isEnabled) { { DialogConfig.Builder().setLoadingMessage(R.string.account_logining).build() } } else null,
			{ jsonResponse, _ ->
				(jsonResponse.preParseResponseBody as LoginResBody?)?.let {
					/** 登录成功回调给业务方，2 为动态登录 **/
					onLoginSuccess(this@dynamicLogin, 2, it)
					// The caller's resultCallback runs only after the shared success handling, and
					// neither runs if the parsed body is null.
					task.resultCallback?.invoke(this@dynamicLogin, it)
				}
			},
			{ jsonResponse, _ ->
				when (jsonResponse.rspCode) {
					"5005" -> {
						// Response code "5005" is routed to task.onSuccess with the redirect URL
						// parsed as RiskResponseBody, even though it arrives through this response
						// handler.
						task.onSuccess?.invoke(this@dynamicLogin, jsonResponse.getResponseBody(RiskResponseBody::class.java).redirectUrl)
						return@sendRequestFromActivity
					}
					"5006" -> {
						// Code "5006" goes to onFailure with the same redirect URL field.
						task.onFailure?.invoke(this@dynamicLogin, jsonResponse.getResponseBody(RiskResponseBody::class.java).redirectUrl)
						return@sendRequestFromActivity
					}
					"5500" -> {
						// Code "5500" only notifies onStart and passes no message or URL.
						task.onStart?.invoke(this@dynamicLogin)
						return@sendRequestFromActivity
					}
					else -> {
						// Any other code hands the server's rspDesc to errorCallback, so an
						// unknown code still reaches the caller.
						task.errorCallback?.invoke(this@dynamicLogin, jsonResponse.rspDesc)
						return@sendRequestFromActivity
					}
				}
			},
			DynamicLoginErrorHandler(task, this@dynamicLogin),
			DynamicLoginCancelHandler(task, this@dynamicLogin)
		)
	}

	/**
	 * 闪验登录
	 */
	override fun BaseActivity.flashLogin(flashAccessToken: String, block: LoginService.FlashConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.FlashConfigTask<BaseActivity>().apply(block)

		sendRequestFromActivity(FlashLoginRequestFactory(flashAccessToken),
			if (task.isEnabled) FlashLoginDialogConfigFactory else null,
			FlashLoginSuccessHandler(this@flashLogin, task),
			FlashLoginResponseHandler(task, this@flashLogin),
			FlashLoginErrorHandler(task, this@flashLogin),
			FlashLoginCancelHandler(task, this@flashLogin)
		)
	}

	/**
	 * 闪验验证
	 */
	override fun BaseActivity.flashVerify(flashAccessToken: String, verifyCode: String?, encryptNum: String?, block: LoginService.FlashAuthConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.FlashAuthConfigTask<BaseActivity>().apply(block)

		sendRequestFromActivity(FlashVerifyRequestFactory(flashAccessToken, verifyCode, encryptNum),
			if (task.isEnabled) FlashVerifyDialogConfigFactory else null,
			FlashVerifySuccessHandler(this@flashVerify, task),
			FlashVerifyResponseHandler(task, this@flashVerify),
			FlashVerifyErrorHandler(task, this@flashVerify),
			FlashVerifyCancelHandler(task, this@flashVerify)
		)
	}

	/**
	 * 静态密码登录
	 */
	override fun BaseActivity.staticLogin(areaCode: String, loginName: String, password: String, block: LoginService.StaticConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.StaticConfigTask<BaseActivity>().apply(block)

		sendRequestFromActivity(StaticLoginRequestFactory(areaCode, loginName, password),
			if (task.isEnabled) StaticLoginDialogProvider else null,
			StaticLoginSuccessHandler(task, this@staticLogin),
			StaticLoginResponseHandler(task, this@staticLogin),
			StaticLoginErrorHandler(task, this@staticLogin),
			StaticLoginCancelHandler(task, this@staticLogin)
		)
	}

	/**
	 * 微信登录
	 */
	override fun BaseActivity.wxLogin(socialCode: String, block: LoginService.WXConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.WXConfigTask<BaseActivity>().apply(block)

		sendRequestFromActivity(
			WxLoginRequester(socialCode),
			if (task.isEnabled) WxLoginDialogConfig else null,
			WxLoginSuccessCallback(this@wxLogin, task),
			WxLoginResultCallback(task, this@wxLogin),
			WxLoginErrorCallback(task, this@wxLogin),
			WxLoginCancelCallback(task, this@wxLogin)
		)
	}

	/**
	 * 微信 + 手机号登录
	 */
	override fun BaseActivity.wxMobileLogin(areaCode: String, mobile: String, signKey: String, socialCode: String, verifyCode: String, block: LoginService.WXMobileConfigTask<BaseActivity>.() -> Unit) {
		val task = LoginService.WXMobileConfigTask<BaseActivity>().apply(block)

		sendRequestFromActivity(
			WxMobileLoginRequester(areaCode, mobile, signKey, socialCode, verifyCode),
			if (task.isEnabled) WxMobileLoginDialogConfig else null,
			WxMobileLoginSuccessCallback(this@wxMobileLogin, task),
			WxMobileLoginResponseCallback(task, this@wxMobileLogin),
			WxMobileLoginErrorInfoCallback(task, this@wxMobileLogin),
			WxMobileLoginCancelCallback(task, this@wxMobileLogin)
		)
	}

	/**
	 * 账号迁移登录
	 */
	override fun Context.transferLogin(memberIdNew: String, block: (Result<Unit>) -> Unit) {
		// Each call wraps the same transferLoginTask, so every transfer request shares its
		// 3-second timeouts. The property is set when the object initialises, which happens before
		// this method can run.
		val task = ChainContext.getWrapperEngine().wrapTask(ChainContext.Type.FOREGROUND, transferLoginTask)
		// All four callbacks receive the same block, so the caller learns the outcome through one
		// Result.
		task.sendTaskRequest(TransferLoginRequester(memberIdNew),
			TransferLoginSuccessCallback(this, block),
			TransferLoginFailureCallback(block),
			TransferLoginErrorCallback(block),
			TransferLoginCancelCallback(block)
		)
	}

	/**
	 * 登录成功处理
	 *
	 * @param type 登录方式
	 * @param body 登录成功接口返回的 [LoginResBody] 对象
	 */
	override fun onLoginSuccess(activity: BaseActivity, type: Int, body: LoginResBody) {
		// Every login type funnels into LoginSuccessImpl, with type telling them apart; dynamic
		// login passes 2.
		loginSuccessHandler.onLoginSuccess(activity, type, body)
	}

	/**
	 * 账号迁移登录请求任务，连接与读取超时均为 3 秒
	 */
	private val transferLoginTask = ChainContext.getWrapperEngine().createBuilder()
		.connectTimeout(3, TimeUnit.SECONDS)
		.readTimeout(3, TimeUnit.SECONDS)
		.build()

	/**
	 * Used by the dynamic-login response handler to read redirectUrl from the risk-control
	 * response; the field starts as null.
	 */
	@NotProguard
	class RiskResponseBody {
		//风控时返回的重定向地址
		var redirectUrl: String? = null
	}

	/**
	 * loginName is required while pwd may be null.
	 */
	@NotProguard
	data class Raw(
		val loginName: String,
		val pwd: String?
	)
}
