/*
 * Builds DispatchIntent and TrackData values whose defaults come from the parser's current wake
 * type.
 */
package app.launch.wake

import android.content.Context
import com.qualerel.android.module.launch.wake.DispatchIntent
import com.qualerel.android.module.launch.wake.DispatchIntentParser
import com.qualerel.android.module.launch.wake.TrackData

/**
 * Default arguments run only when omitted, so obtainMask and isDirect are consulted just when no
 * routeMask is passed.
 */
internal fun DispatchIntentParser.obtainIntent(
  context: Context,
  route: String,
  routeMask: Int = obtainMask(isDirect(context, route)),
  trackData: TrackData = obtainTrackData(),
  wakeUpType: Int = wakeType().type
): DispatchIntent = DispatchIntent(route, routeMask, trackData)

/**
 * Category defaults to "open"; source and reference stay null unless given.
 */
internal fun DispatchIntentParser.obtainTrackData(
  source: String? = null,
  reference: String? = null,
  action: String = wakeType().action,
  category: String = "open",
  type: Int = wakeType().type
): TrackData = TrackData(type, category, source, action, reference)
