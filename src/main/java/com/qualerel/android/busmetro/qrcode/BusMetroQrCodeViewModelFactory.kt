/*
 * Creates BusMetroQrCodeViewModel for a ViewModelProvider by building its six repositories on the
 * single IHttpService passed in, so all of them share that service. Any requested class the check
 * in create rejects ends in an IllegalArgumentException.
 */
package com.qualerel.android.busmetro.qrcode

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.qualerel.android.busmetro.base.data.repository.IHttpService
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroCardRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroCheckWxNoSecretRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroNormalRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroQrCodeRepo
import com.qualerel.android.busmetro.qrcode.data.repository.BusMetroWeChatRepo
import com.qualerel.android.realtimebus.main.data.repo.RealTimeBusNearRepo

class BusMetroQrCodeViewModelFactory(private val httpService: IHttpService) : ViewModelProvider.Factory {

    /**
     * Returns the same service instance the factory was built with.
     */
    fun getService() = httpService

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes of BusMetroQrCodeViewModel, such as ViewModel
        // itself. For those requests this model is created and unchecked-cast to T.
        if (modelClass.isAssignableFrom(BusMetroQrCodeViewModel::class.java)) {
            return BusMetroQrCodeViewModel(
                    BusMetroCheckWxNoSecretRepo(httpService),
                    BusMetroQrCodeRepo(httpService),
                    RealTimeBusNearRepo(httpService),
                    BusMetroWeChatRepo(httpService),
                    BusMetroCardRepo(httpService),
                    BusMetroNormalRepo(httpService),
            ) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
