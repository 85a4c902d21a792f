/*
 * Builds the price area of a hotel order fill-in page. It combines room price, tax, extra fees,
 * promotion deductions, room coupons, mileage entitlements and guarantee (vouch) amounts from
 * priceModelInfo and promotionResp into one payable amount and the texts of the bottom price bar.
 * The public entry points refreshAllPromotion, refreshPriceAndRecalc and recalcPriceWithHuabei
 * first rebuild what they need and then call calcAndRefreshPrice. That method stores
 * payableAmount, adjusts the credit-pay cards and hands on to refreshPriceView and
 * calcPayPriceAndText, which fill the views and notify the pay-amount listeners. Mileage
 * entitlements live in entitlementCloudInfos and are drawn through a lazily built adapter whose
 * callbacks write the user's choice back through setMileageData. buildCostData and
 * fillSubmitParams read the same shared state to produce the price-detail data and the order
 * submission fields.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.CollectionUtil;
import com.velralio.android.hotelcontainer.utils.HotelFontUtils;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper;
import com.fenvadex.module.hotel.activity.hotellist.components.TCSpannable;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.fenvadex.module.hotel.adapter.HotelFillinMileageCloudAdapterNew;
import com.fenvadex.module.hotel.adapter.HotelWindowRoundAdapter;
import com.fenvadex.module.hotel.base.HotelPopupWindowUtil;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.AdditionMemberRight;
import com.fenvadex.module.hotel.entity.AdditionProductItem;
import com.fenvadex.module.hotel.entity.AdditionalTaxDetail;
import com.fenvadex.module.hotel.entity.CommonDirectDiscount;
import com.fenvadex.module.hotel.entity.CommonText;
import com.fenvadex.module.hotel.entity.CtripPromotionSummaryEntity;
import com.fenvadex.module.hotel.entity.DayUpperLimitInfo;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.EquityItem;
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.fenvadex.module.hotel.entity.GiftPackageInfo;
import com.fenvadex.module.hotel.entity.GivingMileage;
import com.fenvadex.module.hotel.entity.HotelOrderCostData;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.PriceInfo;
import com.fenvadex.module.hotel.entity.PriceModelInfo;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.ProductPromotionInfo;
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomCouponInfo;
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail;
import com.fenvadex.module.hotel.entity.order.PromotionDetail;
import com.fenvadex.module.hotel.entity.order.PromotionDetailItem;
import com.fenvadex.module.hotel.entity.order.PromotionShowInfo;
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyOuterItem;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.hotelorder.module.HotelOrderEnjoyFunction;
import com.fenvadex.module.hotel.hotelorder.module.HotelOrderHongBaoFunction;
import com.fenvadex.module.hotel.hotelorder.module.concertsales.ConcertSalesFunction;
import com.fenvadex.module.hotel.hotelorder.proxy.AlipayViewModelProxy;
import com.fenvadex.module.hotel.hotelorder.utils.HotelOrderFillInShapeUtil;
import com.fenvadex.module.hotel.hotelorder.viewmodel.AlipayViewModel;
import com.fenvadex.module.hotel.request.ExtraCouponItem;
import com.qualerel.widget.roundedimage.RoundedImageView;
import com.fenvadex.module.hotel.ui.SpecialListView;
import com.fenvadex.module.hotel.utils.CollectionUtils;
import com.fenvadex.module.hotel.utils.HotelOrderCostHelper;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.HotelUtilsDetailsTrans;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.qualerel.utils.ui.DimenUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 填写页 价格模块处理类
 */
public class HotelOrderFillInPriceFunction extends HotelOrderFillinFunctionModel {
    /**
     * Read by the PatchProxy.proxy call at the top of most methods. When that call reports
     * isSupported, the method returns the proxy's result, or simply returns for void methods, and
     * skips its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final int FEE_TYPE_SERVICE = 2;
    /**
     * Created in the constructor with this instance. It receives the promotion details, fee rows,
     * share visibility and expanded state that the methods below compute, so it must be refreshed
     * whenever those inputs change.
     */
    public final HotelOrderEnjoyFunction enjoyFunction;
    /** The red packets of the promotion list. */
    public final HotelOrderHongBaoFunction hongBaoFunction = new HotelOrderHongBaoFunction();
    /** The price detail. */
    public final com.fenvadex.module.hotel.hotelorder.module.HotelOrderPriceDetailFunction priceDetailFunction = new com.fenvadex.module.hotel.hotelorder.module.HotelOrderPriceDetailFunction(this);
    /**
     * Host activity that owns most of the shared flags this class reads and writes, such as
     * youhui_show, promotionArrowShow, isBuyTenGetOneSelect and isHuabeiInterestSelect. Changing
     * one of them here changes what the activity and the other functions see.
     */
    public HotelOrderActivity orderActivity;
    /**
     * Filled by addPayAmountListener and walked by notifyPayAmountChanged each time
     * calcPayPriceAndText runs. Null entries are skipped there, and nothing in this class removes
     * a listener once added.
     */
    private final List<OnPayAmountChangedListener> payAmountListeners = new ArrayList<>();
    /**
     * Set through setPromotionResp and read by almost every promotion method. Most callers
     * null-check it, but startRoomCouponSelect, renderRoomCoupon and onRoomCouponResult
     * dereference it directly, so it must be set before a room coupon can be chosen.
     */
    public ProductPromotionInRoomNightResp promotionResp; // 最新产品直减信息
    /**
     * 用户选中里程
     */
    public long userSelectMileage;
    /**
     * 应付金额
     */
    private double payableAmount;

    /**
     * One-shot request flag: scrollToEnjoyModule clears it before scrolling, so repeated calls
     * scroll only once until the flag is set to true again.
     */
    private boolean needScrollToEnjoy;

    /**
     * Source of every price component used here: room price, tax, vouch money, insurance and
     * promotion totals. The methods also write into it: setShowPromotionList, setRoomCouponPrice
     * and setCtripPromotionAmount.
     */
    public final PriceModelInfo priceModelInfo; // 产品计算信息
    /**
     * Fixed once in the constructor and stays false when the submit params or their RoomInfo are
     * null. In calcPayPriceAndText it chooses the booking variant of the vouch tip and lets the
     * at-store amount stay negative instead of being clamped.
     */
    private boolean isBookingProduct; //是否预约产品

    /**
     * Toggled by toggleMileageList and handed to the mileage adapter, both when it is created and
     * on every setData, so the expanded state survives a re-render.
     */
    private boolean mileageListExpanded;
    // 里程权益列表展开状态
    public boolean mileageViewOpen;

    /**
     * Copied from hasCommonPromotion at the end of buildFeeList. While true, toggleYouhuiPromotion
     * skips its first flip of youhui_show, so its result depends on buildFeeList having run since
     * the last change of promotionResp.
     */
    public boolean hasNewPromotion = false; //是否存在新版优惠信息

    /**
     * When false while buy-ten-get-one is selected and taskRightPromotion exists, buildFeeList
     * drops the selection and requests the rate plan again.
     */
    public boolean taskRightValid = true;

    public int status;

    /**
     * Set from the coupon selection result in onRoomCouponResult. It is cleared by
     * renderRoomCoupon when the server no longer reports the right or reports no usable ticket,
     * and it drives buildRoomTicketFee and fillSubmitParams.
     */
    private AdditionMemberRight selectedRoomCoupon; // 选中房券信息

    /**
     * Mileage entitlement list shared by rendering, pricing and submission. Null means the mileage
     * section is not rendered at all. Each element carries a live isClick flag and a
     * userSelectClick copy made by setMileageData; the two price calculations read different ones
     * of these.
     */
    public List<EntitlementCloudInfo> entitlementCloudInfos;

    /**
     * Both title views are looked up again on every refreshPriceView call and stay null until its
     * first run, which is why setRoomTitleVisible and refreshTotalReduceText check them for null.
     */
    private TextView payTitleTv;
    private TextView storePayExtraTv;

    /**
     * 是否是高价值用户
     */
    private boolean highValueUser;

    /**
     * Set through setGivingMileage. buildFeeList uses it to replace a fee row titled with the
     * enterprise-right text, and it is only applied when its status is 2.
     */
    public GivingMileage taskRightPromotion; // 任务权益活动信息

    /**
     * Both amounts are recomputed by refreshTotalReduceText only when the common promotion text
     * map exists; otherwise they keep their previous values.
     */
    public double reduceAmount;// 已减金额
    public double backAmount;// 返现金额

    /**
     * Created lazily by renderMileageCloud, which also fires the exposure tracking at that moment.
     * setEntitlementData sets it back to null so the next render builds a new adapter and tracks
     * again.
     */
    private HotelFillinMileageCloudAdapterNew mileageAdapter;
    /**
     * These view references are looked up by refreshPriceView before it calls calcPayPriceAndText.
     * calcPayPriceAndText and isTHotelTitleOverflow use them without lookup, so they must only run
     * after refreshPriceView.
     */
    private LinearLayout hongbaoTipLayout;
    private TextView priceBannerTv, currencyTv, vouchTipTv, storePayTv, retBannerTv;
    private RelativeLayout priceLeftLayout;
    private TextView huabeiDescTv, leftBottomStorePayTv, priceBanner2Tv, localPriceTv;
    /**
     * Looked up by postScrollBanner just before it posts adjustPriceBannerLayout, which reuses it.
     */
    private RelativeLayout priceBannerContainer;
    private TextView priceAppendTv;
    /** The enterprise benefit's row of the price, unmarked when the promotion list takes another benefit. */
    public View enterpriseBenefitView;

    /**
     * Result of calcPayPriceAndText. It is posted as a string to priceLiveData and drives the
     * Huabei instalment update; for foreign pay-at-hotel rooms it holds the foreign-currency
     * total.
     */
    public double payAmount;

    /**
     * Obtained from AlipayViewModelProxy in the constructor; updateHuabeiInstalment feeds it and
     * the constructor observes its instalment LiveData.
     */
    private final AlipayViewModel alipayViewModel;

    /**
     * When non-null, it is deselected together with orderActivity.isBuyTenGetOneSelect by
     * buildFeeList and resetBuyTenGetOne, so the row and the flag stay in step.
     */
    public HotelOrderFee buyTenGetOneFee;

