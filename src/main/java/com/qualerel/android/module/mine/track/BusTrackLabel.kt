/*
 * Fixed set of mine-page tracking events.
 */
package com.qualerel.android.module.mine.track

/**
 * Each entry pairs the action code sent as the event's action with the label sent as its
 * description, and TabMineTrack copies both into every TrackEntity it builds.
 */
enum class BusTrackLabel(val action: String, val label: String) {
    //统一事件跟踪枚举类

    MinePageShow("mine_pageshow", "我的页面曝光"),

    MineToolClick("tool_click", "工具点击"),

    MineMemberClick("member_click", "会员点击"),

    MineUserLoginShow("user_login_show", "用户登录状态曝光"),

    MineOrderShow("order_show", "我的订单曝光"),

    MineOrderClick("order_click", "我的订单点击"),

    MineOrderCardShow("ordercard_show", "订单卡片曝光"),

    MineOrderCardClick("ordercard_click", "订单卡片点击"),

    MineElseShow("else_show", "底部更多曝光"),

    MineElseClick("else_click", "底部更多点击");

}
