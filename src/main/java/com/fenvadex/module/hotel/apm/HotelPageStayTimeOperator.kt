/*
 * Measures how long hotel pages stay open and reports each span through HotelTCTrackTools as a
 * tracked entity whose value is a JSON string. The outer operator receives activity lifecycle
 * callbacks and application foreground/background callbacks. It keeps entries for activities that
 * pass HotelCommonPageEvent.isHomePage in the HotellifeCycle stack, and hands that stack and the
 * current time to HotelPageStayTimeUbt, which works out durations and page names. Stack order
 * matters: a forward report reads the top entry before the new page is pushed, and a return report
 * is sent before the destroyed page's entry is removed. Each method first offers the call to
 * PatchProxy with its own numeric id, and skips its own body when the proxy reports the call as
 * supported.
 */
package com.fenvadex.module.hotel.apm

import android.app.Activity
import android.os.Bundle
import android.util.Log
import com.alibaba.fastjson.JSONObject
import com.velralio.android.flutter.TCELFlutterBoostActivity
import com.velralio.android.hotelcontainer.apm.lifecycle.AppActivityLifecycleProxy
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.robust.PatchProxyResult
import java.util.Stack

/**
 * Only four of the lifecycle callbacks hold logic, and each of those ignores a null activity.
 */
class HotelPageStayTimeOperator  : AppActivityLifecycleProxy {

