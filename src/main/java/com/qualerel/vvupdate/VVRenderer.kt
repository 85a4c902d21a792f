/*
 * Sets up a VafContext for one vvId. The constructor installs image and resource loader adapters
 * tagged with vvId, a hook that reports LOAD_NO_FIELD, and the event processors. It then loads
 * every .out file from the vvId's root directory through the ViewManager and records their names.
 * Callers then attach per-template handlers with registerProcessor and build VVContainer instances
 * with createContainer. Events that carry track data are forwarded to Track using activityName,
 * which is read when an event arrives rather than when the callback is registered.
 */
package com.qualerel.vvupdate

import android.app.Activity
import android.text.TextUtils
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.framework.ViewManager
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.event.ITrackProcessor
import com.qualerel.track.Track
import com.qualerel.vvupdate.event.BindViewProcessor
import com.qualerel.vvupdate.event.ClickProcessor
import com.qualerel.vvupdate.event.FlipPageProcessor
import com.qualerel.vvupdate.event.ImageLoadedProcessor
import com.qualerel.vvupdate.interfaces.IContainerEvent
import com.qualerel.vvupdate.provider.VVUpdateProvider
import com.qualerel.vvupdate.utils.StatusReporter
import com.qualerel.vvupdate.utils.VVPathUtils
import com.qualerel.vvupdate.utils.VVSharePreferenceHelper
import com.qualerel.vvupdate.utils.loader.ImageLoaderAdapter
import com.qualerel.vvupdate.utils.loader.ResourceLoaderAdapter
import java.io.File

class VVRenderer(private val activity: Activity, val vvId: String) {

    private val tag = "VVRenderer"

    // 加载状态
    var loaded = false

    // tangram context
    private val vafContext: VafContext = VafContext(activity)

    // item 点击事件处理
    private val clickProcessor = ClickProcessor(activity)

    // 内容绑定事件处理, 如果有需要在外部处理
    private val bindViewProcessor = BindViewProcessor(activity)

    // 图片加载完成事件处理
    private val imageLoadedProcessor = ImageLoadedProcessor(activity)

    // 翻页子事件处理, viewpager
    private val flipPageProcessor = FlipPageProcessor(activity)

    // 包信息
    private val packageInfo = ConfigHelper.getConfig(activity, vvId, true)

    /**
     * Re-reads the config on every access. When VVUpdateProvider.release() is true, it returns the
     * config version, or "" if there is none. Otherwise it returns the preference
     * "vv_package_version_<vvId>", with the config version as the default.
     */
    val packageVersion: String
        get() {
            val packageInfo = ConfigHelper.getConfig(activity.applicationContext, vvId, true)
            var version = ""
            packageInfo?.let { version = it.version ?: "" }

            val context = if (VVUpdateProvider.release()) version else null
            return context ?: VVSharePreferenceHelper.getPreferences(activity).getString("vv_package_version_$vvId", version)
        }

    // 加载到 vvview 中的包名
    val outFileNames = ArrayList<String>()

    var activityName: String = ""

    private val viewManager: ViewManager

    init {
        // Both loader adapters are tagged with vvId before they are passed to the context.
        this.vafContext.F(
            ImageLoaderAdapter(this.vafContext.applicationContext).apply {
                setVvId(vvId)
            }
        )
        this.vafContext.H(
            ResourceLoaderAdapter(this.vafContext.applicationContext).apply {
                setVvId(vvId)
            }
        )

        // The failing value passed to s is reported as LOAD_NO_FIELD together with this renderer's
        // package info.
        vafContext.s = {
            StatusReporter.report(
                StatusReporter.Status.LOAD_NO_FIELD,
                packageInfo,
                "load failed = $it failed"
            )
        }

        // viewManager must be assigned before reportLoadStatus runs, because loadOutFiles loads
        // each file through it. The processors are also registered before any template loads.
        viewManager = vafContext.viewManager
        viewManager.g(activity.applicationContext)

        this.registerProcessors()
        this.reportLoadStatus()
        this.activityName = activity.javaClass.simpleName
    }

