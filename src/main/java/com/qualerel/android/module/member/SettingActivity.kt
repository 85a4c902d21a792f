/*
 * Gives settings screens a builder layer on a collapsing-action-bar activity: subclasses describe
 * rows, dialogs and network calls in receiver lambdas, and the activity turns each description
 * into views or requests. Rows bind to views already in the layout, found by id. Each row keeps
 * its binder lambdas and reruns them on refresh, and a SettingGroup collects rows so they can be
 * refreshed together. Dialog helpers fill a plain options object, then pick, show and return a
 * dialog. Switch states persist as "1" or "0" strings in WebappCacheTools under one tag.
 */
package com.qualerel.android.module.member

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.qualerel.android.R
import com.qualerel.android.component.activity.CollapsingActionBarActivity
import com.qualerel.android.module.network.DialogConfig
import com.qualerel.android.module.pay.view.PaymentReturnDialog
import com.qualerel.android.module.webapp.utils.WebappCacheTools
import com.qualerel.android.widget.dialog.LoadingDialog
import com.qualerel.netframe.IRequestListener
import com.qualerel.netframe.RequesterFactory
import com.qualerel.netframe.WebService
import com.qualerel.netframe.entity.CancelInfo
import com.qualerel.netframe.entity.ErrorInfo
import com.qualerel.netframe.entity.JsonResponse
import com.qualerel.netframe.entity.RequestInfo
import com.qualerel.netframe.serv.gateway.IParameter
import com.qualerel.urlroute.URLBridge
import com.qualerel.utils.string.StringBoolean
import com.qualerel.utils.ui.UiKit
import com.qualerel.widget.dialog.CommonDialogFactory
import com.qualerel.widget.dialog.StyleDialog
import java.util.ArrayList

/**
 * 设置页面模板
 */
abstract class SettingActivity : CollapsingActionBarActivity() {

    /**
     * Options for showLoading; the block sets only the text shown in the loading dialog.
     */
    class Loading() {
        internal var loadingText: String? = null

        fun setLoadingText(text: String?) {
            loadingText = text
        }
    }

    /**
     * Options for showPrompt: a non-null title selects the titled two-button dialog, otherwise
     * only the message is shown; both handlers start as no-ops and the dialog is not cancelable
     * unless isCancelable is set.
     */
    class Prompt() {

        internal var title: String? = null
        internal var message: String? = null

        fun setMessage(text: String?) {
            message = text
        }
        internal var isCancelable: Boolean = false
        internal var leftText: String? = null
        internal var leftClick: (View) -> Unit = { }
        internal var rightText: String? = null
        internal var rightClick: (View) -> Unit = { }

        /**
         * Passing no click keeps the current handler, which is the no-op default unless an earlier
         * call set one.
         */
        fun setLeftButton(text: String, click: ((View) -> Unit)? = null) {
            leftText = text
            if (click != null) leftClick = click
        }

        fun setRightButton(text: String, click: ((View) -> Unit)? = null) {
            rightText = text
            if (click != null) rightClick = click
        }
    }

    /**
     * Options for showAlert; the fields that are set decide the dialog kind, so a message, a
     * negativeText or a non-zero contentLayout moves it off the single-button dialog.
     */
    class Alert() {

        internal var title: String? = null
        internal var confirmText: String? = null
        internal var confirmClick: (View) -> Unit = { }

        fun setTitle(text: String?) {
            title = text
        }

        /**
         * Sets the same fields as setPositiveText plus setPositiveClickListener; a null block
         * keeps the current handler.
         */
        fun setConfirmButton(text: String, block: ((View) -> Unit)? = null) {
            confirmText = text
            if (block != null) confirmClick = block
        }

        internal var message: String? = null
        internal var negativeText: String? = null
        /**
         * Zero means no custom content view; showAlert tests for exactly that value.
         */
        internal var contentLayout: Int = 0

        /**
         * A non-null message here alone is enough to send showAlert down the AlertDialog path.
         */
        fun setTitle(text: String?, message: String?) {
            title = text
            this.message = message
        }

        fun setPositiveText(text: String) {
            confirmText = text
        }

        fun setNegativeText(text: String) {
            negativeText = text
        }

        fun setPositiveClickListener(block: (View) -> Unit) {
            confirmClick = block
        }

