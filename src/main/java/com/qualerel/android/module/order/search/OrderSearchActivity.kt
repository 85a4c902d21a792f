/*
 * Runs an order search screen with a toolbar text field, a virtual-view container for history,
 * categories and often-bought items, and a state layout that holds the result list. onCreate
 * builds the views first and then starts loading, so the container and adapter exist before the
 * view model's observers fire. homeLiveData feeds the main container, and searchResult drives the
 * state layout and the adapter. search() sends every query and remembers its keyword, category and
 * history flag, so retries and refreshes can repeat it. Back press hides the results layer before
 * it leaves the screen.
 */
package com.qualerel.android.module.order.search

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.widget.EditText
import androidx.activity.viewModels
import androidx.core.widget.NestedScrollView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tmall.wireless.vaf.virtualview.event.EventData
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.module.order.R
import com.qualerel.android.module.order.databinding.OrderSearchHomeActivityBinding
import com.qualerel.android.module.order.entity.resbody.GetOrderListResBody
import com.qualerel.android.module.order.entity.resbody.GetOrderSearchCategoryItem
import com.qualerel.android.module.order.list.OrderCenterListNewAdapter
import com.qualerel.android.module.order.search.ktx.handleResponseBody
import com.qualerel.android.module.order.search.repo.OrderHistoryDao
import com.qualerel.android.module.order.search.vv.OrderSearchVVManager
import com.qualerel.android.module.order.widget.StatefulState
import com.qualerel.android.module.fendarel.RefreshRegister
import com.qualerel.immersion.ImmersionBar
import com.qualerel.kotlinextensions.taskwrapper.WrapperResult
import com.qualerel.lib.core.encode.json.JsonHelper
import com.qualerel.urlroute.annotation.Router
import com.qualerel.urlroute.annotation.Visibility
import com.qualerel.utils.input.InputMethodHelper
import com.qualerel.vvupdate.VVContainer
import com.qualerel.vvupdate.interfaces.IClickEventProcessor
import org.json.JSONObject

@NBSInstrumented
@Router(module = "search", project = "order", visibility = Visibility.OUTER)
class OrderSearchActivity : BaseActivity(), IOrderSearchTrack<Context> {

    /**
     * The two tracking overrides at the end of the class forward to this object.
     */
    private val trackDelegate = OrderSearchTrackImpl

    private val viewModel: OrderSearchViewModel by viewModels()

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later use shares one
     * view tree.
     */
    private val binding: OrderSearchHomeActivityBinding by lazy { OrderSearchHomeActivityBinding.inflate(layoutInflater) }

    /**
     * Supplies the main page container and the renderer, which the result adapter shares and whose
     * packageVersion is sent with each query.
     */
    private val vvManager by lazy { OrderSearchVVManager(this, viewModel) }

    /**
     * Stays null if the manager returns no container; click handling and data updates are then
     * skipped through the safe calls.
     */
    private var mainContainer: VVContainer? = null

    private lateinit var resultAdapter: OrderSearchResultAdapter

    /**
     * Written on every search() call, even one that returns early, so a retry repeats the latest
     * call's category.
     */
    private var mCategoryItem: GetOrderSearchCategoryItem? = null

    /**
     * Written together with mCategoryItem, so a retry keeps the same history choice.
     */
    private var mIsAddHistory = true

