/*
 * Carries one heart-rate reading: value and accuracy as Float, state and interval as Int. Each
 * deprecated method has a default body that calls its getter, so implementers override only the
 * four getters and older callers keep working.
 */
package com.heytap.wearable.oms

interface SportHearRateEvent {
    /**
     * 获取心率测量值
     */
    fun getValue(): Float

    /**
     * 获取心率测量数据的精度值
     */
    fun getAccuracy(): Float

    /**
     * 获取心率测量的状态
     */
    fun getState(): Int

    /**
     * 获取心率测量的间隔
     */
    fun getInterval(): Int

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "value"))
    fun value(): Float = getValue()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "accuracy"))
    fun accuracy(): Float = getAccuracy()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "state"))
    fun state(): Int = getState()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "interval"))
    fun interval(): Int = getInterval()
}