        fun setCustomContentView(layoutId: Int) {
            contentLayout = layoutId
        }
    }

    /**
     * Inputs to request: parameter, body and responseClass build the requester, dialogConfig goes
     * to sendRequestWithDialog, and any callback left null is skipped.
     */
    class RequestParameter() {
        internal var parameter: IParameter? = null
        internal var body: Any? = null

        fun setBody(value: Any?) {
            body = value
        }
        internal var responseClass: Class<*>? = null
        internal var dialogConfig: DialogConfig? = null
        internal var successListener: ((response: JsonResponse, requestInfo: RequestInfo) -> Unit)? =
            null
        internal fun setSuccessCallback(block: (response: JsonResponse, requestInfo: RequestInfo) -> Unit) {
            successListener = block
        }

        internal var bizErrorListener: ((response: JsonResponse, requestInfo: RequestInfo) -> Unit)? =
            null
        internal fun setBizErrorCallback(block: (response: JsonResponse, requestInfo: RequestInfo) -> Unit) {
            bizErrorListener = block
        }

        internal var errorListener: ((errorInfo: ErrorInfo, requestInfo: RequestInfo) -> Unit)? =
            null
        internal fun setErrorCallback(block: (errorInfo: ErrorInfo, requestInfo: RequestInfo) -> Unit) {
            errorListener = block
        }

        internal var cancelListener: ((info: CancelInfo) -> Unit)? = null
        internal fun setCancelCallback(block: (info: CancelInfo) -> Unit) {
            cancelListener = block
        }

        /**
         * Runs after whichever outcome callback fires, so cleanup placed here serves success,
         * business error, error and cancel alike.
         */
        internal var finishListener: (() -> Unit)? = null
        internal fun setFinishCallback(block: () -> Unit) {
            finishListener = block
        }
    }

    /**
     * inflate looks up child views and wires the row click, then refresh reapplies the stored
     * binders and may run any number of times.
     */
    interface SettingOperation {
        fun inflate()
        fun refresh()
    }

    /**
     * The constructor looks up the row by resourceId in the activity and the divider inside it, so
     * the row must already be in the activity's content view when the item is built.
     */
    class SettingClickItem(
        val context: Activity,
        resourceId: Int
    ) : SettingOperation {

        private val contentView = context.findViewById<View>(resourceId)
        private val dividerView = contentView.findViewById<View>(R.id.setting_divider)
        /**
         * These stay null until inflate runs, and after it if the row layout lacks that id;
         * refresh then skips their binders.
         */
        private var titleView: TextView? = null
        private var descView: TextView? = null
        private var subtitleView: TextView? = null
        private var flagView: ImageView? = null
        private var arrowView: ImageView? = null
        /**
         * Binders are stored rather than run, so each refresh reapplies them; content and divider
         * binders run even before inflate because those views come from the constructor.
         */
        var contentBinder: ((View) -> Unit)? = null
        var dividerBinder: ((View) -> Unit)? = null
        var titleBinder: ((TextView) -> Unit)? = null
        var subtitleBinder: ((TextView) -> Unit)? = null
        var descBinder: ((TextView) -> Unit)? = null
        var flagBinder: ((ImageView) -> Unit)? = null
        var arrowBinder: ((ImageView) -> Unit)? = null
        var clickListener: () -> Unit = { }

        fun arrow(block: (ImageView) -> Unit) {
            arrowBinder = block
        }

        /**
         * Same field as arrow; a lambda with receiver is assignable to the one-argument function
         * type, so both forms are called identically.
         */
        fun arrowBinder(block: ImageView.() -> Unit) {
            arrowBinder = block
        }

        fun contentBinder(block: View.() -> Unit) {
            contentBinder = block
        }

        fun descBinder(block: TextView.() -> Unit) {
            descBinder = block
        }

        /**
         * Wraps the block so it receives the row view, whereas onClick stores a no-argument block;
         * whichever call comes last wins.
         */
        fun clickListener(block: (View) -> Unit) {
            clickListener = { block(contentView) }
        }

        fun content(block: (View) -> Unit) {
            contentBinder = block
        }

        fun desc(block: (TextView) -> Unit) {
            descBinder = block
        }

        fun divider(block: View.() -> Unit) {
            dividerBinder = block
        }

        fun onClick(block: () -> Unit) {
            clickListener = block
        }

        fun flag(block: (ImageView) -> Unit) {
            flagBinder = block
        }

        fun subtitle(block: (TextView) -> Unit) {
            subtitleBinder = block
        }

        fun title(block: TextView.() -> Unit) {
            titleBinder = block
        }

        /**
         * The tapped view is ignored; the listener is read at tap time, so assigning clickListener
         * after inflate still takes effect.
         */
        private fun onRowClick(item: SettingClickItem, view: View) {
            item.clickListener.invoke()
        }

        /**
         * Needs binders set first: inflateJumpItem applies the caller's block and only then calls
         * this, so the closing refresh has binders to apply.
         */
        override fun inflate() {
            titleView = contentView.findViewById(R.id.setting_title)
            descView = contentView.findViewById(R.id.setting_desc)
            subtitleView = contentView.findViewById(R.id.setting_subtitle)
            flagView = contentView.findViewById(R.id.setting_flag)
            arrowView = contentView.findViewById(R.id.setting_arrow)
            contentView.setOnClickListener { view -> onRowClick(this, view) }
            refresh()
        }

        override fun refresh() {
            contentBinder?.invoke(contentView)
            dividerBinder?.invoke(dividerView)
            // Each optional child is bound only when both binder and view exist, so a row layout
            // without setting_flag simply ignores flagBinder.
            if (titleBinder != null && titleView != null) titleBinder?.invoke(titleView!!)
            if (subtitleBinder != null && subtitleView != null) subtitleBinder?.invoke(subtitleView!!)
            if (descBinder != null && descView != null) descBinder?.invoke(descView!!)
            if (flagBinder != null && flagView != null) flagBinder?.invoke(flagView!!)
            if (arrowBinder != null && arrowView != null) arrowBinder?.invoke(arrowView!!)
        }
    }

