/*
 * Lists the ride code page events; each constant pairs the action string sent as the event with a
 * Chinese description used as its label.
 */
package com.qualerel.android.busmetro.track

/**
 * 乘车码页的埋点：action 为事件，label 为其说明
 */
enum class BusTrackLabel(val action: String, val label: String) {

    OpenBusMetroPageShow("open_page_show", "已开通乘车码页曝光"),

    NotOpenBusMetroPageShow("not_open_page_show", "未开通乘车码页曝光"),

    SubmitButtonClick("submit_button_click", "开通按钮点击"),

    FlushClick("flush_click", "刷新码点击"),

    QRCodeShow("qrcode_show", "乘车码曝光"),

    ScanErrorPageShow("scan_error_page_show", "乘车码异常曝光"),

    BusMetroNormalCardClick("normal_card_click", "乘车卡正常点击"),

    BusMetroOverCardClick("over_card_click", "乘车卡超额点击"),

    BusMetroOutDueCardClick("out_due_card_click", "乘车卡过期点击"),

    /**
     * The semicolon ends the constants, so a new event goes before it.
     */
    BusMetroNoCardClick("no_card_click", "未领卡点击");
}
