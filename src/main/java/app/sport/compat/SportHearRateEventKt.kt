/*
 * These are the same deprecated shims for SportHearRateEvent. accuracy and value return Float,
 * interval and state return Int, and each just calls the matching method.
 */
package app.sport.compat

import com.heytap.wearable.oms.SportHearRateEvent

@Deprecated("moved to val", ReplaceWith("accuracy"))
fun SportHearRateEvent.getAccuracy(): Float = accuracy()

@Deprecated("moved to val", ReplaceWith("interval"))
fun SportHearRateEvent.getInterval(): Int = interval()

@Deprecated("moved to val", ReplaceWith("state"))
fun SportHearRateEvent.getState(): Int = state()

@Deprecated("moved to val", ReplaceWith("value"))
fun SportHearRateEvent.getValue(): Float = value()
