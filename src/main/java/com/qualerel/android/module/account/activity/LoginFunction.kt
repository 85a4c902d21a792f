/*
 * Forwards a country code and phone number, in that order, to the held activity's login method.
 */
package com.qualerel.android.module.account.activity

class LoginFunction(private val loginActivity: HalfScreenLoginActivity) : (String, String) -> Unit {

    override fun invoke(countryCode: String, phoneNumber: String) {
        loginActivity.login(countryCode, phoneNumber)
    }
}
