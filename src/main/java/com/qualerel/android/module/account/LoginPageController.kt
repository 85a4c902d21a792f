/*
 * Runs the two login pages of LoginActivity, the main one and the mobile one, as one LoginPage. It
 * passes onCreate, onActivityResult and onDestroy to both pages, but back presses only to the page
 * now shown. enter shows the mobile page and hides the main one, and outer does the reverse. The
 * goto methods also play the shared back view's animation. onCreate must run before either goto
 * method, because it sets viewBack.
 */
package com.qualerel.android.module.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.qualerel.android.module.account.track.LoginTrack
import com.qualerel.android.module.account.track.LoginTrackImpl

class LoginPageController(private val loginActivity: LoginActivity) : LoginPage, LoginTrack<Context> by LoginTrackImpl, TransitionController {
    private val pages: Array<LoginPage> = arrayOf(MainLoginPage(this, loginActivity), MobileLoginPage(this, loginActivity))

    /**
     * Starts false, so the main page handles back presses until gotoMobileLogin runs.
     */
    private var mobileSelected = false

    // Index 0 is the main login page, index 1 the mobile login page.
    private val currentPage: LoginPage get() = pages[if (mobileSelected) 1 else 0]

    /**
     * Set in onCreate. Using it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBack: LottieAnimationView

    override fun enter(){
        pages[0].outer()
        pages[1].enter()
    }

    override fun gotoMainLogin() {
        // reverseAnimationSpeed negates the speed on every call, so the animation plays in turn
        // each way. onCreate already flipped it once.
        viewBack.reverseAnimationSpeed()
        viewBack.playAnimation()
        outer()
        mobileSelected = false
    }

    override fun gotoMobileLogin() {
        viewBack.reverseAnimationSpeed()
        viewBack.playAnimation()
        enter()
        mobileSelected = true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        for (page in pages) {
            page.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Whatever the shown page returns tells the activity whether the press was handled.
     */
    override fun onBackPressed(): Boolean {
        return currentPage.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBack = loginActivity.findViewById(R.id.view_back)
        viewBack.reverseAnimationSpeed()
        viewBack.setOnClickListener { onBackClick(it) }

        for (page in pages) {
            page.onCreate(savedInstanceState)
        }
    }

    /**
     * Records the back click first, then runs the activity's own back handling.
     */
    private fun onBackClick(v: View) {
        loginActivity.trackClickBack()
        loginActivity.onBackPressed()
    }

    override fun onDestroy() {
        for (page in pages) {
            page.onDestroy()
        }
    }

    override fun outer(){
        pages[0].enter()
        pages[1].outer()
    }
}
