/*
 * Resolves the named login module, then starts its login on the activity the module supplies.
 */
package com.qualerel.android.module.account.service.third

/**
 * 三方服务-登录
 */
class ThirdLoginService : ThirdAccountService() {

    /**
     * 登录
     *
     * @param moduleName 三方登录模块
     * @param callback 登录结果回调
     */
    fun login(
        moduleName: String,
        callback: (Result<ThirdAccountResult>) -> Unit
    ) {
        startModuleOperation(moduleName, InnerModuleFactory::loginModule) { result ->
            result.onSuccess {
                it.getModule().startLogin(it.getActivity(), callback)
            }
            // A failed module lookup goes straight to the caller's callback, and startLogin is
            // skipped.
            result.exceptionOrNull()?.let {
                callback(Result.failure(it))
            }
        }
    }
}