    public HotelOrderFillInPriceFunction(HotelOrderActivity hotelOrderActivity,
                                         final HotelOrderSubmitParam sumitParams,
                                         PriceModelInfo priceModelInfo) {
        // The superclass is built first, so the inherited helpers (findView, getString, the
        // currency constants) work from here on.
        super(hotelOrderActivity);
        this.priceModelInfo = priceModelInfo;
        this.enjoyFunction = new HotelOrderEnjoyFunction(hotelOrderActivity, this);
        this.orderActivity = hotelOrderActivity;
        // Booking status comes from the submit params once. If they or their RoomInfo are missing,
        // the product is treated as non-booking.
        if (sumitParams != null && sumitParams.RoomInfo != null) {
            this.isBookingProduct = sumitParams.RoomInfo.isBookingProduct();
        }
        // The observer is bound to the activity's lifecycle, so instalment lists are only pushed
        // while the activity is active. Each list emitted by the view model is stored on
        // mHotelOrderActivity, which is also where updateHuabeiInstalment reads the original list
        // from.
        alipayViewModel = new AlipayViewModelProxy(hotelOrderActivity).getViewModel();
        alipayViewModel.getInstalmentLiveData().observe(hotelOrderActivity, huabeiInstalmentInfos -> {
            if (PatchProxy.proxy(new Object[]{hotelOrderActivity, huabeiInstalmentInfos}, null, changeQuickRedirect, true, 9808, new Class[]{HotelOrderActivity.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            hotelOrderActivity.mHotelOrderActivity.setAliPayInstalmentList(huabeiInstalmentInfos);
        });
    }

    /**
     * 红包提示按钮点击
     */
    private void onContentResourceClick(View v) {
        // Tapping the red-packet tip icon sends the content-resource request; renderHongbaoTip
        // installs this listener.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9805, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        requestContentResource();
    }

    /**
     * 订单分享区域点击
     *
     * @param v
     */
    private void onOrderShareClick(View v) {
        // Reads the current visibility of ll_order_share and passes the matching value on.
        // setOrderShareVisibility forwards only a visible or not-visible flag to enjoyFunction.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9804, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (findView(R.id.ll_order_share).getVisibility() == View.VISIBLE) {
            setOrderShareVisibility(View.VISIBLE);
        } else {
            setOrderShareVisibility(View.GONE);
        }
    }

    /**
     * 构建费用 - 额外支付税费
     *
     * @return
     */
    private HotelOrderFee buildExtraTaxFee() {
        // Returns a fee that carries only amountOnly, with no title or description. It returns
        // null when the RMB extra tax for the activity's room count is zero or negative, and
        // buildCostData stores the result as extraTaxFee.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9775, new Class[]{}, HotelOrderFee.class);
        if (proxyResult.isSupported) {
            return (HotelOrderFee) proxyResult.result;
        }
        double extraTotalTaxFeeRmb = priceModelInfo.getExtraTotalTaxFeeRmb(orderActivity.getRoomCount());//人民币
        if (orderActivity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom()) {//预付房型
            extraTotalTaxFeeRmb = priceModelInfo.getExtraTotalTaxFeeRmb(orderActivity.getRoomCount());//人民币
        }
        if (extraTotalTaxFeeRmb > 0) {
            HotelOrderFee orderFee = new HotelOrderFee();
            orderFee.amountOnly = extraTotalTaxFeeRmb;
            return orderFee;
        }
        return null;
    }

    /**
     * 订单分享箭头点击
     *
     * @param v
     */
    private void onOrderShareArrowClick(View v) {
        // Same visibility pass-through as the share-area click. refreshPromotionSection attaches
        // it to iv_arrow_down.
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9803, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (findView(R.id.ll_order_share).getVisibility() == View.VISIBLE) {
            setOrderShareVisibility(View.VISIBLE);
        } else {
            setOrderShareVisibility(View.GONE);
        }
    }

    /**
     * 优惠区域的展开和隐藏逻辑
     *
     * @param v
     * @param youhu_open_image
     * @param promotionList    优惠列表区域
     */
    private void toggleFreeRoomPackLayout(RelativeLayout promotionList, ImageView youhu_open_image, View v) {
        // Flips the activity-wide youhui_show flag and derives list visibility and arrow from the
        // new value. Share-order tracking fires only when the list opens.
        if (PatchProxy.proxy(new Object[]{promotionList, youhu_open_image, v}, this, changeQuickRedirect, false, 9802, new Class[]{RelativeLayout.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        orderActivity.youhui_show = !orderActivity.youhui_show;
        if (orderActivity.youhui_show) {
            promotionList.setVisibility(View.VISIBLE);
            // setArrowImage uses the rotation only in the THotel style (270 points up, 90 points
            // down); otherwise it switches between the two drawables.
            setArrowImage(youhu_open_image, 270, R.drawable.ih_order_fill_free_room_pack_up);
            HotelOrderTrackTools.trackShareOrder(orderActivity, orderActivity.mSubmitParams);
        } else {
            promotionList.setVisibility(View.GONE);
            setArrowImage(youhu_open_image, 90, R.drawable.ih_order_fill_free_room_pack_down);
        }
    }

    /**
     * 信用住超额弹窗的点击监听
     */
    @NonNull
    private TELongDialogInterface.OnClickListener createPayClickListener(final HotelOrderSubmitParam sumitParams, final double finalOnlinePaymentAmount, final boolean[] isResetHuaBeiFree) {
        // The returned listener ignores which button was pressed and always calls onCreditCancel,
        // so closing the over-limit dialog resets the credit-pay UI.
        return which -> onCreditCancel(which);
    }

    /**
     * 判断视图在窗口中是否可见，并记录其在窗口中的纵坐标
     *
     * @param context
     * @param v
     * @return
     */
    public static boolean isViewLocallyVisible(Context context, View v, int px) {
        // Static helper. The context must be an Activity, because it is cast to reach the window
        // manager. The view's y position in the window plus px converted from dp is stored as the
        // view's tag as an Integer. For example, y 500 with px 20 on a density-3 screen tags the
        // view with 560. The boolean result comes from View.getLocalVisibleRect.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{context, v, new Integer(px)}, null, changeQuickRedirect, true, 9721, new Class[]{Context.class, View.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        Point point = new Point();
        ((Activity) context).getWindowManager().getDefaultDisplay().getSize(point);
        int screenWidth = point.x;
        int screenHeight = point.y;
        Rect rect = new Rect(0, 40, screenWidth, screenHeight);
        int[] location = new int[2];
        v.getLocationInWindow(location);
        location[1] += DimenUtils.dpToPx(context, px);
        v.setTag(location[1]);
        return v.getLocalVisibleRect(rect);
    }

    /**
     * 优惠区域的展开和隐藏逻辑
     *
     * @param v
     * @param youhu_open_image
     * @param promotionList
     */
    private void toggleYouhuiPromotion(RelativeLayout promotionList, ImageView youhu_open_image, View v) {
        // When hasNewPromotion is false, youhui_show is flipped first, and the first block shows
        // or hides the list from it. The promotionArrowShow block after it runs unconditionally
        // and sets visibility and arrow again, so the visible result always follows the flipped
        // promotionArrowShow. Example: promotionArrowShow false before the tap becomes true, and
        // the list ends up visible whatever the first block did.
        if (PatchProxy.proxy(new Object[]{promotionList, youhu_open_image, v}, this, changeQuickRedirect, false, 9801, new Class[]{RelativeLayout.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }

        if (!hasNewPromotion) {
            orderActivity.youhui_show = !orderActivity.youhui_show;
        }
        if (orderActivity.youhui_show) {
            HotelOrderTrackTools.trackPromotionModule(orderActivity, orderActivity.mSubmitParams, "close");
            promotionList.setVisibility(View.VISIBLE);
            setArrowImage(youhu_open_image, 270, R.drawable.ih_order_fill_free_room_pack_up);
            HotelOrderTrackTools.trackShareOrder(orderActivity, orderActivity.mSubmitParams);
        } else {
            HotelOrderTrackTools.trackPromotionModule(orderActivity, orderActivity.mSubmitParams, "open");
            promotionList.setVisibility(View.GONE);
            setArrowImage(youhu_open_image, 90, R.drawable.ih_order_fill_free_room_pack_down);
        }

        // Both flags flip here, and enjoyFunction gets the same expanded state, so
        // bindPromotionSection restores the arrow from promotionArrowShow on the next refresh.
        boolean old = orderActivity.promotionArrowShow;
        orderActivity.promotionArrowShow = !old;
        orderActivity.youhui_show = !orderActivity.youhui_show;
        if (orderActivity.promotionArrowShow) {
            setArrowImage(youhu_open_image, 270, R.drawable.ih_order_fill_free_room_pack_up);
            promotionList.setVisibility(View.VISIBLE);
        } else {
            setArrowImage(youhu_open_image, 90, R.drawable.ih_order_fill_free_room_pack_down);
            promotionList.setVisibility(View.GONE);
        }
        enjoyFunction.setPromotionExpanded(orderActivity.promotionArrowShow);
    }

    /**
     * 取消险提示文案
     * @param sumitParams
     * @return
     */
    private String getCancelInsuranceTip(final HotelOrderSubmitParam sumitParams) {
        // Returns an empty string unless the room is prepaid or the order is guaranteed. Both the
        // cancel-insurance check and the accident-insurance check yield the same string resource,
        // so either one being selected with a positive price is enough. refreshPriceView shows a
        // non-empty result in priceAppendTv.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9740, new Class[]{HotelOrderSubmitParam.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        String cancelInsuranceTip = "";
        if ((sumitParams.RoomInfo.isPrepayRoom() || orderActivity.isVouch())) {
            //取消险
            if (priceModelInfo.isCheckCancelInsurance() && !orderActivity.isQuxiaobao() && priceModelInfo.getCancelInsuranceSelectPrice() > 0) {
                cancelInsuranceTip = getString(R.string.ih_hotel_fillin_cancelinsurance_des_contain);
            }
            //意外险
            if (orderActivity.isCheckAccidentInsurance() && priceModelInfo.getAccidentInsuranceSelectPrice() > 0) {
                cancelInsuranceTip = getString(R.string.ih_hotel_fillin_cancelinsurance_des_contain);
            }
        }
        return cancelInsuranceTip;
    }

    /**
     * 绑定优惠项区域
     *
     * @param youhui_title
     * @param promotionList
     * @param hotelOrderFees1
     * @param feeList
     */
    private void bindPromotionSection(LinearLayout youhui_title, View promotionList, List<HotelOrderFee> hotelOrderFees1, List<HotelOrderFee> feeList) {
        // The activity's promotionUpdated flag is cleared before the null check, so it is reset
        // even when there is nothing to bind.
        if (PatchProxy.proxy(new Object[]{youhui_title, promotionList, hotelOrderFees1, feeList}, this, changeQuickRedirect, false, 9753, new Class[]{LinearLayout.class, View.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }

        orderActivity.hotelOrderDataManager.promotionUpdated = false;

        // Without common promotion detail the method returns before updatePromotionVisibility, so
        // the whole promotion section keeps whatever visibility it had.
        if (promotionResp == null || promotionResp.getCommonPromotionDetail() == null) {
            return;
        }

        CommonPromotionDetail enjoyPromotion = promotionResp.getCommonPromotionDetail();
        List<PromotionDetail> promotionViews = enjoyPromotion.getDetailList();

        //优惠项控制
        if (!CollectionUtil.isCollectionEmpty(promotionViews)) {
            promotionList.setVisibility(View.VISIBLE);
            youhui_title.setVisibility(View.VISIBLE);
            ImageView youhu_open_image = (ImageView) findView(R.id.hotel_order_fillin_youhu_open_image);
            // The arrow direction comes from the activity's promotionArrowShow flag, so a re-bind
            // keeps the state the user last chose through toggleYouhuiPromotion.
            if (orderActivity.promotionArrowShow) {
                //箭头向上
                setArrowImage(youhu_open_image, 270, R.drawable.ih_order_fill_free_room_pack_up);
            } else {
                //箭头向下
                setArrowImage(youhu_open_image, 90, R.drawable.ih_order_fill_free_room_pack_down);
            }
            enjoyFunction.setPromotionExpanded(orderActivity.promotionArrowShow);
            //设置优惠明细
            enjoyFunction.setPromotionDetails(promotionViews);

            CommonPromotionDetail commonPromotionDetail = promotionResp.getCommonPromotionDetail();
            HotelOrderTrackTools.trackPromotionDetails(orderActivity, orderActivity.mSubmitParams, commonPromotionDetail);

            // Clearing this flag stops refreshPromotionSection from forcing youhui_show back to
            // false on later refreshes.
            orderActivity.isInitPriceFunction = false;

        } else {
            promotionList.setVisibility(View.GONE);
            enjoyFunction.setPromotionExpanded(false);
            youhui_title.setVisibility(View.GONE);
        }
        // 控制整个优惠栏目的展示
        updatePromotionVisibility(hotelOrderFees1, enjoyFunction.buildEnjoyItems(promotionResp.getEnjoyAfterCheckout()), feeList);
    }

    /**
     * 是否存在优惠明细
     * @return
     */
    private boolean hasPromotionDetails() {
        // True only when the common promotion detail has a non-null, non-empty detail list; an
        // empty list counts as no details.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9748, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return promotionResp != null && promotionResp.getCommonPromotionDetail() != null && promotionResp.getCommonPromotionDetail().getDetailList() != null && promotionResp.getCommonPromotionDetail().getDetailList().size() > 0;
    }

    /**
     * 计算选中里程权益
     */
    private long calcSelectedPoints(List<EntitlementCloudInfo> cloudInfos) {
        // Sums the points of entitlements that are clicked and not free to exchange. Type 1
        // multiplies each day's user_count by totalPoints, and the long cast is done before the
        // multiplication so it does not overflow int. Example: a type 1 entry with 500 points and
        // day counts 1 and 2 gives 1500; a clicked type 6 entry with 800 points raises the total
        // to 2300. Null or empty input returns 0.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{cloudInfos}, this, changeQuickRedirect, false, 9784, new Class[]{List.class}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        long mileage = 0;
        if (cloudInfos == null || cloudInfos.size() <= 0) {
            return mileage;
        }
        for (EntitlementCloudInfo info : cloudInfos) {
            if (info.isClick() && !info.isFreeExchange()) {
                if (info.getEntitlementType() == 1) {//连住
                    for (int i = 0; i < info.getDayUpperLimit().size(); i++) {
                        mileage += (long) info.getDayUpperLimit().get(i).getUser_count() * info.getTotalPoints();
                    }
                } else {
                    mileage += info.getTotalPoints();
                }
            }
        }
        return mileage;
    }

    /**
     * 渲染里程卡片（总里程、选中权益、查看全部等）
     */
    @SuppressLint({"SetTextI18n", "UseCompatLoadingForDrawables"})
    private void renderMileageCloud() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9782, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }

        // Expects entitlementCloudInfos to be non-null, as refreshMileageLayout ensures, because
        // its size is read below. The card is shown even for an empty list.
        RelativeLayout mileage_layout = (RelativeLayout) findView(R.id.hotel_fillin_mileage_cloud_layout_new);
        mileage_layout.setVisibility(View.VISIBLE);
        LinearLayout cloud_layout = mileage_layout.findViewById(R.id.hotel_order_fillin_mileage_cloud_layout);
        // The THotel style opens the mileage web page from the title and hides the mileage
        // entrance inside the enjoy module. The other style draws the header and makes the whole
        // cloud layout open the same page.
        if (orderActivity.isTHotelOrder) {
            AppCompatTextView title = mileage_layout.findViewById(R.id.left_title);
            title.setOnClickListener(v -> onMileageCloudHeaderClick(v));
            enjoyFunction.hideMileageEntrance();
        } else {
            renderMileageCloudHeader(mileage_layout);
            cloud_layout.setOnClickListener(v -> onMileageCloudLinkClick(v));
        }
        //计算已选择的权益
        long mileage = calcSelectedPoints(entitlementCloudInfos);
        // Stores the freshly summed mileage before the texts are refreshed, because
        // refreshMileageText reads userSelectMileage.
        setMileageData(entitlementCloudInfos, mileage);
        long hasMileage = 0;
        // The user's available mileage comes from the rate plan's travel integral; it stays 0 when
        // the plan is missing or the value is not positive.
        if (orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo() != null
                && orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo().getTravelIntegral() > 0) {
            hasMileage = orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo().getTravelIntegral();
        }

        // refreshMileageText returns the consumed-mileage view. The THotel branch hides that view
        // further down.
        TextView mileageValueTv = refreshMileageText();
        if (!orderActivity.isTHotelOrder) {
            RelativeLayout mileageInfoLayout = mileage_layout.findViewById(R.id.hotel_order_fillin_mileage_layout);
            RoundedImageView headIv = mileage_layout.findViewById(R.id.hotel_order_fill_in_header_iv);

            //设置当前用户权益卡片背景
            applyMemberLevelBackground(mileageInfoLayout, headIv);

            ProductVouchPrepayRuleResp vouchPrepayRuleResp = orderActivity.vouchPrepayRuleResp;
            if (vouchPrepayRuleResp != null) {
                // Only a getTcDirectlySales() value of 1 counts as this user type. For such users
                // who are not new, the header image is hidden and a gradient from fixed colours
                // replaces the member background.
                boolean isTcUser = vouchPrepayRuleResp.getTcDirectlySales() == 1;
                //是否新用户
                boolean newUser = vouchPrepayRuleResp.isTcNewMember();
                if (newUser) {
                    mileageInfoLayout.setBackground(orderActivity.getDrawable(R.drawable.ih_new_customer_function_top_bg));
                } else if (isTcUser && !newUser) {
                    headIv.setVisibility(View.INVISIBLE);
                    mileageInfoLayout.setBackground(HotelOrderFillInShapeUtil.createGradientDrawable(Color.parseColor("#F2F4FD"), Color.parseColor("#F2F4FD"), Color.parseColor("#00DEE6FF"), 12, 12, 0));

                } else if (!newUser) {
                    applyMemberLevelBackground(mileageInfoLayout, headIv);
                }
            }
        } else {
            mileageValueTv.setVisibility(View.GONE);
        }

        SpecialListView listView = mileage_layout.findViewById(R.id.mileage_list);
        // The adapter is built only once per entitlement data set, and exposure tracking fires
        // only at that moment. setEntitlementData nulls the adapter so new data is tracked again.
        if (mileageAdapter == null) {
            HotelOrderTrackTools.trackEntitlementCloudExpose(orderActivity, orderActivity.mSubmitParams, entitlementCloudInfos);
            mileageAdapter = new HotelFillinMileageCloudAdapterNew(listView, orderActivity, entitlementCloudInfos, hasMileage, mileage, mileageListExpanded, mileageViewOpen, highValueUser, new HotelFillinMileageCloudAdapterNew.GetEntitlementCloudInfo() {
                @Override
                public void getUserMileage(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage) {
                    if (PatchProxy.proxy(new Object[]{entitlementCloudInfo, new Long(mileage)}, this, changeQuickRedirect, false, 9809, new Class[]{List.class, Long.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A plain mileage change stores the selection, marks that the mileage cloud
                    // needs no update, and re-requests the vouch and prepay rule.
                    setMileageData(entitlementCloudInfo, mileage);
                    orderActivity.setIsUpdateMileageCloud(false);
                    orderActivity.requestVouchPrepayRule(true);
                }

                @Override
                public void getUserMileageAndFreeRoomEquities(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage, boolean isFreeRoomEquitiesClicked) {
                    if (PatchProxy.proxy(new Object[]{entitlementCloudInfo, new Long(mileage), new Byte(isFreeRoomEquitiesClicked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9810, new Class[]{List.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Choosing a free-room entitlement goes further: after storing the selection
                    // it marks the cloud for update and requests the rate plan data again with -1.
                    setMileageData(entitlementCloudInfo, mileage);
                    orderActivity.setIsUpdateMileageCloud(true);
                    orderActivity.requestRPData(-1);
                }

                @Override
                public void getbreakfastViewOpen(boolean breakfastViewOpen) {
                    if (PatchProxy.proxy(new Object[]{new Byte(breakfastViewOpen ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9812, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only the open state is remembered here, and the list is redrawn with it;
                    // prices are not recalculated.
                    mileageViewOpen = breakfastViewOpen;
                    mileageAdapter.notifyDataSetChanged();
                }

                @Override
                public void updateUserMileageAndFreeRoomEquities(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage, boolean isJiuzhichaoClick) {
                    if (PatchProxy.proxy(new Object[]{entitlementCloudInfo, new Long(mileage), new Byte(isJiuzhichaoClick ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9811, new Class[]{List.class, Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Only stores the selection; no request is sent from this callback.
                    setMileageData(entitlementCloudInfo, mileage);
                }

            });
            listView.setAdapter(mileageAdapter);
        } else {
            // Reusing the adapter pushes the current list, both expand states, the available
            // mileage and the high-value flag, so a re-render keeps the user's expanded view.
            mileageAdapter.setData(entitlementCloudInfos, mileageListExpanded, mileageViewOpen, hasMileage, highValueUser);
            mileageAdapter.notifyDataSetChanged();
        }

        final TextView openTv = mileage_layout.findViewById(R.id.view_open);
        final LinearLayout openLayout = mileage_layout.findViewById(R.id.view_open_layout);
        final ImageView openIv = mileage_layout.findViewById(R.id.view_open_image);
        // The "view all" toggle appears only for more than three entitlements. Outside THotel the
        // bottom padding shrinks from 20 dp to 10 dp to make room for it.
        if (entitlementCloudInfos.size() > 3) {
            openLayout.setVisibility(View.VISIBLE);
            if (!orderActivity.isTHotelOrder)
                mileage_layout.setPadding(0, 0, 0, HotelUtils.dp2px(10));
        } else {
            openLayout.setVisibility(View.GONE);
            if (!orderActivity.isTHotelOrder)
                mileage_layout.setPadding(0, 0, 0, HotelUtils.dp2px(20));
        }
        // Copied into a final local so the click lambda can pass the available mileage to
        // toggleMileageList.
        final long travelIntegral = hasMileage;
        openLayout.setOnClickListener(v -> toggleMileageList(travelIntegral, openTv, openIv, v));
    }

    /**
     * Returns a tax fee with amount, a description formatted in cnyCurrency and a title from a
     * string resource, or null when the RMB tax for the activity's room count is not positive.
     * buildCostData stores it as taxFee.
     */
    private HotelOrderFee buildTaxFee() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9774, new Class[]{}, HotelOrderFee.class);
        if (proxyResult.isSupported) {
            return (HotelOrderFee) proxyResult.result;
        }
        double tax = priceModelInfo.getTaxPriceRmb(orderActivity.getRoomCount());//人民币

        if (orderActivity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom()) {//预付房型
            tax = priceModelInfo.getTaxPriceRmb(orderActivity.getRoomCount());//人民币
        }
        if (tax > 0) {
            HotelOrderFee orderFee = new HotelOrderFee();
            orderFee.amountOnly = tax;
            orderActivity.getHotelOrderSumitParam();
            orderFee.desc = formatCurrencyPrice(tax, cnyCurrency);
            orderFee.title = getString(R.string.ih_hotel_fillin_tax_title);
            return orderFee;
        }
        return null;
    }

    /**
     * 优惠信息包含直减和返现，这里返回的是返现的总额
     * @return
     */
    private double getReturnAmount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9757, new Class[]{}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return hasCommonPromotion() ? HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalBack()) : priceModelInfo.getTotalReturnAmnout();
    }

    /**
     * Asks the view model to recompute the instalment options for the new amount, starting from
     * the list already held by mHotelOrderActivity and keeping the currently chosen instalment.
     * New lists reach mHotelOrderActivity through the observer set up in the constructor.
     */
    private void updateHuabeiInstalment(double onlinePaymentAmount) {
        if (PatchProxy.proxy(new Object[]{new Double(onlinePaymentAmount)}, this, changeQuickRedirect, false, 9734, new Class[]{Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        List<HuabeiInstalmentInfo> originHuabeiInstalmentList = orderActivity.mHotelOrderActivity.getInstalmentInfos();
        alipayViewModel.updateInstalment(originHuabeiInstalmentList, onlinePaymentAmount, orderActivity.huabeiInstalmentInfo);
    }

    /**
     * 设置订单分享区域是否展示
     *
     * @param visibility
     */
    private void setOrderShareVisibility(int visibility) {
        // Only View.VISIBLE counts as shown; GONE and INVISIBLE both hide the share row in
        // enjoyFunction.
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 9754, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        enjoyFunction.setShareVisible(visibility == View.VISIBLE);
    }

    /**
     * Adds RMB tax, RMB room price and RMB extra tax and formats the sum. Tax and room use
     * sumitParams.RoomCount, while the extra tax uses the activity's room count. Example: tax 30 +
     * room 600 + extra 20 gives formatPrice(650). buildCostData stores the text as totalPriceRMB.
     */
    private String getTotalPriceText(HotelOrderSubmitParam sumitParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9768, new Class[]{HotelOrderSubmitParam.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        double totalPrice = priceModelInfo.getTaxPriceRmb(sumitParams.RoomCount) + priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount) + priceModelInfo.getExtraTotalTaxFeeRmb(orderActivity.getRoomCount());
        return formatPrice(totalPrice);
    }

    /**
     * 渲染红包提示
     *
     * @param sumitParams
     */
    private void renderHongbaoTip(HotelOrderSubmitParam sumitParams) {
        // hongbaoTipLayout must already be looked up, which refreshPriceView does just before
        // calling this. The layout's visibility set here is read later by calcPayPriceAndText to
        // suppress the at-store tips, so this method must run first.
        if (PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9732, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        TextView tv = (TextView) findView(R.id.hotel_order_bottom_hongbao_tip);
        ImageView iconIv = (ImageView) findView(R.id.hotel_order_bottom_hongbao_tip_button);
        String desc = "";
        if (sumitParams.RoomInfo.getRatePlanInfo() != null && sumitParams.RoomInfo.getRatePlanInfo().getBookingBarTips() != null) {
            desc = sumitParams.RoomInfo.getRatePlanInfo().getBookingBarTips().getDesc();
        }
        if (StringUtils.isNotEmpty(desc)) {
            hongbaoTipLayout.setVisibility(View.VISIBLE);
            tv.setText(HotelUtils.highlightText(desc, orderActivity, R.color.ih_color_ff5555));
        } else {
            hongbaoTipLayout.setVisibility(View.GONE);
        }
        iconIv.setOnClickListener(v -> onContentResourceClick(v));
    }

    private void startRoomCouponSelect() {
        // Requires promotionResp to be non-null. The current selection is passed along so the
        // picker can show it. The result comes back with request code 18, and onRoomCouponResult
        // reads the selection from its "selectRoomCoupon" extra.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9762, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        orderActivity.setAvailableAction(true);
        Intent intent = new Intent(orderActivity, HotelOrderRoomCouponSelectActivity.class);
        //会员权益
        if (promotionResp.getAdditionMemberRightInfo() != null) {
            intent.putExtra("memberRights", promotionResp.getAdditionMemberRightInfo().getMemberRights());
            intent.putExtra("isShowTitle", promotionResp.getAdditionMemberRightInfo().hasCanUseRoomTicket);
        }
        intent.putExtra("selectRoomCoupon", selectedRoomCoupon);
        startActivityForResult(intent, 18);
    }

    /**
     * 计算付款金额和文案
     *
     * @param sumitParams
     * @param onlinePaymentAmount
     * @param isResetHuaBeiFree
     */
    @SuppressLint("SetTextI18n")
    private void refreshPriceView(final HotelOrderSubmitParam sumitParams, final double onlinePaymentAmount, final boolean... isResetHuaBeiFree) {
        // Looks up every price-bar view again on each call, resets their defaults, then fills them
        // in a fixed order: the red-packet tip (read by the pay calculation), the pay amount and
        // title, the insurance note, the new-label position, live data, the next button and
        // finally the Huabei overlay, which may overwrite the banner text.
        if (PatchProxy.proxy(new Object[]{sumitParams, new Double(onlinePaymentAmount), isResetHuaBeiFree}, this, changeQuickRedirect, false, 9728, new Class[]{HotelOrderSubmitParam.class, Double.TYPE, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }

        priceBannerTv = (TextView) findView(R.id.hotel_order_room_price_banner);
        huabeiDescTv = (TextView) findView(R.id.hotel_order_room_huabei_des_tv);
        huabeiDescTv.setVisibility(View.GONE);
        currencyTv = (TextView) findView(R.id.hotel_order_room_price_banner_currency);
        this.payTitleTv = (TextView) findView(R.id.hotel_order_room_price_title);
        vouchTipTv = (TextView) findView(R.id.hotel_order_price_vouch_tip_text);
        priceAppendTv = (TextView) findView(R.id.hotel_order_room_price_banner_append);
        TextView tempReturnMoneyTV = (TextView) findView(R.id.hotel_order_room_new_label);
        storePayTv = (TextView) findView(R.id.hotel_order_store_pay_text);
        this.storePayExtraTv = (TextView) findView(R.id.hotel_order_store_pay_text_extra);
        retBannerTv = (TextView) findView(R.id.hotel_order_room_ret_banner_tmp);
        hongbaoTipLayout = (LinearLayout) findView(R.id.hotel_order_bottom_hongbao_tip_layout);
        priceBannerTv.setTypeface(HotelFontUtils.getBoldFont(orderActivity));
        priceBannerTv.getPaint().setFakeBoldText(true);
        priceLeftLayout = (RelativeLayout) findView(R.id.hotel_order_room_price_left);
        leftBottomStorePayTv = (TextView) findView(R.id.hotel_leftbottom_store_pay_tv);
        localPriceTv = (TextView) findView(R.id.hotel_leftbottom_local_price);
        priceBanner2Tv = (TextView) findView(R.id.hotel_order_room_price_banner2);
        // Default padding of 2 dp top and 5 dp bottom. calcPayPriceAndText widens it to 8 dp each
        // when both the return banner and the store-pay line end up hidden.
        if (priceLeftLayout != null) {
            priceLeftLayout.setPadding(0, HotelUtils.dp2px(2), 0, HotelUtils.dp2px(5));
        }
        if (storePayTv != null) {
            storePayTv.setVisibility(View.GONE);
        }
        vouchTipTv.setVisibility(View.GONE);
        renderHongbaoTip(sumitParams);
        // Also fixes the currency and banner texts that the label offset below measures, so it has
        // to come before those measurements.
        payAmount = calcPayPriceAndText(sumitParams, onlinePaymentAmount);
        setPayTitle(payTitleTv, sumitParams);
        String insuranceTip = getCancelInsuranceTip(sumitParams);
        if (HotelUtils.isNotEmpty(insuranceTip)) {
            priceAppendTv.setText(insuranceTip);
            // A guaranteed order with extra paid items hides the insurance note. setPayTitle
            // switches its title on the same hasExtraPayItems check.
            if (orderActivity.isVouch() && hasExtraPayItems()) {
                priceAppendTv.setVisibility(View.GONE);
            } else {
                priceAppendTv.setVisibility(View.VISIBLE);
            }
        } else {
            priceAppendTv.setVisibility(View.GONE);
        }
        //带标记的产品在展示划线价时展示新标签
        if (HotelUtilsDetailsTrans.hasFlag(sumitParams.RoomInfo.getFlags(), 33)) {
            if (retBannerTv.getVisibility() == View.VISIBLE) {
                tempReturnMoneyTV.setVisibility(View.VISIBLE);
                // measure(0, 0) measures with an UNSPECIFIED spec, so getMeasuredWidth returns
                // each text's natural width even before layout has run.
                payTitleTv.measure(0, 0);
                priceAppendTv.measure(0, 0);
                currencyTv.measure(0, 0);
                priceBannerTv.measure(0, 0);
                //标签左边距：默认值加上前面可见控件的宽度
                int jianDaoOffset = HotelUtils.dip2px(orderActivity, 6);
                if (payTitleTv.getVisibility() == View.VISIBLE) {
                    jianDaoOffset = jianDaoOffset + payTitleTv.getMeasuredWidth();
                }
                if (priceAppendTv.getVisibility() == View.VISIBLE) {
                    jianDaoOffset = jianDaoOffset + priceAppendTv.getMeasuredWidth();
                }
                if (currencyTv.getVisibility() == View.VISIBLE) {
                    jianDaoOffset = jianDaoOffset + currencyTv.getMeasuredWidth();
                }
                if (priceBannerTv.getVisibility() == View.VISIBLE) {
                    jianDaoOffset = jianDaoOffset + priceBannerTv.getMeasuredWidth();
                }
                RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                lp2.setMargins(jianDaoOffset, HotelUtils.dip2px(orderActivity, 4), 0, 0);
                tempReturnMoneyTV.setLayoutParams(lp2);
            } else {
                tempReturnMoneyTV.setVisibility(View.GONE);
            }
        } else {
            tempReturnMoneyTV.setVisibility(View.GONE);
        }
        // The pay amount is posted as a plain string, such as "358.0" for 358.
        if (orderActivity.priceLiveData != null) {
            orderActivity.priceLiveData.setValue("" + payAmount);
        }
        orderActivity.setNextButtonText();
        if (orderActivity.isHuabeiInterestShow) {
            // A call with any isResetHuaBeiFree value, even a single false, skips recomputing the
            // instalments. Only a call with no flags refreshes them from the new payAmount.
            if (isResetHuaBeiFree.length <= 0) {
                updateHuabeiInstalment(payAmount);
            }
            if (orderActivity.isHuabeiInterestSelect) {
                HuabeiInstalmentInfo instalment = orderActivity.huabeiInstalmentInfo;
                // With an instalment chosen, the banner shows the principal times the number of
                // periods, and the description shows the total and the fee, which is "0" when the
                // plan is interest-free. Example: principal 100 over 3 periods shows 100 x 3.
                if (instalment != null) {
                    List<SpannableHelper.TextObject> objects = HotelTextObjectCreator.createInstalmentObjects(orderActivity,
                            "" + MathUtils.formatPriceTrimmed(instalment.principal.doubleValue()), "", " x " + orderActivity.huabeiInstalmentInfo.instalment + "期");
                    priceBannerTv.setText(SpannableHelper.fromTextObjects(objects));
                    payTitleTv.setVisibility(View.GONE);
                    huabeiDescTv.setVisibility(View.VISIBLE);
                    String totalPrice = MathUtils.formatPriceTrimmed(instalment.totalAmount.doubleValue());
                    String isFee = instalment.isInterestFree ? "0" : MathUtils.formatPriceTrimmed(instalment.totalCommission.doubleValue());
                    currencyTv.setText("¥");
                    huabeiDescTv.setText("分期总额 ¥ " + totalPrice + " (含¥" + isFee + "手续费）");
                } else {
                    payTitleTv.setVisibility(orderActivity.huabeiInstalmentInfo == null ? View.VISIBLE : View.GONE);
                }
            } else {
                payTitleTv.setVisibility(orderActivity.huabeiInstalmentInfo == null ? View.VISIBLE : View.GONE);
            }
        }
        // Final title visibility overrides the earlier Huabei branches: hidden when
        // buy-ten-get-one is selected, or when Huabei is selected with an instalment present;
        // shown in every other case.
        payTitleTv.setVisibility(orderActivity.isBuyTenGetOneSelect || (orderActivity.isHuabeiInterestSelect && orderActivity.huabeiInstalmentInfo != null) ? View.GONE : View.VISIBLE);
    }

    /**
     * 使用免房时的展示逻辑
     *
     * @param layout
     * @param promotion_layout
     */
    private void showFreeRoomPriceView(LinearLayout layout, TextView promotion_layout) {
        // In free-room mode the amount layout and the arrow are hidden and the free-room tip is
        // shown. isFreeRoom then decides whether the share row or the whole fill-in container is
        // hidden; it is a separate field from the isCheckFreeRoom() state that routed here.
        if (PatchProxy.proxy(new Object[]{layout, promotion_layout}, this, changeQuickRedirect, false, 9752, new Class[]{LinearLayout.class, TextView.class}, Void.TYPE).isSupported) {
            return;
        }
        layout.setVisibility(View.GONE);
        promotion_layout.setVisibility(View.VISIBLE);
        ImageView ivArrowDown = (ImageView) findView(R.id.iv_arrow_down);
        LinearLayout hotel_order_fill_in_container = (LinearLayout) findView(R.id.hotel_order_fill_in_container);
        ivArrowDown.setVisibility(View.GONE);
        if (!orderActivity.isFreeRoom) {
            findView(R.id.ll_order_share).setVisibility(View.GONE);
        } else {
            hotel_order_fill_in_container.setVisibility(View.GONE);
        }
    }

    /**
     * 计算已减和返现文案
     */
    @SuppressLint("SetTextI18n")
    private void refreshTotalReduceText() {
        // Updates the reduce and back texts only when common promotion detail with a text map
        // exists; otherwise reduceAmount, backAmount and the banner keep their previous state.
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9759, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        getPromotionDeduction();
        getReturnAmount();
        double freeRoomPay = 0;
        // With the free room checked, the first night's RMB price counts as reduced.
        if (orderActivity.isCheckFreeRoom() && orderActivity.getHotelOrderSumitParam().RoomInfo.getDayPrices() != null && orderActivity.getHotelOrderSumitParam().RoomInfo.getDayPrices().size() > 0) {
            freeRoomPay = orderActivity.getHotelOrderSumitParam().RoomInfo.getDayPrices().get(0).getRmbPrice();
        }
        if (orderActivity.isBuyTenGetOneSelect) {
            priceModelInfo.getRoomPriceRMB(orderActivity.getHotelOrderSumitParam().RoomCount);
            priceModelInfo.getTotalMinusAmount(true);
        }
        TextView totalRetReduceView = (TextView) findView(R.id.hotel_order_room_ret_banner_tmp);
        if (hasCommonPromotion() && promotionResp.getCommonPromotionDetail() != null && promotionResp.getCommonPromotionDetail().getCommonTextMap() != null) {
            CommonText totalReduceText = promotionResp.getCommonPromotionDetail().getCommonTextMap().get("totalReduce");//已减
            CommonText totalBackText = promotionResp.getCommonPromotionDetail().getCommonTextMap().get("totalBack");//返现
            double mileageReduce = 0;

            // Only the first clicked type 6 entitlement counts toward the reduced amount, matching
            // the single deduction taken in calcAndRefreshPrice.
            if (entitlementCloudInfos != null) {
                for (EntitlementCloudInfo info : entitlementCloudInfos) {
                    if (info.isClick() && info.getEntitlementType() == 6) {
                        mileageReduce = info.getAmount();
                        break;
                    }
                }
            }
            //已减
            reduceAmount = 0;
            backAmount = 0;
            double totalReduce = freeRoomPay + mileageReduce;
            // The reduce text is used only when it has exactly three items and the promotion
            // deduction is positive. Its third item is overwritten in place with free room +
            // mileage + deduction, for example 300 + 50 + 120 = "470". The total is computed fresh
            // each call, so repeated refreshes do not accumulate.
            if (totalReduceText != null && totalReduceText.items != null && totalReduceText.items.size() == 3 && getPromotionDeduction() > 0) {
                CommonText.CommonTextItem reduceItem = totalReduceText.items.get(2);
                totalReduce += getPromotionDeduction();
                reduceItem.text = MathUtils.formatPriceTrimmed(totalReduce);
                totalReduceText.items.set(2, reduceItem);
            } else {
                totalReduceText = null;
            }
            // reduceAmount still includes the free-room and mileage parts when the text was
            // discarded. Example: 300 + 50 gives 350 with no deduction.
            reduceAmount += totalReduce;
            // 返现金额
            if (totalBackText != null && totalBackText.items.size() > 2) {
                String returnMoneyTS = totalBackText.items.get(2).text;
                backAmount = Double.parseDouble(returnMoneyTS);
            }
            TCSpannable result = new TCSpannable();
            String price = MathUtils.formatPriceTrimmed(reduceAmount);
            // The THotel style shows the reduced amount only in its own reduce_money_tv, and only
            // when it is positive. The other style appends the server text and, in free-room mode,
            // a plain reduced line.
            if (orderActivity.isTHotelOrder) {
                TextView reduce_money_tv = (AppCompatTextView) findView(R.id.reduce_money_tv);
                reduce_money_tv.setVisibility(View.GONE);
                if (reduceAmount > 0) {
                    reduce_money_tv.setVisibility(View.VISIBLE);
                    reduce_money_tv.setText("已减" + price);
                }
            } else {
                if (totalReduceText != null) {
                    result.appendSpannable(SpannableHelper.fromTextObjects(HotelTextObjectCreator.fromCommonText(totalReduceText)));
                }
                if (reduceAmount > 0 && orderActivity.isFreeRoom) {
                    result.append("已减").append(price);
                }
            }

            if (totalBackText != null) {
                if (orderActivity.isTHotelOrder) {
                    // The THotel style builds its back text from the last item of the back text
                    // rather than the server's full styling.
                    result.append("离店返" + totalBackText.items.get(totalBackText.items.size() - 1).text + "元");
                    result.append(" ");
                } else {
                    List<SpannableHelper.TextObject> fromTextObjects = HotelTextObjectCreator.fromCommonText(totalBackText);
                    if (result.length() > 0) {
                        result.append(" ");
                    }
                    result.appendSpannable(SpannableHelper.fromTextObjects(fromTextObjects));
                }
            }

            // TextUtils.isEmpty on the spannable is a length check, so the banner is hidden only
            // when nothing at all was appended.
            if (!TextUtils.isEmpty(result)) {
                totalRetReduceView.setVisibility(View.VISIBLE);
                totalRetReduceView.setText(result);
            } else {
                totalRetReduceView.setVisibility(View.GONE);
            }

            //海外额外支付税费展示
            GetHotelProductsByRoomTypeResp uniqueResp = orderActivity.uniqueResp;
            // The extra at-store tax line appears only for prepaid rooms whose first product
            // carries an additional-tax detail. When an original-currency description exists, the
            // amount is prefixed as approximate and the description is added in brackets.
            if (uniqueResp != null && uniqueResp.getProducts() != null && uniqueResp.getProducts().size() > 0
                    && uniqueResp.getProducts().get(0).getPriceInfo().getAdditionalTaxDetail() != null && orderActivity.mSubmitParams.RoomInfo.isPrepayRoom()) {
                if (storePayExtraTv != null) {
                    storePayExtraTv.setVisibility(View.VISIBLE);
                    String priceDesc;
                    AdditionalTaxDetail taxDetail = uniqueResp.getProducts().get(0).getPriceInfo().getAdditionalTaxDetail();
                    if (!TextUtils.isEmpty(taxDetail.getAdditionalTaxTotalAmountOriDesc())) {
                        priceDesc = "到店另付约¥" + taxDetail.getAdditionalTaxMultiDaysD() + "(" + taxDetail.getAdditionalTaxTotalAmountOriDesc() + ")";
                    } else {
                        priceDesc = "到店另付¥" + taxDetail.getAdditionalTaxMultiDaysD();
                    }
                    storePayExtraTv.setText(priceDesc);
                }
            } else {
                if (storePayExtraTv != null) {
                    storePayExtraTv.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 是否有不计入房费展示的附加金额（保价、季卡、券包、保险、发票等）
     */
    private boolean hasExtraPayItems() {
        // Adds price claim, season card, coupon packs, the selected insurances and the invoice
        // fee, counting only positive fee amounts. Example: everything zero except an invoice fee
        // of 10 gives true. setPayTitle and refreshPriceView use the answer to pick the title and
        // hide the insurance note.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9772, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        double priceNotShowMoney = 0;
        // 保价
        if (orderActivity.getPriceClaimFee() != null && orderActivity.getPriceClaimFee().amountOnly > 0) {
            priceNotShowMoney += orderActivity.getPriceClaimFee().amountOnly;
        }
        // 季卡
        if (orderActivity.getSeasonCardFee() != null && orderActivity.getSeasonCardFee().amountOnly > 0) {
            priceNotShowMoney += orderActivity.getSeasonCardFee().amountOnly;
        }
        // 超值券包
        if (orderActivity.getAdditionCouponFee() != null && !orderActivity.getAdditionCouponFee().isEmpty()) {
            for (HotelOrderFee item : orderActivity.getAdditionCouponFee()) {
                if (item != null && item.amountOnly > 0) {
                    priceNotShowMoney += item.amountOnly;
                }
            }
        }
        // 取消险
        if (priceModelInfo.isCheckCancelInsurance()) {
            priceNotShowMoney += priceModelInfo.getCancelInsuranceSelectPrice();
        }
        // 取消险
        if (priceModelInfo.isCheckElongCancelInsurance()) {
            priceNotShowMoney += priceModelInfo.getElongCancelInsuranceSelectPrice();
        }
        // 意外险
        if (priceModelInfo.isCheckAccidentInsurance()) {
            priceNotShowMoney += priceModelInfo.getAccidentInsuranceSelectPrice();
        }
        if (priceModelInfo.getInvoiceFeeAmount() > 0) {
            priceNotShowMoney += priceModelInfo.getInvoiceFeeAmount();
        }
        return (priceNotShowMoney > 0);
    }

    /**
     * 更新支付方式区域并刷新价格
     */
    private void refreshCreditPayCards(final double onlinePaymentAmount, final HotelOrderSubmitParam sumitParams, final boolean[] isResetHuaBeiFree) {
        // Used only on the free-room prepay path of calcAndRefreshPrice. Because that path returns
        // early, neither the credit score text nor the over-limit dialog is produced there.
        if (PatchProxy.proxy(new Object[]{new Double(onlinePaymentAmount), sumitParams, isResetHuaBeiFree}, this, changeQuickRedirect, false, 9727, new Class[]{Double.TYPE, HotelOrderSubmitParam.class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }

        if (HotelEnvironmentUtils.isOnline()) {
            // In the online environment a zero amount hides all pay modules. A non-zero amount
            // shows the new pay module but still hides credit, the credit-stay layout, the Alipay
            // container and the bottom credit bar.
            if (onlinePaymentAmount == 0) {
                if (orderActivity.creditPayCardFunction != null) {
                    orderActivity.creditPayCardFunction.setNewPayModuleVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setBottomCreditVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setXinyongzhuLayoutVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setAlipayContainerVisibility(View.GONE);
                }
            } else {
                if (orderActivity.creditPayCardFunction != null) {
                    orderActivity.creditPayCardFunction.setNewPayModuleVisibility(View.VISIBLE);
                    orderActivity.creditPayCardFunction.setCreditPayVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setXinyongzhuLayoutVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setAlipayContainerVisibility(View.GONE);
                    orderActivity.creditPayCardFunction.setBottomCreditVisibility(View.GONE);
                }
            }
        }
        if (orderActivity.moreServiceFunction != null) {
            orderActivity.moreServiceFunction.refreshService();
            orderActivity.moreServiceFunction.refreshView();
        }

        // Price views are refreshed after the pay cards so the amount and title reflect the final
        // module state.
        refreshPriceView(sumitParams, onlinePaymentAmount, isResetHuaBeiFree);

        postScrollBanner();
    }

    /**
     * 渲染里程云权益卡片头部
     */
    private void renderMileageCloudHeader(RelativeLayout mileage_layout) {
        if (PatchProxy.proxy(new Object[]{mileage_layout}, this, changeQuickRedirect, false, 9786, new Class[]{RelativeLayout.class}, Void.TYPE).isSupported) {
            return;
        }

        // Header title text comes from the entitlement-cloud resource when the vouch rule provides
        // one, otherwise from a string resource.
        ImageView logo = mileage_layout.findViewById(R.id.hotel_order_fillin_mileage_cloud_logo);
        TextView mileage_title_tv = mileage_layout.findViewById(R.id.hotel_order_fillin_mileage_cloud_title);
        TextView mileage_title_tv_vice = mileage_layout.findViewById(R.id.hotel_order_fillin_mileage_cloud_vice_title);

        String title = orderActivity.getResources().getText(R.string.ih_hotel_mileage_cloud_title_text).toString();

        ProductVouchPrepayRuleResp vouchPrepayRuleResp = orderActivity.vouchPrepayRuleResp;

        mileage_title_tv.setVisibility(View.VISIBLE);
        mileage_title_tv.setText(vouchPrepayRuleResp != null && vouchPrepayRuleResp.getEntitlementCloudRes() != null ? vouchPrepayRuleResp.getEntitlementCloudRes().getTitle() : title);

        if (vouchPrepayRuleResp != null) {
            // A getTcDirectlySales() value of 1 swaps the plain title for the logo and the
            // sub-title. Without a vouch rule the logo and sub-title keep their current
            // visibility.
            boolean isTcUser = vouchPrepayRuleResp.getTcDirectlySales() == 1;
            if (isTcUser) {
                logo.setVisibility(View.VISIBLE);
                mileage_title_tv_vice.setVisibility(View.VISIBLE);
                mileage_title_tv.setVisibility(View.GONE);
            } else {
                logo.setVisibility(View.GONE);
                mileage_title_tv_vice.setVisibility(View.GONE);
                mileage_title_tv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 刷新里程权益区域
     */
    private void refreshMileageLayout() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9780, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The outer container is visible only for a non-empty list. A non-null empty list still
        // renders its inner card while the container stays hidden; a null list skips rendering
        // entirely.
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            findView(R.id.hotel_fillin_mileage_layout).setVisibility(View.VISIBLE);
        } else {
            findView(R.id.hotel_fillin_mileage_layout).setVisibility(View.GONE);
        }
        if (entitlementCloudInfos != null) {
            renderMileageCloud();
        }
    }

    /**
     * 会员卡片背景匹配
     *
     * @param hotel_order_fillin_mileage_layout 显示配色区域
     * @param headIv                            卡等级展示区域
     */
    private void applyMemberLevelBackground(RelativeLayout hotel_order_fillin_mileage_layout, RoundedImageView headIv) {
        if (PatchProxy.proxy(new Object[]{hotel_order_fillin_mileage_layout, headIv}, this, changeQuickRedirect, false, 9787, new Class[]{RelativeLayout.class, RoundedImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // The layout is made visible for every level, but only levels 2 to 5 change the badge and
        // background. Any other level keeps the existing background.
        hotel_order_fillin_mileage_layout.setVisibility(View.VISIBLE);
        int imgId = -1;
        String content = "";
        String frame = "#FFFFFF";
        switch (orderActivity.memberLevel) {
            case 2:
                //普卡
                imgId = R.drawable.ih_normal_card_level;
                content = "FFF5ED";
                frame = "00FFF9F4";
                break;
            case 3:
                //银卡
                imgId = R.drawable.ih_silver_card_level;
                content = "CCE9F1FF";
                frame = "00EDF3FF";
                break;
            case 4:
                //金卡
                imgId = R.drawable.ih_gold_card_level;
                content = "FFF5E4";
                frame = "00FFFFFF";
                break;
            case 5:
                //铂金卡
                imgId = R.drawable.ih_platinum_card_level;
                content = "B3FFF1E9";
                frame = "00FFF1E9";
                break;
            default:
                break;
        }
        // Colours are six- or eight-digit hex strings without '#'. Color.parseColor is given "#" +
        // value, and the gradient uses the content colour twice and the frame colour last.
        if (imgId != -1 && !TextUtils.isEmpty(content)) {
            headIv.setImageResource(imgId);
            hotel_order_fillin_mileage_layout.setBackground(HotelOrderFillInShapeUtil.createGradientDrawable(Color.parseColor("#" + content), Color.parseColor("#" + content), Color.parseColor("#" + frame), 12, 12, 0));
        }
    }

    /**
     * Requires promotionResp and its member-right info to be non-null, which
     * refreshPromotionSection checks before calling. The coupon price stored in priceModelInfo
     * here feeds getPromotionDeduction, calcPayableAmount and calcPayPriceAndText.
     * calcAndRefreshPrice, run after refreshPromotionSection by refreshAllPromotion, sees the
     * value stored here.
     */
    @SuppressLint("SetTextI18n")
    private void renderRoomCoupon() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9778, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        findView(R.id.hotel_fillin_room_coupon_layout).setVisibility(View.VISIBLE);
        TextView custom_room_fee_tv = (TextView) findView(R.id.hotel_order_fillin_room_coupon_before_tip);
        TextView custom_room_amount_tv = (TextView) findView(R.id.hotel_order_fillin_room_coupon_amount);
        // A kept selection that the server no longer lists is dropped with a notice dialog that
        // asks the user to check the coupon again.
        if (selectedRoomCoupon != null && !promotionResp.getAdditionMemberRightInfo().selectRightExist) {
            DialogUtils.showConfirmInfoDialog(orderActivity, null, "因房费发生变化，请重新核对房券使用规则，如可使用请重新选择", which -> {
            });
            selectedRoomCoupon = null;
        }
        // The stored coupon price is non-zero only when a usable ticket exists and one is
        // selected. Example: a ticket amount string of "150" stores 150 and shows it with the
        // currency prefix.
        if (promotionResp.getAdditionMemberRightInfo().hasCanUseRoomTicket) {
            custom_room_fee_tv.setTextColor(Color.parseColor("#333333"));
            if (selectedRoomCoupon != null) {
                custom_room_amount_tv.setVisibility(View.VISIBLE);
                custom_room_fee_tv.setText("房费可抵");
                String payPrice = MathUtils.formatPriceTrimmed(HotelUtils.toDouble(promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount()));
                custom_room_amount_tv.setText(cnyCurrency + payPrice);
                //记录选中房券的金额
                priceModelInfo.setRoomCouponPrice(HotelUtils.toDouble(promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount()));
            } else {
                custom_room_fee_tv.setText("使用房券");
                custom_room_amount_tv.setVisibility(View.GONE);
                //记录选中房券的金额
                priceModelInfo.setRoomCouponPrice(0);
            }
        } else {
            custom_room_fee_tv.setTextColor(Color.parseColor("#888888"));
            custom_room_amount_tv.setVisibility(View.GONE);
            custom_room_fee_tv.setText("无可用房券");
            selectedRoomCoupon = null;
            //记录选中房券的金额
            priceModelInfo.setRoomCouponPrice(0);
        }
        TextView roomCouponSelectTv = (TextView) findView(R.id.hotel_order_fillin_room_coupon_select);
        RelativeLayout middleLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_room_coupon_middle_layout);
        // Both the select text and the middle row open the coupon picker.
        roomCouponSelectTv.setOnClickListener(v -> onRoomCouponSelectClick(v));
        middleLayout.setOnClickListener(v -> onRoomCouponMiddleClick(v));
    }

    /**
     * True whenever promotionResp carries common promotion detail, even one with an empty detail
     * list. Most price methods use this to choose between the server's totals and priceModelInfo's
     * own promotion amounts.
     */
    private boolean hasCommonPromotion() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9758, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (promotionResp != null && promotionResp.getCommonPromotionDetail() != null) {
            return true;
        }
        return false;
    }

    /**
     * 判断价格区域是否需要折叠换行
     *
     * @return
     */
    private boolean isTHotelTitleOverflow() {
        // Only the THotel style can collapse. The measured widths of the banner, currency, reduced
        // amount, title and any visible append text are added up, and the result is true when that
        // sum exceeds the left edge of detail_container. It relies on measurements, which is why
        // it runs from the delayed callback posted by postScrollBanner.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9730, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean isCollapse = false;
        if (orderActivity.isTHotelOrder) {
            int mWidth = 0;
            if (priceAppendTv.getVisibility() == View.VISIBLE) {
                mWidth = priceAppendTv.getMeasuredWidth();
            }
            int sumWidth = priceBannerTv.getMeasuredWidth() + currencyTv.getMeasuredWidth() + ((AppCompatTextView) findView(R.id.reduce_money_tv)).getMeasuredWidth() + payTitleTv.getMeasuredWidth() + mWidth;
            isCollapse = ((ConstraintLayout) findView(R.id.detail_container)).getLeft() < sumWidth;
        }
        return isCollapse;
    }

    /**
     * Foreign means the room currency equals neither rmbCurrency nor cnyCurrency; a null currency
     * therefore counts as foreign. A null room or price info counts as domestic.
     */
    private boolean isForeignCurrencyRoom(Room room) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{room}, this, changeQuickRedirect, false, 9739, new Class[]{Room.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (room != null && room.PriceInfo != null) {
            return !(rmbCurrency.equals(room.PriceInfo.getCurrency()) || cnyCurrency.equals(room.PriceInfo.getCurrency()));
        }
        return false;
    }

    /**
     * @param sumitParams
     * @param onlinePaymentAmount
     * @return 计算支付总金额并设置价格文案
     */
    @SuppressLint("SetTextI18n")
    private double calcPayPriceAndText(final HotelOrderSubmitParam sumitParams, final double onlinePaymentAmount) {
        // Requires the view fields set by refreshPriceView. Prepaid rooms show the passed online
        // amount as is. Pay-at-hotel rooms start from RMB room + tax + extra tax and split on
        // whether a guarantee is charged and whether the currency is foreign. The returned amount
        // is what the caller stores as payAmount.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sumitParams, new Double(onlinePaymentAmount)}, this, changeQuickRedirect, false, 9731, new Class[]{HotelOrderSubmitParam.class, Double.TYPE}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        double finalOnlinePaymentAmount;
        String priceText;
        boolean isForeignRoom = isForeignCurrencyRoom(sumitParams.RoomInfo);
        // Both vouch amounts depend on the selected arrival time and the room count. A positive
        // RMB vouch amount routes pay-at-hotel rooms into the guarantee branch below.
        double totalVouchPriceRMB = priceModelInfo.getVouchMoneyRMB(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount());
        double vouchMoney = priceModelInfo.getVouchMoney(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount());
        String price = getString(R.string.ih_price_symbol);
        leftBottomStorePayTv.setVisibility(View.GONE);
        localPriceTv.setVisibility(View.GONE);
        priceBanner2Tv.setVisibility(View.GONE);
        if (sumitParams.RoomInfo.isPrepayRoom()) {//预付产品
            MathUtils.formatPriceTrimmed(onlinePaymentAmount);
            priceText = price + MathUtils.formatPriceTrimmed(onlinePaymentAmount);
            finalOnlinePaymentAmount = onlinePaymentAmount;
        } else {
            double roomPrice = priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount); // 人民币价格
            double roomPriceWithoutCurrency = priceModelInfo.getRoomPrice(sumitParams.RoomCount);// 外币价格
            double taxPrice = priceModelInfo.getTaxPrice(sumitParams.RoomCount);// 外币税费
            double totalExtraPrice = priceModelInfo.getExtraTotalTaxFee(sumitParams.RoomCount);// 外币额外支付
            // 人民币原价（含税费和额外支付）
            finalOnlinePaymentAmount = roomPrice + priceModelInfo.getTaxPriceRmb(sumitParams.RoomCount) + priceModelInfo.getExtraTotalTaxFeeRmb(sumitParams.RoomCount);

            // Foreign-currency total of room, tax and extra, used for the local-currency texts and
            // returned for foreign rooms without a guarantee.
            double differencePay = roomPriceWithoutCurrency + taxPrice + totalExtraPrice;
            if (totalVouchPriceRMB > 0) {
                if (isForeignRoom) {//境外担保展示
                    String vouchMoneyText = MathUtils.formatPriceTrimmed(vouchMoney);
                    // Foreign guarantee: the second banner shows the approximate RMB vouch, the
                    // local line shows the vouch in the room's currency, and the bottom line shows
                    // the at-store amount in both currencies. The main banner is hidden, and the
                    // returned amount stays the RMB base.
                    priceText = "约" + price + MathUtils.formatPriceTrimmed(totalVouchPriceRMB);
                    String currency = sumitParams.RoomInfo.PriceInfo.getCurrency();
                    String vouchDesc = formatString(R.string.ih_hotel_order_vouch_arrive_pay_foreign_currency_tip, formatCurrencyPrice(differencePay, sumitParams.RoomInfo.PriceInfo.getCurrency()), formatPrice(finalOnlinePaymentAmount));
                    vouchTipTv.setText(Html.fromHtml(vouchDesc));

                    priceBanner2Tv.setText(priceText);
                    priceBanner2Tv.setVisibility(View.VISIBLE);

                    localPriceTv.setText(currency + vouchMoneyText);
                    localPriceTv.setVisibility(View.VISIBLE);

                    leftBottomStorePayTv.setText("到店另付约¥" + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount) + "(" + currency + MathUtils.formatPriceTrimmed(differencePay) + ")");
                    leftBottomStorePayTv.setVisibility(View.VISIBLE);

                    priceBannerTv.setVisibility(View.GONE);
                    int index = 0;
                    // The shrunk span covers everything up to and including the first currency
                    // symbol. For "约¥200" the symbol sits at index 1, so characters 0 to 2 get
                    // size 12.
                    if (priceText.contains(price)) {
                        index = priceText.indexOf(price);
                        if (index >= 0) {
                            index = index + 1 + 0;
                        }
                        HotelUtils.setPriceTextSize(priceBanner2Tv, 0, index, 12);
                    }

                } else {
                    MathUtils.formatPriceTrimmed(onlinePaymentAmount);
                    // Domestic guarantee: the at-store amount is the RMB base minus the server's
                    // total reduce plus the coupon price, or minus priceModelInfo's own total when
                    // no common detail exists. Example: 500 - 80 = 420 stays at the store, while
                    // the banner shows the guarantee amount passed in.
                    finalOnlinePaymentAmount -= hasCommonPromotion()
                            ? HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalReduce()) + priceModelInfo.getRoomCouponPrice()
                            : priceModelInfo.getTotalMinusAmount(true, false);
                    double nonNegativeAmount = 0;
                    if (!(finalOnlinePaymentAmount < 0)) {
                        nonNegativeAmount = finalOnlinePaymentAmount;
                    }
                    // Booking products keep a negative at-store amount and pass it raw to their
                    // tip string; other products are clamped to zero first.
                    if (!isBookingProduct) {
                        finalOnlinePaymentAmount = nonNegativeAmount;
                    }
                    String arriveDesc = isBookingProduct ? formatString(R.string.ih_hotel_order_vouch_arrive_pay_rmb_tip_booking, Double.valueOf(finalOnlinePaymentAmount)) : formatString(R.string.ih_hotel_order_vouch_arrive_pay_rmb_tip, formatPrice(finalOnlinePaymentAmount));
                    vouchTipTv.setText(Html.fromHtml(arriveDesc));
                    priceText = price + MathUtils.formatPriceTrimmed(onlinePaymentAmount);
                }

                // A visible red-packet tip hides the guarantee tip and skips the store-pay line,
                // which is why renderHongbaoTip runs before this calculation.
                if (hongbaoTipLayout.getVisibility() == View.VISIBLE) {//有红包提示时不显示到店支付
                    vouchTipTv.setVisibility(View.GONE);
                } else {
                    if (!isForeignRoom) {
                        if (storePayTv != null) {
                            storePayTv.setVisibility(View.VISIBLE);
                            storePayTv.setText("到店需支付 ¥" + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount));
                            if (priceLeftLayout != null) {
                                priceLeftLayout.setPadding(0, HotelUtils.dp2px(2), 0, HotelUtils.dp2px(5));
                            }
                        }
                        // When the warranty is waived, the banner shows the at-store amount
                        // instead of the guarantee, with a fixed description, and the store-pay
                        // line is hidden again.
                        if (orderActivity.hotelOrderDataManager.isWarrantyFree) {
                            huabeiDescTv.setVisibility(View.VISIBLE);
                            huabeiDescTv.setText(getString(R.string.ih_hotel_warranty_free_text));

                            priceText = price + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount);

                            if (storePayTv != null) {
                                storePayTv.setVisibility(View.GONE);
                            }
                        }
                    }
                    vouchTipTv.setVisibility(View.GONE);
                }
            } else {
                if (isForeignRoom) {
                    String vouchMoneyText = MathUtils.formatPriceTrimmed(differencePay);
                    String currency = sumitParams.RoomInfo.PriceInfo.getCurrency();
                    String arriveDesc = formatString(R.string.ih_hotel_order_arrive_pay_foreign_currency_tip, formatCurrencyPrice(differencePay, currency), formatPrice(finalOnlinePaymentAmount));
                    vouchTipTv.setText(Html.fromHtml(arriveDesc));
                    // The foreign pay-at-hotel tip text is set but kept hidden; the bottom line
                    // carries the same amounts.
                    vouchTipTv.setVisibility(View.GONE);
                    priceText = "约" + price + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount);
                    priceBanner2Tv.setText(priceText);
                    priceBanner2Tv.setVisibility(View.VISIBLE);

                    localPriceTv.setText(currency + vouchMoneyText);
                    localPriceTv.setVisibility(View.VISIBLE);
                    leftBottomStorePayTv.setText("到店另付约¥" + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount) + "(" + currency + MathUtils.formatPriceTrimmed(differencePay) + ")");
                    leftBottomStorePayTv.setVisibility(View.VISIBLE);

                    priceBannerTv.setVisibility(View.GONE);
                    int index = 0;
                    if (priceText.contains(price)) {
                        index = priceText.indexOf(price);
                        if (index >= 0) {
                            index = index + 1 + 0;
                        }
                        HotelUtils.setPriceTextSize(priceBanner2Tv, 0, index, 12);
                    }

                    // From here the returned amount is in the room's own currency, not RMB, so
                    // payAmount holds the foreign total for these rooms.
                    finalOnlinePaymentAmount = differencePay;
                } else {
                    double minusAmount = getPromotionDeduction();
                    // Domestic pay-at-hotel without a guarantee adds the extra total
                    // (non-guarantee variant) and subtracts the promotion deduction. Example: 600
                    // + 30 - 100 = 530.
                    finalOnlinePaymentAmount += priceModelInfo.getExtraTotalAmnout(false, orderActivity.getRoomCount()) - minusAmount;
                    MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount);
                    priceText = price + MathUtils.formatPriceTrimmed(finalOnlinePaymentAmount);
                }
            }

        }
        // The roomier 8 dp padding applies only when both the return banner and the store-pay line
        // are hidden.
        if (priceLeftLayout != null && retBannerTv.getVisibility() == View.GONE && storePayTv.getVisibility() == View.GONE) {
            priceLeftLayout.setPadding(0, HotelUtils.dp2px(8), 0, HotelUtils.dp2px(8));
        }
        // Listeners get the amount after cash back first and the full amount second. Example: 530
        // with 20 cash back notifies 510 and then 530.
        notifyPayAmountChanged(finalOnlinePaymentAmount - getReturnAmount(), finalOnlinePaymentAmount);
        // The currency view is emptied because the symbol is already part of priceText and gets
        // its smaller size through setPriceTextSize.
        currencyTv.setText("");
        priceBannerTv.setText(priceText);
        if (priceText.contains(price)) {
            int index = priceText.indexOf(price);
            if (index >= 0) {
                index = index + 1 + 0;
            }
            HotelUtils.setPriceTextSize(priceBannerTv, 0, index, 12);
        }
        return finalOnlinePaymentAmount;
    }

    /**
     * True when any entitlement has type 5, clicked or not. refreshPromotionSection uses it to
     * show the share row.
     */
    private boolean hasFreeRoomEntitlement() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9788, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                if (entitlementCloudInfos.get(i).getEntitlementType() == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置支付总价标题
     *
     * @param tvName   用于展示的textView
     * @param sumitParams
     */
    private void setPayTitle(TextView tvName, HotelOrderSubmitParam sumitParams) {
        if (PatchProxy.proxy(new Object[]{tvName, sumitParams}, this, changeQuickRedirect, false, 9738, new Class[]{TextView.class, HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // A guaranteed order picks one of three titles: the arrival-pay string when the warranty
        // is waived, or one of two guarantee strings depending on hasExtraPayItems.
        if (orderActivity.isVouch()) {
            if (orderActivity.hotelOrderDataManager.isWarrantyFree) {
                tvName.setText(getString(R.string.ih_hotel_book_pop_pay_arrive));
            } else {
                if (hasExtraPayItems()) {
                    tvName.setText(getString(R.string.ih_hotel_order_pay_online_vouch2));
                } else {
                    tvName.setText(getString(R.string.ih_hotel_order_pay_online_vouch));
                }
            }
        } else {
            if (sumitParams.RoomInfo.isPrepayRoom()) {
                // A prepaid, unguaranteed order needs creditPayCardFunction to be non-null here.
                // Choosing credit pay replaces the online-pay title with a fixed text.
                if (orderActivity.creditPayCardFunction.creditSelected) {
                    tvName.setText("离店后扣款");
                } else {
                    tvName.setText(getString(R.string.ih_hotel_order_pay_online));
                }
            } else {
                tvName.setText(getString(R.string.ih_hotel_order_pay_arrive));
            }
        }
    }

    public void setPromotionResp(ProductPromotionInRoomNightResp promotionResp) {
        if (PatchProxy.proxy(new Object[]{promotionResp}, this, changeQuickRedirect, false, 9763, new Class[]{ProductPromotionInRoomNightResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Setting null keeps priceModelInfo's previous show-promotion list. A non-null response
        // replaces that list, using the activity's isGlobal value.
        this.promotionResp = promotionResp;
        if (promotionResp != null) {
            priceModelInfo.setShowPromotionList(orderActivity.isGlobal(), promotionResp.getShowPromotionTypeList());
        }
    }

    /**
     * Same type 5 check as hasFreeRoomEntitlement, exposed publicly. hasCutdownAmount uses it to
     * rule out a cut-down amount while a free-room entitlement exists.
     */
    public boolean hasFreeRoomMileageEntitlement() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9781, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                if (entitlementCloudInfos.get(i).getEntitlementType() == 5) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 刷新优惠区域
     */
    private void refreshPromotionSection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9745, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        List<HotelOrderFee> promotionViews = new ArrayList<>();
        // Header rows use mode 1 of buildCtripFees. Their count decides whether the fold title
        // shows and whether the whole module can be hidden.
        List<HotelOrderFee> ctripHeaderFees = buildCtripFees(1);
        if (!ctripHeaderFees.isEmpty()) {
            promotionViews.addAll(ctripHeaderFees);
        }
        // Until bindPromotionSection clears isInitPriceFunction, each refresh starts with the
        // promotion list folded.
        if (orderActivity.isInitPriceFunction) {
            orderActivity.youhui_show = false;
        }
        LinearLayout share_layout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_amount_layout);
        TextView textView = (TextView) findView(R.id.tv_freeroom_tips);
        TextView promotionAmountTv = (TextView) findView(R.id.hotel_order_fillin_promotion_amount);
        double totalReduceAmount;
        // This reduce total reads the room coupon price before renderRoomCoupon updates it further
        // down in this method.
        if (hasCommonPromotion()) {
            totalReduceAmount = HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalReduce()) + priceModelInfo.getRoomCouponPrice();
        } else {
            totalReduceAmount = priceModelInfo.getTotalMinusAmount(false);
        }
        double totalReturnAmnout = priceModelInfo.getTotalReturnAmnout();
        if (orderActivity.isCheckFreeRoom()) {
            showFreeRoomPriceView(share_layout, textView);
        } else {
            textView.setVisibility(View.GONE);
            //存在免房权益时，显示权益分摊
            if (hasFreeRoomEntitlement() && !orderActivity.isBuyTenGetOneSelect) {
                setOrderShareVisibility(View.VISIBLE);
            } else {
                setOrderShareVisibility(View.GONE);
            }
            //减免或返现金额大于0时展示
            if (totalReduceAmount > 0 || totalReturnAmnout > 0) {
                share_layout.setVisibility(View.VISIBLE);
                if (orderActivity.isBuyTenGetOneSelect) {
                    promotionAmountTv.setText(MathUtils.formatPriceTrimmed(totalReduceAmount + (priceModelInfo.getRoomPriceRMB(orderActivity.getHotelOrderSumitParam().RoomCount)
                            - priceModelInfo.getTotalMinusAmount(true))));
                } else {
                    promotionAmountTv.setText(MathUtils.formatPriceTrimmed(totalReduceAmount + totalReturnAmnout));
                }
            } else {
                share_layout.setVisibility(View.GONE);
                promotionAmountTv.setText("");
            }
            if (orderActivity.isFreeRoom) {
                findView(R.id.hotel_order_fill_in_container).setVisibility(View.GONE);
            }
        }
        share_layout.setOnClickListener(v -> onOrderShareClick(v));
        View arrowDownView = findView(R.id.iv_arrow_down);
        arrowDownView.setOnClickListener(v -> onOrderShareArrowClick(v));
        LinearLayout youhui_title = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_youhui_title_layout);
        RelativeLayout promotionList = (RelativeLayout) findView(R.id.hotel_order_fillin_promotion_youhu_layout);

        ImageView youhu_open_image_ = (ImageView) findView(R.id.hotel_order_fillin_youhu_open_image);
        // Registered first for the fold title; the second registration below replaces it, because
        // a view keeps one click listener, so taps run toggleYouhuiPromotion.
        youhui_title.setOnClickListener(v -> toggleFreeRoomPackLayout(promotionList, youhu_open_image_, v));

        TextView no_youhu_tv = (TextView) findView(R.id.hotel_order_fillin_youhui_no_text);
        if (promotionResp != null) {
            if (StringUtils.isEmpty(promotionResp.getSelectedFanxianTips())
                    && StringUtils.isEmpty(promotionResp.getSelectedLijianTips())) {
                no_youhu_tv.setVisibility(View.VISIBLE);
            } else {
                no_youhu_tv.setVisibility(View.GONE);
            }
        }

        youhui_title.setOnClickListener(v -> toggleYouhuiPromotion(promotionList, youhu_open_image_, v));

        LinearLayout promotion_layout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_layout);
        LinearLayout mileage_cloud_layout = (LinearLayout) findView(R.id.hotel_fillin_mileage_layout);

        // This check reads the activity's own promotion response field rather than promotionResp.
        boolean isHasPromotionList = hasPromotionDetailList(orderActivity.productPromotionInRoomNightResp);

        //隐藏无用模块
        if (promotionViews.isEmpty() && !isHasPromotionList) {
            LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) mileage_cloud_layout.getLayoutParams();
            if (!orderActivity.mSubmitParams.isCheckFreeRoom && !orderActivity.isFreeRoom) {
                promotion_layout.setVisibility(View.GONE);
            } else {
                promotion_layout.setVisibility(View.VISIBLE);
                ps.topMargin = 0;
                mileage_cloud_layout.setLayoutParams(ps);
            }
        } else {
            promotion_layout.setVisibility(View.VISIBLE);
        }
        // An empty tip selects the second of the two background drawables in
        // setPromotionBackground.
        setPromotionBackground("");

        //折叠优惠项
        if (promotionViews.size() > 1) {
            youhui_title.setVisibility(View.VISIBLE);
        } else {
            youhui_title.setVisibility(View.GONE);
        }

        if (promotionResp != null && promotionResp.getAdditionMemberRightInfo() != null
                && promotionResp.getAdditionMemberRightInfo().getMemberRights() != null) {
            // 展示房券
            renderRoomCoupon();
        } else {
            findView(R.id.hotel_fillin_room_coupon_layout).setVisibility(View.GONE);
        }

        // buildFeeList runs here and has side effects of its own: buy-ten-get-one state, service
        // refresh, hasNewPromotion and the fee rows in enjoyFunction. Its free-room layout choice
        // overrides the module visibility chosen above.
        bindPromotionSection(youhui_title, promotionList, promotionViews, buildFeeList());

        enjoyFunction.bindAmountLayout(share_layout);
        // The THotel style hides the amount row, the free-room tip, the arrow and the mileage
        // entrance whatever was decided above.
        if (orderActivity.isTHotelOrder) {
            share_layout.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            arrowDownView.setVisibility(View.GONE);
            enjoyFunction.hideMileageEntrance();
            enjoyFunction.applyTHotelStyle();
        }
        // Runs last so the reduce and back banner uses the coupon price and promotion state just
        // refreshed.
        refreshTotalReduceText();

    }

    /**
     * Looks only at the first product's other texts. The first type-5 text with items decides the
     * answer through hasCutdownAmount; type-5 texts without items are skipped, and no match gives
     * false.
     */
    private boolean hasCutdownText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9749, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        GetHotelProductsByRoomTypeResp uniqueResp = orderActivity.uniqueResp;
        if (uniqueResp == null || CollectionUtils.isEmpty(uniqueResp.getProducts())) {
            return false;
        }
        Room hotelProduct = uniqueResp.getProducts().get(0);
        if (CollectionUtils.isEmpty(hotelProduct.getOtherText())) {
            return false;
        }
        for (CommonText zhiJianText : hotelProduct.getOtherText()) {
            if (5 != zhiJianText.type) {
                continue;
            }
            if (!CollectionUtils.isEmpty(zhiJianText.items)) {
                return hasCutdownAmount();
            }
        }
        return false;
    }

    /**
     * 构建优惠项费用列表
     */
    private List<HotelOrderFee> buildFeeList() {
        // Builds the benefit rows in display order: gift package, mileage-to-cash, giving mileage,
        // buy-ten-get-one, the replacement of enterprise-right rows, and finally the mode-2
        // service rows. Besides returning the list it pushes it to enjoyFunction and adjusts
        // buy-ten-get-one state and layout, so calling it twice repeats those side effects.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9743, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<HotelOrderFee> itemViews = new ArrayList<>();

        List<HotelOrderFee> giftPackageFees = buildGiftPackageFees();
        if (giftPackageFees != null && giftPackageFees.size() > 0) {
            itemViews.addAll(giftPackageFees);
        }

        List<HotelOrderFee> mileageCashBacks = orderActivity.getMileageToCash();
        if (mileageCashBacks != null && mileageCashBacks.size() > 0) {
            itemViews.addAll(mileageCashBacks);
        }

        List<HotelOrderFee> orderFees = orderActivity.getGivingMileage();
        //赠里程
        if ((promotionResp == null || promotionResp.getEnjoyAfterCheckout() == null) && orderFees != null && orderFees.size() > 0) {
            itemViews.addAll(orderFees);
        }

        GivingMileage buyTenGetOne = orderActivity.getBuyTenGetOne();
        // Only status 2 adds the buy-ten-get-one row. The notice is empty for company users and
        // otherwise says the guest must be an enterprise user; with more than one room a
        // room-limit notice replaces it and the selection is forced off.
        if (buyTenGetOne != null && buyTenGetOne.getStatus() == 2) {
            HotelOrderFee vipPointFee = new HotelOrderFee(buyTenGetOne.getMainTitle(), buyTenGetOne.getShowTitle());
            vipPointFee.setTip(buyTenGetOne.getSubTitleTip());
            vipPointFee.showText = buyTenGetOne.getShowText();
            vipPointFee.enterpriseRealName = buyTenGetOne.getEnterpriseRealName();
            vipPointFee.couponType = 64;
            vipPointFee.setSelected(orderActivity.isBuyTenGetOneSelect);
            if (orderActivity.isCompanyUser()) {
                vipPointFee.noCompanyUserNotice = "";
            } else {
                vipPointFee.noCompanyUserNotice = "入住人需为企业用户";
            }
            if (orderActivity.getRoomCount() > 1) {
                vipPointFee.noCompanyUserNotice = "仅限1晚1间使用";
                orderActivity.isBuyTenGetOneSelect = false;
                if (buyTenGetOneFee != null) {
                    buyTenGetOneFee.setSelected(false);
                }
            }
            itemViews.add(vipPointFee);
            orderActivity.mHotelOrderActivity.refreshBuyTenGetOne();
        }
        //企业权益
        for (HotelOrderFee fee : itemViews) {
            if (fee.title != null && fee.title.equals("企业权益")) {
                GivingMileage enterprise = this.taskRightPromotion;
                if (enterprise != null && enterprise.getStatus() == 2) {
                    HotelOrderFee vipPointFee = new HotelOrderFee(enterprise.getMainTitle(), enterprise.getShowTitle());
                    vipPointFee.setTip(enterprise.getSubTitleTip());
                    vipPointFee.showText = enterprise.getShowText();
                    vipPointFee.enterpriseRealName = enterprise.getEnterpriseRealName();
                    vipPointFee.couponType = 64;
                    vipPointFee.setSelected(orderActivity.isBuyTenGetOneSelect);
                    if (orderActivity.isCompanyUser()) {
                        vipPointFee.noCompanyUserNotice = "";
                    } else {
                        vipPointFee.noCompanyUserNotice = "入住人需为企业用户";
                    }
                    if (orderActivity.getRoomCount() > 1) {
                        vipPointFee.noCompanyUserNotice = "仅限1晚1间使用";
                        orderActivity.isBuyTenGetOneSelect = false;
                        if (buyTenGetOneFee != null) {
                            buyTenGetOneFee.setSelected(false);
                        }
                    }
                    itemViews.set(itemViews.indexOf(fee), vipPointFee);
                    orderActivity.mHotelOrderActivity.refreshBuyTenGetOne();

                }
            }
        }
        // An invalid task right cancels a buy-ten-get-one selection, requests the rate plan with
        // -100 and refreshes the enjoy items.
        if (orderActivity.isBuyTenGetOneSelect && taskRightPromotion != null && !taskRightValid) {
            orderActivity.isBuyTenGetOneSelect = false;
            if (orderActivity.priceFunction.buyTenGetOneFee != null) {
                orderActivity.priceFunction.buyTenGetOneFee.setSelected(false);
            }
            orderActivity.requestRPData(-100);
            enjoyFunction.refreshEnjoyItems();
        }

        if (orderActivity.moreServiceFunction != null) {
            orderActivity.moreServiceFunction.refreshService();
            orderActivity.moreServiceFunction.refreshView();
        }

        // Service rows (mode 2) always come after the benefit rows.
        List<HotelOrderFee> changeFees = buildCtripFees(2);
        if (!changeFees.isEmpty()) {
            itemViews.addAll(changeFees);
        }
        // Stored here so toggleYouhuiPromotion later knows whether common detail exists.
        hasNewPromotion = hasCommonPromotion();
        setOrderFeeList(itemViews);

        LinearLayout promotion_layout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_layout);
        LinearLayout mileage_cloud_layout = (LinearLayout) findView(R.id.hotel_fillin_mileage_layout);
        LinearLayout.LayoutParams ps = (LinearLayout.LayoutParams) mileage_cloud_layout.getLayoutParams();
        // An active free room hides the promotion layout and pulls the mileage card up. This runs
        // after the visibility set in refreshPromotionSection and therefore wins.
        if (orderActivity.isFreeRoom) {
            promotion_layout.setVisibility(View.GONE);
            ps.topMargin = 0;
            mileage_cloud_layout.setLayoutParams(ps);
        } else {
            promotion_layout.setVisibility(View.VISIBLE);
        }
        return itemViews;
    }

    /**
     * True only for non-null data whose common detail has a non-empty detail list.
     */
    private boolean hasPromotionDetailList(ProductPromotionInRoomNightResp data) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9751, new Class[]{ProductPromotionInRoomNightResp.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        if (data != null) {
            CommonPromotionDetail commonPromotionDetail = data.getCommonPromotionDetail();
            return commonPromotionDetail != null &&
                    commonPromotionDetail.getDetailList() != null && commonPromotionDetail.getDetailList().size() > 0;
        }
        return false;
    }

    /**
     * Requires priceBannerContainer, which postScrollBanner sets. When collapsed, the banner moves
     * under the title with no start margin. Otherwise it sits after the append text,
     * baseline-aligned with the title, with a 3-pixel start margin, since setMarginStart takes
     * pixels.
     */
    private void adjustPriceBannerLayout(RelativeLayout.LayoutParams lp) {

        if (PatchProxy.proxy(new Object[]{lp}, this, changeQuickRedirect, false, 9806, new Class[]{RelativeLayout.LayoutParams.class}, Void.TYPE).isSupported) {
            return;
        }

        boolean isCollapse = isTHotelTitleOverflow();
        if (isCollapse) {
            lp.removeRule(RelativeLayout.END_OF);
            lp.removeRule(RelativeLayout.ALIGN_BASELINE);
            lp.setMarginStart(0);
            //折叠时价格区域移到标题下方
            lp.addRule(RelativeLayout.BELOW, R.id.hotel_order_room_price_title);
        } else {
            lp.removeRule(RelativeLayout.BELOW);
            lp.setMarginStart(3);
            lp.addRule(RelativeLayout.END_OF, R.id.hotel_order_room_price_banner_append);
            lp.addRule(RelativeLayout.ALIGN_BASELINE, R.id.hotel_order_room_price_title);
        }
        priceBannerContainer.setLayoutParams(lp);
    }

    /**
     * The chosen button index is not used; the credit UI is always reset.
     */
    private void onCreditCancel(int which) {
        if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 9807, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }
        orderActivity.creditPayCardFunction.resetCreditUi();
    }

    /**
     * 计算应付金额并刷新价格区域
     *
     * @param sumitParams
     * @param isResetHuaBeiFree
     */
    private void calcAndRefreshPrice(final HotelOrderSubmitParam sumitParams, final boolean... isResetHuaBeiFree) {
        if (PatchProxy.proxy(new Object[]{sumitParams, isResetHuaBeiFree}, this, changeQuickRedirect, false, 9726, new Class[]{HotelOrderSubmitParam.class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        // Read before the branches because the guarantee branch ignores the deduction. When
        // buy-ten-get-one is selected with common detail, this value equals the whole RMB room
        // price.
        double minusAmount = getPromotionDeduction(); // 直减
        double extraTotalAmnout = priceModelInfo.getExtraTotalAmnout(orderActivity.isVouch(), orderActivity.getRoomCount());
        double tax = priceModelInfo.getTaxPriceRmb(orderActivity.getRoomCount());//人民币
        double finalOnlinePaymentAmount = 0;
        // A guaranteed order pays the RMB guarantee plus the extra total, without tax, deductions,
        // free room or mileage.
        if (orderActivity.isVouch()) {
            finalOnlinePaymentAmount = priceModelInfo.getVouchMoneyRMB(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount()) + extraTotalAmnout;
        } else {
            // Non-guaranteed: RMB room - deduction + extra, plus tax for prepaid rooms, minus the
            // first night for a free room or buy-ten-get-one, minus the first clicked mileage
            // cash. Example: 800 - 100 + 20 + 40 - 300 - 50 = 410.
            finalOnlinePaymentAmount = priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount) - minusAmount + extraTotalAmnout;
            //预付产品需要加上税费
            if (orderActivity.getHotelOrderSumitParam().RoomInfo.isPrepayRoom()) {
                finalOnlinePaymentAmount = finalOnlinePaymentAmount + tax;
            }
            //免房或买赠时减去首晚房费
            if ((orderActivity.isCheckFreeRoom() || orderActivity.isBuyTenGetOneSelect) && sumitParams.RoomInfo.getDayPrices() != null && sumitParams.RoomInfo.getDayPrices().size() > 0) {
                // Buy-ten-get-one can push the total below zero, because the deduction already
                // equals the room price. Example: room 400, first night 200, giving 400 - 400 -
                // 200 = -200, which the clamp below turns into 0.
                finalOnlinePaymentAmount -= sumitParams.RoomInfo.getDayPrices().get(0).getRmbPrice();
            }

            //计算里程抵现的权益
            if (entitlementCloudInfos != null) {
                for (EntitlementCloudInfo info : entitlementCloudInfos) {
                    if (info.isClick() && info.getEntitlementType() == 6) {
                        finalOnlinePaymentAmount = finalOnlinePaymentAmount - info.getAmount();
                        break;
                    }
                }
            }
        }
        // Clamped before storing, so payableAmount and everything shown from it are never
        // negative.
        if (finalOnlinePaymentAmount < 0) {
            finalOnlinePaymentAmount = 0;
        }

        //存下应付金额
        payableAmount = finalOnlinePaymentAmount;

        // Domestic prepaid orders configure the pay modules. A free room goes through
        // refreshCreditPayCards and returns early, skipping the credit text and the over-limit
        // dialog below.
        if (!orderActivity.isGlobal() && sumitParams.RoomInfo.isPrepayRoom()) {
            if (orderActivity.isFreeRoom()) {
                refreshCreditPayCards(finalOnlinePaymentAmount, sumitParams, isResetHuaBeiFree);
                return;
            }
            if (orderActivity.creditPayCardFunction != null) {
                if (HotelEnvironmentUtils.isOnline()) {
                    orderActivity.creditPayCardFunction.setNewPayModuleVisibility(View.VISIBLE);
                    if (orderActivity.isCreditPayProduct) {
                        orderActivity.creditPayCardFunction.setCreditPayVisibility(View.VISIBLE);
                        orderActivity.creditPayCardFunction.setBottomCreditVisibility(View.VISIBLE);
                    }
                    if (orderActivity.isHuabeiInterestShow) {
                        orderActivity.creditPayCardFunction.setAlipayContainerVisibility(View.VISIBLE);
                    }
                }
            }
        }
        // Chooses the credit-pay description. With credit selected and an auto-pay time from the
        // server, the text names that time; without it, fixed fallbacks are used. The THotel style
        // uses its own wording in each case.
        if (orderActivity.creditPayCardFunction != null) {
            if (orderActivity.creditPayCardFunction.creditSelected) {
                if (orderActivity.creditPayCardFunction.promotionResp != null) {
                    if (orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo != null) {
                        if (orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.content != null && !TextUtils.isEmpty(orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.content.getAutoPayTimeShow())) {
                            String autoPayTimeShow = "离店后" + orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.content.getAutoPayTimeShow() + "内自动扣款";
                            if (orderActivity.isTHotelOrder) {
                                autoPayTimeShow = "离店后" + orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.content.getAutoPayTimeShow() + "微信支付安心扣款";
                            }
                            orderActivity.creditPayCardFunction.setScoreDes(autoPayTimeShow);
                        } else {
                            String txt = "离店后3日内自动扣款";
                            if (orderActivity.isTHotelOrder) {
                                txt = "离店后3个工作日微信支付安心扣款";
                            }

                            orderActivity.creditPayCardFunction.setScoreDes(txt);
                        }
                    } else {
                        String txt = "0元预订,离店后扣款";
                        if (orderActivity.isTHotelOrder) txt = "0元预订,免押金,免查房";
                        orderActivity.creditPayCardFunction.setScoreDes(txt);
                    }
                } else {
                    String txt = "0元预订,离店后扣款";
                    if (orderActivity.isTHotelOrder) txt = "0元预订,免押金,免查房";
                    orderActivity.creditPayCardFunction.setScoreDes(txt);
                }
            } else {
                String txt = "0元预订,离店后扣款";
                if (orderActivity.isTHotelOrder) txt = "0元预订,免押金,免查房";
                orderActivity.creditPayCardFunction.setScoreDes(txt);
            }

        }
        //信用住选中时校验金额阈值，超过时给出提示
        CreditPayCardFunction creditPayCardFunction = orderActivity.creditPayCardFunction;
        if (creditPayCardFunction != null) {
            if (creditPayCardFunction.creditSelected) {
                // The over-limit check compares the activity's total price, not the amount
                // computed here, with the server's maxAmount. The dialog is skipped when the data
                // manager disables it, but the price view is refreshed either way.
                if (creditPayCardFunction.promotionResp != null && creditPayCardFunction.promotionResp.creditHotelInfo != null
                        && orderActivity.getTotalPrice() > orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.maxAmount) {
                    String remindInfo = "抱歉,由于该订单金额超过" + orderActivity.creditPayCardFunction.promotionResp.creditHotelInfo.maxAmount + "元,暂无法享受先住后付服务";
                    if (!orderActivity.hotelOrderDataManager.creditDialogDisabled) {
                        if (orderActivity.isNewPayModule) {
                            DialogUtils.showOneButtonDialog(orderActivity, "", remindInfo, "我知道了", createPayClickListener(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree));
                        } else {
                            DialogUtils.showConfirmInfoDialog(orderActivity, "", remindInfo, createPayClickListener(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree));
                        }
                    }
                    refreshPriceView(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree);
                } else {
                    refreshPriceView(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree);
                }
                // On the new pay module the credit view is refreshed after the price view.
                if (orderActivity.isNewPayModule) {
                    orderActivity.creditPayCardFunction.refreshCreditView();
                }
            } else {
                // Without credit selected, the credit view is refreshed before the price view.
                creditPayCardFunction.refreshCreditView();
                refreshPriceView(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree);
            }
        } else {
            refreshPriceView(sumitParams, finalOnlinePaymentAmount, isResetHuaBeiFree);
        }
        postScrollBanner();
    }

    /**
     * 设置里程权益数据
     *
     * @param entitlementCloudInfo
     * @param mileage
     */
    private void setMileageData(List<EntitlementCloudInfo> entitlementCloudInfo, long mileage) {
        if (PatchProxy.proxy(new Object[]{entitlementCloudInfo, new Long(mileage)}, this, changeQuickRedirect, false, 9790, new Class[]{List.class, Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the shared list and the selected mileage even when the list is null.
        userSelectMileage = mileage;
        entitlementCloudInfos = entitlementCloudInfo;
        if (entitlementCloudInfo != null && mileageAdapter != null) {
            // When the date adapter holds day limits, every day's user_count is copied into
            // user_select_count, which buildEquityItems reads. The same day-limit list is then
            // given to each type 1 entitlement.
            if (mileageAdapter.mileageDateAdapter != null && mileageAdapter.mileageDateAdapter.getDayUpperLimitInfo() != null) {
                for (int i = 0; i < entitlementCloudInfo.size(); i++) {
                    if (entitlementCloudInfo.get(i).getEntitlementType() == 1) {
                        List<DayUpperLimitInfo> dayUpperLimitInfos = mileageAdapter.mileageDateAdapter.getDayUpperLimitInfo();

                        for (int k = 0; k < dayUpperLimitInfos.size(); k++) {
                            DayUpperLimitInfo dayUpperLimitInfo = dayUpperLimitInfos.get(k);
                            dayUpperLimitInfo.setUser_select_count(dayUpperLimitInfo.getUser_count());
                        }
                        entitlementCloudInfo.get(i).setDayUpperLimit(dayUpperLimitInfos);

                    }
                }
            }

            // Mirrors each live isClick into userSelectClick. calcPayableAmount reads
            // userSelectClick, so it sees a mileage choice only after this method has run.
            for (int i = 0; i < entitlementCloudInfo.size(); i++) {
                boolean userSelectClick = entitlementCloudInfo.get(i).isClick();
                entitlementCloudInfo.get(i).setUserSelectClick(userSelectClick);
            }
        }
        if (mileageAdapter != null) {
            mileageAdapter.notifyDataSetChanged();
        }
    }

    private void onRoomCouponSelectClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9799, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startRoomCouponSelect();
    }

    /**
     * 是否有直减金额（不含免房权益）
     * @return
     */
    private boolean hasCutdownAmount() {
        // True only with a positive cut-down amount and no type 5 entitlement in the list.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9750, new Class[]{}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        return promotionResp != null && promotionResp.getCutdownAmountDoubleValue() > 0 && !hasFreeRoomMileageEntitlement();
    }

    /**
     * 通知应付金额变化
     */
    private void notifyPayAmountChanged(double price, double lastPrice) {
        if (PatchProxy.proxy(new Object[]{new Double(price), new Double(lastPrice)}, this, changeQuickRedirect, false, 9735, new Class[]{Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Each listener gets the amount after cash back through onLastPayAmountChangedListener
        // first, then the full amount through onPayAmountChangedListener.
        for (OnPayAmountChangedListener listener : payAmountListeners) {
            if (listener != null) {
                listener.onLastPayAmountChangedListener(price);
                listener.onPayAmountChangedListener(lastPrice);
            }
        }
    }

    private void onRoomCouponMiddleClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 9798, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        startRoomCouponSelect();
    }

    /**
     * 计算选择优惠里程后用户消耗的总里程
     */
    private long calcPromotionMileage(long mileageTotal) {
        // Returns mileageTotal unchanged unless the activity's mileage-reduce flag is set.
        // Otherwise it adds the total mileage of every default-selected detail item whose ticket
        // type is 5. Example: 1000 plus items of 300 and 200 gives 1500.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Long(mileageTotal)}, this, changeQuickRedirect, false, 9785, new Class[]{Long.TYPE}, Long.TYPE);
        if (proxyResult.isSupported) {
            return (Long) proxyResult.result;
        }
        if (orderActivity.isMileagReduce && orderActivity.productPromotionInRoomNightResp != null
                && orderActivity.productPromotionInRoomNightResp.getCommonPromotionDetail() != null) {
            List<PromotionDetail> promotionDetails = orderActivity.productPromotionInRoomNightResp.getCommonPromotionDetail().getDetailList();
            if (promotionDetails != null && promotionDetails.size() > 0) {
                for (PromotionDetail item : promotionDetails) {
                    if (item.getItemList() != null && item.getItemList().size() > 0) {
                        for (PromotionDetailItem detailItem : item.getItemList()) {
                            if (detailItem != null && detailItem.getDefaultSelect()) {
                                if (detailItem.getTicketForView() != null && detailItem.getTicketForView().getTicketType() == 5) {
                                    PromotionShowInfo showInfo = detailItem.getPromotionShowInfo();
                                    if (showInfo != null) {
                                        mileageTotal += showInfo.getTotalMile();
                                    }
                                }

                            }
                        }
                    }
                }

            }
        }
        return mileageTotal;
    }

    /**
     * 里程权益费用
     *
     * @param itemViews
     * @param costData
     */
    private void fillCashBackFees(List<HotelOrderFee> itemViews, List<HotelOrderFee> orderFees, HotelOrderCostData costData) {
        // Clicked entitlements other than type 1 become entitlement rows. Their description is the
        // left tag text, "0里程" when free to exchange, or the point count for type 6. Every type
        // except 6 gets the card level description.
        if (PatchProxy.proxy(new Object[]{itemViews, orderFees, costData}, this, changeQuickRedirect, false, 9773, new Class[]{List.class, List.class, HotelOrderCostData.class}, Void.TYPE).isSupported) {
            return;
        }
        if (entitlementCloudInfos != null) {
            boolean selectedJianye = false;
            for (EntitlementCloudInfo info : entitlementCloudInfos) {
                if (info.isClick() && info.getEntitlementType() != 1) {//自选
                    String desc = info.getLeftTagDesc();
                    if (info.isFreeExchange()) {
                        desc = "0里程";
                    }
                    if (info.getEntitlementType() == 6) {//抵现
                        desc = info.getTotalPoints() + "里程";
                    }
                    HotelOrderFee entitlementOrderFee = new HotelOrderFee(info.isFreeExchange(), info.getTagName(), desc, info.getEntitlementType());
                    if (info.getEntitlementType() != 6) {
                        entitlementOrderFee.setCardLevelDes(orderActivity.cardLevelDes);
                    }
                    itemViews.add(entitlementOrderFee);
                }
                // Type 1 rows sum user_count times totalPoints over the days with a positive
                // count. Example: counts 1, 0 and 2 at 400 points give "1200里程".
                if (info.getEntitlementType() == 1) {//间夜
                    for (DayUpperLimitInfo itemInfo : info.getDayUpperLimit()) {
                        if (itemInfo.getUser_count() > 0) {
                            selectedJianye = true;
                            break;
                        }
                    }
                    if (selectedJianye) {
                        int jianyeMileage = 0;
                        for (DayUpperLimitInfo itemInfo : info.getDayUpperLimit()) {
                            if (itemInfo.getUser_count() > 0) {
                                jianyeMileage += itemInfo.getUser_count() * info.getTotalPoints();
                            }
                        }

                        String desc = info.isFreeExchange() ? "0里程" : jianyeMileage + "里程";
                        HotelOrderFee jianyeOrderFee = new HotelOrderFee(info.isFreeExchange(), info.getTagName(), desc, info.getEntitlementType());
                        jianyeOrderFee.setCardLevelDes(orderActivity.cardLevelDes);
                        itemViews.add(jianyeOrderFee);
                    }
                }

                // A clicked type 6 entitlement also becomes a cash row of "-¥" plus its amount.
                // The row goes into orderFees when given and always into costData.houseFee. The
                // non-common path of buildCostData passes null, so there it only reaches houseFee.
                if (info.isClick() && info.getEntitlementType() == 6) {//抵现
                    HotelOrderFee mileageToCash = new HotelOrderFee(info.getTagName(), "-¥" + info.getAmount());
                    mileageToCash.amountOnly = info.getAmount();
                    if (orderFees != null) {
                        orderFees.add(mileageToCash);
                    }
                    mileageToCash.amountOnly = info.getAmount();

                    costData.houseFee = mileageToCash;
                }

            }

        }
    }

    /**
     * 设置箭头图片
     *
     * @param youhu_open_image
     * @param rotate
     * @param imageId
     */
    private void setArrowImage(ImageView youhu_open_image, int rotate, int imageId) {
        if (PatchProxy.proxy(new Object[]{youhu_open_image, new Integer(rotate), new Integer(imageId)}, this, changeQuickRedirect, false, 9746, new Class[]{ImageView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The THotel style uses one right-arrow drawable and turns it by the rotation. The other
        // style shows the given drawable without any rotation.
        if (orderActivity.isTHotelOrder) {
            youhu_open_image.setImageResource(R.drawable.ih_new_hotel_right_arrow);
            youhu_open_image.setRotation(rotate);
        } else {
            youhu_open_image.setImageResource(imageId);
        }
    }

    /**
     * 里程权益头部跳转逻辑
     *
     * @param view
     */
    private void onMileageCloudHeaderClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9797, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Nothing happens when the mileage cloud URL is empty.
        if (!StringUtils.isEmpty(orderActivity.getMileageCloudUrl())) {
            String cloudUrl = orderActivity.getMileageCloudUrl();
            HotelJumpUtils.openWebContainer(orderActivity, cloudUrl, true, false, true);
        }
    }

    private void postScrollBanner() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9729, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only the THotel style repositions the banner. The 50 ms delay gives the views time to be
        // measured before isTHotelTitleOverflow reads their widths. The layout params are captured
        // now and edited when the delay runs.
        if (orderActivity.isTHotelOrder) {
            priceBannerContainer = (RelativeLayout) findView(R.id.hotel_order_room_price_banner_container);
            final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) priceBannerContainer.getLayoutParams();
            // 延迟到测量完成后再调整位置
            priceBannerContainer.postDelayed(() -> adjustPriceBannerLayout(lp), 50);
        }
    }

    /**
     * 控制整个优惠栏目的展示
     *
     * @param orderFees
     * @param enjoyItems
     * @param vipPointMileageFees
     */
    private void updatePromotionVisibility(List<HotelOrderFee> orderFees, List<EnjoyOuterItem> enjoyItems, List<HotelOrderFee> vipPointMileageFees) {
        if (PatchProxy.proxy(new Object[]{orderFees, enjoyItems, vipPointMileageFees}, this, changeQuickRedirect, false, 9747, new Class[]{List.class, List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The whole section is hidden only when all three lists are empty, there are no promotion
        // details or cut-down text, and there are no entitlements. Any entitlement keeps it
        // visible.
        if (vipPointMileageFees.isEmpty() && enjoyItems.isEmpty()
                && orderFees.isEmpty() && !hasPromotionDetails() && !hasCutdownText()) {
            //里程权益是否可见
            if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
                orderActivity.getPromotionView().setVisibility(View.VISIBLE);
            } else {
                //隐藏整个优惠栏目
                orderActivity.getPromotionView().setVisibility(View.GONE);
            }
        } else {
            orderActivity.getPromotionView().setVisibility(View.VISIBLE);
        }
    }

    /**
     * 里程权益云跳转逻辑
     *
     * @param view
     */
    private void onMileageCloudLinkClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 9796, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!StringUtils.isEmpty(orderActivity.getMileageCloudUrl())) {
            String cloudUrl = orderActivity.getMileageCloudUrl();
            HotelJumpUtils.openWebContainer(orderActivity, cloudUrl, true, false, true);
        }
    }

    /**
     * enjoyFunction is the only place these rows are rendered; buildFeeList calls this after the
     * list is complete.
     */
    private void setOrderFeeList(List<HotelOrderFee> orderFees) {
        if (PatchProxy.proxy(new Object[]{orderFees}, this, changeQuickRedirect, false, 9744, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        enjoyFunction.updateOrderFees(orderFees);
    }

    /**
     * Returns the points of the first type 5 entitlement with selectType 1. A 0 result makes
     * refreshMileageText fall back to userSelectMileage.
     */
    private int getFreeRoomPoints() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9789, new Class[]{}, Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                EntitlementCloudInfo info = entitlementCloudInfos.get(i);
                int selectType = info.getSelectType();
                if (info.getEntitlementType() == 5 && selectType == 1) {//免房权益
                    return info.getTotalPoints();
                }
            }
        }
        return 0;
    }

    /**
     * Does nothing until renderMileageCloud has created the adapter. Each tap flips the expanded
     * state, pushes it with the current data and switches the label between the fold and view-all
     * texts and their drawables.
     */
    private void toggleMileageList(long hasMileage, TextView open_view, ImageView open_view_image, View v) {
        if (PatchProxy.proxy(new Object[]{new Long(hasMileage), open_view, open_view_image, v}, this, changeQuickRedirect, false, 9795, new Class[]{long.class, TextView.class, ImageView.class, View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (mileageAdapter != null) {
            mileageListExpanded = !mileageListExpanded;
            mileageAdapter.setData(entitlementCloudInfos, mileageListExpanded, mileageViewOpen, hasMileage, highValueUser);
            if (mileageListExpanded) {
                open_view.setText("收起");
                open_view_image.setImageResource(R.drawable.ih_order_fill_free_room_pack_up);
            } else {
                open_view.setText("查看全部权益");
                open_view_image.setImageResource(R.drawable.ih_order_fill_free_room_pack_down);
            }
            mileageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always returns a one-element list. Promotion id and type come from the first promotion of
     * type 27; without one they keep the item's defaults. Math.round turns the amount into a long
     * before HotelUtils.toUpperLimit, so 12.5 becomes 13.
     */
    private ArrayList<ExtraCouponItem> buildExtraCouponItems(final List<ProductPromotionInfo> productPromotionList, final double totalPrice) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{productPromotionList, new Double(totalPrice)}, this, changeQuickRedirect, false, 9761, new Class[]{List.class, Double.TYPE}, ArrayList.class);
        if (proxyResult.isSupported) {
            return (ArrayList) proxyResult.result;
        }
        ExtraCouponItem couponItem = new ExtraCouponItem();
        if (productPromotionList != null && productPromotionList.size() > 0) {
            for (int i = 0; i < productPromotionList.size(); i++) {
                if (productPromotionList.get(i).getType() == 27) {
                    couponItem.promotionId = productPromotionList.get(i).getId();
                    couponItem.promotionType = productPromotionList.get(i).getType();
                    break;
                }
            }
        }

        couponItem.upperLimit = HotelUtils.toUpperLimit(Math.round(totalPrice));

        ArrayList<ExtraCouponItem> couponList = new ArrayList<>();
        couponList.add(couponItem);
        return couponList;
    }


    /**
     * Builds the price-detail data from the same state as the price bar. With common detail it
     * collects direct-reduce rows from default-selected items with method 2, cash-back rows from
     * the show list, and entitlement rows. Without it only entitlement rows go into the cost
     * data's own entitlement list.
     */
    public HotelOrderCostData buildCostData(final HotelOrderSubmitParam sumitParams) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9771, new Class[]{HotelOrderSubmitParam.class}, HotelOrderCostData.class);
        if (proxyResult.isSupported) {
            return (HotelOrderCostData) proxyResult.result;
        }
        HotelOrderCostData costData = new HotelOrderCostData();
        costData.setNewPromotionEnable(hasCommonPromotion());
        if (hasCommonPromotion()) {
            List<HotelOrderFee> promotionFees = new ArrayList<HotelOrderFee>();
            List<HotelOrderFee> cashBackFees = new ArrayList<HotelOrderFee>();
            CommonPromotionDetail detail = promotionResp.getCommonPromotionDetail();
            List<PromotionDetail> promotionDetails = detail.getDetailList();
            //直减
            if (promotionDetails != null) {
                for (PromotionDetail item : promotionDetails) {
                    List<PromotionDetailItem> itemList = item.getItemList();
                    if (itemList != null) {
                        for (PromotionDetailItem detailItem : itemList) {
                            if (detailItem.getDefaultSelect()) {
                                PromotionShowInfo showInfo = detailItem.getPromotionShowInfo();
                                if (showInfo != null) {
                                    HotelOrderFee promotionFee = new HotelOrderFee(showInfo.getPromotionName(), showInfo.getAmountDetailDesc());
                                    if (detailItem.getPromotionMethod() == 2) { //直减
                                        promotionFees.add(promotionFee);
                                    }
                                }
                            }
                        }
                    }
                }
            }
            //返现展示列表
            List<PromotionShowInfo> showInfos = detail.getDetailShowList();
            if (showInfos != null) {
                for (PromotionShowInfo showInfo : showInfos) {
                    cashBackFees.add(new HotelOrderFee(showInfo.getPromotionName(), showInfo.getAmountDetailDesc()));
                }
            }
            //里程及权益
            fillCashBackFees(cashBackFees, promotionFees, costData);
            //合计减
            costData.setMinusTotalAmount(getPromotionDeduction(true));
            costData.setOrderFeeList(promotionFees);
            costData.setCashBackList(cashBackFees);
            costData.setReturnTotalAmount((HotelUtils.toDouble(detail.getTotalBack())));
        } else {
            //里程及权益
            fillCashBackFees(costData.getEntitlementList(), null, costData);
        }

        // Each selected insurance copies its price and display name from the activity.
        if (priceModelInfo.isCheckCancelInsurance()) {
            costData.cancelInsuranceCash = priceModelInfo.getCancelInsuranceSelectPrice();
            costData.cancelInsuranceName = orderActivity.getCancelInsuranceName();
        }

        //额外产品价格
        if (priceModelInfo.isCheckElongCancelInsurance()) {
            costData.additionPrice = priceModelInfo.getElongCancelInsuranceSelectPrice();
            costData.additionTitle = orderActivity.getElongCancelInsuranceName();
        }
        if (priceModelInfo.isCheckAccidentInsurance()) {
            costData.accidentInsurancePrice = priceModelInfo.getAccidentInsuranceSelectPrice();
            costData.accidentInsuranceTitle = orderActivity.getAccidentName();
        }

        if (orderActivity.hotelOrderDataManager.isConcertSales) {
            ConcertSalesFunction concertSalesFunction = orderActivity.concertSalesFunction;
            if (concertSalesFunction != null) {
                costData.saleCount = concertSalesFunction.getSaleCount();
                costData.concertSales = orderActivity.concertSalesFunction.getConcertSales();
            }
        }

        //使用优惠后的价格
        String price = sumitParams.RoomInfo.isPrepayRoom() ? formatCurrencyPrice(calcPayableAmount(), rmbCurrency)
                : formatCurrencyPrice(calcPayableAmount(), sumitParams.RoomInfo.PriceInfo.getCurrency());

        double vouchPrice = 0, totalPrice = 0;
        // Guaranteed orders fill both vouch amounts. Foreign non-guaranteed rooms fill
        // vouchMoneyForeign with (total tax + total price) × room count. Example: (15.5 + 100) × 2
        // = 231.
        if (orderActivity.isVouch()) {
            vouchPrice = priceModelInfo.getVouchMoneyRMB(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount());
            totalPrice = priceModelInfo.getVouchMoney(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount());
        } else {
            //计算境外房
            if (isForeignCurrencyRoom(sumitParams.RoomInfo)) {
                PriceInfo priceInfo = sumitParams.RoomInfo.PriceInfo;
                if (priceInfo.getTotalTaxPrice() != null) {
                    totalPrice = priceInfo.getTotalTaxPrice().add(new BigDecimal(priceInfo.TotalPrice)).doubleValue() * sumitParams.RoomCount;
                }
            }
        }
        String currency = sumitParams.RoomInfo.PriceInfo.getCurrency();
        // The room currency must be non-null because it is upper-cased. Prepaid rooms and RMB
        // rooms both report cnyCurrency.
        costData.Currency = rmbCurrency.equals(currency.toUpperCase()) || sumitParams.RoomInfo.isPrepayRoom() ? cnyCurrency : currency;
        costData.isForeign = isForeignCurrencyRoom(sumitParams.RoomInfo);
        costData.totalPriceRMB = getTotalPriceText(sumitParams);//人民币总计
        costData.totalRoomPriceRMB = priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount);//房费人民币
        costData.totalRoomPriceWithCurrency = priceModelInfo.getRoomPrice(sumitParams.RoomCount);//房费非人民币
        costData.isPrepayRoom = sumitParams.RoomInfo.isPrepayRoom();//是否预付房型
        costData.roomCount = sumitParams.RoomCount;//房间数
        costData.roomNight = orderActivity.getRoomNight();//间夜
        costData.totalPriceWithCurrency = price;
        costData.vouchMoney = vouchPrice;
        costData.vouchMoneyForeign = totalPrice;
        costData.isHotelTicketProduct = sumitParams.RoomInfo.getIsHotelTicketProduct();
        costData.isHourRoom = orderActivity.isHourRoom(); //是否钟点房

        HotelOrderCostHelper costHelper = new HotelOrderCostHelper(orderActivity);
        costData.dayPrices = costHelper.buildDayPrices(sumitParams.RoomInfo, orderActivity.isGlobal());

        costData.meals = sumitParams.RoomInfo.meals;
        //税费
        costData.taxFee = buildTaxFee();
        costData.extraTaxFee = buildExtraTaxFee();
        //保价费
        costData.priceClaimFee = orderActivity.getPriceClaimFee();
        //季卡费
        costData.seasonCardFee = orderActivity.getSeasonCardFee();
        // 超值券包
        costData.additionCouponFee = orderActivity.getAdditionCouponFee();
        // 礼券
        costData.giftVoucherFee = orderActivity.getGiftVoucherFee();
        // Only the cost data gets the summary list; buildCtripFees reads the same list from
        // priceModelInfo for the page rows.
        costData.ctripSummaryList = costHelper.buildCtripSummaryList(priceModelInfo.getCtripSummaryList());
        costData.feePromotionDetails = HotelOrderFillinUtils.buildFeePromotionDetails(priceModelInfo.getShowPromotionTypeList(), orderActivity);

        costData.delieverFeeAmount = priceModelInfo.getInvoiceFeeAmount();

        // 里程抵现
        if (priceModelInfo.isCheckMileangeToCash()) {
            costData.mileangeToCashPrice = priceModelInfo.getMileangeToCashPrice();
        }
        // 免房包名
        if (orderActivity.isCheckFreeRoom()) {
            costData.mileageFreeRoomName = orderActivity.getMileageFreeRoomName();
        }

        // 赠送里程
        costData.givingMileageFee = orderActivity.getPriceGivingMileageFee();

        //房券金额
        costData.roomCouponFee = buildRoomTicketFee();
        costData.extraFeeDesc = sumitParams.RoomInfo.getExtraFeeDesc();
        return costData;

    }

    /**
     * 构建优惠汇总费用项
     */
    public List<HotelOrderFee> buildCtripFees(int orderTravelDiscount) {
        // Mode 1 returns header rows for methods 0, 1 and 6 with a positive discount, putting the
        // description in amount. Mode 2 returns service rows for method 4, putting the description
        // in desc. Any other mode, a missing list, or hidden and null entries contribute nothing.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(orderTravelDiscount)}, this, changeQuickRedirect, false, 9755, new Class[]{int.class}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        List<HotelOrderFee> fees = new ArrayList<HotelOrderFee>();
        List<CtripPromotionSummaryEntity> items = priceModelInfo.getCtripSummaryList();
        if (items == null || items.isEmpty()) {
            return fees;
        }
        for (CtripPromotionSummaryEntity ctripPromotionSummaryEntity : items) {
            if (null != ctripPromotionSummaryEntity && ctripPromotionSummaryEntity.isHidden()) {
                continue;
            }
            if (null != ctripPromotionSummaryEntity) {
                if (orderTravelDiscount == 2 && ctripPromotionSummaryEntity.getPromotionMethod() == 4) {
                    HotelOrderFee fee = new HotelOrderFee(ctripPromotionSummaryEntity.getPromotionTag(), ctripPromotionSummaryEntity.getAdditionPromotionDesc());
                    fee.isService = true;
                    fee.setOperationComponents(ctripPromotionSummaryEntity.getOperationComponents());
                    fees.add(fee);
                } else if (orderTravelDiscount == 1 && (ctripPromotionSummaryEntity.getPromotionMethod() == 1 || ctripPromotionSummaryEntity.getPromotionMethod() == 0 || ctripPromotionSummaryEntity.getPromotionMethod() == 6) && ctripPromotionSummaryEntity.getSaleCostDiscountTotal() > 0) {
                    HotelOrderFee fee = new HotelOrderFee(ctripPromotionSummaryEntity.getPromotionTag(), "");
                    fee.setOperationComponents(ctripPromotionSummaryEntity.getOperationComponents());
                    fee.amount = ctripPromotionSummaryEntity.getAdditionPromotionDesc();
                    fees.add(fee);
                }
            }
        }
        return fees;
    }

    /**
     * Recomputes the summary from the submit params for the activity's room count and stores it in
     * priceModelInfo, where buildCtripFees and fillSubmitParams read it.
     */
    public void updateCtripPromotionAmount(final HotelOrderSubmitParam sumitParams) {
        if (PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9725, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        List<CtripPromotionSummaryEntity> items = sumitParams.getCtripPromotionSummary(orderActivity.getRoomCount());
        priceModelInfo.setCtripPromotionAmount(items);
    }

    /**
     * 房费减去当前选择的直减及返现金额（人民币）
     *
     * @return
     */
    public double getNetRoomPrice(final HotelOrderSubmitParam sumitParams) {
        // RMB room price minus priceModelInfo's direct-reduce and return promotion totals.
        // Example: 500 - 60 - 20 = 420.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9767, new Class[]{HotelOrderSubmitParam.class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        return priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount) - priceModelInfo.getTotalMinusPromotionAmount(false) //直减
                - priceModelInfo.getTotalReturnPromotionAmnout(false); //返现
    }

    public List<EquityItem> buildEquityItems() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9777, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Returns null, not an empty list, when there are no entitlements.
        List<EquityItem> items = null;
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            // A checked free room marks every type 5 entitlement's userSelectClick. The loop below
            // still decides from isClick for non-type-1 entries.
            if (orderActivity.isCheckFreeRoom()) {
                for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                    if (entitlementCloudInfos.get(i).getEntitlementType() == 5) {//免房权益
                        entitlementCloudInfos.get(i).setUserSelectClick(true);
                    }
                }
            }

            items = new ArrayList<>();

            for (int i = 0; i < entitlementCloudInfos.size(); i++) {
                EntitlementCloudInfo info = entitlementCloudInfos.get(i);
                // Type 1 gives one item per day with a positive selected count, holding that
                // count, the date and count × points as a long. Example: 500 points with counts 0
                // and 2 gives one item of amount 2 and mileage 1000.
                if (info.getEntitlementType() == 1) {//间夜
                    if (info.getDayUpperLimit() != null && info.getDayUpperLimit().size() > 0) {
                        for (int k = 0; k < info.getDayUpperLimit().size(); k++) {
                            DayUpperLimitInfo dayUpperLimitInfo = info.getDayUpperLimit().get(k);
                            if (dayUpperLimitInfo.getUser_select_count() > 0) {
                                EquityItem item = new EquityItem();
                                item.setAmount(dayUpperLimitInfo.getUser_select_count());
                                item.setEntitlementType(info.getEntitlementType());
                                item.setMileage((long) info.getTotalPoints() * dayUpperLimitInfo.getUser_select_count());
                                item.setTime(dayUpperLimitInfo.getDate());
                                item.setFreeExchange(info.isFreeExchange());
                                item.setRuleDesc(info.getRuleDesc());
                                item.setRuleName(info.getRuleName());
                                items.add(item);
                            }
                        }
                    }
                } else {
                    // Other clicked types give one item of amount 1, or the cash amount for type
                    // 6. Type 5 also carries the first night's RMB price as its free-room amount.
                    if (info.isClick()) {
                        EquityItem item = new EquityItem();
                        item.setEntitlementType(info.getEntitlementType());
                        item.setMileage(info.getTotalPoints());
                        if (info.getEntitlementType() == 6) {//抵现
                            item.setAmount(info.getAmount());
                        } else {
                            item.setAmount(1);
                        }
                        item.setFreeExchange(info.isFreeExchange());
                        item.setRuleDesc(info.getRuleDesc());
                        item.setRuleName(info.getRuleName());
                        if (info.getEntitlementType() == 5) {
                            List<ProductDayPriceInfo> dayPrices = orderActivity.mSubmitParams.RoomInfo.getDayPrices();
                            if (dayPrices != null && dayPrices.size() > 0) {
                                item.setFreeRoomAmount(dayPrices.get(0).getRmbPrice());
                            }
                        }
                        items.add(item);
                    }
                }
            }
        }
        return items;
    }

    public List<HotelOrderFee> buildGiftPackageFees() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9794, new Class[]{}, List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // Null without gift package info; otherwise a single row with couponType -4, the package
        // name and its description.
        if (orderActivity.getGiftPackageInfo() == null) return null;
        GiftPackageInfo giftPackageInfo = orderActivity.getGiftPackageInfo();
        List<HotelOrderFee> giftPackageFees = new ArrayList<>();
        HotelOrderFee feeInfo = new HotelOrderFee();
        feeInfo.couponType = -4;
        feeInfo.title = giftPackageInfo.getName();
        feeInfo.desc = giftPackageInfo.getDesc();
        giftPackageFees.add(feeInfo);
        return giftPackageFees;
    }

    public void requestContentResource() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9793, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed parameters identify the platform, channel, page and position of the requested
        // content. A JSONException is only logged, so the request is still sent with whatever was
        // put.
        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("productLine", "Android");
            jsonParam.put("channel", "Hotel");
            jsonParam.put("page", "FillingPageActivity");
            jsonParam.put("positionId", "T-bottom");
        } catch (JSONException e) {
            LogWriter.e("HotelOrderActivity", "", e);
        }

        RequestOption option = new RequestOption();
        // Tag 26 travels with the request through RequestOption and marks it as this
        // content-resource call.
        option.setTag(26);
        option.setJsonParam(jsonParam);
        orderActivity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    /**
     * Returns the amount stored by the last calcAndRefreshPrice, or 0 before the first
     * calculation.
     */
    public double getLastPayAmount() {
        return payableAmount;
    }

    public ProductPromotionInRoomNightResp getPromotionResp() {
        return promotionResp;
    }

    public HotelOrderFee buildRoomTicketFee() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9791, new Class[]{}, HotelOrderFee.class);
        if (proxyResult.isSupported) {
            return (HotelOrderFee) proxyResult.result;
        }
        if (promotionResp != null && promotionResp.getAdditionMemberRightInfo() != null
                && selectedRoomCoupon != null && promotionResp.getAdditionMemberRightInfo().getRoomTicket() != null) {
            HotelOrderFee orderFee = new HotelOrderFee();
            orderFee.title = promotionResp.getAdditionMemberRightInfo().getRoomTicket().getTitle();
            orderFee.desc = promotionResp.getAdditionMemberRightInfo().getRoomTicket().getDesc();
            orderFee.amountOnly = HotelUtils.toDouble(promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount());
            return orderFee;
        }
        return null;

    }

    /**
     * Result handling is left entirely to enjoyFunction.
     */
    public void onRoomCouponActivityResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9764, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        enjoyFunction.handleActivityResult(data);
    }

    /**
     * Returns the first addition product whose kind code is "SeasonCardKind", or null when there
     * is none.
     */
    public AdditionProductItem getSeasonCardProduct() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9770, new Class[]{}, AdditionProductItem.class);
        if (proxyResult.isSupported) {
            return (AdditionProductItem) proxyResult.result;
        }
        if (promotionResp != null
                && promotionResp.getAdditionProducts() != null
                && promotionResp.getAdditionProducts().size() > 0) {
            AdditionProductItem item;
            for (int i = 0; i < promotionResp.getAdditionProducts().size(); i++) {
                item = promotionResp.getAdditionProducts().get(i);
                if (item != null && item.getProductKindCode().equals("SeasonCardKind")) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * A null intent is ignored. Otherwise the new choice is stored and the old member-right info
     * is dropped, so the coupon row stays hidden until new info arrives. Then room-night
     * promotions are requested and everything is refreshed without forcing a new promotion
     * summary.
     */
    public void onRoomCouponResult(Intent data) {
        if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 9765, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        if (data != null) {
            selectedRoomCoupon = (AdditionMemberRight) data.getSerializableExtra("selectRoomCoupon");
            promotionResp.setAdditionMemberRightInfo(null);
            orderActivity.getRoomNightPromotionInfo(false, 1, false);
            refreshAllPromotion(false);
        }
    }

    /**
     * Read by the activity to learn the current coupon choice; null when none is selected.
     */
    public AdditionMemberRight getSelectedRoomCoupon() {
        return selectedRoomCoupon;
    }

    public void showActivityDescription(final String items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 9792, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Empty input shows nothing. Literal backslash-n sequences become real line breaks before
        // splitting, so "A\\nB" becomes the two lines A and B in the popup.
        if (StringUtils.isEmpty(items)) return;
        String detailPromotion = items;
        String content;
        if (detailPromotion.contains("\\n")) {
            content = detailPromotion.replace("\\n", "\n");
        } else {
            content = detailPromotion;
        }

        String[] datas = content.split("\n");
        HotelWindowRoundAdapter adapter = new HotelWindowRoundAdapter(orderActivity, datas, true);
        HotelPopupWindowUtil.showBottomPopupDefault(orderActivity, "活动说明", adapter);
    }

    /**
     * 优惠信息改变(无需重新调用产品详情)
     * 价格信息改变时重新计算
     */
    public void refreshPriceAndRecalc(final boolean... isResetHuaBeiFree) {
        // Lighter than refreshAllPromotion: addition products, the reduce text and the price are
        // refreshed, but promotion rows and the summary are not rebuilt.
        if (PatchProxy.proxy(new Object[]{isResetHuaBeiFree}, this, changeQuickRedirect, false, 9723, new Class[]{boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        HotelOrderSubmitParam sumitParams = orderActivity.getHotelOrderSumitParam();
        //更新附加产品
        orderActivity.refreshAdditionProduct();

        refreshTotalReduceText();

        calcAndRefreshPrice(sumitParams, isResetHuaBeiFree);
    }

    /**
     * 计算应付金额
     *
     * @return
     */
    public double calcPayableAmount() {

        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9769, new Class[]{}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }
        final HotelOrderSubmitParam sumitParams = orderActivity.getHotelOrderSumitParam();

        // Global orders use RMB tax here and other orders the tax in the room's currency, so the
        // price stays in the unit buildCostData formats it in.
        double tax = 0;
        if (orderActivity.isGlobal()) tax = priceModelInfo.getTaxPriceRmb(sumitParams.RoomCount);//人民币
        else tax = priceModelInfo.getTaxPrice(sumitParams.RoomCount);//外币

        double finalOnlinePaymentAmount = 0;

        // Prepaid: RMB room + tax - deduction + extra. Pay-at-hotel: room price in its currency +
        // tax minus the server's reduce plus coupon, or minus priceModelInfo's total. Example
        // prepaid: 600 - 100 + 20 = 520, and 320 after a 200 first night for a free room.
        finalOnlinePaymentAmount = sumitParams.RoomInfo.isPrepayRoom() ?
                priceModelInfo.getRoomPriceRMB(sumitParams.RoomCount) + tax - getPromotionDeduction()
                        + priceModelInfo.getExtraTotalAmnout(orderActivity.isVouch(), orderActivity.getRoomCount())
                : hasCommonPromotion()
                ? priceModelInfo.getRoomPrice(sumitParams.RoomCount) + tax
                - (HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalReduce()) + priceModelInfo.getRoomCouponPrice())
                : priceModelInfo.getRoomPrice(sumitParams.RoomCount) + tax - priceModelInfo.getTotalMinusAmount(true, false);

        // 免房或买赠时减去首晚房费
        if ((orderActivity.isCheckFreeRoom() || orderActivity.isBuyTenGetOneSelect) && sumitParams.RoomInfo.getDayPrices() != null && sumitParams.RoomInfo.getDayPrices().size() > 0) {
            finalOnlinePaymentAmount -= sumitParams.RoomInfo.getDayPrices().get(0).getRmbPrice();
        }
        //计算里程抵现的权益
        if (entitlementCloudInfos != null) {
            for (EntitlementCloudInfo info : entitlementCloudInfos) {
                // Uses userSelectClick, so only mileage cash confirmed through setMileageData is
                // deducted; only the first match counts.
                if (info.isUserSelectClick() && info.getEntitlementType() == 6) {
                    finalOnlinePaymentAmount = finalOnlinePaymentAmount - info.getAmount();
                    break;
                }
            }
        }
        return finalOnlinePaymentAmount < 0 ? 0 : finalOnlinePaymentAmount;
    }

    /**
     * 优惠信息改变，重新拼装优惠并刷新价格
     *
     * @param totalPriceChanged 总额是否改变
     */
    public void refreshAllPromotion(final boolean totalPriceChanged, final boolean... isResetHuaBeiFree) {
        if (PatchProxy.proxy(new Object[]{new Byte(totalPriceChanged ? (byte) 1 : (byte) 0), isResetHuaBeiFree}, this, changeQuickRedirect, false, 9722, new Class[]{boolean.class, boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        HotelOrderSubmitParam sumitParams = orderActivity.getHotelOrderSumitParam();
        // The summary is rebuilt when the total changed or when none exists yet.
        if (totalPriceChanged || priceModelInfo.getCtripSummaryList() == null) {
            // 重新计算优惠汇总
            updateCtripPromotionAmount(sumitParams);
        }
        orderActivity.refreshAdditionProduct();

        //重新拼装优惠
        refreshPromotionSection();
        // Promotion rows are rebuilt before the calculation so the coupon price and
        // hasNewPromotion are current.
        calcAndRefreshPrice(sumitParams, isResetHuaBeiFree);
    }

    /**
     * 获取人民币优惠总额
     */
    public double getPromotionDeduction(final boolean... isCostData) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{isCostData}, this, changeQuickRedirect, false, 9756, new Class[]{boolean[].class}, Double.TYPE);
        if (proxyResult.isSupported) {
            return (Double) proxyResult.result;
        }

        // Without common detail, priceModelInfo's total minus amount is used. With it, the result
        // is reduce + season card + coupon + mileage cost, for example 80 + 10 + 50 + 0 = 140. In
        // the non-cost variant, buy-ten-get-one returns the whole RMB room price instead.
        if (hasCommonPromotion()) {
            double minusAmount1 = 0;
            double minusAmount2 = 0;
            if (isCostData.length > 0) {
                minusAmount1 = HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalReduce()) + priceModelInfo.getSeasonCardPromotion()
                        + priceModelInfo.getRoomCouponPrice();
                minusAmount2 = priceModelInfo.getMileageCost();
            } else {
                //买赠选中时优惠金额为房费
                if (orderActivity.isBuyTenGetOneSelect) {
                    return priceModelInfo.getRoomPriceRMB(orderActivity.getHotelOrderSumitParam().RoomCount);
                }
                minusAmount1 = HotelUtils.toDouble(promotionResp.getCommonPromotionDetail().getTotalReduce()) + priceModelInfo.getSeasonCardPromotion()
                        + priceModelInfo.getRoomCouponPrice();
                minusAmount2 = priceModelInfo.getMileageCost();
            }

            return minusAmount1 + minusAmount2;
        }

        return priceModelInfo.getTotalMinusAmount(true);
    }

    public void scrollToEnjoyModule() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9766, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The flag is cleared before scrolling, so a failure is only logged and is not retried.
        if (needScrollToEnjoy) {
            needScrollToEnjoy = false;
            try {
                final View promotionView = orderActivity.getPromotionView();
                final View functionView = orderActivity.getFunctionModuleView();
                final NestedScrollView scrollView = (NestedScrollView) findView(R.id.hotel_order_fillin_root_special_scroll);
                // Posting lets layout finish first. The target is the promotion view's top plus
                // the function module's top, minus 100 pixels of headroom.
                scrollView.post(() -> {
                    if (PatchProxy.proxy(new Object[]{scrollView, promotionView, functionView}, null, changeQuickRedirect, true, 9800, new Class[]{NestedScrollView.class, View.class, View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    scrollView.smoothScrollTo(0, promotionView.getTop() + functionView.getTop() - 100);
                });

            } catch (Exception e) {
                LogWriter.e("HotelOrderFillinPriceFunction", "scrollToOrderEnjoyModule", e);
            }
        }
    }

    public long getUserSelectMileage() {
        return userSelectMileage;
    }

    /**
     * Public entry to the mileage section refresh; nothing is rendered while entitlementCloudInfos
     * is null.
     */
    public void refreshMileage() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9779, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        refreshMileageLayout();
    }

    /**
     * Stores the new list and derives the high-value flag from the server's flag or the activity's
     * own. It drops the adapter so the next render rebuilds and re-tracks it, opens the list by
     * default for high-value users, and clears the activity's order response.
     */
    public void setEntitlementData(List<EntitlementCloudInfo> cloudInfos, boolean hasEquityExist) {
        if (PatchProxy.proxy(new Object[]{cloudInfos, new Byte(hasEquityExist ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 9776, new Class[]{List.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        entitlementCloudInfos = cloudInfos;
        highValueUser = hasEquityExist || orderActivity.isHighValueUser;
        //重置默认显示
        mileageAdapter = null;
        mileageViewOpen = highValueUser;
        orderActivity.setHotelOrderResp(null);
        onReCreate(false);
    }

    public void resetBuyTenGetOne() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9742, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Does nothing without an offer, for company users, for global orders, or in the GAT area.
        if (orderActivity.getBuyTenGetOne() == null || orderActivity.isCompanyUser() || orderActivity.isGlobal() ||
                HotelGlobalFlagUtil.Companion.getMainlandFlag(orderActivity) == AreaType.GAT) {
            return;
        }
        boolean isClick = orderActivity.isBuyTenGetOneSelect;
        orderActivity.isBuyTenGetOneSelect = false;
        if (orderActivity.priceFunction.buyTenGetOneFee != null) {
            orderActivity.priceFunction.buyTenGetOneFee.setSelected(false);
        }
        // Rate-plan data is requested again only when the offer had been selected; otherwise only
        // the local views are reset.
        if (isClick) {
            orderActivity.requestRPData(-1);
        }

        orderActivity.resetPrice(false);
        orderActivity.priceFunction.setRoomTitleVisible();
        enjoyFunction.refreshEnjoyItems();
        if (orderActivity.moreServiceFunction != null) {
            orderActivity.moreServiceFunction.refreshService();
            orderActivity.moreServiceFunction.refreshView();
        }
    }

    /**
     * 提交前填充价格相关的提交参数
     */
    public void fillSubmitParams(HotelOrderSubmitParam sumitParams) {
        // Must run after the latest price refresh, because it copies amounts straight from
        // priceModelInfo and the shared selections.
        if (PatchProxy.proxy(new Object[]{sumitParams}, this, changeQuickRedirect, false, 9760, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (promotionResp != null) {
            sumitParams.setGroupProductUsePromotions(promotionResp.getGroupProductUsePromotions());
            sumitParams.setShowPromotionTypeList(priceModelInfo.getShowPromotionTypeList());
        }
        int roomCount = orderActivity.getRoomCount();
        // Cash amount is always reset to 0, and totals use the activity's room count.
        sumitParams.CashAmount = 0;
        sumitParams.Currency = sumitParams.RoomInfo.PriceInfo.getCurrency();
        sumitParams.TotalPrice = priceModelInfo.getRoomPrice(roomCount);
        sumitParams.TotalPriceRmb = priceModelInfo.getRoomPriceRMB(roomCount);
        sumitParams.setVouchMoneyType(HotelOrderFillinUtils.getVouchMoneyType(sumitParams.RoomInfo,
                orderActivity.getSelectedArriveTimeIndex()));
        sumitParams.VouchMoney = priceModelInfo.getVouchMoney(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount(), orderActivity.isGlobal(),
                isForeignCurrencyRoom(sumitParams.RoomInfo));
        sumitParams.VouchMoneyRMB = priceModelInfo.getVouchMoneyRMB(orderActivity.getSelectedArriveTimeIndex(), orderActivity.getRoomCount(),
                orderActivity.isGlobal());
        double ctripPtomotionAmount = priceModelInfo.getCtripPtomotionAmount();
        // The discount money is set only when positive, so an earlier positive value remains on a
        // reused param object.
        if (ctripPtomotionAmount > 0) {
            sumitParams.setCtripDiscountMoney(ctripPtomotionAmount);
        }
        sumitParams.setCtripPromotionPriceInfo(sumitParams.RoomInfo.getCtripPromotions());
        // Show-promotion amounts of types 26 and 27 feed the direct-discount and extra-coupon
        // fields below.
        double directDiscountAmount = priceModelInfo.getShowPromotionAmount(26);
        double extraCouponAmount = priceModelInfo.getShowPromotionAmount(27);
        if (HotelOrderFillinUtils.isFiveToOneEnabled() && directDiscountAmount > 0) {
            CommonDirectDiscount discount = new CommonDirectDiscount();
            discount.setType(26);
            discount.setDiscountAmount(directDiscountAmount);
            (sumitParams.commonDirectDiscounts = new ArrayList<>()).add(discount);
        }
        // The extra-coupon branch sets a fixed activity id, the room's bonus id, and one coupon
        // item whose upper limit is derived from the amount.
        if (extraCouponAmount > 0) {
            sumitParams.setEhCouponActivityId("1110");
            sumitParams.setBonusId(sumitParams.RoomInfo.getBonusId());
            sumitParams.setExtraCouponItems(buildExtraCouponItems(sumitParams.RoomInfo.getPromotions(), extraCouponAmount));
        }
        if (!HotelOrderFillinUtils.isFiveToOneEnabled()) {
            sumitParams.setIsFiveToOneHotel(false);
        }
        // Equity items and the free-room flag are sent only when entitlements exist; otherwise
        // earlier values stay.
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            sumitParams.setEquityItemList(buildEquityItems());
            sumitParams.isCheckFreeRoom = orderActivity.isCheckFreeRoom();
        }
        // Coupon info is created on demand and filled with the right id and the deduction string,
        // or cleared when no coupon is selected.
        if (selectedRoomCoupon != null) {
            if (sumitParams.roomCouponInfo == null) {
                sumitParams.roomCouponInfo = new RoomCouponInfo();
            }
            sumitParams.roomCouponInfo.roomTicketRightId = selectedRoomCoupon.getRightId();
            if (promotionResp != null && promotionResp.getAdditionMemberRightInfo() != null) {
                sumitParams.roomCouponInfo.deductionMoney = promotionResp.getAdditionMemberRightInfo().getRoomTicketAmount();
            }
        } else {
            sumitParams.roomCouponInfo = null;
        }
    }

    /**
     * Stores the task right used by buildFeeList; it takes effect on the next fee rebuild.
     */
    public void setGivingMileage(GivingMileage taskRightPromotion) {
        this.taskRightPromotion = taskRightPromotion;
    }

    public void setRoomTitleVisible(final boolean... isVisible) {
        if (PatchProxy.proxy(new Object[]{isVisible}, this, changeQuickRedirect, false, 9733, new Class[]{boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        // No effect before refreshPriceView has looked up the title. An explicit first flag wins;
        // otherwise the title hides while buy-ten-get-one or Huabei is selected.
        if (payTitleTv != null) {
            if (isVisible.length > 0) {
                payTitleTv.setVisibility(isVisible[0] ? View.VISIBLE : View.GONE);
            } else {
                payTitleTv.setVisibility(orderActivity.isBuyTenGetOneSelect || orderActivity.isHuabeiInterestSelect ? View.GONE : View.VISIBLE);
            }
        }
    }

    public void setPromotionBackground(String tip) {
        if (PatchProxy.proxy(new Object[]{tip}, this, changeQuickRedirect, false, 9741, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout promotionLayout = (LinearLayout) findView(R.id.hotel_order_fillin_promotion_layout);
        // The THotel style keeps its own background. Otherwise a non-empty tip chooses one
        // drawable and an empty tip the other.
        if (!orderActivity.isTHotelOrder) {
            if (HotelUtils.isNotEmpty(tip)) {
                if (promotionLayout != null)
                    promotionLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px_top);
            } else {
                if (promotionLayout != null)
                    promotionLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px);
            }
        }
    }

    public void resetMileageClick() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9737, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Clears both click flags of every type 6 entitlement, so neither calcAndRefreshPrice nor
        // calcPayableAmount deducts mileage cash until it is chosen again.
        if (entitlementCloudInfos != null && entitlementCloudInfos.size() > 0) {
            for (EntitlementCloudInfo info : entitlementCloudInfos) {
                if (info.getEntitlementType() == 6) {//抵现
                    info.setClick(false);
                    info.setUserSelectClick(false);
                }
            }
            if (mileageAdapter != null) {
                mileageAdapter.notifyDataSetChanged();
            }
        }
    }

    @NonNull
    public TextView refreshMileageText() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 9783, new Class[]{}, TextView.class);
        if (proxyResult.isSupported) {
            return (TextView) proxyResult.result;
        }
        RelativeLayout mileage_layout = (RelativeLayout) findView(R.id.hotel_fillin_mileage_cloud_layout_new);

        // Available mileage is the rate plan's travel integral, or 0 when missing or not positive.
        long hasMileage = 0;
        if (orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo() != null
                && orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo().getTravelIntegral() > 0) {
            hasMileage = orderActivity.getHotelOrderSumitParam().RoomInfo.getRatePlanInfo().getTravelIntegral();
        }
        TextView mileage_value_tv = mileage_layout.findViewById(R.id.hotel_order_fillin_total_mileage);
        TextView mileage_total_tv = mileage_layout.findViewById(R.id.user_mileage);

        // Without mileage reduce, consumed mileage is the free-room points when non-zero, else
        // userSelectMileage. The THotel style shows remaining = available - consumed, for example
        // 5000 - 1200 = 3800.
        if (!orderActivity.isMileagReduce) {
            mileage_value_tv.setText("您有" + hasMileage + "里程 ");
            int freeRoomPoints = getFreeRoomPoints();
            long mileage = 0;
            if (freeRoomPoints != 0) {//有免房权益
                mileage = freeRoomPoints;
                mileage_total_tv.setText("共计消耗：" + freeRoomPoints + "里程 ");
            } else {
                mileage = userSelectMileage;
                mileage_total_tv.setText("共计消耗：" + userSelectMileage + "里程 ");
            }
            if (orderActivity.isTHotelOrder) {
                mileage_value_tv.setText("剩余" + (hasMileage - mileage) + "里程 ");
            }
        } else {
            int freeRoomPoints = getFreeRoomPoints();
            long mileage = 0;
            if (freeRoomPoints != 0) {//有免房权益
                mileage = freeRoomPoints;
            } else {
                mileage = userSelectMileage;
            }
            mileage_total_tv.setText("共计消耗：" + mileage + "里程 ");
            // With mileage reduce, the promotion mileage is added to the consumed amount before
            // the remaining is computed. Example: 5000 - (1200 + 300) = 3500. A 0 result happens
            // only when both parts are 0, and then the available amount is shown.
            long selectPromotionMileage = calcPromotionMileage(mileage);
            if (selectPromotionMileage != 0) {
                mileage_value_tv.setText("您还剩" + (hasMileage - selectPromotionMileage) + "里程 ");
            } else {
                mileage_value_tv.setText("您有" + hasMileage + "里程 ");
            }
            if (orderActivity.isTHotelOrder) {
                mileage_value_tv.setText("剩余" + (hasMileage - selectPromotionMileage) + "里程 ");
            }

        }
        return mileage_total_tv;
    }

    /** Chooses (or gives up) the Huabei instalment way of the page. */
    public void setHuabeiSelected(boolean selected) {
        orderActivity.isHuabeiInterestSelect = selected;
    }

    /**
     * Same calculation as the tail of refreshPriceAndRecalc, without refreshing addition products
     * or the reduce text.
     */
    public void recalcPriceWithHuabei(final boolean... isResetHuaBeiFree) {
        if (PatchProxy.proxy(new Object[]{isResetHuaBeiFree}, this, changeQuickRedirect, false, 9724, new Class[]{boolean[].class}, Void.TYPE).isSupported) {
            return;
        }
        HotelOrderSubmitParam param = orderActivity.getHotelOrderSumitParam();
        calcAndRefreshPrice(param, isResetHuaBeiFree);
    }

    @Override
    public void onReCreate(boolean isReCreate) {

    }


    /**
     * No duplicate check: a listener added twice is notified twice per change.
     */
    @MainThread
    public void addPayAmountListener(OnPayAmountChangedListener l) {
        if (PatchProxy.proxy(new Object[]{l}, this, changeQuickRedirect, false, 9736, new Class[]{OnPayAmountChangedListener.class}, Void.TYPE).isSupported) {
            return;
        }
        payAmountListeners.add(l);
    }

    /**
     * Callbacks from notifyPayAmountChanged. onLastPayAmountChangedListener gets the amount after
     * cash back and is called first; onPayAmountChangedListener gets the full payable amount.
     */
    public interface OnPayAmountChangedListener {
        void onPayAmountChangedListener(double price);

        void onLastPayAmountChangedListener(double price);
    }

}
