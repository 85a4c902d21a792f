/*
 * Tracking constants: a code for each of show, click and close, plus the action suffix and label
 * text that TrackTool appends for each one.
 */
package com.velralio.track

object TrackConstant {
    public const val ACTION_SHOW = 1
    public const val ACTION_CLICK = 2
    public const val ACTION_CLOSE = 3


    public const val SHOW_SUFFIX = "_show"
    public const val CLICK_SUFFIX = "_click"
    public const val CLOSE_SUFFIX = "_close"


    public const val SHOW_LABEL = "曝光"
    public const val CLICK_LABEL = "点击"
    public const val CLOSE_LABEL = "关闭"

     const val LOG_TAG = "TrackLog"

}