    /**
     * Row with a switch; like SettingClickItem, the row and its divider are looked up at
     * construction, so the row must already be in the layout.
     */
    class SettingSwitchItem(val context: Activity, resourceId: Int) :
        SettingOperation {

        private val contentView = context.findViewById<View>(resourceId)
        private val dividerView = contentView.findViewById<View>(R.id.setting_divider)
        private var titleView: TextView? = null
        private var switchView: SwitchCompat? = null
        private var subtitleView: TextView? = null
        var contentBinder: ((View) -> Unit)? = null
        var dividerBinder: ((View) -> Unit)? = null
        var titleBinder: ((TextView) -> Unit)? = null
        var subtitleBinder: ((TextView) -> Unit)? = null
        var switchBinder: ((SwitchCompat) -> Unit)? = null
        /**
         * Receives the switch's checked state at the moment of the row tap, not a new one: for a
         * switch that is on, a block from onCheckedChange gets true.
         */
        var checkedListener: (checked: Boolean) -> Unit = { }

        fun content(block: (View) -> Unit) {
            contentBinder = block
        }

        fun divider(block: View.() -> Unit) {
            dividerBinder = block
        }

        fun onCheckedChange(block: (checked: Boolean) -> Unit) {
            checkedListener = block
        }

        fun contentBinder(block: View.() -> Unit) {
            contentBinder = block
        }

        fun subTitleBinder(block: TextView.() -> Unit) {
            subtitleBinder = block
        }

        fun switchBinder(block: SwitchCompat.() -> Unit) {
            switchBinder = block
        }

        /**
         * A row tap asks for the other state: the block gets the switch and that state, and the
         * switch itself does not change unless the block sets it.
         */
        fun checkedListener(block: (buttonView: CompoundButton, isChecked: Boolean) -> Unit) {
            // With the switch on, checked is true and the block gets false; switchView is read at
            // tap time, after inflate has found it.
            checkedListener = { checked -> block(switchView!!, !checked) }
        }

        fun subtitle(block: (TextView) -> Unit) {
            subtitleBinder = block
        }

        fun switchButton(block: (SwitchCompat) -> Unit) {
            switchBinder = block
        }

        fun title(block: TextView.() -> Unit) {
            titleBinder = block
        }

        /**
         * Does nothing when the layout has no setting_switch view; this class wires only the row
         * view's click, so state changes come from the stored callback or a binder.
         */
        private fun onRowClick(item: SettingSwitchItem, view: View) {
            if (item.switchView != null) item.checkedListener.invoke(item.switchView!!.isChecked)
        }

        override fun inflate() {
            titleView = contentView.findViewById(R.id.setting_title)
            switchView = contentView.findViewById(R.id.setting_switch)
            subtitleView = contentView.findViewById(R.id.setting_subtitle)
            contentView.setOnClickListener { view -> onRowClick(this, view) }
            refresh()
        }

        override fun refresh() {
            contentBinder?.invoke(contentView)
            dividerBinder?.invoke(dividerView)
            if (titleBinder != null && titleView != null) titleBinder?.invoke(titleView!!)
            if (subtitleBinder != null && subtitleView != null) subtitleBinder?.invoke(subtitleView!!)
            if (switchBinder != null && switchView != null) switchBinder?.invoke(switchView!!)
        }
    }

