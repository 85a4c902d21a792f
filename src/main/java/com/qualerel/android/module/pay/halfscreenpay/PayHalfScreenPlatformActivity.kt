/*
 * Hosts a half-screen payment page whose bottom pop views stack on up to three MotionLayout
 * floors, and turns payment outcomes into either a routed URL or a posted result. onCreate sets
 * the inflated layout as content, records the order source, wires the close and transition
 * listeners, then observes viewModel.payResult. showBottomPopView climbs one floor per call and
 * dismissBottomPopView descends one. onBackPressed first tries to descend and asks for
 * confirmation only when nothing was dismissed; its abandon callback feeds PayResult.Interrupt
 * back into the same observer. rootLayout is disabled when a pop view is requested and re-enabled
 * when any transition completes.
 */
package com.qualerel.android.module.pay.halfscreenpay

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import androidx.constraintlayout.motion.widget.MotionLayout
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.databinding.PayHalfScreenActivityBinding
import com.qualerel.android.module.pay.halfscreenpay.bottompop.BottomPopShowListener
import com.qualerel.android.module.pay.halfscreenpay.call.BasePayResultCall
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayHalfScreenResult
import com.qualerel.android.module.pay.halfscreenpay.payresult.PayResult
import com.qualerel.android.module.pay.track.trackOrderSource
import com.qualerel.urlroute.URLBridge
import com.qualerel.urlroute.annotation.Interceptor
import com.qualerel.urlroute.annotation.Interceptors
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.LogCat
import com.qualerel.widget.dialog.CommonDialogFactory

@Router(project = "pay", module = "halfScreenPlatform", visibility = Visibility.INNER)
@Interceptors(Interceptor(name = "login"))
class PayHalfScreenPlatformActivity : BaseHalfScreenActivity(), BottomPopShowListener {

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later binding use
     * works on the same view tree that is on screen.
     */
    private val bindingDelegate: PayHalfScreenActivityBinding by lazy {
        PayHalfScreenActivityBinding.inflate(layoutInflater)
    }

    private val binding: PayHalfScreenActivityBinding
        get() = bindingDelegate


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        trackOrderSource(viewModel.bundleParams.paymentReq)
        initView()
        initData()
    }

    private fun initData() {
        // Only Success and Interrupt are acted on; any other value passes through without effect.
        // Both handled branches end by finishing the activity.
        viewModel.payResult.observe(this) { result ->
            if (result is PayResult.Success) {

                val payResultEntity = result.payResultEntity
                //如果有下一步的路由，则进行根据url进行跳转，否则直接发广播到基类
                LogCat.debug(javaClass.simpleName, "onSuccess")
                // TextUtils.isEmpty is true for null as well as "", so a missing successUrl posts
                // PayHalfScreenResult with code "0" and the entity's payType instead of routing.
                if (TextUtils.isEmpty(viewModel.bundleParams.successUrl)) {
                    BasePayResultCall.postResult(
                        PayHalfScreenResult(
                            "0", payResultEntity.payType
                        )
                    )
                } else {
                    LogCat.debug(javaClass.simpleName, viewModel.bundleParams.successUrl)
                    // Routes to the configured URL with this activity as the error listener; no
                    // result is posted on this path.
                    URLBridge.createOuterRouter(viewModel.bundleParams.successUrl)
                        .setErrorListener(this)
                }
                // Runs after either the post or the route call, so the page closes in both cases.
                finish()
            }
            if (result is PayResult.Interrupt) {
                // Mirrors the success branch: with no backUrl, result type "1" is posted;
                // otherwise backUrl is routed.
                if (TextUtils.isEmpty(viewModel.bundleParams.backUrl)) {
                    BasePayResultCall.postResultType("1")
                } else {
                    URLBridge.createOuterRouter(viewModel.bundleParams.backUrl)
                        .setErrorListener(this)
                }
                finish()
            }
        }
    }

    private fun initView() {
        binding.apply {
            // The close button goes through onBackPressed, so it dismisses an open floor first and
            // only then shows the leave dialog.
            mainPageView.setCloseListener { onBackPressed() }
            val transListener = object : MotionLayout.TransitionListener {
                override fun onTransitionStarted(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int
                ) = Unit

                override fun onTransitionChange(
                    motionLayout: MotionLayout?,
                    startId: Int,
                    endId: Int,
                    progress: Float
                ) = Unit

                // Re-enables rootLayout after any transition finishes, forward or backward,
                // undoing the disable in showBottomPopView.
                override fun onTransitionCompleted(motionLayout: MotionLayout?, currentId: Int) {
                    binding.rootLayout.isEnabled = true
                }

                override fun onTransitionTrigger(
                    motionLayout: MotionLayout?,
                    triggerId: Int,
                    positive: Boolean,
                    progress: Float
                ) = Unit
            }
            motionLayout.addTransitionListener(transListener)
        }

    }


    /**
     * From firstFloor the view fills secondFloorContainer and firstFloorTransition plays to its
     * end; from secondFloor it fills thirdFloorContainer via secondFloorTransition. In any other
     * state no content is set and no transition starts.
     */
    override fun showBottomPopView(title: CharSequence?, subTitle: CharSequence?, view: View) {
        binding.run {
            rootLayout.isEnabled = false
            val currentState: Int = motionLayout.currentState
            if (currentState == R.id.firstFloor) {
                // The second-level page view is tracked only when the second floor opens, not the
                // third.
                this@PayHalfScreenPlatformActivity.trackSecondLevelPageShow(viewModel)
                secondFloorContainer.setContent(title, subTitle, view)
                motionLayout.setTransition(R.id.firstFloorTransition)
                motionLayout.transitionToEnd()
            } else if (currentState == R.id.secondFloor) {
                thirdFloorContainer.setContent(title, subTitle, view)
                motionLayout.setTransition(R.id.secondFloorTransition)
                motionLayout.transitionToEnd()
            }
        }

    }

    /**
     * Reverses one floor by replaying the matching transition to its start: thirdFloor goes back
     * through secondFloorTransition, secondFloor through firstFloorTransition. Returns false on
     * firstFloor or any other state, which tells onBackPressed that nothing was closed.
     */
    override fun dismissBottomPopView(): Boolean {
        binding.run {
            val currentState: Int = motionLayout.currentState
            if (currentState == R.id.thirdFloor) {
                motionLayout.setTransition(R.id.secondFloorTransition)
                motionLayout.transitionToStart()
                return true
            } else if (currentState == R.id.secondFloor) {
                motionLayout.setTransition(R.id.firstFloorTransition)
                motionLayout.transitionToStart()
                return true
            }
        }
        return false
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to mainPageView after the base handling so its own flows receive them.
        binding.mainPageView.onActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // A closed floor consumes the back press: no tracking and no dialog.
        if (dismissBottomPopView()) {
            return
        }
        trackReturnClick(viewModel)
        // Non-cancelable, so the user must pick one of the two buttons.
        CommonDialogFactory.createDialogWithListeners(
            this,
            getString(R.string.pay_half_screen_back_press_dialog_msg),
            getString(R.string.pay_half_screen_back_press_dialog_left),
            getString(R.string.pay_half_screen_back_press_dialog_right),
            {
                trackPopAbandonClick(viewModel)
                // Setting Interrupt triggers the observer in initData, which routes to backUrl or
                // posts "1" and finishes the page.
                viewModel.setPayResult(PayResult.Interrupt)
            },
            {
                trackPopContinueClick(viewModel)
            }
        ).cancelable(false).show()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

}