    /**
     * 去掉.out 后缀
     */
    private fun stripOutSuffix(fileName: String): String {
        val ret = fileName
        // Callers only pass names ending in ".out", so the index is always found; for example,
        // "card.out" gives "card".
        val index = ret.indexOf(".out")
        return ret.substring(0, index)
    }

    private fun loadOutFiles(): Boolean {
        val dir = VVPathUtils.getVvRootDir(vvId)
        val packageDir = File(dir)
        if (!packageDir.exists()) {
            return false
        }

        val outFiles = packageDir.listFiles()
        // A missing, empty or unlistable directory counts as not loaded. A non-empty directory
        // returns true even if none of its files ends in .out.
        if (outFiles == null || outFiles.isEmpty()) return false
        for (file in outFiles) {
            if (file.name.endsWith(".out")) {
                // Names are appended without ever clearing the list, so it holds every file loaded
                // since construction.
                outFileNames.add(stripOutSuffix(file.name))
                viewManager.l(file.path)
            }
        }
        return true
    }

    private fun reportLoadStatus() {
        val reporter = StatusReporter
        reporter.report(StatusReporter.Status.LOAD_TEMPLATE, packageInfo)
        loaded = loadOutFiles()
        if (!loaded) {
            reporter.report(StatusReporter.Status.LOAD_NO_PACKAGES, packageInfo, "no packages with id = $vvId")
        }
    }

    private fun registerProcessors() {
        clickProcessor.setVafContext(vafContext)
        // 事件类型: 0 点击, 7 内容绑定, 8 图片加载完成, 3 翻页
        vafContext.m().b(0, clickProcessor)
        vafContext.m().b(7, bindViewProcessor)
        vafContext.m().b(8, imageLoadedProcessor)
        vafContext.m().b(3, flipPageProcessor)
        // Runs for each dispatched event. It only acts when the event's track object is present.
        vafContext.m().c { type, obj ->
            val trackObj = obj.k
            trackObj?.let {
                val eventId = it.opt("eventId")
                val eventParameter = it.opt("eventParameter")
                val category = it.opt("category")
                var eventType = obj.l
                // With no event type set on the event, one is taken from the event type: 0 becomes
                // "2", and 1 or 3 becomes "1". Any other type keeps the value read from the event.
                if (TextUtils.isEmpty(eventType)) {
                    when (type) {
                        0 -> eventType = "2"
                        1, 3 -> eventType = "1"
                    }
                }
                // Nothing is tracked unless both eventId and eventParameter are present. A missing
                // category is sent as an empty string.
                eventId?.let {
                    eventParameter?.let {
                        Track.getInstance(activity).trackPageEvent(
                            activityName,
                            category?.toString() ?: "",
                            eventType,
                            eventId.toString(),
                            eventParameter.toString()
                        )
                    }
                }
            }
            Unit
        }
    }

    /**
     *  注册事件处理器
     *  @param type  事件类型
     *  @param templateName  目标卡片, 卡片变更导致不能正常处理异常
     */
    fun registerProcessor(type: Int, templateName: String, processor: IContainerEvent) {
        // Types other than 0, 7, 8 and 3 are ignored without error.
        when (type) {
            0 -> clickProcessor.registerProcessor(templateName, processor)
            7 -> bindViewProcessor.registerProcessor(templateName, processor)
            8 -> imageLoadedProcessor.registerProcessor(templateName, processor)
            3 -> flipPageProcessor.registerProcessor(templateName, processor)
        }
    }

    fun createContainer(templateName: String): VVContainer {
        // The view returned for templateName is cast to IContainer, so a template that doesn't
        // yield one throws here. The container keeps a reference back to this renderer.
        val vvContainer = VVContainer(templateName, vafContext.j().c(templateName) as IContainer)
        vvContainer.render = this
        return vvContainer
    }

    fun addTrackProcessor(trackProcessor: ITrackProcessor) {
        // Uses the same c call as the built-in track callback. To detach a processor, pass the
        // same instance to removeTrackProcessor.
        this.vafContext.m().c(trackProcessor)
    }

    fun removeTrackProcessor(trackProcessor: ITrackProcessor) {
        this.vafContext.m().d(trackProcessor)
    }

    fun release() {
    }
}