    /**
     * Set only when a query is actually sent, and used to detect a repeated query.
     */
    private var mLastKeyword: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(OrderSearchActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
        initData()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    private fun initImmersion(): ImmersionBar {
        return ImmersionBar.with(this).run {
            setCustomView(binding.toolbarGroup)
            setFitStatusBar(true)
            apply()
        }
    }

    /**
     * Wires the toolbar; the search button and the keyboard action both log a label naming their
     * trigger before calling search().
     */
    private fun initActionBar() = binding.run {
        toolbarBack.setOnClickListener { onBackPressed() }
        clearInput.setOnClickListener { clearSearchInput() }
        buttonSearch.setOnClickListener {
            this@OrderSearchActivity.trackOrderSearch(keyword, "搜索按钮")
            search()
        }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // An empty field hides the clear button and restores end ellipsizing; any text shows
            // the button again.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    etSearch.ellipsize = TextUtils.TruncateAt.END
                    clearInput.visibility = View.GONE
                } else {
                    etSearch.ellipsize = null
                    clearInput.visibility = View.VISIBLE
                }
            }

        })
        // Consumes every editor action whatever its id, so any IME action key starts a search.
        etSearch.setOnEditorActionListener { _, _, _ ->
            this@OrderSearchActivity.trackOrderSearch(keyword, "键盘搜索")
            search()
            true
        }
        return@run binding
    }

    private fun initMainVVContainer() = binding.apply {
        // Any scroll of the page closes the keyboard.
        rootLayout.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, _, _, _ ->
            InputMethodHelper.hideSoftInput(rootLayout) // 键盘收起
        })

        // id of the main search page template
        mainContainer = vvManager.getContainer(1500959893)
        // An empty View stands in when no container was created, so the layout still gets a child.
        mainLayout.addView(mainContainer?.getView() ?: View(this@OrderSearchActivity))

        // Returns true only for the requestClick values it handles; a null, empty or unknown value
        // returns false.
        mainContainer?.setClickEventProcessor(object : IClickEventProcessor {
            override fun onClick(data: EventData): Boolean {
                var tag = true
                when (data.mVB.requestClick) {
                    null, "" -> {
                        tag = false
                    }
                    "hideInputWindow" -> {
                        InputMethodHelper.hideSoftInput(mainLayout)
                    }
                    "clickHistory" -> {
                        // Component data that fails to parse is ignored, and no search runs.
                        runCatching {
                            JsonHelper.getInstance().fromJson(data.mVB.viewCache.componentData.toString(), OrderHistoryDao.SearchHistoryItem::class.java)
                        }.onSuccess {
                            // The text goes into the field first, because search() reads the
                            // keyword back from it.
                            setContent(etSearch, it.title)
                            search()
                            this@OrderSearchActivity.trackOrderSearch(keyword, "搜索历史")
                        }
                    }
                    "clickCategory" -> {
                        runCatching {
                            JsonHelper.getInstance().fromJson(data.mVB.viewCache.componentData.toString(), GetOrderSearchCategoryItem::class.java)
                        }.onSuccess {
                            setContent(etSearch, it.text)
                            this@OrderSearchActivity.trackOrderSearch(keyword, "分类搜索")
                            // Category searches pass false, so the category text is not added to
                            // history.
                            search(it, false)
                        }
                    }
                    "clearHistory" -> {
                        viewModel.clearSearchHistory()
                    }
                    else -> {
                        tag = false
                    }
                }

                return tag
            }
        })
    }

    private fun initResultVVContainer() = binding.apply {
        // 错误/空态 根据状态改变
        layoutState.addErrorClickCall({
            search(mCategoryItem, mIsAddHistory)
        }) {
            search(mCategoryItem, mIsAddHistory)
        }
        // 刷新 重置数据集 根据状态改变
        resultAdapter = OrderSearchResultAdapter(vvManager.getRenderer(), object : OrderCenterListNewAdapter.RefreshListener {
            override fun onRefresh() {
                // Loading is set before search() so that the repeated-query guard, which blocks
                // only in Success, lets the refresh through.
                binding.layoutState.changeLayoutState(StatefulState.Loading())
                search(mCategoryItem, mIsAddHistory)
                RefreshRegister.getInstance().markForRefresh()
            }

            override fun onDelete(position: Int) {
                // Removes the card locally without querying again, and flags other screens to
                // refresh.
                resultAdapter.removeItem(position)
                RefreshRegister.getInstance().markForRefresh()
            }
        })
        recyclerView.adapter = resultAdapter
    }

    private fun initView() {
        initImmersion()
        initActionBar()
        initMainVVContainer()
        initResultVVContainer()
    }

    private fun initData() {
        viewModel.loadCategoryData()

        viewModel.loadOftenBuyList(vvManager.getRenderer().packageVersion)

        // Each section string is parsed into a JSONObject; a null section is put as null, which
        // org.json treats as removing the key, and one malformed section drops the whole update.
        viewModel.homeLiveData.observe(this) { data ->

            runCatching {
                JSONObject().apply {
                    put("type", data.type)
                    put("searchHistory", data.searchHistory?.let { JSONObject(it) })

                    put("searchCategory", data.searchCategory?.let { JSONObject(it) })

                    put("orderSearchShoppingCard", data.searchOftenBuyList?.let { JSONObject(it) })
                }
            }.onSuccess { jsonObject: JSONObject ->
                mainContainer?.applyData(jsonObject.toString())
            }

        }

        // Maps each result to a layout state: Loading, Success with cards, an empty message for
        // Success without orders or for BizError, and Error with its errorInfo.
        viewModel.searchResult.observe(this) { result ->
            if (result is WrapperResult.Loading) {
                binding.layoutState.changeLayoutState(StatefulState.Loading())
            }

            // A Success whose orderList is null or empty, for example zero orders, goes to the
            // else-if branch and shows the empty message.
            if (result is WrapperResult.Success<*> && (result.contentValue.resBody as GetOrderListResBody?)?.orderList.isNullOrEmpty().not()) {
                // The cards come from the raw jsonResponse array; the parsed resBody only decides
                // whether the result is empty.
                result.contentValue.jsonResponse?.handleResponseBody { body ->
                    JSONObject(body).optJSONArray("orderList")?.run {
                        resultAdapter.setCardList(this)
                    }
                }

                this@OrderSearchActivity.trackShowResult(keyword)
                binding.run {
                    // Jumps back to the top so that a new result set does not open at the old
                    // scroll position.
                    recyclerView.scrollToPosition(0)
                    layoutState.changeLayoutState(StatefulState.Success)
                }
            } else if (result is WrapperResult.Success<*>) {
                binding.layoutState.changeLayoutState(StatefulState.BizError(getString(R.string.order_search_result_non_title), getString(R.string.order_search_result_non_content_text)))
            }

            if (result is WrapperResult.Error) {
                binding.layoutState.changeLayoutState(StatefulState.Error(result.contentValue.errorInfo))
            }

            if (result is WrapperResult.BizError) {
                binding.layoutState.changeLayoutState(StatefulState.BizError(getString(R.string.order_search_result_non_title), getString(R.string.order_search_result_non_content_text)))
            }
        }
    }

    override fun onBackPressed() {
        // While results are shown, back clears the search instead of finishing the activity.
        if (binding.layoutState.visibility == View.VISIBLE) {
            clearSearchInput()
        } else {
            super.onBackPressed()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        return super.onKeyDown(keyCode, event)
    }

    private fun search(categoryItem: GetOrderSearchCategoryItem? = null, isAddHistory: Boolean = true) {
        // Compared before the fields are overwritten, so this checks against the previous call;
        // for example, pressing search again on the text "abc" while its results are shown returns
        // at the guard below.
        val isSameQuery = keyword == mLastKeyword && categoryItem == mCategoryItem
        mCategoryItem = categoryItem
        mIsAddHistory = isAddHistory

        // The keyword is trimmed, so text made only of spaces also stops here, after the category
        // and flag have already been updated.
        if (TextUtils.isEmpty(keyword)) {
            return
        }

        // While results are shown in the Success state, repeating the same query is ignored. A
        // refresh sets Loading first so that it gets past this check.
        if (binding.layoutState.visibility == View.VISIBLE && binding.layoutState.getCurrentState() == StatefulState.Success && isSameQuery) {
            return
        }

        if (isAddHistory)
            // keyword is non-null here because isEmpty returned false.
            viewModel.addSearchHistory(keyword!!)

        binding.layoutState.visibility = View.VISIBLE
        mLastKeyword = keyword
        // With a category the typed text is replaced by an empty keyword and the category's value
        // is sent; without one, the keyword is sent with a null category.
        viewModel.querySearchResult(categoryItem?.let { "" } ?: keyword, categoryItem?.value, vvManager.getRenderer().packageVersion)
        //收键盘
        InputMethodHelper.hideSoftInput(binding.etSearch)
    }

    private fun setContent(editText: EditText, content: String?) {
        editText.setText(content)
        // Moves the cursor to the end of the inserted text.
        editText.setSelection(editText.text?.length ?: 0)
    }

    /**
     * Clearing the text also triggers the TextWatcher, which hides the clear button; the results
     * layer is hidden and the keyboard reopens.
     */
    private fun clearSearchInput() = binding.run {
        etSearch.setText(null)
        layoutState.visibility = View.GONE
        InputMethodHelper.showSoftInput(etSearch)
    }

    private val keyword: String?
        get() {
            // Null only when the field's text is null; otherwise the text is trimmed.
            return binding.etSearch.text?.run { trim().toString() }
        }

    /**
     * The lifecycle overrides wrap their super calls in NBS monitoring hooks.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(OrderSearchActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(OrderSearchActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(OrderSearchActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(OrderSearchActivity::class.java.name)
        super.onStop()
    }

    override fun Context.trackOrderSearch(keyword: String?, clickType: String) {
        // with puts the delegate in scope, so its own Context extension runs with this receiver.
        with(trackDelegate) { this@trackOrderSearch.trackOrderSearch(keyword, clickType) }
    }

    override fun Context.trackShowResult(keyword: String?) {
        with(trackDelegate) { this@trackShowResult.trackShowResult(keyword) }
    }

}
