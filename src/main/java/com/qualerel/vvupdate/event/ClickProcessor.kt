/*
 * Handles click events in three stages: registered containers first through onClick, then routing
 * to the URL read from data.e.w(), then opening a dialog for tags starting with dialogShow_. Each
 * later stage runs only when no earlier stage consumed the event. setVafContext must be called
 * before any dialogShow_ click, because the dialog is bound with that lateinit context.
 */
package com.qualerel.vvupdate.event

import android.content.Context
import android.text.TextUtils
import com.tmall.wireless.vaf.framework.VafContext
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.urlroute.URLBridge
import com.qualerel.vvupdate.interfaces.IContainerEvent
import com.qualerel.vvupdate.module.DialogModel

class ClickProcessor(private val context: Context) : ProcessorHolder() {
    /**
     * Holds the last dialog opened here, so that a later URL click can dismiss it.
     */
    private var dialogModel: DialogModel? = null
    private lateinit var mVafContext: VafContext

    override fun handleEvent(templateName: String, data: EventData, container: IContainerEvent): Boolean = container.onClick(templateName, data)


    fun setVafContext(vafContext: VafContext) {
        this.mVafContext = vafContext
    }

    override fun process(data: EventData?): Boolean {
        var ret = super.process(data)
        if (!ret) {
            // Open the view's URL when it has one
            val url = data?.e?.w()
            if (!TextUtils.isEmpty(url) && url != "null") {
                URLBridge.createOuterRouter(url).routeFromContext(context)
                ret = true
                dialogModel?.dismissDialog()
            }
        }
        if (!ret) {
            val tag = data?.e?.W
            if (tag != null && tag.startsWith("dialogShow_")) {
                val dialog = DialogModel(context).apply {
                    bindContent(data, mVafContext, this@ClickProcessor)
                    show()
                }
                dialogModel = dialog
                ret = true
            }
        }
        return ret
    }


}
