/*
 * Registers sixteen outer routes under one action: train, flight, international flight, coupon,
 * car, sfc, activity center, ugc and journey.
 */
package com.qualerel.android.module.homepage.dispatch

import com.qualerel.android.preload.route.ProjectAction
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.RouterList
import com.qualerel.urlroute.annotation.Visibility

/**
 * 将以下外部路由统一交给 [ProjectAction] 分发
 */
@RouterList(
    value = [
        Router(module = "home", project = "train", visibility = Visibility.OUTER),
        Router(module = "list", project = "train", visibility = Visibility.OUTER),
        Router(module = "detail", project = "train", visibility = Visibility.OUTER),
        Router(module = "orderDetail", project = "train", visibility = Visibility.OUTER),
        Router(module = "grabHome", project = "train", visibility = Visibility.OUTER),
        Router(module = "grabDetail", project = "train", visibility = Visibility.OUTER),

        Router(module = "home", project = "flight", visibility = Visibility.OUTER),
        Router(module = "home", project = "internationalflight", visibility = Visibility.OUTER),

        Router(module = "center", project = "coupon", visibility = Visibility.OUTER),
        Router(module = "mine", project = "coupon", visibility = Visibility.OUTER),

        Router(module = "home", project = "car", visibility = Visibility.OUTER),
        Router(module = "ycgallery", project = "car", visibility = Visibility.OUTER),

        Router(module = "home", project = "sfc", visibility = Visibility.OUTER),

        Router(module = "index", project = "activitycenter", visibility = Visibility.OUTER),

        Router(module = "home", project = "ugc", visibility = Visibility.OUTER),
        Router(module = "home", project = "journey", visibility = Visibility.OUTER),
    ]
)
/**
 * The class declares no members, so every listed route is handled by what it inherits from
 * ProjectAction. Module names such as home repeat across projects, but each entry is a distinct
 * project and module pair. To send another outer route here, add a Router entry with both values
 * to the list.
 */
class ProjectDispatchAction : ProjectAction()
