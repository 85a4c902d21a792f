/*
 * Drives a bus and metro ride QR code page. bindQrCode, called from setUp, hooks visibility and
 * lifecycle observers, wires the click streams and picks the first hot city, then shows cached and
 * fresh city offers and a ride card. loadData checks free-pay permission and, when granted, starts
 * autoRefreshQrCode, which fetches codes on an interval and re-arms itself through a Handler every
 * 30 s. myLifecycleSubject acts as a stop switch for that loop. bindQrCodeUi either shows the code
 * with raised brightness or shows an unusable, arrears or login panel, while loopRealTime polls
 * nearby stations every 10 s. loadData does nothing past its unionId step until bindQrCode has set
 * currentCity.
 */
package com.qualerel.android.busmetro.qrcode

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.midaza.android.framework.app.page.AppPageOwner
import com.midaza.android.framework.exception.UserTipsException
import com.midaza.android.framework.lifecycle.DefaultFullLifecycleObserver
import com.midaza.android.framework.lifecycle.FullLifecycleObserverAdapter
import com.midaza.android.framework.pagevisibility.DefaultPageVisibilityObserver
import com.midaza.android.framework.pagevisibility.PageVisibilityOwner
import com.midaza.android.framework.purejava.util.CollectionUtil
import com.midaza.android.framework.purejava.util.defaultIfEmptyExt
import com.midaza.android.framework.purejava.util.defaultIfNullOrEmptyExt
import com.midaza.android.framework.purejava.util.emptyIfNullExt
import com.midaza.android.framework.purejava.util.isNotNullOrEmptyExt
import com.midaza.android.framework.purejava.util.zeroIfNullExt
import com.midaza.android.framework.rxjavaextk.schedulesIoMain
import com.midaza.android.framework.rxlifecycle2.FragmentEvent
import com.midaza.android.framework.rxlifecycle2.RxLifecycle
import com.midaza.android.framework.ui.recyclerview.BaseRecyclerAdapter
import com.midaza.android.framework.util.BrightnessUtil
import com.midaza.android.framework.util.goneView
import com.midaza.android.framework.util.showOrGoneView
import com.midaza.android.framework.util.showOrHideView
import com.midaza.android.framework.util.showView
import com.qualerel.android.busmetro.R
import com.qualerel.android.busmetro.common.util.BusMetroUtil
import com.qualerel.android.busmetro.common.util.clicks
import com.qualerel.android.busmetro.common.util.clicksThrottleFirst3Seconds
import com.qualerel.android.busmetro.common.util.doOnNextSafe
import com.qualerel.android.busmetro.common.util.errorToastUserTips
import com.qualerel.android.busmetro.common.util.onErrorResumeEmptyWithReport
import com.qualerel.android.busmetro.common.util.subscribeWithErrorReport
import com.qualerel.android.busmetro.databinding.TcBusMetroQrCodeFragmentBinding
import com.qualerel.android.busmetro.qrcode.banner.BusMetroBannerController
import com.qualerel.android.busmetro.qrcode.banner.BusMetroVVFactory
import com.qualerel.android.busmetro.qrcode.banner.BusMetroVVManager
import com.qualerel.android.busmetro.qrcode.banner.entity.BusMetroVVCell
import com.qualerel.android.busmetro.qrcode.data.entity.reqbody.BusMetroCheckWxNoSecretReqBody
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroCard
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroNormalResponse
import com.qualerel.android.busmetro.qrcode.data.entity.resbody.BusMetroQrCodeResBody
import com.qualerel.android.busmetro.qrcode.model.UiModel
import com.qualerel.android.busmetro.track.BusTrack
import com.qualerel.android.busmetro.track.BusTrackLabel
import com.qualerel.android.busmetro.view.DialogHelper
import com.qualerel.android.busmetro.wechat.util.AppMiniAppUtil
import com.qualerel.android.component.activity.BaseActivity
import com.qualerel.android.global.MemoryCache
import com.qualerel.android.realtimebus.main.RealTimeBusNearModel
import com.qualerel.android.realtimebus.main.data.entity.req.RealTimeBusMainReqBody
import com.qualerel.android.routeplanning.detail.RoutePlanningDetailModel
import com.qualerel.poet.android.framework.app.viewbinding.BaseAppFragmentBindingHolder
import com.qualerel.urlroute.URLBridge
import com.qualerel.vvupdate.VVRenderer
import com.zaaach.citypickertc2.model.City
import com.zaaach.citypickertc2.model.HotCity

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.subjects.BehaviorSubject

