/*
 * Builds tracking events for the classes that implement it. Implementers supply pageName as the
 * action prefix and pageNameForValue as the label prefix. Each helper joins these with a fixed
 * action suffix and label words, then sends the event under one category.
 */
package com.qualerel.android.module.account.activity

import android.app.Activity
import android.content.Context
import com.qualerel.track.Track

interface ModifyMobileTrack {
	// 页面名称
	fun pageName(): String

	// 页面命名
	fun pageNameForValue(): String

	/**
	 * 事件埋点
	 */
	fun Context.track(
		category: String,
		action: String,
		label: String?,
		value: String?,
	) {
		// A context that is not an Activity becomes null through the safe cast instead of
		// throwing.
		Track.getInstance(this)
			.trackActivityEvent(this as? Activity, category, action, label, value)
	}

	/**
	 * 页面曝光
	 */
	fun Context.trackPageShow() {
		// For example, a pageName of "bind" gives the action "bind_pageshow".
		track(category, "${pageName()}_$pageShowAction", "${pageNameForValue()}曝光", null)
	}

	/**
	 * 页面点击
	 */
	fun Context.trackClickCommitButton() {
		val label = pageNameForValue() + "提交按钮点击"
		track(category, "${pageName()}_$clickAction", label, null)
	}

	/**
	 * 弹窗曝光
	 */
	fun Context.trackCodeShow(code: String) {
		val label = pageNameForValue() + "弹窗曝光"
		// The value is a JSON string built by interpolation, with code placed in the state field.
		track(
			category,
			"${pageName()}_$codeShowAction",
			label,
			"{\"channel\":\"个人资料\",\"scene\":\"公共\",\"state\":\"$code\"}")
	}

	/**
	 * 弹窗点击
	 */
	fun Context.trackCodeClick(code: String, button: String) {
		val label = pageNameForValue() + "弹窗点击"
		track(
			category,
			"${pageName()}_$codeClickAction",
			label,
			"{\"channel\":\"个人资料\",\"scene\":\"公共\",\"state\":\"$code\",\"button\":\"$button\"}")
	}

	companion object {
		private const val category = "cvg2021_apppublic_phonenumber"
		private const val pageShowAction = "pageshow"
		private const val clickAction = "click"
		private const val codeShowAction = "code_show"
		private const val codeClickAction = "code_click"
	}
}
