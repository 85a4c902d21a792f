package com.qualerel.vvupdate

import android.text.TextUtils
import android.view.View
import com.tmall.wireless.vaf.virtualview.core.IContainer
import com.tmall.wireless.vaf.virtualview.core.Layout
import com.tmall.wireless.vaf.virtualview.core.ViewBase
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.utils.LogCat
import com.qualerel.vvupdate.interfaces.IClickEventProcessor
import com.qualerel.vvupdate.interfaces.IContainerEvent
import com.qualerel.vvupdate.utils.VVPathUtils
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import org.json.JSONException
import org.json.JSONObject

/**
 * Wraps the [IContainer] of a template and binds data and click events to it.
 */
class VVContainer(
    private val templateName: String,
    private val iContainer: IContainer
) : IContainerEvent {

    /**
     * Must be assigned before loadLocalData or setClickEventProcessor is called, since both read
     * it.
     */
    lateinit var render: VVRenderer
    private var clickProcessor: IClickEventProcessor? = null

    /**
     * Layout params of the container's virtual view.
     */
    fun getLayoutParams(): Layout.Params {
        return iContainer.virtualView.comLayoutParams
    }

    /**
     * The container as an Android view.
     */
    fun getView(): View {
        // Relies on the IContainer also being a View; otherwise the cast throws.
        return iContainer as View
    }

    fun getVirtualView(): ViewBase {
        return iContainer.virtualView
    }

    /**
     * Reads the local `templateName.json` and binds it as data; returns whether any data was found.
     */
    fun loadLocalData(): Boolean {
        var result = false
        val data = readLocalJson()
        // An empty or unreadable file returns false and leaves the bound data unchanged.
        if (!data.isNullOrEmpty()) {
            result = true
            applyData(data)
        }
        return result
    }


    fun setClickEventProcessor(processor: IClickEventProcessor?) {
        // Registers this container with the renderer whenever no processor is held, including
        // after one was cleared with null. Replacing a non-null processor only swaps it.
        var localProcessor: IClickEventProcessor? = clickProcessor
        if (localProcessor == null) {
            this.render.registerProcessor(0, templateName, this)
        }
        this.clickProcessor = processor
    }


    fun setData(data: Any) {
        val dataJson = JsonHelper.getInstance().toJson(data)
        applyData(dataJson)
    }

    fun applyData(dataStr: String) {
        try {
            // Malformed JSON throws before U1 runs, so the previously bound data stays.
            iContainer.virtualView.U1(JSONObject(dataStr))
        } catch (e: JSONException) {
            // malformed data is ignored
        }
    }

    /**
     * Reads `templateName.json` from the package directory of the renderer; returns null when it cannot be read.
     */
    private fun readLocalJson(): String? {
        // The directory and file name are joined with no separator added.
        val jsonPath = VVPathUtils.getVvRootDir(this.render.vvId) + "$templateName.json"
        try {
            val file = File(jsonPath)
            var data = ""
            // Lines are joined without newlines, e.g. `{"a":` and `1}` give `{"a":1}`.
            file.readLines().forEach {
                data += it
            }
            return data
        } catch (e: FileNotFoundException) {
            LogCat.error("vv load local data", "no such file named $jsonPath")
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return null
    }

    override fun onClick(templateName: String, data: EventData): Boolean {
        // Elvis binds tighter than &&, so this is true only when the names match and the processor
        // returns true. With no processor the result is false.
        return TextUtils.equals(templateName, this.templateName) && clickProcessor?.onClick(
            data
        ) ?: false
    }
}
