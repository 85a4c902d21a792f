/*
 * Adds Activity extension helpers that send tracking events under one fixed category, each passing
 * its own action and label to Track.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import com.qualerel.track.Track

private const val category = "cvg2021_apppublic_problempage"

interface LoginQuestionTrack {

	fun Activity.track(
		action: String,
		label: String,
		value: String? = null
	) {
		Track.getInstance(this).trackActivityEvent(this, category, action, label, value)
	}

	fun Activity.trackPageShow() {
		track(
			"problem_pageshow",
			"遇到问题页面曝光"
		)
	}


	fun Activity.trackFeedbackClick() {
		track(
			"feedback_button_click",
			"意见反馈点击"
		)
	}

	fun Activity.trackTouristClick() {
		track(
			"tourist_button_click",
			"进入游客模式点击"
		)
	}

	companion object {
		/**
		 * Exposes the file-private category so code outside this interface can read it.
		 */
		const val CATEGORY = category
	}

}
