/*
 * Wraps a VirtualView VafContext for one Activity. The init block gives the context image and
 * resource loader adapters, a monitor listener whose callbacks are empty and an event lambda, then
 * takes its ViewManager and registers the ClickProcessor. After that, callers load Base64-encoded
 * templates, check for or fetch containers by template name, and store per-template
 * IContainerEvent handlers in the one shared ClickProcessor. A lifecycle observer from the context
 * is attached only when the Activity is a LifecycleOwner.
 */
package com.qualerel.vvupdate.realtime

import android.app.Activity
import android.util.Base64
import androidx.lifecycle.LifecycleOwner
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.framework.ViewManager
import com.tmall.wireless.vaf.virtualview.Helper.ImageLoader
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.event.ITrackProcessor
import com.tmall.wireless.vaf.virtualview.listener.MonitorListener
import com.qualerel.vvupdate.event.ClickProcessor
import com.qualerel.vvupdate.interfaces.IContainerEvent
import com.qualerel.vvupdate.utils.loader.ImageLoaderAdapter
import com.qualerel.vvupdate.utils.loader.ResourceLoaderAdapter

class RealTimeRender(private val activity: Activity) {

    private val tag = "RealTimeRender"

    private var vafContext: VafContext = VafContext(activity)

    private val clickProcessor: ClickProcessor = ClickProcessor(activity)

    /**
     * Assigned in init from the configured context, so it is ready before any public method runs.
     */
    private var viewManager: ViewManager

    init {
        vafContext.apply {
            F(ImageLoaderAdapter(applicationContext))
            H(ResourceLoaderAdapter(applicationContext))
            G(object : MonitorListener {
                override fun monitorUsage(className: String?) {
                }

                override fun onTemplateNotFound(templateName: String?) {
                }
            })
            // JSON strings raised by the context go to handleEvent, which ignores them.
            s = { jsonStr -> handleEvent(jsonStr) }
        }
        viewManager = vafContext.viewManager
        viewManager.g(activity.applicationContext)

        // Any other Activity gets no observer, and nothing else is attached in its place.
        if (activity is LifecycleOwner) {
            activity.lifecycle.addObserver(vafContext.p())
        }

        // Must run after the context is set up above, because the processor is given this context
        // before m().b registers it.
        initClickProcessor()
    }

    private fun initClickProcessor() {
        clickProcessor.setVafContext(vafContext)
        // The processor receives the context before it is registered, so it already holds the
        // context when registration happens.
        vafContext.m().b(0, clickProcessor)
    }

    fun registerContainerEvent(templateName: String, processor: IContainerEvent) {
        clickProcessor.registerProcessor(templateName, processor)
    }

    fun setImageLoader(imageLoader: ImageLoader.IImageLoaderAdapter?) {
        // Passes the adapter to the same F call that init uses with ImageLoaderAdapter.
        vafContext.F(imageLoader)
    }

    fun addTrackProcessor(trackProcessor: ITrackProcessor) {
        vafContext.m().c(trackProcessor)
    }

    fun hasTemplate(templateName: String): Boolean {
        // True only when the c lookup for the name returns a non-null value.
        return viewManager.c(templateName) != null
    }

    fun loadTemplates(templates: ArrayList<String>) {
        // map is used only for its side effects. Each string is decoded with DEFAULT flags, and
        // malformed Base64 throws IllegalArgumentException, which skips every template after it.
        // An empty list does nothing.
        templates.map {
            viewManager.j(Base64.decode(it, Base64.DEFAULT))
        }
    }

    fun destroy() {
        vafContext.y()
    }

    fun getContainer(templateName: String): IContainer {
        // The cast throws if the lookup returns null or an object that is not an IContainer.
        return vafContext.j().c(templateName) as IContainer
    }

    companion object {
        private fun handleEvent(jsonStr: String) {
            // VirtualView's click out event is not used
        }
    }

}