    /**
     * Inner so it can reach the activity's findViewById and inflate helpers; each added item is
     * inflated at once and kept in add order.
     */
    inner class SettingGroup(resourceId: Int) {

        val container = findViewById<View>(resourceId)
        private val items = ArrayList<SettingOperation>()

        fun addClickItem(resourceId: Int, block: SettingClickItem.() -> Unit) {
            items.add(inflateJumpItem(resourceId, block))
        }

        fun addSwitchItem(resourceId: Int, block: SettingSwitchItem.() -> Unit) {
            items.add(inflateSwitchItem(resourceId, block))
        }

        /**
         * Reruns every item's binders in add order, e.g. after a request changes the state the
         * binders read.
         */
        fun refreshAll() {
            items.forEach { it.refresh() }
        }
    }

    /**
     * Builds an explicit intent to cls; the bundle's extras are copied in only when a bundle is
     * given.
     */
    fun goto(
        cls: Class<out Activity>,
        bundle: Bundle? = null
    ) {
        val intent = Intent()
        intent.setClass(this, cls)
        if (bundle != null) intent.putExtras(bundle)
        startActivity(intent)
    }

    /**
     * Each addClickItem or addSwitchItem in the block builds and inflates its row before group
     * returns.
     */
    fun group(resourceId: Int, block: SettingGroup.() -> Unit): SettingGroup =
        SettingGroup(resourceId).apply(block)

    /**
     * Routes by project and module through URLBridge's inner router, while gotoUrl sends a full
     * URL through the outer router.
     */
    fun goto(project: String, module: String) {
        URLBridge.createInnerRouter(project, module).routeFromContext(this)
    }

    fun gotoUrl(url: String) {
        URLBridge.createOuterRouter(url).routeFromContext(this)
    }

    /**
     * apply(block) runs before inflate so the binders exist when inflate's refresh runs; otherwise
     * the first bind would draw nothing until a later refresh.
     */
    fun inflateJumpItem(
        resourceId: Int,
        block: SettingClickItem.() -> Unit
    ): SettingClickItem =
        SettingClickItem(this, resourceId).apply(block).apply {
            inflate()
        }

    fun inflateSwitchItem(
        resourceId: Int,
        block: SettingSwitchItem.() -> Unit
    ): SettingSwitchItem =
        SettingSwitchItem(this, resourceId).apply(block).apply {
            inflate()
        }

    /**
     * On unless StringBoolean.isFalse accepts the stored string; the default-false variant is on
     * only when isTrue accepts it, so a string neither recognises reads true here and false there.
     */
    fun readSettingSwitch(key: String): Boolean =
        !StringBoolean.isFalse(readSettingSwitchString(key))

    fun readSettingSwitchDefaultFalse(key: String): Boolean =
        StringBoolean.isTrue(readSettingSwitchString(key))

    /**
     * Every switch shares the SETTING_PROJECT_TAG namespace, so keys must be distinct across all
     * pages built on this class.
     */
    fun readSettingSwitchString(key: String): String? =
        WebappCacheTools.getInstance().getValue(SETTING_PROJECT_TAG, key)

