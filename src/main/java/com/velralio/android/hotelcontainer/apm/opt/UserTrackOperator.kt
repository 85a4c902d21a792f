/*
 * Keeps a stack with one page record per created activity and emits hotel page tracking events
 * built from it: page create, page appear, page show-group, a virtual page create when the area
 * changes, and a generated-order event. onActivityPreCreated pushes a HotelPageObject whose area
 * type, core flag and enId come from the page below it, then reports a page create.
 * onActivityPreResumed and onApplicationBackground report show-group and then appear, and bump
 * coreVisitCount. onActivityPostDestroyed drops the record. The groupId on each record links a
 * create event to the next show-group: trackPageCreate stores it with isFirstCreateNotResume set,
 * so the first resume reuses it, and later resumes get a new id.
 */
package com.velralio.android.hotelcontainer.apm.opt

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ViewGroup
import com.velralio.android.hotelcontainer.R
import com.velralio.android.hotelcontainer.apm.ReflectUtil
import com.velralio.android.hotelcontainer.apm.lifecycle.AppActivityLifecycleProxy
import com.velralio.android.hotelcontainer.common.HotelCommonPageEvent
import com.velralio.android.hotelcontainer.constans.AreaType
import com.velralio.android.hotelcontainer.ohos.HarmonyOSBuilder
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools
import com.velralio.android.hotelcontainer.track.HotelTrackEntity
import com.velralio.android.hotelcontainer.track.HotelUserTrack
import com.velralio.android.hotelcontainer.web.TEHotelContainerWebActivity
import com.google.mytcjson.Gson
import java.io.Serializable
import java.util.HashMap
import java.util.Stack
import kotlin.jvm.JvmField

class UserTrackOperator : AppActivityLifecycleProxy{
    /**
     * Bottom is the oldest created activity still alive and peek() is the newest; several methods
     * use !! on it, so it must not be set to null while lifecycle callbacks run.
     */
    @JvmField
    var pageStack: Stack<HotelPageObject>? = Stack()
    /**
     * Appended to every newly minted group id and reported as groupIdCin; it only rises after a
     * resume or background event for activities passing the HotelCommonPageEvent checks.
     */
    private var coreVisitCount = 0

    /**
     * Per-activity tracking state; it holds the Activity reference until removePage drops the
     * record after the activity is destroyed.
     */
    class HotelPageObject(activity: Activity?, areaType: AreaType, isCore: Boolean, enId: String, creatPageTime: Long) : Serializable {

        companion object {
            fun create(activity: Activity?, areaType: AreaType, isCore: Boolean, enId: String, creatPageTime: Long) = HotelPageObject(activity, areaType, isCore, enId, creatPageTime)
        }

        var activity: Activity? = null
        var areaType: AreaType? = null
        var isCore = false
        var enId: String = ""
            set(value) {
                field = value
            }
        /**
         * Set only when an activity is given; the events themselves send activity.hashCode()
         * directly.
         */
        var curPageid: String? = null
        var creatPageTime: Long = 0
        /**
         * Null until updateGroupState stores the id of the first create or show-group event.
         */
        var groupId: String? = null

        /**
         * The three flags steer resolveGroupId and resolveCreateType: trackPageCreate sets the
         * first and trackPageShowGroup clears it, while updateBackgroundState sets the other two.
         */
        var isFirstCreateNotResume = false
        var isInBackGround = false
        var isFirstOnDeskNotResume = false

        override fun toString(): String {
            return "HotelPageObject{" +
                    "activity=" + activity +
                    "isCore=" + isCore +
                    "enId=" + enId +
                    ", areaType=" + areaType +
                    ", curPageid=" + curPageid +
                    ", groupId=" + groupId +
                    ", creatPageTime=" + creatPageTime +
                    ", isFirstCreateNotResume=" + isFirstCreateNotResume +
                    ", isInBackGround=" + isInBackGround +
                    ", isFirstOnDeskNotResume=" + isFirstOnDeskNotResume +
                    '}'
        }

