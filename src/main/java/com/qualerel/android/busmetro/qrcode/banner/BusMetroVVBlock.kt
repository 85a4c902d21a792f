/*
 * Renders one banner. Once initRender supplies the renderer, getView builds a container for the
 * cell's template name and feeds it the cell's items under itemList.
 */
package com.qualerel.android.busmetro.qrcode.banner

import android.view.View
import com.qualerel.android.busmetro.qrcode.banner.entity.BusMetroVVCell
import com.qualerel.vvupdate.VVRenderer

/**
 * 一个横幅：用模板名建 VV 容器并绑定各项数据
 */
class BusMetroVVBlock {

    private var render: VVRenderer? = null

    fun initRender(render: VVRenderer) {
        this.render = render
    }

    /**
     * 模板不存在时没有视图
     */
    fun getView(vv: BusMetroVVCell): View? {
        // Until initRender is called, getView returns null.
        val render = render ?: return null
        return try {
            // A null template name becomes empty and null items become an empty list; any
            // exception during creation or binding yields null.
            render.createContainer(vv.cellType.orEmpty()).also {
                it.setData(mapOf("itemList" to vv.itemList.orEmpty()))
            }.getView()
        } catch (e: Exception) {
            null
        }
    }
}
