/*
 * Opens a page in a Flutter container activity from a route url and a parameter map. openPage
 * turns the url into a route name and stores the map in the shared routeParams. It reads control
 * keys from that map, removing some of them, and passes the map on to an intent builder chosen by
 * the animation flag. Launching goes through launchIntent or launchIntentForResult, which branch
 * on the kind of caller. When the caller is an Activity, the window transition is overridden after
 * the launch.
 */
package com.velralio.android.hotelcontainer.base.flutter

import android.app.Activity
import android.app.Fragment
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.velralio.android.flutter.ElongBoostSingleInstanceActivity
import com.velralio.android.hotelcontainer.R
import io.flutter.embedding.android.FlutterActivityLaunchConfigs

class HotelPageRouter {

    companion object {

        /**
         * Replaced by every call: with the param map passed, or with an empty map when param is
         * null, so no call sees an earlier call's params. Keys consumed below are removed from that
         * same map, which is the caller's own object.
         */
        private var routeParams: HashMap<String, Any> = hashMapOf()

        /**
         * @param url 页面路径，开头的 / 会被去掉
         * @param param 参数
         * @param requestCode 请求码
         */
        fun openPage(context: Context, url: String, param: HashMap<String, Any>?, requestCode: Int): Boolean {
            // An empty url returns false here, before setRouteParams runs, so routeParams still
            // holds the map from the previous call.
            if (TextUtils.isEmpty(url)) {
                return false
            }
            setRouteParams(param ?: hashMapOf())
            try {
                // Everything from the first ? on is dropped, a leading slash is removed and the
                // remaining slashes become underscores, so /hotel/detail?id=1 becomes
                // hotel_detail.
                val path = url.split("?")[0]
                val targetPath =
                    if (path.startsWith("/")) path.substring(1) else path
                val newTargetPath = targetPath.replace("/", "_")
                val needAnimation =
                    if (routeParams.containsKey("flutter_params_need_animation")) {
                        // Only a value equal to the String "1" turns animation on; an Int 1 or a
                        // Boolean true compares unequal and leaves it off.
                        routeParams["flutter_params_need_animation"] == "1"
                    } else {
                        false
                    }
                val backgroundMode: FlutterActivityLaunchConfigs.BackgroundMode
                // Animated pages get an opaque background and all others a transparent one, so at
                // most one of the two transition overrides below runs.
                if (needAnimation) {
                    backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.opaque
                } else {
                    backgroundMode = FlutterActivityLaunchConfigs.BackgroundMode.transparent
                }
                // This key is removed before the map reaches a builder, while the animation key
                // stays in the map passed to the page.
                if (routeParams.containsKey("flutter_params_background_transparent")) {
                    routeParams.remove("flutter_params_background_transparent")
                }
                // Both builder chains are null-safe, so intent is null if either builder step
                // returns null.
                val intent = if (needAnimation) {
                    HotelFlutterAnimateActivity.getCachedEngineIntentBuilder()?.url(newTargetPath)
                        ?.urlParams(getRouteParams())?.backgroundMode(backgroundMode)?.build(context)
                } else {
                    HotelFlutterBaseActivity.cachedEngineIntent()
                        ?.url(newTargetPath)?.urlParams(getRouteParams())
                        ?.backgroundMode(backgroundMode)?.build(context)
                }

                // 单实例Activity
                var isSingleInstance = false
                if (routeParams.containsKey("flutter_params_single_instance")) {
                    // A value that is not a Boolean throws ClassCastException, which the catch
                    // turns into false before any page is started.
                    isSingleInstance = routeParams["flutter_params_single_instance"] as Boolean
                    routeParams.remove("flutter_params_single_instance")
                    val singleIntentBuilder =
                        ElongBoostSingleInstanceActivity.withCacheEngine().url(newTargetPath)
                            ?.urlParams(getRouteParams())?.backgroundMode(backgroundMode)
                    // This page starts before intent_flag is read, so that flag goes only onto
                    // intent, which is not launched when isSingleInstance is true.
                    if (isSingleInstance) {
                        launchIntent(
                            context,
                            singleIntentBuilder?.build(context)
                        )
                    }
                }

                if (routeParams.containsKey("intent_flag")) {
                    // The value replaces the intent's existing flags rather than adding to them. A
                    // non-Int value throws and makes openPage return false, even though a
                    // single-instance page may already have been started.
                    val flag = routeParams["intent_flag"] as Int
                    routeParams.remove("intent_flag")
                    intent?.flags = flag
                }
                // A negative requestCode or 65534 starts the page without a result; any other
                // value, such as 0 or 100, goes through launchIntentForResult.
                if (isSingleInstance) {
                    // The single-instance page has already been started above.
                } else if (requestCode < 0 || requestCode == 65534) {
                    launchIntent(context, intent)
                } else {
                    launchIntentForResult(context, intent, requestCode)
                }
                // overridePendingTransition applies to the activity start that was just made, so
                // it has to follow the launch.
                if (needAnimation) {
                    if (context is Activity) {
                        context.overridePendingTransition(
                            R.anim.hotel_flutter_slide_in_right,
                            R.anim.hotel_flutter_anim_keep
                        )
                    }
                }
                if (backgroundMode == FlutterActivityLaunchConfigs.BackgroundMode.transparent) {
                    if (context is Activity) {
                        context.overridePendingTransition(0, 0)
                    }
                }
            } catch (e: Throwable) {
                // Any Throwable from parsing, casting or launching is caught here and is reported
                // to the caller only as false.
                return false
            }
            return true
        }

        /**
         * 启动Activity
         */
        private fun launchIntent(context: Context, intent: Intent?) {
            // Activity has to be tested before Context because an Activity is also a Context. In
            // the other order every Activity would take the last branch and gain
            // FLAG_ACTIVITY_NEW_TASK.
            when (context) { // 需要注意方法的调用顺序
                is Activity -> context.startActivity(intent)
                is Fragment -> context.startActivity(intent)
                is android.app.Fragment -> context.startActivity(intent)
                is Context -> {
                    // Starting from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK. This
                    // is added to any intent_flag applied earlier.
                    intent?.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                    context.startActivity(intent)
                }
            }
        }

        /**
         * A context that is neither an Activity nor a Fragment starts the page without a result.
         */
        private fun launchIntentForResult(context: Any, intent: Intent?, requestCode: Int) {
            // The result comes back with this requestCode to the onActivityResult of the calling
            // activity or fragment.
            when (context) { // 需要注意方法的调用顺序
                is Activity -> context.startActivityForResult(intent, requestCode)
                is Fragment -> context.startActivityForResult(intent, requestCode)
                is Context -> launchIntent(context, intent)
            }
        }

        /**
         * Returns the shared map itself, not a copy, so a caller that changes it changes
         * routeParams.
         */
        fun getRouteParams(): HashMap<String, Any> {
            return routeParams
        }

        /**
         * Stores the reference without copying, so the removals in openPage change the caller's
         * own map.
         */
        fun setRouteParams(params: HashMap<String, Any>) {
            routeParams = params
        }
    }
}
