/*
 * These are deprecated getter-style shims for SportDailyActivityEvent. Each getX only returns the
 * matching X() call, and ReplaceWith lets the IDE rewrite callers to the name given in the
 * annotation.
 */
package app.sport.compat

import com.heytap.wearable.oms.SportDailyActivityEvent

@Deprecated("moved to val", ReplaceWith("calorie"))
fun SportDailyActivityEvent.getCalorie():Int {
    return calorie()
}

@Deprecated("moved to val", ReplaceWith("distance"))
fun SportDailyActivityEvent.getDistance():Int {
    return distance()
}

@Deprecated("moved to val", ReplaceWith("exercise"))
fun SportDailyActivityEvent.getExercise():Int {
    return exercise()
}

@Deprecated("moved to val", ReplaceWith("floor"))
fun SportDailyActivityEvent.getFloor():Int {
    return floor()
}

@Deprecated("moved to val", ReplaceWith("step"))
fun SportDailyActivityEvent.getStep():Int {
    return step()
}