    /**
     * The block fills a fresh RequestParameter, which the listener captures; each outcome runs its
     * own callback if set, then finishListener.
     */
    fun request(
        block: RequestParameter.() -> Unit
    ) {
        val parameter = RequestParameter().apply(block)
        sendRequestWithDialog(RequesterFactory.createWithResponseType(
            WebService(
                parameter.parameter
            ), parameter.body, parameter.responseClass
        ), parameter.dialogConfig, object : IRequestListener {

            override fun onBizError(response: JsonResponse, requestInfo: RequestInfo) {
                parameter.bizErrorListener?.invoke(response, requestInfo)
                parameter.finishListener?.invoke()
            }

            override fun onCanceled(info: CancelInfo) {
                parameter.cancelListener?.invoke(info)
                parameter.finishListener?.invoke()
            }

            override fun onError(error: ErrorInfo, requestInfo: RequestInfo) {
                parameter.errorListener?.invoke(error, requestInfo)
                parameter.finishListener?.invoke()
            }

            override fun onSuccess(response: JsonResponse, requestInfo: RequestInfo) {
                parameter.successListener?.invoke(response, requestInfo)
                parameter.finishListener?.invoke()
            }
        })
    }

    /**
     * Example: setTitle("Done") with setConfirmButton("OK") leaves message, negativeText and
     * contentLayout unset and gets the non-cancelable single-button dialog, while setTitle("Done",
     * "Saved") takes the AlertDialog path.
     */
    fun showAlert(block: Alert.() -> Unit): Dialog {
        val prompt = Alert().apply(block)
        // The two-button, custom-content and message forms show in the page's AlertDialog.
        if (prompt.negativeText != null || prompt.contentLayout != 0 || prompt.message != null) {
            return AlertDialog(this).apply {
                setTitle(prompt.title, prompt.message)
                if (prompt.contentLayout != 0) setCustomContentView(prompt.contentLayout)
                prompt.confirmText?.let { setPositiveText(it) }
                prompt.negativeText?.let { setNegativeText(it) }
                setPositiveClickListener(prompt.confirmClick)
                show()
            }
        }
        return CommonDialogFactory.createSingleButtonDialogWithListener(
            this, prompt.title, prompt.confirmText, prompt.confirmClick
        ).cancelable(false).apply {
            show()
        }
    }

    /**
     * Back and outside taps cannot close it, so the caller must keep the returned dialog and
     * dismiss it, for example from request's finish callback.
     */
    fun showLoading(block: Loading.() -> Unit): Dialog {
        val loading = Loading().apply(block)
        return LoadingDialog(this).apply {
            setCancelable(false)
            setCanceledOnTouchOutside(false)
            setLoadingText(loading.loadingText)
            show()
        }
    }

    fun showPrompt(block: Prompt.() -> Unit): Dialog {
        val prompt = Prompt().apply(block)
        // A non-null title picks PaymentReturnDialog with title, message and both buttons; the
        // click lambdas read prompt's handlers when tapped.
        var dialog: StyleDialog? = prompt.title?.run {
            PaymentReturnDialog(this@SettingActivity).apply {
                setDoubleDialog(
                    prompt.title,
                    prompt.message,
                    prompt.leftText,
                    prompt.rightText,
                    { view -> prompt.leftClick.invoke(view) },
                    { view -> prompt.rightClick.invoke(view) }
                )
                cancelable(prompt.isCancelable)
            }
        }
        // Without a title the two-button dialog shows only the message; both branches apply the
        // same isCancelable flag.
        if (dialog == null) {
            dialog = CommonDialogFactory.createDialogWithListeners(
                this,
                prompt.message,
                prompt.leftText,
                prompt.rightText,
                { view -> prompt.leftClick.invoke(view) },
                { view -> prompt.rightClick.invoke(view) }).cancelable(prompt.isCancelable)
        }
        // Shown before returning, so the caller receives a dialog already on screen and keeps it
        // only to dismiss it.
        dialog!!.show()
        return dialog
    }

    fun showToast(message: String) {
        UiKit.showShortToast(message, this)
    }

    /**
     * Stores "1" for true and "0" for false under the setting namespace and returns whatever
     * putValue returns.
     */
    fun writeSettingSwitch(key: String, value: Boolean): Boolean =
        WebappCacheTools.getInstance().putValue(SETTING_PROJECT_TAG, key, if (value) "1" else "0")

    companion object {
        // Namespace passed to WebappCacheTools on every switch read and write.
        const val SETTING_PROJECT_TAG = "setting"
    }
}
