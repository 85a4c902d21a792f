/*
 * Navigation contract for moving to the main login or mobile login screen.
 */
package com.qualerel.android.module.account

interface TransitionController {

    fun gotoMainLogin()

    fun gotoMobileLogin()
}
