package com.qualerel.android.module.pay.bankcardnew.bind.viewdata

import androidx.fragment.app.FragmentActivity
import com.qualerel.android.module.pay.bankcardnew.BankCardViewModel

/**
 * What the card check page hands to each of its input fields: the page, the card and real-name data
 * it was opened with, and the two ways back to it.
 */
interface BankCardCheckChain {

    fun getActivity(): FragmentActivity

    fun getBundleParams(): BankCardViewModel.BundleParams

    /** A field changed: the page checks all fields again and enables its submit button. */
    fun refreshSubmitEnabled()

    /** Submits the page as its button does. */
    fun performSubmit()
}
