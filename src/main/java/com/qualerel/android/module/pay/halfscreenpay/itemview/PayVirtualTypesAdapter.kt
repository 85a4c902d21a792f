/*
 * Shows the virtual asset rows of the half-screen pay sheet and decides what a tap on a row does.
 * Each row has a checkbox, a name, an icon and an amount line. At bind time a row is checked when
 * its assetType equals selectedType. A tap then clears the view model status, selects the asset
 * directly when validMap marks it valid, or passes the item to onItemClickCallback. Most setters
 * and every override first offer the call to PatchProxy: when the proxy reports it as supported,
 * the method returns at once or uses the proxy's result. Only the selectedType setter calls
 * notifyDataSetChanged.
 */
package com.qualerel.android.module.pay.halfscreenpay.itemview

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.qualerel.android.module.pay.R
import com.qualerel.android.module.pay.config.PayProvider
import com.qualerel.android.module.pay.databinding.PayHalfScreenVirtualItemViewBinding
import com.qualerel.android.module.pay.entity.resBody.GetPayListResponse
import com.qualerel.android.module.pay.entity.resBody.VirtualAssetValidResBody
import com.qualerel.android.module.pay.halfscreenpay.PayHalfScreenViewModel
import com.qualerel.android.module.pay.halfscreenpay.ktx.RecyclerViewHolder
import com.qualerel.android.module.pay.halfscreenpay.ktx.createViewHolder
import com.qualerel.android.module.pay.halfscreenpay.trackAssetsOnoffClick
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.string.style.StringFormatBuilder
import com.qualerel.utils.string.style.StyleString

class PayVirtualTypesAdapter : RecyclerView.Adapter<RecyclerViewHolder>() {

    companion object {

        /**
         * Read by every PatchProxy.proxy call in this class, including the one made from the
         * companion's static handler.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Handles a tap with three outcomes, checked in order: a checked row is turned off, a row
         * whose validation entry is valid is selected, and any other row is passed to
         * onItemClickCallback.
         */
        private fun handleItemClick(binding: PayHalfScreenVirtualItemViewBinding, adapter: PayVirtualTypesAdapter, detail: GetPayListResponse.VirtualAssetDetail, view: View) {
            if (clickPatchProxy(binding, adapter, detail, view)) {
                return
            }
            // The checkbox was set from selectedType during binding, so tapping the selected row
            // clears the status rather than selecting it again. Tracking and clearing are both
            // skipped when no view model is attached.
            if (binding.cbSelect.isChecked) {
                adapter.viewModel?.let {
                    view.context.trackAssetsOnoffClick(it, detail.assetType, "关闭")
                }
                adapter.viewModel?.setStatus(null)
                return
            }
            // 该资产的校验结果valid为true时直接选中，否则交给点击回调处理
            if (adapter.validMap.containsKey(detail.assetType) && StringBoolean.isTrue(adapter.validMap[detail.assetType]?.valid)) {
                adapter.viewModel?.setStatus(detail.assetType)
                return
            }
            adapter.onItemClickCallback(detail)
        }

        /**
         * Passes a null receiver because the handler lives in the companion. A true result means a
         * patched version took over the whole tap.
         */
        private fun clickPatchProxy(binding: PayHalfScreenVirtualItemViewBinding, adapter: PayVirtualTypesAdapter, detail: GetPayListResponse.VirtualAssetDetail, view: View): Boolean{
            val patchProxy = PatchProxy.proxy(
                arrayOf<Any?>(binding, adapter, detail, view),
                null,
                changeQuickRedirect,
                true,
                25820,
                arrayOf<Class<*>>(
                    PayHalfScreenVirtualItemViewBinding::class.java,
                    PayVirtualTypesAdapter::class.java,
                    GetPayListResponse.VirtualAssetDetail::class.java,
                    View::class.java
                ),
                Void.TYPE
            )

            return patchProxy.isSupported
        }
    }

    /**
     * Assigning a list only stores it, so rows reflect it after a later refresh, such as a change
     * of selectedType.
     */
    var items: List<GetPayListResponse.VirtualAssetDetail> = mutableListOf()
        set(value) {
            if (listPatchProxy(value)){
                return
            }
            field = value
        }
    /**
     * Assigning it rebinds every row, so checkboxes and amount labels switch together.
     */
    var selectedType: String? = null
        set(value) {
            if (selectTypePatchProxy(value)){
                return
            }
            field = value
            notifyDataSetChanged()
        }
    /**
     * Receives the tapped item only when that row is neither checked nor marked valid in validMap.
     * It defaults to doing nothing.
     */
    var onItemClickCallback: (GetPayListResponse.VirtualAssetDetail) -> Unit = {}
    set(value) {
        if (callbackPatchProxy(value)){
            return
        }
        field = value
    }
    /**
     * When null, a tap on a checked or valid row has no effect, while other rows still reach
     * onItemClickCallback.
     */
    var viewModel: PayHalfScreenViewModel? = null