        /**
         * curPageid is derived only for a non-null activity; groupId stays null here either way.
         */
        init {
            this.activity = activity
            this.areaType = areaType
            this.isCore = isCore
            this.creatPageTime = creatPageTime
            this.areaType = areaType
            this.isCore = this.isCore
            this.enId = enId
            this.creatPageTime = creatPageTime
            if (activity != null) {
                curPageid = activity.hashCode().toString() + ""
                groupId = null
            }
        }

    }

    /**
     * A stored id is reused only between create and first resume, with no background or front-desk
     * flag pending; otherwise a new id is minted. Example: create stores "P_1000_3", so the first
     * resume reuses it; show-group then clears the flag, and a resume at millis 5000 with count 4
     * yields "P_5000_4".
     */
    private fun resolveGroupId(mActivity: Activity?): String {
        var pageObject: HotelPageObject? = null
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) pageObject = hpo
                }
            }
        }
        // An activity missing from the stack leaves pageObject null and always falls through to a
        // fresh id.
        val id = if (pageObject != null && pageObject!!.isFirstCreateNotResume
            && !pageObject!!.isFirstOnDeskNotResume
            && !pageObject!!.isInBackGround
            && !TextUtils.isEmpty(pageObject!!.groupId)
        ) {
            pageObject!!.groupId
        } else {
            HotelUserTrack.getPageName(mActivity) + "_" + System.currentTimeMillis() + "_" + coreVisitCount
        }
        return id!!
    }

    /**
     * The check order is the rule: background ("2") wins over first create ("1"), which wins over
     * first return to foreground ("3"). All three need a stored groupId, and an untracked page or
     * one with no id gives "0".
     */
    private fun resolveCreateType(mActivity: Activity?): String {
        var pageObject: HotelPageObject? = null
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) pageObject = hpo
                }
            }
        }
        val resolveCreateType: String
        resolveCreateType = if (pageObject != null
            && !TextUtils.isEmpty(pageObject!!.groupId)
            && pageObject!!.isInBackGround
        ) "2" else if (pageObject != null
            && pageObject!!.isFirstCreateNotResume
            && !TextUtils.isEmpty(pageObject!!.groupId)
        ) "1" else if (pageObject != null
            && pageObject!!.isFirstOnDeskNotResume
            && !TextUtils.isEmpty(pageObject!!.groupId)
        ) "3" else "0"
        return resolveCreateType
    }

    /**
     * 寻找EnId
     */
    private fun findEnId(mActivity: Activity?): String {
        var pageObject: HotelPageObject? = null
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) pageObject = hpo
                }
            }
        }
        return pageObject?.enId ?: ""
    }

    /**
     * The page's source (its enId), as the hotel Flutter pages read and set it.
     */
    fun getAppFrom(activity: Activity?): String = findEnId(activity)

    /**
     * Stores the value as given, unlike updateEnId, which adds the s_out_ prefix; untracked
     * activities are ignored.
     */
    fun setAppFrom(activity: Activity?, from: String) {
        pageStack?.forEach { if (it.activity === activity) it.enId = from }
    }

    /**
     * Works by position: it returns the page name of the record directly below the first match.
     * Example: for stack [A, B, C], C gives B's name, while A or an absent activity gives "".
     * After a middle page is destroyed, the next surviving record below counts as previous.
     */
    private fun findPrePageName(mActivity: Activity?): String {
        var isOldCurPageIdPresent = -1
        pageStack?.let {stack->
            val size = stack.size
            var k = 0
            while (k < size) {
                val pageObject = stack[k]
                if (mActivity === pageObject.activity) {
                    isOldCurPageIdPresent = k - 1
                    break
                }
                k++
            }
            if (isOldCurPageIdPresent > -1) {
                return HotelUserTrack.getPageName(stack[isOldCurPageIdPresent].activity)
            }
        }
        return "";
    }

    /**
     * 当前页面的区域类型：GLOBAL 为 2，GAT 为 1，其余为 0
     */
    private fun resolveRegionType(mActivity: Activity?): Int {
        var r = 0
        var pageObject: HotelPageObject? = null
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) pageObject = hpo
                }
            }
        }
        if (pageObject != null) {
            r = if (pageObject!!.areaType === AreaType.GLOBAL) 2 else if (pageObject!!.areaType === AreaType.GAT) 1 else 0
        }
        return r
    }

    /**
     * 清除Activity
     */
    private fun removePage(mActivity: Activity) {
        pageStack?.let { stack ->
            if (stack.isNotEmpty()){
                var index = -1
                stack.forEach { h->
                    if (h.activity === mActivity) {
                        index = stack.indexOf(h)
                    }
                }
                if (index != -1) stack.removeAt(index)
            }
        }
        if (activityStack.size > 0) {
            activityStack.remove(mActivity)
        }
    }

    @Suppress("DEPRECATION")
	@SuppressLint("UseCompatLoadingForDrawables")
    private fun isTransparentBackground(activity: Activity?): Boolean {
        return try {
            val background =
                intArrayOf(android.R.attr.windowBackground)
            val typedArray = activity?.theme?.obtainStyledAttributes(background)
            // The fallback 0xFF00FF is not Color.TRANSPARENT (0), so an undefined attribute counts
            // as not transparent.
            val backgroundColor = typedArray?.getColor(0, 0xFF00FF)
            typedArray?.recycle()
            if (backgroundColor != null && (backgroundColor == Color.TRANSPARENT)) {
                val windowBackground =
                    activity.findViewById<ViewGroup>(R.id.content).getChildAt(0)
                        .background
                if (windowBackground is ColorDrawable) {
                    val contentBackground = windowBackground.color
                    val defaultWindowTransparentNoneBackground =
                        activity.resources.getDrawable(R.color.ihc_sixty_percent_transparent_black,null)
                            .let {
                                if (it is ColorDrawable) {
                                    it.color
                                } else {
                                    // Non-local return through the inline let: a non-color
                                    // resource ends the whole method with false.
                                    return false
                                }
                            }
                    contentBackground == defaultWindowTransparentNoneBackground
                } else {
                    false
                }
            } else {
                false
            }
        } catch (e: Exception) {
            false
        }
    }

    /**
     * With the restriction on, only activities passing one of the two HotelCommonPageEvent checks
     * are reported. mainBiz is read from the top of the stack, which in onActivityPreCreated is
     * the record just pushed.
     */
    private fun trackPageCreate(activity: Activity?, isRestrictHotelPage: Boolean) {
        if (isRestrictHotelPage && !(HotelCommonPageEvent.isExcludedActivityClass(activity) || HotelCommonPageEvent.isFlutterHotelPage(
                activity
            ))
        ) {
            return
        }
        val entity = HotelTrackEntity()
        entity.category = "hotel_pageCreate" //页面类型
        entity.label = HotelUserTrack.getPageName(activity) //页面code
        entity.setAction("hotel_tech")
        val map = HashMap<String, Any>()
        map["prePageName"] = findPrePageName(activity)
        map["curPageId"] = activity?.hashCode() ?: 0
        map["mainBiz"] = if (pageStack!!.isNotEmpty()) pageStack!!.peek().isCore else false
        map["enId"] = findEnId(activity)

        entity.value = Gson().toJson(map)

        val gl = resolveGroupId(activity)
        entity.eventId = gl

        HotelTCTrackTools.trackActionEntityWithPage(
            activity,
            HotelUserTrack.getPageName(activity),
            entity
        )
        // Runs after sending, so resolveGroupId above still sees the old state; storing the id
        // with isFirstCreateNotResume true lets the following show-group reuse it.
        updateGroupState(activity, gl, true, false)
        Log.d("UserTrackOperator", Gson().toJson(entity))
    }

    /**
     * Same payload as the create event, but with no group id and no state change; both callers run
     * it right after trackPageShowGroup.
     */
    private fun trackPageAppear(activity: Activity?, isRestrictHotelPage: Boolean) {
        if (isRestrictHotelPage && !(HotelCommonPageEvent.isExcludedActivityClass(activity) || HotelCommonPageEvent.isFlutterHotelPage(
                activity
            ))
        ) {
            return
        }
        val entity = HotelTrackEntity()
        entity.category = "hotel_pageAppear" //页面类型
        entity.label = HotelUserTrack.getPageName(activity) //页面code
        entity.setAction("hotel_tech")
        val map = HashMap<String, Any>()
        map["prePageName"] = findPrePageName(activity)
        map["curPageId"] = activity?.hashCode() ?: 0
        val pageStack = pageStack
        map["mainBiz"] = if (!pageStack?.isEmpty()!!) pageStack.peek().isCore else false
        map["enId"] = findEnId(activity)
        entity.value = Gson().toJson(map)
        HotelTCTrackTools.trackActionEntityWithPage(
            activity,
            HotelUserTrack.getPageName(activity),
            entity
        )
        Log.d("UserTrackOperator", Gson().toJson(entity))
    }

    /**
     * 页面展现流：挂靠于主线程回调
     */
    private fun trackPageShowGroup(activity: Activity?, isRestrictHotelPage: Boolean) {
        if (isRestrictHotelPage && !(HotelCommonPageEvent.isExcludedActivityClass(activity) || HotelCommonPageEvent.isFlutterHotelPage(
                activity
            ))
        ) {
            return
        }
        val entity = HotelTrackEntity()
        entity.category = "hotel_pageShowGroup" //页面类型

        val grouId = resolveGroupId(activity)
        entity.label = grouId
        entity.setAction("hotel_tech")
        val map = HashMap<String, Any>()
        map["prePageName"] = findPrePageName(activity)
        map["curPageId"] = activity?.hashCode() ?: 0
        map["groupIdCin"] = coreVisitCount
        // Reports whether the page looks like a translucent overlay, per isTransparentBackground.
        map["isPresent"] = isTransparentBackground(activity)
        map["createType"] = resolveCreateType(activity)
        val pageStack = pageStack
        map["mainBiz"] = if (pageStack!!.isNotEmpty()) pageStack.peek().isCore else false
        map["enId"] = findEnId(activity)
        map["sRegionType"] = resolveRegionType(activity)
        map["isHarmony"] = HarmonyOSBuilder.isHarmonyOs()
        if (activity is TEHotelContainerWebActivity) {
            map["curPageUrl"] = activity.url ?: ""
        }
        // Defaults to the page's enId and is replaced by the web URL of the record second from the
        // top, which is not always the record below this activity.
        map["hotelBizFrom"] = map["enId"] ?: ""
        if (!pageStack.isEmpty()) {
            if (pageStack.size > 1) {
                // Example: for stack [A, W, B] where W is a TEHotelContainerWebActivity, resuming
                // B sends W's URL as both prePageUrl and hotelBizFrom.
                val previousActivity = pageStack.get(pageStack.size - 2).activity
                if (previousActivity is TEHotelContainerWebActivity) {
                    val webUrl = ReflectUtil.getWebUrl(previousActivity)
                    map["prePageUrl"] = webUrl
                    map["hotelBizFrom"] = webUrl
                } else if (previousActivity?.javaClass?.simpleName == "WebViewActivity") {
                    val webUrl = ReflectUtil.getWebUrl(previousActivity)
                    map["prePageUrl"] = webUrl
                    map["hotelBizFrom"] = webUrl
                }
            }
        }
        entity.eventId = grouId
        entity.value = Gson().toJson(map)
        HotelTCTrackTools.trackActionEntityWithPage(
            activity,
            HotelUserTrack.getPageName(activity),
            entity
        )
        updateGroupState(activity, grouId, false, false)
        Log.d("UserTrackOperator", Gson().toJson(entity))
    }

    /**
     * Applies to every record of the activity; isInBackGround is left unchanged, so it stays set
     * until the next front-desk event.
     */
    private fun updateGroupState(mActivity: Activity?, groupId: String?, isFirstCreateNotResume: Boolean, isFirstOnDeskNotResume: Boolean) {
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) {
                        hpo.groupId = groupId
                        hpo.isFirstCreateNotResume = isFirstCreateNotResume
                        hpo.isFirstOnDeskNotResume = isFirstOnDeskNotResume
                    }
                }
            }
        }
    }

    /**
     * Pushed with each new page record and removed in removePage.
     */
    var activityStack: Stack<Activity> = Stack()

    /**
     * The area type and a true core flag carry over from the top record, so after a core page is
     * created every page stacked on it is core too. The enId starts as the activity's page id, is
     * inherited for tracked hotel pages, and is finally replaced by an external kBizFrom value
     * when one is present.
     */
    override fun onActivityPreCreated(activity: Activity?, savedInstanceState: Bundle?) {
        var areaType = AreaType.MAINLAND
        var isCore = HotelCommonPageEvent.isHomePage(activity!!)
        val originalPageId = HotelCommonPageEvent.getPageIdForActivity(activity)
        var enId = originalPageId
        val pageStack1 = pageStack
        if (pageStack1!!.isNotEmpty()){
            areaType = pageStack1.peek().areaType!!
            isCore = isCore || pageStack1.peek().isCore
        }
        if (!HotelCommonPageEvent.isSpecialPageId(originalPageId)) {
            if (pageStack1.isNotEmpty()) {
                if (HotelCommonPageEvent.isExcludedActivityClass(activity) ||
                    HotelCommonPageEvent.isFlutterHotelPage(activity)
                ) {
                    enId = pageStack1.peek().enId
                    // Example: for stack [A(a), B(b, finishing)], i starts at 1 with enId b; b is
                    // not a login name and B is finishing, so enId becomes a and the loop stops at
                    // i 0. If B were not finishing, b would be kept.
                    var i = pageStack1.size - 1
                    while (i > 0) {
                        // 沿栈向下回溯，跳过正在结束的页面继承 enId
                        if (!HotelCommonPageEvent.isLoginClassName(enId)) {
                            if (i < 0) break
                            if (pageStack1.get(i) != null && pageStack1.get(i).activity == null)
                                break
                            val entryActivity = pageStack1.get(i).activity
                            if (!entryActivity!!.isFinishing) break
                        }
                        enId = pageStack1[i - 1].enId
                        --i
                    }
                }
            }
        }
        val pageObject =
            HotelPageObject.create(activity, areaType, isCore, enId, System.currentTimeMillis())
        val fromUrl = getBizFromParam(activity)
        if (!TextUtils.isEmpty(fromUrl)) {
            pageObject.enId = "s_out_$fromUrl"
        }
        // Pushed before trackPageCreate so that findEnId and findPrePageName can find the new
        // record.
        pageStack1.add(pageObject)
        activityStack.add(activity)

        // 注意只是页面创建，并非完全可见态
        trackPageCreate(activity, true)
    }

    /**
     * 兼容从 外部传递的页面来源 e.g s_out_from
     */
    fun getBizFromParam(activity: Activity?): String {
        if (activity?.intent?.extras?.get("url_param") != null) {
            val paramObj = activity.intent.extras!!["url_param"]
            if (paramObj is HashMap<*, *> && !paramObj.isEmpty() && paramObj.containsKey("kBizFrom")) {
                val bizFrom = paramObj["kBizFrom"] as? String ?: ""
                if (bizFrom.isNotBlank()) {
                    return bizFrom
                }
            }
        }
        return ""
    }

    /**
     * Only the pre-created, pre-resumed and post-destroyed callbacks and the two app-state
     * callbacks do any work.
     */
    override fun onActivityPrePaused(activity: Activity?) = Unit

    override fun onActivityPreStopped(activity: Activity?) = Unit

    override fun onActivityPreDestroyed(activity: Activity?) = Unit

    override fun onActivityPostCreated(activity: Activity?, savedInstanceState: Bundle?) = Unit

    override fun onActivityPreStarted(activity: Activity?) = Unit

    override fun onActivityPostStarted(activity: Activity?) = Unit

    /**
     * Both events of this resume carry the old coreVisitCount; the increment afterwards only
     * affects ids minted later.
     */
    override fun onActivityPreResumed(activity: Activity?) {
        if (activity != null) {
            trackPageShowGroup(activity, true)
            trackPageAppear(activity, true)
            if (HotelCommonPageEvent.isExcludedActivityClass(activity) || HotelCommonPageEvent.isFlutterHotelPage(
                    activity
                )
            ) {
                ++coreVisitCount
            }
        }
    }

    override fun onActivityPostResumed(activity: Activity?) = Unit

    override fun onActivityPostPaused(activity: Activity?) = Unit

    override fun onActivityPostStopped(activity: Activity?) = Unit

    /**
     * Requires a non-null activity.
     */
    override fun onActivityPostDestroyed(activity: Activity?) {
        removePage(activity!!)
    }

    /**
     * Setting isFirstOnDeskNotResume makes the next show-group mint a new id and report createType
     * "3", unless a background or first-create case takes priority.
     */
    override fun onApplicationFrontDesk(activity: Activity?) {
        activity?.let {
            updateBackgroundState(activity, false, true)
        }
    }

    /**
     * The flag is set before tracking, so this show-group gets a fresh id and createType "2" when
     * a groupId was stored earlier.
     */
    override fun onApplicationBackground(activity: Activity?) {
        activity?.let {
            updateBackgroundState(activity, true, false)

            trackPageShowGroup(activity, true)
            trackPageAppear(activity, true)

            if (HotelCommonPageEvent.isExcludedActivityClass(activity) || HotelCommonPageEvent.isFlutterHotelPage(
                    activity
                )
            ) {
                ++coreVisitCount
            }
        }
    }

    /**
     * 更新后台切换状态
     */
    fun updateBackgroundState(
        mActivity: Activity?,
        isInBackGround: Boolean,
        isFirstOnDeskNotResume: Boolean
    ) {
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) {
                        hpo.isInBackGround = isInBackGround
                        hpo.isFirstOnDeskNotResume = isFirstOnDeskNotResume
                    }
                }
            }
        }
    }

    /**
     * 更新AreaType
     */
    fun updateAreaType(mActivity: Activity?, areaType: AreaType?) {
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === mActivity) {
                        trackAreaChange(hpo, areaType)
                        hpo.areaType = areaType
                    }
                }
            }
        }
    }

    /**
     * areaType变更链路
     */
    private fun trackAreaChange(page: HotelPageObject, areaType: AreaType?) {
        if (page.areaType != areaType) {
            val entity = HotelTrackEntity()
            entity.category = "hotel_pageCreate"
            entity.label = HotelUserTrack.getPageName(page.activity) //页面code
            entity.category = "hotel_pageCreate" //页面类型
            val map = HashMap<String, Any?>()
            map["prePageName"] = findPrePageName(page.activity)
            map["curPageId"] = page.activity?.hashCode() ?: 0
            map["mainBiz"] = if (pageStack!!.isNotEmpty()) pageStack!!.peek().isCore else false
            map["enId"] = findEnId(page.activity)
            map["isVirtual"] = 1
            entity.value = Gson().toJson(map)

            val groupId = resolveGroupId(page.activity)
            entity.eventId = groupId
            HotelTCTrackTools.trackTechEntityFromActivity(page.activity, entity)
        }
    }

    /**
     * Uses the enId of the newest record; an empty stack passes an empty enId to the mapping.
     */
    val currentPageKey: String
        get() {
            var pageObject: HotelPageObject? = null
            pageStack?.let {
                if (it.isNotEmpty()) pageObject=it.peek()
            }
            val enId: String = if (pageObject != null) pageObject?.enId ?: "" else ""
            return HotelCommonPageEvent.getPageCodeByEnId(enId)
        }

    fun getPageKeyOf(activity: Activity?): String {
        val enId = findEnId(activity)
        return HotelCommonPageEvent.getPageCodeByEnId(enId)
    }

    /**
     * Null for untracked pages or before the page's first create or show-group event.
     */
    fun getGroupIdOf(activity: Activity?): String? {
        var groupId: String? = null
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === activity) {
                        groupId = hpo.groupId
                    }
                }
            }
        }
        return groupId
    }

    /**
     * Untracked pages count as MAINLAND.
     */
    fun getAreaTypeOf(activity: Activity?): AreaType {
        var areaType = AreaType.MAINLAND
        pageStack?.let {
            if (it.isNotEmpty()){
                it.forEach { hpo->
                    if (hpo.activity === activity) {
                        areaType = hpo.areaType!!
                    }
                }
            }
        }

        return areaType
    }

    /**
     * True for every area other than MAINLAND, and false for untracked pages.
     */
    fun isNonMainland(activity: Activity?): Boolean {
        return getAreaTypeOf(activity) !== AreaType.MAINLAND
    }

    /**
     * 当前页面是否为海外（GLOBAL）页面
     */
    fun isGlobalPage(activity: Activity?): Boolean {
        return getAreaTypeOf(activity) === AreaType.GLOBAL
    }

    /**
     * 设置页面的区域类型；未记录的页面不变
     */
    fun setAreaType(activity: Activity?, areaType: AreaType) {
        pageStack?.forEach { hpo ->
            if (hpo.activity === activity) hpo.areaType = areaType
        }
    }

    /**
     * 页面的用户轨迹：页面 code、页面 id 与分组 id，与页面埋点所带的一致
     */
    fun getUserTrack(activity: Activity?): String {
        val map = HashMap<String, Any?>()
        map["pageName"] = getPageKeyOf(activity)
        map["curPageId"] = activity?.hashCode() ?: 0
        map["groupId"] = getGroupIdOf(activity)
        return Gson().toJson(map)
    }



    /**
     * The label, prePageName and curPageId 5000 are fixed values; the record state is not touched.
     */
    fun trackGenerateOrder(activity: Activity?) {
        val entity = HotelTrackEntity()
        entity.category = "hotel_pageCreate" //页面类型
        entity.label = "hotel_generorder" //页面code
        entity.setAction("hotel_tech")
        val map = HashMap<String, Any>()
        map["prePageName"] = "hotel_fillorder"
        map["curPageId"] = 5000
        val pageStack = pageStack
        map["mainBiz"] = if (!pageStack?.isEmpty()!!) pageStack.peek().isCore else false
        map["enId"] = findEnId(activity)
        entity.value = Gson().toJson(map)
        var groupId: String? = resolveGroupId(activity)
        // When the stack is non-empty, the top record's groupId replaces the resolved one, and it
        // may be null.
        if (!pageStack.isEmpty()) {
            groupId = pageStack.peek().groupId
        }
        entity.eventId = groupId
        HotelTCTrackTools.trackActionEntityWithPage(
            activity,
            HotelUserTrack.getPageName(activity),
            entity
        )
        Log.d("UserTrackOperator", Gson().toJson(entity))
    }

    /**
     * An empty appFrom is ignored; otherwise the value gets the same s_out_ prefix as in
     * onActivityPreCreated.
     */
    fun updateEnId(activity: Activity, appFrom: String) {
        if (!TextUtils.isEmpty(appFrom)) {
            pageStack?.let {
                if (it.isNotEmpty()){
                    it.forEach { hpo->
                        if (hpo.activity === activity) {
                            hpo.enId = "s_out_$appFrom"
                        }
                    }
                }
            }
        }
    }
}