    /**
     * Stack state shared by all callbacks. The setter assigns only when PatchProxy does not handle
     * the call, so an assignment can leave the old value in place.
     */
    var lifeCycle : HotellifeCycle = HotellifeCycle()
        set(value) {
            if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11458, arrayOf(
                    HotellifeCycle::class.java
                ), Void.TYPE).isSupported) {
                field = value
            }
        }
    var  ubt : HotelPageStayTimeUbt = HotelPageStayTimeUbt()
        set(value) {
            if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11459, arrayOf(
                    HotelPageStayTimeUbt::class.java
                ), Void.TYPE).isSupported) {
                field = value
            }
        }
    /*
    页面启动前回调，上报前进页面停留时长，创建页面对象入栈，记录创建时间
     */
    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {
        // When PatchProxy reports the call as supported, the redirected code has already run and
        // nothing below executes. The same guard opens every method and setter here.
        if (!PatchProxy.proxy(
                arrayOf(activity, savedInstanceState), this, changeQuickRedirect, false, 11460, arrayOf(
                    Activity::class.java,
                    Bundle::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            if(activity !=null) {
                // Report first, push second, because the report reads stack.peek() as the page
                // being left. Pushing first would measure the new page against itself. Example:
                // the top entry was created at 1_000 and the new page is pre-created at 4_500, so
                // the report sends time 3500 from the top page to the new one.
                if (lifeCycle.isTopPageEventActivity()) {
                    ubt.recordAdvancePageStayTime(activity, lifeCycle.actObjs, System.currentTimeMillis())
                }
                // Only activities accepted by isHomePage get an entry, so no other activity ever
                // shows up as "from" or "to" in a later report.
                if (HotelCommonPageEvent.isHomePage(activity)) {
                    lifeCycle.pushActivity(activity)
                }
            }
        }
    }

    /*
     页面销毁后回调，上报页面返回时长
     */
    override fun onActivityPostDestroyed(activity: Activity?) {
        if (!PatchProxy.proxy(
                arrayOf(
                    activity
                ), this, changeQuickRedirect, false, 11461, arrayOf(
                    Activity::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            if(activity!=null) {
                if (HotelCommonPageEvent.isHomePage(activity)) {
                    // When no entry is found, no report is sent, and the removal below finds
                    // nothing to remove.
                    val actObj =   lifeCycle.findActObj(activity)
                    actObj?.run {
                        ubt.recordHotelPageStayTime(activity,
                            lifeCycle.actObjs,
                            actObj.createTime,
                            System.currentTimeMillis())
                    }
                    // Removal comes after reporting. recordHotelPageStayTime picks "to" from the
                    // stack and falls back to stack.peek(), which throws EmptyStackException on an
                    // empty stack.
                    lifeCycle.removeActObj(activity)
                }
            }
        }
    }

    /*
    app进入后台
     */
    override fun onApplicationBackground(activity: Activity?) {
        if (!PatchProxy.proxy(
                arrayOf(activity), this, changeQuickRedirect, false, 11462, arrayOf(
                    Activity::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            if (activity != null) {
                if (HotelCommonPageEvent.isHomePage(activity)) {
                    val actObj = lifeCycle.findActObj(activity)
                    actObj?.run {
                        // The stamp goes on this activity's own entry, but
                        // recordInBackgroundStayTime later reads backgroundTime from the stack's
                        // top entry.
                        actObj.backgroundTime = System.currentTimeMillis()
                    }
                    // Sent even when no entry was found for this activity, as long as the stack is
                    // not empty. The span is measured from the top entry's createTime.
                    ubt.recordLeavePageStayTime(activity, lifeCycle.actObjs, System.currentTimeMillis())

                }
            }
        }
    }
    /*
    app 前台逻辑
     */
    override fun onApplicationFrontDesk(activity: Activity?) {
        if (!PatchProxy.proxy(
                arrayOf(activity), this, changeQuickRedirect, false, 11463, arrayOf(
                    Activity::class.java
                ), Void.TYPE
            ).isSupported
        ) {
            if (activity != null && HotelCommonPageEvent.isHomePage(activity) ) {
                val actObj = lifeCycle.findActObj(activity)
                // The return report is sent only when this activity has an entry. It reads the top
                // entry's backgroundTime and then clears it.
                actObj?.run {
                    ubt.recordInBackgroundStayTime(activity, lifeCycle.actObjs, System.currentTimeMillis())
                }
            }
        }
    }

    /**
     * The remaining callbacks are left empty, because stay time needs only pre-create,
     * post-destroy and the application background/foreground callbacks.
     */
    override fun onActivityPrePaused(activity: Activity?) {
    }

    override fun onActivityPreDestroyed(activity: Activity?) {
    }


    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) {
    }

    override fun onActivityPreResumed(activity: Activity?) {
    }

    override fun onActivityPostResumed(activity: Activity?) {
    }

    override fun onActivityPostPaused(activity: Activity?) {
    }

    override fun onActivityPreStarted(activity: Activity?) {
    }

    override fun onActivityPostStarted(activity: Activity?) {
    }

    override fun onActivityPreStopped(activity: Activity?) {
    }

    override fun onActivityPostStopped(activity: Activity?) {
    }

    /**
     * Builds one HotelTrackEntity per report, all under one category. The label names the kind of
     * report and the value holds from/to/time, with time in milliseconds. Each report is also
     * written to the debug log.
     */
    class HotelPageStayTimeUbt {
        val category : String = "页面停留"

        fun recordHotelPageStayTime(activity: Activity,stack: Stack<HotellifeCycle.ActObj>,creatPageTime:Long,destroyTime:Long) {
            if (PatchProxy.proxy(
                    arrayOf(activity, stack, creatPageTime, destroyTime), this, changeQuickRedirect, false, 11464, arrayOf(
                        Activity::class.java,
                        Stack::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            val entity: HotelTrackEntity = HotelTrackEntity()
            entity.category = category
            entity.label = "返回页面停留时长"
            var actObj  = JSONObject()
            // lastOrNull walks down from the top and takes the nearest entry for another activity.
            // If every entry belongs to the destroyed activity, peek() returns one of them and
            // "to" equals "from".
            actObj.put("to",getPageName((stack.lastOrNull { it.activity != activity } ?: stack.peek()).activity))
            actObj.put("from",getPageName(activity))
            // "to" is the topmost other page in the stack and "from" is the destroyed page. The
            // time runs from the page's createTime to its destruction.
            actObj.put("time",destroyTime-creatPageTime)
            entity.value = actObj.toJSONString()
            HotelTCTrackTools.trackActionEntityWithContext(activity, entity)
            Log.d("HotelPageStayTimeUbt","recordHotelPageStayTime="+actObj)
        }
        fun recordAdvancePageStayTime(activity: Activity,stack: Stack<HotellifeCycle.ActObj>,creatPageTime:Long) {
            if (PatchProxy.proxy(
                    arrayOf(activity, stack, creatPageTime), this, changeQuickRedirect, false, 11466, arrayOf(
                        Activity::class.java,
                        Stack::class.java,
                        Long::class.javaPrimitiveType
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // An empty stack means there is no earlier page to measure from, so nothing is sent;
            // peek() would throw otherwise.
            if(stack.size>0) {
                val entity: HotelTrackEntity = HotelTrackEntity()
                entity.category = category
                entity.label = "前进页面停留时长"
                entity.leadlabel = "页面停留时长"
                var actObj  = JSONObject()
                actObj.put("from",getPageName(stack.peek().activity))
                actObj.put("to",getPageName(activity))
                // The callee's creation time minus the top entry's createTime. The caller passes a
                // fresh clock reading, not a stored createTime.
                actObj.put("time",creatPageTime-stack.peek().createTime)
                entity.value = actObj.toJSONString()
                HotelTCTrackTools.trackActionEntityWithContext(activity, entity)
                Log.d("HotelPageStayTimeUbt", "recordAdvancePageStayTime=" + actObj)
            }
        }
        fun recordInBackgroundStayTime(activity: Activity,stack: Stack<HotellifeCycle.ActObj>,returnTime:Long) {
            if (PatchProxy.proxy(
                    arrayOf(activity, stack, returnTime), this, changeQuickRedirect, false, 11467, arrayOf(
                        Activity::class.java,
                        Stack::class.java,
                        Long::class.javaPrimitiveType
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            // Guards the peek() below, which throws EmptyStackException on an empty stack.
            if(stack.size>0) {
                val entity: HotelTrackEntity = HotelTrackEntity()
                entity.category = category
                entity.label = "压后台页面停留时长"
                entity.leadlabel = "页面停留时长"
                var actObj  = JSONObject()
                actObj.put("from",getPageName(activity))
                // Example: the top entry has backgroundTime 10_000 and the app returns at 25_000,
                // so the time is 15000. If the top entry was never stamped, backgroundTime is 0
                // and the time equals the raw timestamp.
                actObj.put("time",returnTime-stack.peek().backgroundTime)
                entity.value = actObj.toJSONString()
                // Cleared after use, so each background stamp feeds at most one report.
                stack.peek().backgroundTime = 0
                HotelTCTrackTools.trackActionEntityWithContext(activity, entity)
                Log.d("HotelPageStayTimeUbt", "recordInBackGroundStayTime=" + actObj)
            }
        }
        fun recordLeavePageStayTime(activity: Activity,stack: Stack<HotellifeCycle.ActObj>,leaveTime:Long) {
            if (PatchProxy.proxy(
                    arrayOf(activity, stack, leaveTime), this, changeQuickRedirect, false, 11465, arrayOf(
                        Activity::class.java,
                        Stack::class.java,
                        Long::class.javaPrimitiveType
                    ), Void.TYPE
                ).isSupported
            ) {
                return
            }
            if(stack.size>0) {
                val entity: HotelTrackEntity = HotelTrackEntity()
                entity.category = category
                entity.label = "离开页面停留时长"
                entity.leadlabel = "页面停留时长"
                var actObj  = JSONObject()
                actObj.put("from",getPageName(activity))
                // Counted from the top entry's createTime rather than from its last return to the
                // foreground, so earlier background spans are included.
                actObj.put("time",leaveTime-stack.peek().createTime)
                entity.value = actObj.toJSONString()
                HotelTCTrackTools.trackActionEntityWithContext(activity, entity)
                Log.d("HotelPageStayTimeUbt", "recordLeavePageStayTime=" + actObj)
            }
        }


        fun getPageName(activity: Activity) : String {
            // Same PatchProxy guard, except that a supported result supplies the returned name.
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(activity), this, changeQuickRedirect, false, 11468, arrayOf(Activity::class.java), String::class.java)
            if (result.isSupported) {
                return result.result as String
            }
          // A Flutter page is named by its URL. Native activities are mapped by simple class name,
          // and several list screens share "hotel_list". An unmapped class falls back to its
          // simple class name.
          if(activity is TCELFlutterBoostActivity) {
              return activity.getUrl()
          }
             when(activity.javaClass.getSimpleName()) {
                    "CitySelectHotelActivity" -> return "hotel_searchdestination";
                    "HotelListFlutterActivity" -> return "hotel_list";
                    "HotelSearchKeyWordSelectActivity" -> return "hotel_searchkeyword";
                    "TCHotelListActivity" -> return "hotel_list";
                    "NewHotelDetailsMapActivity2" -> return "hotel_detailmap";
                    "HotelDatePickerActivity" -> return "hotel_calendar";
                    "THomeHotelStarPriceActivity" -> return "hotel_price_star_page";
                    "ElongHotelListActivity" -> return "hotel_list";
                    "HomeHotelStarPriceActivity" -> return "hotel_price_star_page";
                    "HotelOrderActivity" -> return "hotel_fillorder";
               }
                return activity.javaClass.getSimpleName();
            }

        /**
         * Per-class hook that this class's methods pass to PatchProxy.proxy.
         */
        companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? =null}
    }


    /*
    创建页面栈记录框架，用页栈实现邻近两事件查找
     */
    class HotellifeCycle {
        /**
         * Entries in creation order with the newest on top. Iteration runs from bottom to top
         * because Stack extends Vector.
         */
        var actObjs = Stack<ActObj>()
            set(value) {
                if (!PatchProxy.proxy(
                        arrayOf(value), this, changeQuickRedirect, false, 11469, arrayOf(
                            Stack::class.java
                        ), Void.TYPE
                    ).isSupported
                ) {
                    field = value
                }
            }
        /**
         * createTime comes from a separate clock read here, so it can be slightly later than the
         * time the caller used for its own report.
         */
        fun pushActivity(activity: Activity) : ActObj {
            val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(activity), this, changeQuickRedirect, false, 11470, arrayOf(
                        Activity::class.java
                    ), ActObj::class.java
                )
            if (result.isSupported) {
                return result.result as ActObj
            } else {
                var actObj: ActObj = ActObj()
                actObj.activity = activity
                actObj.createTime = System.currentTimeMillis()
                actObjs.add(actObj)
                return actObj
            }
        }

        /**
         * Linear scan from the bottom, comparing activities with equals. The oldest match wins,
         * and null means there is no entry.
         */
        fun findActObj(activity: Activity) : ActObj? {
            val result: PatchProxyResult = PatchProxy.proxy(
                    arrayOf(activity), this, changeQuickRedirect, false, 11471, arrayOf(
                        Activity::class.java
                    ), ActObj::class.java
                )
            if (result.isSupported) {
                return result.result as ActObj?
            } else {
                if (actObjs.size > 0) {
                    for (item in actObjs) {
                        if (item.activity == activity) {
                            return item
                        }
                    }
                }
                return null
            }
        }

        /**
         * Removes only the first matching entry. removeAll relies on ActObj's inherited equals,
         * which is identity, so other entries for the same activity stay. Returns the removed
         * entry, or null when none matched.
         */
        fun removeActObj(activity: Activity) :ActObj? {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf<Any>(activity), this, changeQuickRedirect, false, 11472, arrayOf(Activity::class.java), ActObj::class.java)
            if (result.isSupported) {
                return result.result as ActObj?
            }
            else {
                var temps = ArrayList<ActObj>()
                if (actObjs.size > 0) {
                    for (item in actObjs) {
                        if (item.activity == activity) {
                            temps.add(item)
                            break
                        }
                    }
                    actObjs.removeAll(temps)
                }
                return if(temps.size>0) temps.get(0) else null
            }
        }
        /**
         * False on an empty stack. Otherwise true only when the top entry's activity passes
         * isHomePage; the operator uses this to decide whether a forward report is sent.
         */
        fun isTopPageEventActivity() : Boolean {
            val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11473, arrayOf(), Boolean::class.javaPrimitiveType)
            if (result.isSupported) {
                return result.result as Boolean
            } else {
                if (actObjs.size > 0) {
                    return HotelCommonPageEvent.isHomePage(actObjs.peek().activity)
                } else {
                    return false
                }
            }
        }
        /**
         * One stack entry. createTime is set once by pushActivity, and backgroundTime holds the
         * latest background stamp, or 0 when unset or cleared.
         */
        class ActObj {
            /**
             * Reading activity before it is set throws UninitializedPropertyAccessException.
             * pushActivity sets it right after construction.
             */
            private lateinit var act: Activity
            var activity: Activity
                get() {
                    val result: PatchProxyResult = PatchProxy.proxy(arrayOf(), this, changeQuickRedirect, false, 11474, arrayOf(), Activity::class.java)
                    if (result.isSupported) {
                        return result.result as Activity
                    }
                    return act
                }
                set(value) {
                    if (!PatchProxy.proxy(arrayOf(value), this, changeQuickRedirect, false, 11475, arrayOf(
                            Activity::class.java
                        ), Void.TYPE).isSupported) {
                        act = value
                    }
                }
            /**
             * Milliseconds from System.currentTimeMillis; every duration is computed by
             * subtracting one of these two fields from a later reading.
             */
            var createTime: Long = 0
            var backgroundTime: Long = 0

            companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? =null}
        }

        companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? =null}
    }

    /**
     * Read by PatchProxy.proxy in the operator's own callbacks and setters; each nested class
     * keeps its own hook.
     */
    companion object{@JvmField var changeQuickRedirect: ChangeQuickRedirect? =null}
}
