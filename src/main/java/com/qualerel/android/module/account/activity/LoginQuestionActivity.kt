/*
 * Shows a help screen for login problems with a back button, a feedback row and a guest row.
 * onCreate records a page-show event, applies the layout and bar settings, then binds views before
 * attaching listeners. onResume shows the guest row only when HeGuiService.isPrivacyNeeded()
 * returns true. Feedback opens a route through URLBridge, while the guest row returns RESULT_OK
 * with isGuest set to true and finishes.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.fenvadex.tct.hegui.HeGuiService
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.account.R
import com.qualerel.immersion.ImmersionBar
import com.qualerel.urlroute.URLBridge

/**
 * 半登遇到问题页
 */
@NBSInstrumented
class LoginQuestionActivity : BaseActivity(), LoginQuestionTrack {

	private lateinit var mRlFeedback: RelativeLayout
	private lateinit var mRlGuest: RelativeLayout
	private lateinit var mImageBack: ImageView


	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		trackPageShow()
		setContentView(R.layout.account_login_half_question)

		ImmersionBar.with(this)
			.setTransparentNavigation(true)
			.setFitStatusBar(true)
			.apply()

		// Must run before setListener, since the lateinit views throw if read before they are
		// assigned.
		initView()
		setListener()
	}

	override fun onResume() {
		super.onResume()
		mRlGuest.visibility = if (HeGuiService.isPrivacyNeeded()) {
			View.VISIBLE
		}else{
			View.GONE
		}

	}

	private fun initView() {
		mImageBack = findViewById(R.id.iv_login_question_back)
		mRlFeedback = findViewById(R.id.rl_login_question_feedback)
		mRlGuest = findViewById(R.id.rl_login_question_guest)
	}

	private fun setListener() {
		mImageBack.setOnClickListener {
			onBackPressed()
		}


		mRlFeedback.setOnClickListener {
			trackFeedbackClick()
			URLBridge.with("tctclient://member/feedback").start(this)

		}


		mRlGuest.setOnClickListener {
			trackTouristClick()
			// Returning the starting intent sends its existing extras back along with isGuest.
			val intent = intent
			intent.putExtra("isGuest", true)
			setResult(Activity.RESULT_OK, intent)
			finish()
		}
	}

}