    /**
     * Keyed by assetType and read only on tap, never during binding.
     */
    private var validMap: Map<String, VirtualAssetValidResBody> = HashMap()
    fun setValidMap(validMap: Map<String, VirtualAssetValidResBody>){
        if (validMapPatchProxy(validMap)){
            return
        }
        this.validMap = validMap
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder {
        // A holder from the proxy is used first. A null result, or no patch at all, falls back to
        // inflating the item layout.
        return patchPostViewHolder(parent, viewType) ?: parent.createViewHolder(R.layout.pay_half_screen_virtual_item_view)
    }

    /**
     * Counts every item, including those bound as GONE.
     */
    override fun getItemCount(): Int = getPatchData()

    override fun onBindViewHolder(holder: RecyclerViewHolder, position: Int) {
        // When the proxy supports the call, it replaces all the binding below, including the click
        // listener.
        if (bindPathProxy(holder, position)){
            return
        }
        val detail = items[position]
        with(holder.binding as PayHalfScreenVirtualItemViewBinding) {
            val context = root.context
            // Example: with selectedType "A", the item of assetType "A" binds checked and every
            // other item binds unchecked.
            cbSelect.isChecked = detail.assetType == selectedType
            // A hidden row still holds its position and is still fully bound; only its root is set
            // to GONE.
            root.visibility = if (StringBoolean.isTrue(detail.isDisplay)) View.VISIBLE else View.GONE

            tvName.text = detail.assetName

            PayProvider.getInstance().loadImage(detail.iconUrl, ivIcon)
            // Builds two styled segments: a label chosen by the checkbox, then the amount
            // formatted with R.string.yuan in pay_red. A checked row shows deductibleAmount and an
            // unchecked row shows balance.
            tvAmount.text = StringFormatBuilder()
                    .appendStyle(StyleString(context, if (cbSelect.isChecked) "抵扣" else "余额").style(0))
                    .appendStyle(StyleString(context, context.getString(R.string.yuan, if (cbSelect.isChecked) detail.deductibleAmount else detail.balance))
                            .style(1)
                            .foregroundColor(R.color.pay_red))
                    .spanned

            // The listener captures this position's detail. Rebinding a recycled holder replaces
            // the listener with one for the new item.
            root.setOnClickListener { view ->
                handleItemClick(this, this@PayVirtualTypesAdapter, detail, view)
            }
        }
    }


    /**
     * Returns the proxy's holder when supported, otherwise null so that normal inflation runs.
     */
    private fun patchPostViewHolder(parent: ViewGroup, viewType: Int): RecyclerViewHolder?{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(parent, viewType),
            this,
            changeQuickRedirect,
            false,
            25817,
            arrayOf<Class<*>>(ViewGroup::class.java, Int::class.java),
            RecyclerViewHolder::class.java
        )

        if (patchProxy.isSupported) {
            return patchProxy.result as RecyclerViewHolder?
        }

        return null
    }

    /**
     * Returns the proxy's count when supported, otherwise items.size.
     */
    private fun getPatchData(): Int{
        val patchProxy = PatchProxy.proxy(
            emptyArray<Any>(),
            this,
            changeQuickRedirect,
            false,
            25818,
            emptyArray<Class<*>>(),
            Int::class.javaPrimitiveType
        )

        if (patchProxy.isSupported) {
            return patchProxy.result as Int
        }

        return items.size
    }


    /**
     * The class array gives the parameter types that PatchProxy matches for this setter call.
     */
    private fun listPatchProxy(value: List<GetPayListResponse.VirtualAssetDetail>): Boolean{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this,
            changeQuickRedirect,
            false,
            25813,
            arrayOf<Class<*>>(MutableList::class.java),
            Void.TYPE
        )

        return patchProxy.isSupported
    }

    /**
     * A true result skips both the assignment and the refresh.
     */
    private fun selectTypePatchProxy(value: String?): Boolean{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this,
            changeQuickRedirect,
            false,
            25815,
            arrayOf<Class<*>>(String::class.java),
            Void.TYPE
        )

        return patchProxy.isSupported
    }

    /**
     * Guards the callback setter; a true result leaves the previous callback in place.
     */
    private fun callbackPatchProxy(value: Any?): Boolean{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this,
            changeQuickRedirect,
            false,
            25816,
            arrayOf<Class<*>>(Function1::class.java),
            Void.TYPE
        )

        return patchProxy.isSupported
    }

    /**
     * A true result leaves the previous validMap in place.
     */
    private fun validMapPatchProxy(value: Map<String, VirtualAssetValidResBody>): Boolean{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(value),
            this,
            changeQuickRedirect,
            false,
            25814,
            arrayOf<Class<*>>(
                MutableMap::class.java
            ),
            Void.TYPE
        )

        return patchProxy.isSupported
    }

    /**
     * A true result makes onBindViewHolder return before touching any view.
     */
    private fun bindPathProxy(holder: RecyclerViewHolder, position: Int): Boolean{
        val patchProxy = PatchProxy.proxy(
            arrayOf<Any?>(holder, position),
            this,
            changeQuickRedirect,
            false,
            25819,
            arrayOf<Class<*>>(RecyclerViewHolder::class.java, Int::class.java),
            Void.TYPE
        )

        return patchProxy.isSupported
    }
}
