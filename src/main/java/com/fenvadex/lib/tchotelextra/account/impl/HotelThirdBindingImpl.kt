/*
 * Adapts the account module's third-party binding service to the hotel binding interface.
 * getAccountServiceImpl must run first: it looks up the service by name through the activity, and
 * until then attach, detach, bind, unbind and bindList do nothing because of the null-safe calls.
 * forwardTo turns each result from the underlying service into either the hotel callback's success
 * string or a HotelThirdAccountException.
 */
package com.fenvadex.lib.tchotelextra.account.impl

import android.app.Activity

import com.fenvadex.lib.ihotelextra.account.HotelThirdAccountException
import com.fenvadex.lib.ihotelextra.account.HotelThirdBindingCallBack
import com.fenvadex.lib.ihotelextra.account.HotelThirdBindingService
import com.qualerel.android.module.account.getThirdAccountService
import com.qualerel.android.module.account.service.third.ThirdAccountException
import com.qualerel.android.module.account.service.third.ThirdAccountResult
import com.qualerel.android.module.account.service.third.ThirdBindingService

class HotelThirdBindingImpl : HotelThirdBindingService {

    /**
     * Null until getAccountServiceImpl sets it; it stays null if the lookup returns null.
     */
    private var thirdBindingService: ThirdBindingService? = null

    override fun accountThirdAuth(): String = "account_third_auth"


    override fun accountThirdLogin(): String = "account_third_login"

    override fun accountThirdBind(): String = "account_third_bind"

    override fun AliPay(): String = "3"

    override fun Tencent(): String = "1"

    override fun WeChat(): String = "4"

    override fun attach(activity: Activity) {
        thirdBindingService?.attach(activity)
    }

    override fun detach() {
        thirdBindingService?.detach()
    }

    override fun bind(moduleName: String, callback: HotelThirdBindingCallBack) {
        thirdBindingService?.bind(moduleName, forwardTo(callback))
    }


    override fun unbind(moduleName: String, callback: HotelThirdBindingCallBack) {
        thirdBindingService?.unbind(moduleName, forwardTo(callback))
    }

    override fun bindList(callback: HotelThirdBindingCallBack) {
        thirdBindingService?.bindList(forwardTo(callback))
    }

    /** Success and failure are both forwarded to the callback. */
    private fun forwardTo(callback: HotelThirdBindingCallBack): (Result<ThirdAccountResult>) -> Unit = {
        if (it.isSuccess) {
            val thirdAccountResult = it.getOrNull()
            callback.onSuccess(thirdAccountResult?.string())
        }
        it.exceptionOrNull()?.let { ex ->
            val exception=ex as ThirdAccountException
            // Copies code, detail and subCode field by field into a new hotel exception.
            callback.onFailure(HotelThirdAccountException().apply {
                this.code= exception.code
                this.detail =exception.detail
                this.subCode=exception.subCode
            })
        }
    }


    override fun getAccountServiceImpl(activity: Activity, name: String) {
        // Replaces any earlier service, so a later call with another name redirects all calls that
        // follow.
        thirdBindingService = activity.getThirdAccountService(name) as ThirdBindingService?
    }

}
