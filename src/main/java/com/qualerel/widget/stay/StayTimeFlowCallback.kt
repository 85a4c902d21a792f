/*
 * Declares lifecycle callbacks keyed by a task id, each with an empty default body, so
 * implementers override only the events they need.
 */
package com.qualerel.widget.stay

/**
 * 留资流程的更新状态回调
 */
interface StayTimeFlowCallback {

    /**
     * 已显示
     */
   fun onShow(taskId: String ){}

    fun onStart(taskId: String ){}

    /**
     * 弹窗关闭
     */
    fun onDestroy(taskId: String){}

    /**
     * 倒计时完成
     */
    fun onFinish(taskId: String){}

    fun onStop(taskId: String,wasteTime:Long){}

    fun process(taskId: String,wasteTime:Long){}
}
