/*
 * Builds a package-update request from the app version and the local package list, then sends it
 * through a background wrapper. When the parsed response has a remote package list, that list is
 * passed to the FetchCallback.
 */
package com.qualerel.vvupdate

import android.content.Context
import com.qualerel.netframe.IRequestCallback
import com.qualerel.netframe.Requester
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.WrapperFactory
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.utils.AppUtils
import com.qualerel.vvupdate.entity.obj.PackageInfo
import com.qualerel.vvupdate.entity.reqbody.PackageUpdateReqBody
import com.qualerel.vvupdate.entity.resbody.PackageUpdateResBody
import com.qualerel.vvupdate.provider.VVUpdateProvider
import com.qualerel.vvupdate.utils.VVSharePreferenceHelper

class UpdateFetcher {

    /**
     * onError has an empty default body, so implementers need only supply onSuccess.
     */
    interface FetchCallback {
        fun onSuccess(remotePackages: List<PackageInfo>)
        fun onError() {
        }
    }

    /**
     * 发起请求，获取需要更新的模板包，响应结果异步返回
     */
    fun fetch(
        context: Context,
        parameter: IParameter,
        localPackages: List<PackageInfo>,
        fetchCallback: FetchCallback?
    ) {
        // takeIf on this yields the fetcher only when VVUpdateProvider.release() is true, so the
        // installed version name is read only then; otherwise appVersion starts as null.
        var appVersion = takeIf { VVUpdateProvider.release() }?.let { AppUtils.getVersionName(context) }

        // The fallback reads "vv_app_version" from preferences and uses the installed version name
        // when the key is absent.
        if (appVersion == null) {
            //拿不到真实版本appVersion的时候，拿本地默认值保存的appVersion
            appVersion = VVSharePreferenceHelper.getPreferences(context)
                .getString("vv_app_version", AppUtils.getVersionName(context))
        }

        // A null version is sent as an empty string.
        val reqBody = PackageUpdateReqBody(appVersion ?: "", localPackages)
        val requester: Requester = RequesterFactory.createWithResponseType(
            WebService(parameter),
            reqBody,
            PackageUpdateResBody::class.java
        )
        WrapperFactory.createBackgroundWrapper()
            .sendRequest(requester, object : IRequestCallback() {
                override fun onSuccess(
                    jsonResponse: JsonResponse?,
                    requestInfo: RequestInfo?
                ) {
                    // When the response, its body or remotePackages is null, fetchCallback is not
                    // called at all.
                    val resBody = jsonResponse?.preParseResponseBody as PackageUpdateResBody?
                    resBody?.remotePackages?.let { packages ->
                        fetchCallback?.onSuccess(packages)
                    }
                }
            })
    }
}
