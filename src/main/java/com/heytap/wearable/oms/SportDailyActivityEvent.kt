/*
 * Exposes one day's activity counters as five Int getters. The deprecated short-named methods are
 * default implementations that only call the matching getter, so an implementer has to supply just
 * the five getters.
 */
package com.heytap.wearable.oms

interface SportDailyActivityEvent {
    fun getStep(): Int
    fun getExercise(): Int
    fun getCalorie(): Int
    fun getDistance(): Int
    fun getFloor(): Int

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "step"))
    fun step(): Int = getStep()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "exercise"))
    fun exercise(): Int = getExercise()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "calorie"))
    fun calorie(): Int = getCalorie()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "distance"))
    fun distance(): Int = getDistance()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "floor"))
    fun floor(): Int = getFloor()
}
