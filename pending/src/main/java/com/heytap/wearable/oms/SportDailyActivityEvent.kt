package com.heytap.wearable.oms

interface SportDailyActivityEvent {
    fun getStep(): Int
    fun getExercise(): Int
    fun getCalorie(): Int
    fun getDistance(): Int
    fun getFloor(): Int

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "step"))
    @JvmDefault
    fun step(): Int = getStep()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "exercise"))
    @JvmDefault
    fun exercise(): Int = getExercise()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "calorie"))
    @JvmDefault
    fun calorie(): Int = getCalorie()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "distance"))
    @JvmDefault
    fun distance(): Int = getDistance()

    @Deprecated(message = "moved to val", replaceWith = ReplaceWith(expression = "floor"))
    @JvmDefault
    fun floor(): Int = getFloor()
}
