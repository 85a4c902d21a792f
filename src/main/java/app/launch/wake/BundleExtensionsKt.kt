/*
 * Reads and writes routing data in a Bundle or Intent extras under fixed keys: route, route mask,
 * track data, redirect lifecycle and wake-up type. toBundle chains the setters to encode a
 * DispatchIntent, and parseDispatchIntent decodes one, treating a missing route as no intent.
 * Track data travels as a JSON string through JsonHelper. The clear functions strip the routing
 * keys so later readers no longer see them.
 */
package app.launch.wake

import android.content.Intent
import android.os.Bundle
import com.qualerel.android.module.launch.wake.BundleExtensions
import com.qualerel.android.module.launch.wake.DispatchIntent
import com.qualerel.android.module.launch.wake.TrackData
import com.qualerel.lib.core.encode.json.JsonHelper

/**
 * Route and mask are always written, and track data only when non-null; redirect lifecycle and
 * wake-up type are not set here.
 */
internal fun BundleExtensions.toBundle(dispatchIntent: DispatchIntent): Bundle {
  return Bundle()
    .setRoute(dispatchIntent.route)
    .setRouteMask(dispatchIntent.routeMask)
    .setTrackData(dispatchIntent.trackData)
}

/**
 * Removes the four routing keys but leaves ___WakeUpType___ in place.
 */
internal fun BundleExtensions.clearRouteExtras(intent: Intent): Intent {
  intent.removeExtra("___RedirectLifeCycle___")
  intent.removeExtra("___Route___")
  intent.removeExtra("___RouteMask___")
  intent.removeExtra("___TrackData___")
  return intent
}

/**
 * Same key set as clearRouteExtras, applied to a bare Bundle and returned for chaining.
 */
internal fun BundleExtensions.clearRouteBundle(bundle: Bundle): Bundle {
  bundle.remove("___RedirectLifeCycle___")
  bundle.remove("___Route___")
  bundle.remove("___RouteMask___")
  bundle.remove("___TrackData___")
  return bundle
}

/**
 * Returns null when the intent has no extras or no dispatch intent is found; the intent is changed
 * only when one is found.
 */
internal fun BundleExtensions.extractDispatchIntent(intent: Intent): DispatchIntent? {
  // 如果有Route参数的支持路由
  val bundle = intent.extras
  if (null != bundle) {
    val dispatchIntent = bundle.dispatchIntent()
    if (null != dispatchIntent) {
      intent.clearDispatchIntent()
      return dispatchIntent
    }
  }
  return null
}

internal fun BundleExtensions.parseDispatchIntent(bundle: Bundle): DispatchIntent? {
  // Without a route string the result is null even if a mask or track data exist; a missing mask
  // reads as 0.
  val route = bundle.route() ?: return null
  return DispatchIntent(route, bundle.routeMask(), bundle.trackData())
}

/**
 * No default is passed, so a missing key reads as 0.
 */
internal fun BundleExtensions.wakeUpType(bundle: Bundle): Int? =
  bundle.getInt("___WakeUpType___")

/**
 * -1 marks an absent value, distinct from a stored 0.
 */
internal fun BundleExtensions.redirectLifeCycle(bundle: Bundle): Int =
  bundle.getInt("___RedirectLifeCycle___", -1)

internal fun BundleExtensions.route(bundle: Bundle): String? =
  bundle.getString("___Route___")

internal fun BundleExtensions.routeMask(bundle: Bundle): Int =
  bundle.getInt("___RouteMask___", 0)

/**
 * A null module leaves any existing value untouched rather than removing it.
 */
internal fun BundleExtensions.setRedirectLifeCycle(bundle: Bundle, module: Int?): Bundle = bundle.apply {
  if (null != module)
    putInt("___RedirectLifeCycle___", module)
}

internal fun BundleExtensions.setRoute(bundle: Bundle, route: String): Bundle = bundle.apply {
  putString("___Route___", route)
}

internal fun BundleExtensions.setRouteMask(bundle: Bundle, routeMask: Int): Bundle = bundle.apply {
  putInt("___RouteMask___", routeMask)
}

/**
 * A null trackData leaves the bundle unchanged.
 */
internal fun BundleExtensions.setTrackData(bundle: Bundle, trackData: TrackData?): Bundle = bundle.apply {
  if (null != trackData)
    putString("___TrackData___", JsonHelper.getInstance().toJson(trackData))
}

internal fun BundleExtensions.setWakeUpType(bundle: Bundle, wakeUpType: Int): Bundle = bundle.apply {
  putInt("___WakeUpType___", wakeUpType)
}

/**
 * Decodes the JSON written by setTrackData; a missing string yields null.
 */
internal fun BundleExtensions.trackData(bundle: Bundle): TrackData? =
  bundle.getString("___TrackData___")?.let {
    JsonHelper.getInstance().fromJson(it, TrackData::class.java)
  }
