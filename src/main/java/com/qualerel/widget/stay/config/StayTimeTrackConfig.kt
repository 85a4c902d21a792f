/*
 * Fixed page, component and event name constants, grouped in one object.
 */
package com.qualerel.widget.stay.config

object StayTimeTrackConfig {
    const val pageId = "cvg2021_apppublic_daojishipage"
    const val componentName = "公共组件-倒计"
    const val couponShowEvent = "coupon_daojishi_show"

}