import java.util.concurrent.TimeUnit

/**
 * 扫码乘车页UI
 */
class BusMetroQrCodeUiHolder(owner: AppPageOwner,
                             inflater: LayoutInflater,
                             parent: ViewGroup?) : BaseAppFragmentBindingHolder<TcBusMetroQrCodeFragmentBinding, BusMetroQrCodeViewModel>(owner, inflater, parent) {

    /**
     * 是否已显示二维码
     */
    var hasQrcode: Boolean = false

    /**
     * 屏幕亮度是否已调高
     */
    var brightnessHighlighted = false

    /**
     * 当前城市
     */
    var currentCity: HotCity? = null

    /**
     * 原始亮度
     */
    var originalBrightness = BrightnessUtil.getDefaultBrightness()

    /**
     * 实时公交网络请求任务
     */
    var realTimeDisposable: Disposable? = null

    /**
     * Kept so that each bindNearStations call can dispose the previous click subscription on
     * realBusRoot before adding a new one; otherwise every 10 s poll would stack another listener.
     */
    private var realBusClickDisposable: Disposable? = null
    /**
     * Stop signal for the QR refresh stream: RxLifecycle.bindUntilEvent ends that stream when
     * PAUSE is emitted. A BehaviorSubject replays its latest event to new subscribers, so the last
     * event must not be PAUSE when a new loop subscribes, or the loop would end at once.
     */
    private val myLifecycleSubject = BehaviorSubject.create<FragmentEvent>()

    /**
     * 自动刷新
     */
    private val handler = Handler()

    /**
     * VV渲染器
     */
    private var vvRenderer: VVRenderer? = null

    /**
     * 指定是否可以使用刷新码功功能
     */
    var canUseQrCode = false
    /**
     * The QR fetch uses this value, and an empty value means no code is ever requested. It is
     * filled from onNewIntent, from the WeChat activation click or, only while empty, from the
     * cached value in loadData.
     */
    var unionId = ""

    /**
     * Although the list can show many rows, bindNearStations only ever gives it the first line.
     * Each holder gets its own click stream, throttled to one click per 3 s, that routes to the
     * line detail page.
     */
    private val adapter = object : BaseRecyclerAdapter<RoutePlanningDetailModel.Line, BusMetroRealTimeItemHolder>(mPageOwner) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusMetroRealTimeItemHolder {
            val holder = BusMetroRealTimeItemHolder(mPageOwner, parent)
            holder.mBinding.root.clicksThrottleFirst3Seconds()
                    .doOnNextSafe(Consumer {
                        // The holder's model and currentCityCode are read at click time, so a
                        // recycled holder routes with whatever line it is bound to now. If mModel
                        // is null, the extras carry null strings.
                        val line = holder.mModel
                        URLBridge.with("realtimebus", "lineDetail")
                                .putExtras(Bundle().apply {
                                    putString("lineId", line?.lineId)
                                    putString("direction", line?.direction)
                                    putString("currentStationName", line?.currentStationName)
                                    putString("cityCode", currentCityCode)
                                })
                                .routeFromContext(holder.context)
                    })
                    .compose(holder.mPageOwner.bindUntilOnTargetInvalid())
                    .subscribeWithErrorReport()
            return holder
        }
    }

    /**
     * A result is accepted only when code is 0 and both unionId and cityCode are non-empty.
     * cityCode is checked but not stored. Nothing is fetched here; a later non-first onVisible
     * sees canUseQrCode and starts the refresh loop.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        val unionId = intent?.getStringExtra("unionId")
        val cityCode = intent?.getStringExtra("cityCode")
        // A missing extra yields -1 and a null intent yields null, and neither equals 0, so both
        // are rejected.
        val code = intent?.getIntExtra("code", -1)
        if (code == 0 && !TextUtils.isEmpty(unionId) && !TextUtils.isEmpty(cityCode)) {
            this.unionId = unionId.orEmpty()
            canUseQrCode = true
        }
    }

    override fun getViewModelClass(): Class<BusMetroQrCodeViewModel> = BusMetroQrCodeViewModel::class.java

    override fun createViewModelFactory(): ViewModelProvider.Factory = BusMetroQrCodeViewModelFactory(getHttpService())

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): TcBusMetroQrCodeFragmentBinding = TcBusMetroQrCodeFragmentBinding.inflate(inflater, parent, false)

    override fun createView(binding: TcBusMetroQrCodeFragmentBinding): View = binding.root

    /**
     * The renderer is set before bindQrCode because bindQrCode's offer update may call
     * bindVvBanner, which skips rendering while vvRenderer is null.
     */
    override fun setUp() {

        initVvRenderer()

        bindQrCode()

        initRealBusList()
    }

    /**
     * 页面加载
     */
    override fun loadData() {

        // Only fills an empty value, so a unionId from the intent or the activation click is never
        // overwritten by the cache.
        if (unionId.isEmpty()) unionId = AppMiniAppUtil.getCachedUnionId()

        // Without a city, even the real-time polling stays off.
        currentCity ?: return

        // Polling starts before the login check, so nearby stations show for logged-out users too.
        loopRealTime()

        // Logged-out users get the login panel instead of the no-permission layout, and the
        // free-pay check is skipped.
        if (MemoryCache.Instance.isLogin.not()) {
            mBinding.tcBusNoPermissionLayout.goneView()
            showLoginPrompt()
            return
        }

        // The check emits a boolean. With true, the QR frame shows and the refresh loop starts.
        // With false, the no-permission layout shows and the QR frame is hidden. Each branch sends
        // a different tracking event.
        mViewModel.checkFreePay(BusMetroCheckWxNoSecretReqBody(currentCityCode, unionId))
                .schedulesIoMain()
                .doOnNext {
                    canUseQrCode = it
                    mBinding.tcBusNoPermissionLayout.showOrGoneView(!it)
                    mBinding.flQrcode.showOrHideView(it)
                    if (it) {
                        autoRefreshQrCode()
                        context?.let { ctx ->
                            BusTrack.track(ctx, BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext()).emptyIfNullExt(), BusTrackLabel.OpenBusMetroPageShow)
                        }
                    } else {
                        context?.let { ctx ->
                            BusTrack.track(ctx, BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext()).emptyIfNullExt(), BusTrackLabel.NotOpenBusMetroPageShow)
                        }
                    }
                }
                .doOnError(errorShow())
                .compose(bindUntilOnTargetInvalid())
                .subscribeWithErrorReport()
    }

    /**
     * 初始化VV渲染器
     */
    private fun initVvRenderer() {
        // With no context, vvRenderer stays null, and bindVvBanner can then only clear the banner
        // container.
        context?.let {
            vvRenderer = BusMetroVVManager(it).vvRenderer
        }
    }

    /**
     * 绑定二维码
     */
    private fun bindQrCode() {

        // 页面显示和隐藏操作
        mPageOwner.getPageVisibility().addObserver(object : DefaultPageVisibilityObserver() {
            // On the first visibility only real-time polling and the banner run. On later ones,
            // the refresh loop restarts when permitted; otherwise loadData re-checks everything.
            // loopRealTime disposes its previous poll, so loadData calling it again does not
            // double the polling.
            override fun onVisible(owner: PageVisibilityOwner, isFirstTime: Boolean) {

                // 页面可见
                if (!isFirstTime) {
                    if (canUseQrCode) autoRefreshQrCode()
                    else loadData()
                }

                // 展示实时公交
                loopRealTime()

                // 自动切换VV模板
                BusMetroBannerController.autoSwitch()
            }

            // The steps undo onVisible: PAUSE ends the running interval, clearing the handler
            // stops the 30 s restart from reviving it, brightness returns to its saved value and
            // the nearby poll is disposed.
            override fun onInvisible(owner: PageVisibilityOwner) {
                super.onInvisible(owner)

                // 停止轮询刷新码
                myLifecycleSubject.onNext(FragmentEvent.PAUSE)
                clearAutoRefreshTimer()

                // 恢复系统亮度
                resetScreenBrightness()

                // 停止实时公交
                realTimeDisposable?.dispose()

                // 停止展示VV模板
                BusMetroBannerController.stop()
            }
        })

        // 页面生命周期销毁时，清理定时器等资源
        mPageOwner.lifecycle.addObserver(FullLifecycleObserverAdapter(object : DefaultFullLifecycleObserver() {
            // Removes any queued 30 s restart so the handler does not call back into this holder
            // after destruction.
            override fun onDestroy(owner: LifecycleOwner) {
                super.onDestroy(owner)

                // 清理业务自动刷新码定时器
                clearAutoRefreshTimer()
            }
        }))

        // 开通刷码乘车
        mBinding.tvActivateCard.clicks()
                .throttleFirst(3, TimeUnit.SECONDS)
                .flatMap {
                    // Sends the activation-button tracking event before asking for the WeChat
                    // unionId.
                    context?.let { ctx ->
                        BusTrack.track(ctx, currentCityCode, BusTrackLabel.SubmitButtonClick)
                    }
                    // The inner stream's errors are toasted as user tips and then turned into an
                    // empty result, so one failed attempt does not end the outer click stream. On
                    // success, the id is saved and the mini app opens for activation.
                    AppMiniAppUtil.getWeChatUnionId(mPageOwner.getActivity() as BaseActivity) {
                        mViewModel.requestWxCancellation()
                    }.doOnNext { unionId ->
                        // 保存UnionId
                        this.unionId = unionId
                        // 引导用户到小程序刷码会场，进行激活或签约。
                        gotoMiniAppForActivate(unionId, currentCityCode)
                    }.errorToastUserTips(context!!)
                            .onErrorResumeEmptyWithReport()
                }
                .subscribeWithErrorReport()

        // 刷新码
        mBinding.ivQrCode.clicks()
                .throttleFirst(3, TimeUnit.SECONDS)
                .doOnNextSafe(Consumer {
                    // A manual tap ends the current loop and restarts it, so a fresh code is
                    // fetched at once and the interval starts timing again from the tap.
                    myLifecycleSubject.onNext(FragmentEvent.PAUSE)
                    context?.let { ctx ->
                        BusTrack.track(ctx, BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext()).emptyIfNullExt(), BusTrackLabel.FlushClick)
                    }
                    autoRefreshQrCode()
                })
                .compose(bindUntilOnTargetInvalid())
                .subscribeWithErrorReport()

        // 获取当前城市信息
        currentCity = BusMetroUtil.getFirstHotCity(mPageOwner.getApplicationContext()!!)

        // The title is set from the city before any network data arrives.
        applyCityUi(currentCity)

        // Cached offers are shown at once, and fetchCityNormal below then replaces them with fresh
        // data, or clears them on error.
        updateCityPreferential(mViewModel.loadCachedNormalResponse(context, currentCityCode))

        // 城市优惠信息
        mViewModel
                .fetchCityNormal(context, currentCityCode)
                .schedulesIoMain()
                .doOnNext { updateCityPreferential(it) }
                .doOnError { updateCityPreferential(null) }
                .subscribeWithErrorReport()

        // 乘车卡信息
        mViewModel
                .fetchBusCard(currentCityCode, currentCity?.name ?: "")
                .schedulesIoMain()
                .doOnNext { updateBusCard(it) }
                .doOnError { updateBusCard(null) }
                .subscribeWithErrorReport()

    }

    /**
     * 跳转小程序激活乘车码
     */
    private fun gotoMiniAppForActivate(unionId: String, cityCode: String) {
        AppMiniAppUtil.gotoMiniAppForActivate(context!!, unionId, cityCode)
    }

    /**
     * 更新二维码UI
     */
    private fun bindQrCodeUi(model: UiModel<BusMetroQrCodeResBody>) {

        // Only a non-empty qrCodeUrl counts as a usable code, and the flag drives brightness
        // handling in requestQrCode's doFinally.
        hasQrcode = model.data.qrCodeUrl.isNotNullOrEmptyExt()

        if (hasQrcode) {

            // 显示内容
            mBinding.flQrcode.showView()
            mBinding.llQrcodeUnusable.goneView()

            // 二维码标题
            mBinding.tvQrcodeTitle.text = currentCity?.qrTitle.emptyIfNullExt()

            // 二维码
            Glide.with(mBinding.ivQrCode)
                    .load(model.data.qrCodeUrl)
                    .apply(RequestOptions.placeholderOf(mBinding.ivQrCode.drawable))
                    .into(mBinding.ivQrCode)
            context?.let {
                BusTrack.track(it, BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext()).emptyIfNullExt(), BusTrackLabel.QRCodeShow)
            }
        } else {

            // 停止刷新码
            myLifecycleSubject.onNext(FragmentEvent.PAUSE)

            // 二维码无效
            model.data.debtMoney?.toInt()?.let {
                // A non-null debtMoney shows the arrears panel; a null one shows the invalid-code
                // panel. In both cases, PAUSE above has already stopped the interval.
                showArrears(it)
            } ?: showQrCodeInvalid()
        }

    }

    /**
     * 更新实时公交视图
     */
    private fun bindNearStations(model: RealTimeBusNearModel) {

        // 查看全部
        realBusClickDisposable?.dispose()
        // The city code is read when the click happens, so it follows any later city change.
        realBusClickDisposable = mBinding.realBusRoot.clicksThrottleFirst3Seconds().doOnNextSafe(Consumer {
            val currentCity = currentCityCode
            URLBridge.with("realtimebus", "stationDetail")
                    .putExtras(Bundle().apply {
                        putString("stationName", model.stationName)
                        putString("cityCode", currentCity)
                    })
                    .routeFromContext(context)
        }).compose(bindUntilOnTargetInvalid()).subscribeWithErrorReport()

        // An empty result leaves the previous row and the root's visibility as they were. For
        // example, with 3 items the label counts 3 lines, while the list shows only items[0].
        if (model.items.isNotEmpty()) {
            mBinding.realBusRoot.showView()
            mBinding.tvDistance.text = "${model.items.size}条线路经过"
            adapter.items = arrayListOf(model.items[0])
            adapter.notifyDataSetChanged()
        }
        // The station name is updated even when no lines came back.
        mBinding.tvStationName.text = model.stationName
    }

    /**
     * 更新城市界面
     */
    private fun applyCityUi(info: City?) {
        val cityName = info?.name.emptyIfNullExt()
        // Falls back to the city name plus a fixed suffix when qrTitle is null or empty. A null
        // city gives an empty name, so only the suffix remains.
        val title = info?.qrTitle.defaultIfNullOrEmptyExt("${cityName}公交乘车码")
        mBinding.tvQrcodeTitle.text = title
        mBinding.tvTitle.text = title
    }

    /**
     * 更新城市优惠
     */
    private fun updateCityPreferential(metro: BusMetroNormalResponse?) {

        // The null case clears and hides both texts, but it leaves the banner as it was.
        if (metro != null) {

            if (metro.hasPreferential()) {
                mBinding.tvQrcodePreferential.text = metro.title1 ?: ""
                mBinding.tvQrcodePreferential.showView()
                // Only when the response allows a dialog, a tap on the offer text opens a message
                // dialog with title2 and summary, throttled to one tap per 3 s.
                if (metro.canShowDialog()) mBinding.tvQrcodePreferential.clicks().throttleFirst(3, TimeUnit.SECONDS).doOnNextSafe(Consumer {
                    DialogHelper.showMessageDialog(mBinding.tvQrcodePreferential.context, metro.title2, metro.summary)
                }).subscribeWithErrorReport()
            } else mBinding.tvQrcodePreferential.goneView()

            if (metro.hasTip()) {
                mBinding.tvQrcodeTip.text = metro.tip ?: ""
                mBinding.tvQrcodeTip.showView()
            } else mBinding.tvQrcodeTip.goneView()

            bindVvBanner(metro.banner)

        } else {
            mBinding.tvQrcodePreferential.text = ""
            mBinding.tvQrcodePreferential.goneView()
            mBinding.tvQrcodeTip.text = ""
            mBinding.tvQrcodeTip.goneView()
        }
    }

    /**
     * 更新乘车卡信息
     */
    private fun updateBusCard(card: BusMetroCard?) {

        // A null card hides the whole card layout.
        card?.let {

            // The early return skips the listener, tip and icon updates for an invalid card.
            if (it.isInValid) {
                mBinding.qrBusCardLayout.goneView()
                return
            } else {
                mBinding.qrBusCardLayout.showView()
            }

            // Status "1", "2" and "3" map to their own tracking labels, and any other value is
            // tracked as no card. The tap then routes to directionUrl, or to an empty route when
            // that is null.
            mBinding.qrBusCardLayout.setOnClickListener { _ ->
                when (it.status) {
                    "1" -> context?.let { ctx -> BusTrack.track(ctx, currentCityCode, BusTrackLabel.BusMetroNormalCardClick) }
                    "2" -> context?.let { ctx -> BusTrack.track(ctx, currentCityCode, BusTrackLabel.BusMetroOverCardClick) }
                    "3" -> context?.let { ctx -> BusTrack.track(ctx, currentCityCode, BusTrackLabel.BusMetroOutDueCardClick) }
                    else -> context?.let { ctx -> BusTrack.track(ctx, currentCityCode, BusTrackLabel.BusMetroNoCardClick) }
                }
                URLBridge.with(it.directionUrl ?: "")
                        .routeFromContext(context)
            }
            mBinding.tvBusCardTip.text = it.tip ?: ""
            Glide.with(mBinding.ivBusCardIcon)
                    .load(it.iconUrl)
                    .into(mBinding.ivBusCardIcon)
        } ?: run {
            mBinding.qrBusCardLayout.goneView()
        }
    }

    /**
     * 自动刷新二维码
     */
    private fun autoRefreshQrCode() {

        // PAUSE ends any loop from an earlier call. RESUME then becomes the replayed event, so the
        // new stream's bindUntilEvent does not see a stale PAUSE when it subscribes.
        myLifecycleSubject.onNext(FragmentEvent.PAUSE)
        myLifecycleSubject.onNext(FragmentEvent.RESUME)

        // A null flushTime becomes 0.
        val time = currentCity?.flushTime.zeroIfNullExt().toLong()

        Observable.just(time)
                .flatMap {
                    // With 0 or less, a single refresh is made. With 60, codes are fetched at 0,
                    // 60, 120 s and so on, on the main thread. Either way, the first fetch is
                    // immediate.
                    if (it <= 0) Observable.just(it)
                    else Observable.interval(0L, it, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                }
                .compose(bindUntilOnTargetInvalid())
                .compose(RxLifecycle.bindUntilEvent(myLifecycleSubject, FragmentEvent.PAUSE))
                .doOnSubscribe {
                    // With no unionId, the stream is disposed as soon as it is subscribed, so no
                    // fetch is made.
                    if (TextUtils.isEmpty(unionId)) it.dispose()
                }
                .doOnNext { refreshQrCode() }
                .takeWhile { MemoryCache.Instance.isLogin }
                .subscribeWithErrorReport()

        // 超过30秒自动刷新一次
        scheduleAutoRefresh()
    }

    /**
     * 刷新二维码
     */
    private fun refreshQrCode() {
        requestQrCode(unionId)
    }

    /**
     * 请求二维码
     */
    private fun requestQrCode(unionId: String) {

        // Returns without touching the UI, so the page keeps whatever it showed before.
        if (TextUtils.isEmpty(unionId)) return

        // After logout, the flag is reset, brightness is restored and the login panel replaces the
        // code.
        if (MemoryCache.Instance.isLogin.not()) {
            hasQrcode = false
            resetScreenBrightness()
            showLoginPrompt()
            return
        }

        // An error shows the error panel and sends PAUSE to end the interval, but a queued 30 s
        // handler restart still runs later.
        mViewModel
                .fetchQrCode(unionId, currentCityCode, currentCity?.supplierQr.emptyIfNullExt())
                .compose(bindUntilOnTargetInvalid())
                .doOnNext { bindQrCodeUi(it) }
                .doOnError(errorShow())
                .doOnError { myLifecycleSubject.onNext(FragmentEvent.PAUSE) }
                .doFinally {
                    // doFinally runs after completion, error or disposal. A shown code raises
                    // brightness; anything else restores brightness and reveals the unusable
                    // panel.
                    if (hasQrcode) highlightScreenBrightness()
                    else {
                        resetScreenBrightness()
                        mBinding.llQrcodeUnusable.showView()
                    }
                }
                .subscribeWithErrorReport()
    }

    /**
     * 初始化实时公交列表
     */
    private fun initRealBusList() {

        mBinding.rvRealTime.layoutManager = LinearLayoutManager(context)

        mBinding.rvRealTime.adapter = adapter

    }

    /**
     * 加载实时公交
     */
    fun loopRealTime() {

        // Disposing first keeps a single poll even when loadData and onVisible both call this.
        realTimeDisposable?.dispose()

        // The real-time section is hidden when there is no city or the city is not available for
        // it.
        if (currentCity == null || BusMetroUtil.cityAvailable.not()) {
            mBinding.realBusRoot.goneView()
            return
        }

        // The location is read once per call, so every tick of this poll sends the same
        // coordinates until loopRealTime runs again.
        val lastPlace = BusMetroUtil.getCurrentLocation(mPageOwner)

        // Ticks at 0, 10, 20 s and so on, each fetching nearby stations. Results are bound on the
        // main thread. Once the stream ends, an empty adapter hides the section.
        realTimeDisposable = Observable.just(10L)
                .flatMap { Observable.interval(0L, it, TimeUnit.SECONDS) }
                .flatMap { mViewModel.fetchNearbyModel(RealTimeBusMainReqBody(currentCityCode, lastPlace?.latitude, lastPlace?.longitude)) }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { bindNearStations(it) }
                .doFinally {
                    if (CollectionUtil.isEmpty(adapter.items)) mBinding.realBusRoot.goneView()
                }
                .compose(bindUntilOnTargetInvalid())
                .subscribeWithErrorReport()

    }

    /**
     * 二维码无效的异常时候显示UI
     */
    private fun showUnusableMessage(title: CharSequence,
                                    subTitle: CharSequence,
                                    btnText: CharSequence,
                                    btnAction: Consumer<Any>) {

        context?.let {
            BusTrack.track(it, BusMetroUtil.getCurrentCityCode(mPageOwner.requireContext()).emptyIfNullExt(), BusTrackLabel.ScanErrorPageShow)
        }

        mBinding.flQrcode.showView()
        // Replaces the QR image with the unusable background, so a stale code cannot be scanned.
        mBinding.ivQrCode.setImageResource(R.drawable.tc_bus_metro_qr_code_unusable_bg)
        mBinding.tvUnusableTitle.text = title
        mBinding.tvUnusableSubTitle.text = subTitle
        mBinding.tvUnusableNav.text = btnText
        mBinding.llQrcodeUnusable.showView()
        // The button runs the given action, and the subscription lasts until the page target
        // becomes invalid.
        mBinding.tvUnusableNav.clicks().doOnNextSafe(btnAction).compose(bindUntilOnTargetInvalid()).subscribeWithErrorReport()
    }

    /**
     * 二维码无效异常UI
     */
    private fun showQrCodeInvalid() {
        // Retry goes through loadData, so login and free-pay permission are checked again before
        // any code is fetched.
        showUnusableMessage(
                "二维码失效",
                "刷新后请重新扫码",
                "刷新二维码") {
            loadData()
        }
    }

    /**
     * 二维码欠费UI
     */
    private fun showArrears(money: Int) {
        showUnusableMessage(
                "您的账户已欠费",
                "补缴完成，即可扫码乘车",
                "去补缴") {
            // Opens the mini app's arrears page for the current city; the amount is not passed on.
            AppMiniAppUtil.gotoMiniAppForArrears(mPageOwner.requireContext(), currentCityCode)
        }
    }

    /**
     * 二维码未登录
     */
    private fun showLoginPrompt() {
        showUnusableMessage(
                "未登录",
                "请先登录",
                "登录") {
            // Opens the login page with request code 101.
            URLBridge.with("account", "login")
                    .requestCode(101)
                    .routeFromContext(context)
        }
    }

    /**
     * 更新VV
     */
    private fun bindVvBanner(vv: BusMetroVVCell?) {

        // 数据检查处理
        if (vv == null || vv.itemList.isNullOrEmpty()) {
            // Missing data or an empty item list clears any earlier banner.
            mBinding.llVvBanner.removeAllViews()
            return
        }

        // 刷新UI
        vvRenderer?.let { render ->

            mBinding.llVvBanner.removeAllViews()
            // createBlock can return null, or getView can return null; in either case the
            // container stays empty after removeAllViews. The view is tagged with the cell type.
            BusMetroVVFactory.createBlock(context, vv, render.loaded)?.apply {
                this.initRender(render)
                this.getView(vv)?.let {
                    it.tag = vv.cellType
                    mBinding.llVvBanner.addView(it)
                }
            }
        }
    }

    /**
     * 自动刷新码
     */
    private fun scheduleAutoRefresh() {
        // Clears every pending post on this handler, so only one 30 s restart is queued. Since
        // autoRefreshQrCode calls back here, the restart repeats every 30000 ms until
        // clearAutoRefreshTimer runs when the page is hidden or destroyed.
        handler.removeCallbacksAndMessages(null)
        handler.postDelayed({
            autoRefreshQrCode()
        }, 30000)
    }

    /**
     * 点亮屏幕亮度
     */
    private fun highlightScreenBrightness() {

        // Brightness is never raised unless a code is shown.
        if (hasQrcode.not()) return

        // Only the first raise saves the original brightness. For example, with 0.4 saved and 1.0
        // set, later refreshes skip this branch, so reset still restores 0.4 instead of 1.0.
        if (brightnessHighlighted.not()) {
            brightnessHighlighted = true
            originalBrightness = BrightnessUtil.getScreenBrightness(mPageOwner.getActivity())
            BrightnessUtil.setScreenBrightness(mPageOwner.requireActivity(), 1.0f)
        }
    }

    /**
     * 恢复屏幕亮度
     */
    private fun resetScreenBrightness() {

        if (brightnessHighlighted) {
            brightnessHighlighted = false
            // Restores the saved value, then puts the default back as the stored value for the
            // next raise.
            BrightnessUtil.setScreenBrightness(mPageOwner.getActivity(), originalBrightness)
            originalBrightness = BrightnessUtil.getDefaultBrightness()
        }
    }

    /**
     * 获取二维码错误处理
     */
    private fun errorShow(): (Throwable) -> Unit = { throwable ->
        val msg = if (throwable is UserTipsException) {
            // Only a UserTipsException supplies a message. Any other error leaves it empty, so the
            // default subtitle is used.
            throwable.userTips
        } else {
            ""
        }
        showNetworkError("请码失败", msg.defaultIfNullOrEmptyExt("无法显示二维码，请稍后重试"))
    }

    /**
     * 二维码错误处理
     */
    private fun showNetworkError(title: CharSequence, subTitle: CharSequence) {
        // An empty title or subtitle falls back to fixed network-error texts. The button retries
        // through loadData.
        showUnusableMessage(
                title.defaultIfEmptyExt("网络异常"),
                subTitle.defaultIfEmptyExt("无法显示二维码，请稍后重试"),
                "刷新"
        ) {
            loadData()
        }
    }

    /**
     * 清理自动刷新码定时器
     */
    private fun clearAutoRefreshTimer() {
        // Passing null removes every pending callback and message on this handler, which includes
        // the queued 30 s restart.
        handler.removeCallbacksAndMessages(null)
    }


    /**
     * 当前城市code
     */
    private val currentCityCode: String
        get() = currentCity?.code.emptyIfNullExt()
}
