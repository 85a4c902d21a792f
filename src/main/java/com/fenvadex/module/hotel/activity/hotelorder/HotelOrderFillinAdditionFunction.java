/*
 * Runs the add-on products block of the hotel order fill-in page. applyPromotionResp sorts a
 * promotion response into cancel insurance, accident insurance, a free-cancel add-on, a price
 * claim item, a gift voucher and sale coupons; the refresh and bind methods then draw one row for
 * each and write prices and ticks into the shared PriceModelInfo. Each checkbox listener works
 * through the same conflicts with credit pay, the warranty-free promotion, huabei instalments and
 * buy-ten-get-one, using dialogs, before it saves the choice and asks the activity to reprice.
 * initViews must run before initListeners and any refresh, because those use its view fields
 * without null checks. At submit time, fillInsuranceInfo writes the checked items onto the submit
 * parameter, and handleCreditPayResult applies the answer from the credit-pay conflict screen
 * using the request code each listener passed.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.dialog.HotelDialogContainer;
import com.velralio.android.hotelcontainer.dialog.OnNegativeButtonClickListener;
import com.velralio.android.hotelcontainer.dialog.OnPositiveButtonClickListener;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.utils.CheckFastClickUtils;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.dp.android.elong.RouteConfig;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.velralio.utils.HotelMergeUtils;
import com.google.mytcjson.Gson;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderNewPayTrackTool;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.fenvadex.module.hotel.adapter.HotelFillinSaleCouponsAdapter;
import com.fenvadex.module.hotel.base.HotelPopupWindowUtil;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.AdditionInsuranceExes;
import com.fenvadex.module.hotel.entity.AdditionProductInfo;
import com.fenvadex.module.hotel.entity.AdditionProductItem;
import com.fenvadex.module.hotel.entity.AttachRpPackInfo;
import com.fenvadex.module.hotel.entity.ExpensivePayHint;
import com.fenvadex.module.hotel.entity.ExpensivePayHintFlutter;
import com.fenvadex.module.hotel.entity.FindCustomerResp;
import com.fenvadex.module.hotel.entity.GetAccidentCustomerReq;
import com.fenvadex.module.hotel.entity.HotelCustomerEntity;
import com.fenvadex.module.hotel.entity.HotelHongBaoShowEntity;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.InsurancePersion;
import com.fenvadex.module.hotel.entity.OrderInsuranceInfo;
import com.fenvadex.module.hotel.entity.PriceModelInfo;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.RpPackOrder;
import com.fenvadex.module.hotel.hotelorder.bean.ConcertSales;
import com.fenvadex.module.hotel.hotelorder.bean.FlutterResult;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.hotelorder.module.creditpaycard.InsuranceAndCreditCardMe;
import com.fenvadex.module.hotel.ui.AdapterHongBaoShow;
import com.fenvadex.module.hotel.ui.HotelAdditionDescPopupWindow;
import com.fenvadex.module.hotel.utils.EVerify;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.fenvadex.module.hotel.utils.PriceUtils;
import com.qualerel.dialog.DialogWrapper;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Uses activity, findView, currency and the formatting helpers from its superclass, none of which
 * are declared here, and handles the clicks on the clause links, the price claim button, the gift
 * voucher row and the open/close title.
 */
public class HotelOrderFillinAdditionFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {

    public static final int DEFAULT_REQUEST_CODE = 31;

    /**
     * 礼券
     */
    private AdditionProductItem giftVoucherItem;
    /**
     * 取消险勾选框
     */
    public CheckBox cancelInsuranceCheck;
    /**
     * Looked up in initViews; initListeners sets its click listener on a separate findView lookup
     * of the same id.
     */
    private View cancelInsuranceBtn;
    /**
     * 免费取消附加产品勾选框
     */
    public CheckBox elongInsuranceCheck;
    /**
     * 意外险勾选框
     */
    public CheckBox accidentInsuranceCheck;
    public HotelAdditionDescPopupWindow additionDescPopup;
    /**
     * 多券列表
     */
    public HotelFillinSaleCouponsAdapter saleCouponsAdapter;
    /**
     * Created once in showSeasonCardPopup and reused after that, so it keeps the product info and
     * checkbox from its first call.
     */
    private SeasonCardPopupWindow seasonCardPopup;
    /**
     * 季卡勾选框
     */
    public CheckBox seasonCardCheck;
    /**
     * The season card row: bindSeasonCard shows or hides it, and refreshMoreProductsToggle swaps
     * its background on isTHotelOrder pages.
     */
    private View seasonCardLayout;
    private ImageView ivSeasonCard;
    private TextView seasonCardTitle, seasonCardCash, seasonCardTip;
    private LinearLayout additionContentLayout;
    private TextView openCloseText;
    private RelativeLayout additionalTitleLayout;
    /**
     * 保险合规确认
     */
    public ConstraintLayout complianceContainer;
    public CheckBox saleCouponCheck;
    public CheckBox complianceCheck;
    private Animation sharkAnimation;
    private boolean seasonCardFlag;
    /**
     * The accident insurance price view that refreshAccidentPriceText writes, with either the
     * room-count suffix or the unit suffix.
     */
    private TextView accidentCashText;

    /**
     * These four views are looked up only on isTHotelOrder pages, and refreshMoreProductsToggle
     * and refreshMoreProducts use them only on that branch.
     */
    private ConstraintLayout moreProductsContainer;
    private LinearLayout moreProductsFold;
    private AppCompatTextView moreProductsText;
    private AppCompatImageView moreProductsIcon;

    /**
     * 取消险
     */
    public AdditionProductItem cancelInsuranceItem;
    /**
     * 上次的取消险
     */
    public AdditionProductItem previousInsuranceItem;
    /**
     * The coupon chosen through the single-coupon row. It is replaced by saveSaleCoupon, cleared
     * on an untick, and set to null by applyPromotionResp. getSaleCouponItems prefers the list
     * adapter's selection over it.
     */
    public ArrayList<AdditionProductItem> saleCouponSelected;
    /**
     * 免费取消附加产品
     */
    public AdditionProductItem elongInsuranceItem;
    /**
     * 意外险
     */
    public AdditionProductItem accidentInsuranceItem;
    private FindCustomerResp.CustomerInfo customerInfo;
    private AdditionProductInfo seasonCardInfo;
    /**
     * 季卡
     */
    private AdditionProductItem seasonCardItem;
    /**
     * 贵就赔
     */
    public AdditionProductItem priceClaimItem;

    /**
     * 取消险是否展示
     */
    private boolean cancelInsuranceSelected = false;
    private final boolean initialFlag = false;
    /**
     * Lets refreshCancelInsuranceView apply the default tick only once. It is cleared only after a
     * first load that reaches a bound, shown item, and setFirstInFillPage can set it again.
     */
    private boolean firstLoad = true;
    private final boolean innerInitialFlag = false;
    /**
     * True while the free-cancel row is shown with a positive price. collectSubmitAdditionProducts
     * needs this as well as the tick before it submits that item.
     */
    private boolean elongSelected = false;
    /**
     * Holds whether the cancel insurance row was visible at the end of the last
     * refreshCancelInsuranceView. Together with accidentAvailable, it decides whether
     * updateComplianceVisibility may show the compliance row.
     */
    private boolean cancelInsuranceVisibleObservable = false;
    /**
     * Cleared the first time the free-cancel row is shown; the row's return value is true on the
     * first showing and on every later one.
     */
    private boolean elongFirstShow = true;
    /**
     * True while the accident insurance row is shown with a positive one-room price. It is set by
     * refreshCancelInsurance and read by updateComplianceVisibility.
     */
    private boolean accidentAvailable = false;
    private boolean accidentFirstShow = true;
    /**
     * Carries season card ticks from the checkbox listener to onSeasonCardLiveChanged. Because the
     * activity is the lifecycle owner, values reach the observer only while the activity is
     * started or resumed.
     */
    private MutableLiveData<Boolean> checkedLiveData = new MutableLiveData<>();
    /**
     * Set by bindSeasonCard when it is given a card, and cleared when it is given null.
     */
    private boolean seasonCardVisible = false;
    /**
     * Set by refreshPriceClaimVisibility whenever a price claim item is bound. It gates the fee
     * row, the submission, and the more-products item count.
     */
    private boolean priceClaimVisible = false;
    /**
     * Reset at the start of every refreshGiftVoucher and set only when a voucher is bound.
     * getGiftVoucherFee and collectSubmitAdditionProducts both require it.
     */
    private boolean giftVoucherShown = false;
    /**
     * Read only in initViews, so setAdditionClosed must be called before initViews to decide
     * whether the content starts collapsed.
     */
    private boolean additionClosed = false;
    /**
     * Set by setComplianceChecked just before it ticks the box, so the change listener keeps that
     * tick instead of starting the confirmation flow again. The listener clears it on the next
     * change, and so does a tap on the row.
     */
    private boolean compliancePending = false;
    private boolean complianceConfirmed = false;
    /**
     * 附加产品列表
     */
    public List<AdditionProductItem> saleCouponItems = new ArrayList<>();

    /**
     * Raised around an uncheck made from a dialog button, so the uncheck branch of a listener
     * leaves the huabei instalment selection in place. The listener runs inside setChecked, so it
     * sees the flag while it is still true.
     */
    public boolean huabeiSelecting = false;

    /**
     * 报价信息
     */
    public PriceModelInfo priceModelInfo;

    /**
     * Registers the season card observer and stores the shared price model. The observer stays
     * quiet until the season card listener posts its first value.
     */
    public HotelOrderFillinAdditionFunction(HotelOrderActivity parent, PriceModelInfo priceModelInfo) {
        super(parent);

        // The observer is bound to the parent's lifecycle, so it is removed when the activity is
        // destroyed and needs no manual removal.
        checkedLiveData.observe(parent, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                onSeasonCardLiveChanged(aBoolean);
            }
        });

        this.priceModelInfo = priceModelInfo;
    }

    /**
     * 季卡的选择监听
     *
     * @param checked 是否选中
     */
    private void onSeasonCardLiveChanged(boolean checked) {
        // A tick goes through the conflict checks in this order: credit pay, then the
        // warranty-free promotion, then a huabei instalment, then buy-ten-get-one. The choice is
        // written straight away only when none of them applies.
        if (checked) {
            // Passes request code 53. handleCreditPayResult matches that code to untick the card
            // or keep it, based on the user's answer on the conflict screen.
            if (activity.creditPayCardFunction != null && (activity.creditPayCardFunction.creditSelected && seasonCardItem.isNotSupportCredit())) {
                InsuranceAndCreditCardMe.showConflictDialog(this, seasonCardItem.getProductName(), 53);
            } else {
                if (activity.hotelOrderDataManager.isShowPromotion) {
                    // The confirm action handed to this dialog adds the card's amount through
                    // addSaleCouponPrice; this branch does not write the season card tick into the
                    // price model.
                    showWarrantyFreeDialog(seasonCardItem.getProductName(), 39, seasonCardItem);
                } else if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                    // Picks the interest-free wording or the paid wording, depending on the
                    // instalment already chosen.
                    String huabeiText = activity.getResources().getString(activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
                    DialogUtils.showCancelableDialogWithButtonText(activity, "", huabeiText,
                            "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                @Override
                                public void onClick(int which) {
                                    // BUTTON_POSITIVE unticks the card and keeps the instalment,
                                    // because huabeiSelecting stops the uncheck branch from
                                    // clearing it. Any other button drops every instalment
                                    // selection and keeps the card.
                                    if (which == DialogInterface.BUTTON_POSITIVE) {
                                        huabeiSelecting = true;
                                        seasonCardCheck.setChecked(false);
                                        huabeiSelecting = false;
                                    } else {
                                        for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                            info.selected = false;
                                        }
                                        activity.isHuabeiInterestSelect = false;
                                        activity.huabeiInstalmentInfo = null;
                                        activity.resetAliPayBoxStatus();
                                        // The box is already ticked from the user's tap, so this
                                        // setChecked fires no listener. That is why the price
                                        // model and both refreshes are done by hand right after
                                        // it.
                                        seasonCardCheck.setChecked(true);
                                        priceModelInfo.setCheckSeacon(checked);
                                        activity.refreshPrice();
                                        activity.priceFunction.refreshPriceAndRecalc();
                                    }
                                }
                            });
                } else if (activity.isBuyTenGetOneSelect) {
                    // Confirming drops any instalment choice, keeps the card, turns off
                    // buy-ten-get-one, deselects its fee and requests rate plan data again with -1
                    // before repricing. Cancelling unticks the card.
                    HotelDialogContainer.INSTANCE.showNoContentPrompt(
                            activity,
                            "勾选该权益将不能使用企业权益，是否确认勾选？",
                            "确定",
                            "取消",
                            new OnPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                    for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                        info.selected = false;
                                    }
                                    activity.isHuabeiInterestSelect = false;
                                    activity.huabeiInstalmentInfo = null;
                                    activity.resetAliPayBoxStatus();
                                    seasonCardCheck.setChecked(true);
                                    priceModelInfo.setCheckSeacon(true);

                                    activity.isBuyTenGetOneSelect = false;
                                    HotelOrderFee rpFee = activity.priceFunction.buyTenGetOneFee;
                                    if(rpFee != null){
                                        rpFee.setSelected(false);
                                    }
                                    activity.requestRPData(-1);

                                    activity.refreshPrice();
                                    activity.priceFunction.refreshPriceAndRecalc();
                                }
                            },
                            new OnNegativeButtonClickListener() {
                                @Override
                                public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                    // With huabeiSelecting raised, the uncheck branch below leaves
                                    // the huabei fields alone while the card is unticked.
                                    huabeiSelecting = true;
                                    seasonCardCheck.setChecked(false);
                                    huabeiSelecting = false;
                                }
                            }
                    );
                } else {
                    seasonCardCheck.setChecked(true);
                    priceModelInfo.setCheckSeacon(checked);
                    activity.refreshPrice();
                }
            }

            // Tracking runs for every tick, including ticks that a dialog opened above may undo
            // later.
            trackOrderInsurance();
        } else {
            // An uncheck by the user also clears the activity's huabei choice. An uncheck made
            // from a dialog button keeps it, because huabeiSelecting is set around that call.
            if (!this.huabeiSelecting) {
                activity.isHuabeiInterestSelect = false;
                activity.huabeiInstalmentInfo = null;
            }
            priceModelInfo.setCheckSeacon(checked);
            activity.refreshPrice();
        }
    }

    /**
     * Collapses or expands the add-on content and swaps the arrow and the title background to
     * match. On isTHotelOrder pages it hides the whole title bar instead and leaves the content as
     * it is.
     */
    private void toggleAdditionContent(boolean isCloseAddition) {

        if (activity.isTHotelOrder) {
            additionalTitleLayout.setVisibility(View.GONE);
            return;
        }
        if (isCloseAddition) {
            additionContentLayout.setVisibility(View.GONE);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_down);
            // setCompoundDrawables needs explicit bounds, unlike the WithIntrinsicBounds variants,
            // so each arrow is first sized to its minimum intrinsic size; without bounds it would
            // not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            openCloseText.setCompoundDrawables(null, null, drawable, null);
            additionalTitleLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_addition_product_title_bg_24px_all));
        } else {
            additionContentLayout.setVisibility(View.VISIBLE);
            Drawable upDrawable = activity.getResources().getDrawable(R.drawable.ih_hotel_grey_arrow_up);
            upDrawable.setBounds(0, 0, upDrawable.getMinimumWidth(), upDrawable.getMinimumHeight());
            openCloseText.setCompoundDrawables(null, null, upDrawable, null);
            additionalTitleLayout.setBackground(activity.getResources().getDrawable(R.drawable.ih_bg_addition_product_title_bg_24px));
        }
    }

    /**
     * Looks up every view field this class keeps, seeds the season card tick and the collapsed
     * state, and on isTHotelOrder pages also the more-products views. The listeners and refresh
     * methods use these fields without null checks.
     */
    @Override
    public void initViews(boolean isReCreate) {
        cancelInsuranceCheck = (CheckBox) findView(R.id.hotel_order_fillin_cancelinsurance_CheckBox);
        cancelInsuranceBtn = findView(R.id.hotel_order_fillin_cancelinsurance_btn);
        elongInsuranceCheck = (CheckBox) findView(R.id.hotel_order_fillin_addition_CheckBox);
        accidentInsuranceCheck = (CheckBox) findView(R.id.hotel_order_fillin_accidentinsurance_CheckBox);
        seasonCardLayout = findView(R.id.hotel_order_fillin_season_card);
        seasonCardCheck = (CheckBox) findView(R.id.hotel_order_fillin_season_card_CheckBox);
        ivSeasonCard = (ImageView) findView(R.id.iv_season_card);
        seasonCardTitle = (TextView) findView(R.id.hotel_order_fillin_season_card_title);
        seasonCardCash = (TextView) findView(R.id.hotel_order_fillin_season_card_cash);
        seasonCardTip = (TextView) findView(R.id.hotel_order_fillin_season_card_tip);
        accidentCashText = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_cash);
        additionContentLayout = (LinearLayout) findView(R.id.hotel_order_fillin_addition_content_layout);
        openCloseText = (TextView) findView(R.id.hotel_order_fillin_addition_open_close);
        additionalTitleLayout = (RelativeLayout) findView(R.id.rl_additional_layout);
        complianceContainer = (ConstraintLayout) findView(R.id.cl_insurance_compliance);
        complianceCheck = (CheckBox) findView(R.id.hotel_order_fill_in_insurance_compliance_checkBox);
        sharkAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.ih_order_fill_in_shark);

        // The season card tick is restored here, before initListeners attaches the season card
        // listener, so restoring it does not start the season card conflict flow.
        seasonCardCheck.setChecked(priceModelInfo.isCheckSeacon());
        toggleAdditionContent(additionClosed);

        if (activity.isTHotelOrder) {
            moreProductsContainer = (ConstraintLayout) findView(R.id.more_products_cl);
            moreProductsFold = (LinearLayout) findView(R.id.fold_container);
            moreProductsText = (AppCompatTextView) findView(R.id.more_products_tv);
            moreProductsIcon = (AppCompatImageView) findView(R.id.more_products_iv);
            // isAllowModify true means the extra products are folded away, and the folded
            // background goes with that state; refreshMoreProducts follows the same mapping.
            Drawable background = activity.getDrawable(activity.hotelOrderDataManager.isAllowModify ? R.drawable.ih_bg_more_product : R.drawable.ih_bg_more_product_normal);
            moreProductsContainer.setBackground(background);
        }
    }

    /**
     * 保存是否勾选取消险，1 代表勾选，2 代表未勾选
     * @param saveIsClickCanceLinsurance 是否勾选
     */
    private void saveCancelInsuranceClick(int saveIsClickCanceLinsurance) {
        // Stores the tick under a private preferences file so the next order page can restore it
        // through getCancelInsuranceClickState. commit writes synchronously.
        SharedPreferences sharedPreferences = activity.getSharedPreferences("saveIsClickCanceLinsurance", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putInt("isClickCanceLinsurance", saveIsClickCanceLinsurance);
        edit.commit();
    }

    /**
     * Attaches the click and change listeners, then replays each stored tick from the price model.
     * Each replay happens after its listener is set, so a stored true runs the same conflict
     * checks as a user tick.
     */
    @Override
    public void initListeners() {

        findView(R.id.hotel_order_fillin_cancelinsurance_claim_clause).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_addition_more).setOnClickListener(this);
        findView(R.id.hotel_order_fillin_accidentinsurance_claim_clause).setOnClickListener(this);
        // This is the same view initViews stored as openCloseText; the null check allows layouts
        // without it.
        View openClose = findView(R.id.hotel_order_fillin_addition_open_close);
        if (openClose != null)
            openClose.setOnClickListener(this);

        findView(R.id.hotel_order_fillin_cancelinsurance_btn).setOnClickListener(this);
        // On each change the cancel insurance listener refreshes the compliance row and records
        // the tick on the activity. A tick then runs the conflict chain; an untick clears the
        // instalment choice and reprices.
        cancelInsuranceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                // No item is bound when the response had no insurance of type 3 or 23. The box can
                // still change, but nothing else happens.
                if (cancelInsuranceItem == null) {
                    return;
                }

                if (!accidentInsuranceCheck.isChecked()) {
                    complianceConfirmed = false;
                }

                // 非取消宝时刷新保险合规确认
                if (!cancelInsuranceItem.isQuxiaobao()) {
                    updateComplianceVisibility();
                }
                activity.hotel_order_fillin_cancelinsurance_CheckBox_isChecked = isChecked;

                if (isChecked) {
                    // Passes request code 49, which handleCreditPayResult matches to untick this
                    // insurance or keep it.
                    if (activity.creditPayCardFunction != null && (activity.creditPayCardFunction.creditSelected && cancelInsuranceItem.isNotSupportCredit())) {
                        InsuranceAndCreditCardMe.showConflictDialog(HotelOrderFillinAdditionFunction.this, cancelInsuranceItem.getProductName(), 49);
                    } else {
                        if (activity.hotelOrderDataManager.isShowPromotion) {
                            // Uses request code 40. The confirm action adds this item's amount as
                            // a sale coupon price rather than saving the tick.
                            showWarrantyFreeDialog(cancelInsuranceItem.getProductName(), 40, cancelInsuranceItem);
                        } else if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                            String huabeiText = activity.getResources().getString(activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
                            DialogUtils.showCancelableDialogWithButtonText(activity, "", huabeiText,
                                    "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // BUTTON_POSITIVE unticks the box and also writes
                                            // false to the price model, since the uncheck branch
                                            // would otherwise clear the huabei state that
                                            // huabeiSelecting is protecting.
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                huabeiSelecting = true;
                                                cancelInsuranceCheck.setChecked(false);
                                                priceModelInfo.setCheckCancelInsurance(false);
                                                huabeiSelecting = false;
                                            } else {
                                                for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                    info.selected = false;
                                                }
                                                activity.isHuabeiInterestSelect = false;
                                                activity.huabeiInstalmentInfo = null;
                                                activity.resetAliPayBoxStatus();
                                                priceModelInfo.setCheckCancelInsurance(isChecked);
                                                activity.refreshPrice();
                                                activity.priceFunction.refreshPriceAndRecalc();
                                            }
                                        }
                                    });
                        } else if (activity.isBuyTenGetOneSelect) {
                            // Same buy-ten-get-one dialog as the season card: confirming saves the
                            // tick, turns off the benefit, and requests rate plan data with -1;
                            // cancelling unticks.
                            HotelDialogContainer.INSTANCE.showNoContentPrompt(
                                    activity,
                                    "勾选该权益将不能使用企业权益，是否确认勾选？",
                                    "确定",
                                    "取消",
                                    new OnPositiveButtonClickListener() {
                                        @Override
                                        public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                            for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                info.selected = false;
                                            }
                                            activity.isHuabeiInterestSelect = false;
                                            activity.huabeiInstalmentInfo = null;
                                            activity.resetAliPayBoxStatus();
                                            priceModelInfo.setCheckCancelInsurance(isChecked);

                                            activity.isBuyTenGetOneSelect = false;
                                            HotelOrderFee rpFee = activity.priceFunction.buyTenGetOneFee;
                                            if(rpFee != null){
                                                rpFee.setSelected(false);
                                            }
                                            activity.requestRPData(-1);

                                            activity.refreshPrice();
                                            activity.priceFunction.refreshPriceAndRecalc();
                                        }
                                    },
                                    new OnNegativeButtonClickListener() {
                                        @Override
                                        public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                            huabeiSelecting = true;
                                            cancelInsuranceCheck.setChecked(false);
                                            priceModelInfo.setCheckCancelInsurance(false);
                                            huabeiSelecting = false;
                                        }
                                    }
                            );
                        } else {
                            // With no conflict, the tick is saved, and the encourage data is
                            // refreshed along with the price.
                            priceModelInfo.setCheckCancelInsurance(isChecked);
                            activity.refreshPrice();
                            activity.changeEncourageData();
                        }
                    }
                    trackOrderInsurance();
                } else {
                    if (!HotelOrderFillinAdditionFunction.this.huabeiSelecting) {
                        activity.isHuabeiInterestSelect = false;
                        activity.huabeiInstalmentInfo = null;
                    }
                    priceModelInfo.setCheckCancelInsurance(isChecked);
                    activity.refreshPrice();
                    activity.changeEncourageData();
                }
            }
        });
        // This click listener runs after the change listener, because CompoundButton toggles
        // itself in performClick before it calls the OnClickListener.
        cancelInsuranceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setAvailableAction(true);
            }
        });
        // Replays the stored tick. A true value on an unticked box runs the conflict chain above,
        // just as a user tick would.
        cancelInsuranceCheck.setChecked(priceModelInfo.isCheckCancelInsurance());
        // The free-cancel listener follows the cancel insurance one but does not touch the
        // compliance row. It uses request code 50 for credit pay and 41 for the warranty-free
        // dialog.
        elongInsuranceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                activity.hotel_order_fillin_addition_CheckBox_isChecked = isChecked;
                if (isChecked) {
                    if (activity.creditPayCardFunction != null && (activity.creditPayCardFunction.creditSelected && elongInsuranceItem.isNotSupportCredit())) {
                        InsuranceAndCreditCardMe.showConflictDialog(HotelOrderFillinAdditionFunction.this, elongInsuranceItem.getProductName(), 50);
                    } else {
                        if (activity.hotelOrderDataManager.isShowPromotion) {
                            showWarrantyFreeDialog(elongInsuranceItem.getProductName(), 41, elongInsuranceItem);
                        } else if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                            String huabeiText = activity.getResources().getString(activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
                            DialogUtils.showCancelableDialogWithButtonText(activity, "", huabeiText,
                                    "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                huabeiSelecting = true;
                                                elongInsuranceCheck.setChecked(false);
                                                huabeiSelecting = false;
                                            } else {
                                                for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                    info.selected = false;
                                                }
                                                activity.isHuabeiInterestSelect = false;
                                                activity.resetAliPayBoxStatus();

                                                priceModelInfo.setCheckElongCancelInsurance(isChecked);
                                                activity.refreshPrice();
                                                activity.changeEncourageData();
                                                activity.priceFunction.refreshPriceAndRecalc();
                                            }
                                        }
                                    });
                        } else if (activity.isBuyTenGetOneSelect) {
                            HotelDialogContainer.INSTANCE.showNoContentPrompt(
                                    activity,
                                    "勾选该权益将不能使用企业权益，是否确认勾选？",
                                    "确定",
                                    "取消",
                                    new OnPositiveButtonClickListener() {
                                        @Override
                                        public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                            for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                info.selected = false;
                                            }
                                            activity.isHuabeiInterestSelect = false;
                                            activity.resetAliPayBoxStatus();

                                            // After confirming, the tick is saved and the price
                                            // refreshed before buy-ten-get-one is switched off;
                                            // refreshPriceAndRecalc then runs once the fee is
                                            // deselected.
                                            priceModelInfo.setCheckElongCancelInsurance(isChecked);
                                            activity.refreshPrice();
                                            activity.changeEncourageData();

                                            activity.isBuyTenGetOneSelect = false;
                                            HotelOrderFee rpFee = activity.priceFunction.buyTenGetOneFee;
                                            if(rpFee != null){
                                                rpFee.setSelected(false);
                                            }
                                            activity.requestRPData(-1);

                                            activity.priceFunction.refreshPriceAndRecalc();
                                        }
                                    },
                                    new OnNegativeButtonClickListener() {
                                        @Override
                                        public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                            huabeiSelecting = true;
                                            elongInsuranceCheck.setChecked(false);
                                            huabeiSelecting = false;
                                        }
                                    }
                            );
                        } else {
                            priceModelInfo.setCheckElongCancelInsurance(isChecked);
                            activity.refreshPrice();
                            activity.changeEncourageData();
                        }
                    }

                    trackOrderInsurance();
                } else {
                    if (!HotelOrderFillinAdditionFunction.this.huabeiSelecting) {
                        activity.isHuabeiInterestSelect = false;
                        activity.huabeiInstalmentInfo = null;
                    }
                    priceModelInfo.setCheckElongCancelInsurance(isChecked);
                    activity.refreshPrice();
                    activity.changeEncourageData();
                }
            }
        });
        elongInsuranceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setAvailableAction(true);
            }
        });
        // Replays the stored free-cancel tick after its listener is attached.
        elongInsuranceCheck.setChecked(priceModelInfo.isCheckElongCancelInsurance());
        // The accident listener checks the huabei instalment before the warranty-free promotion,
        // the reverse of the cancel insurance order, so when both apply the instalment dialog is
        // the one shown.
        accidentInsuranceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {

                if (!cancelInsuranceCheck.isChecked()){
                    complianceConfirmed = false;
                }

                // 刷新保险合规确认
                updateComplianceVisibility();

                activity.hotel_order_fillin_accidentinsurance_CheckBox_isChecked = isChecked;
                if (isChecked) {
                    if (activity.creditPayCardFunction != null && (activity.creditPayCardFunction.creditSelected && accidentInsuranceItem.isNotSupportCredit())) {
                        // Passes request code 51, which handleCreditPayResult matches to untick or
                        // keep accident insurance.
                        InsuranceAndCreditCardMe.showConflictDialog(HotelOrderFillinAdditionFunction.this, accidentInsuranceItem.getProductName(), 51);
                    } else {
                        if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                            String huabeiText = activity.getResources().getString(activity.huabeiInstalmentInfo.isInterestFree ? R.string.ih_hotel_huabei_free_text : R.string.ih_hotel_huabei_pay_text);
                            DialogUtils.showCancelableDialogWithButtonText(activity, "", huabeiText,
                                    "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                                huabeiSelecting = true;
                                                accidentInsuranceCheck.setChecked(false);
                                                huabeiSelecting = false;
                                            } else {
                                                for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                    info.selected = false;
                                                }
                                                activity.isHuabeiInterestSelect = false;
                                                activity.huabeiInstalmentInfo = null;
                                                activity.resetAliPayBoxStatus();
                                                priceModelInfo.setCheckAccidentInsurance(isChecked);
                                                activity.refreshPrice();
                                                activity.changeEncourageData();
                                                activity.priceFunction.refreshPriceAndRecalc();
                                            }
                                        }
                                    });
                        } else if (activity.hotelOrderDataManager.isShowPromotion) {
                            // Uses request code 42; the confirm action adds the item's amount
                            // through addSaleCouponPrice.
                            showWarrantyFreeDialog(accidentInsuranceItem.getProductName(), 42, accidentInsuranceItem);
                        } else if (activity.isBuyTenGetOneSelect) {
                            HotelDialogContainer.INSTANCE.showNoContentPrompt(
                                    activity,
                                    "勾选该权益将不能使用企业权益，是否确认勾选？",
                                    "确定",
                                    "取消",
                                    new OnPositiveButtonClickListener() {
                                        @Override
                                        public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                            for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                                info.selected = false;
                                            }
                                            activity.isHuabeiInterestSelect = false;
                                            activity.huabeiInstalmentInfo = null;
                                            activity.resetAliPayBoxStatus();
                                            priceModelInfo.setCheckAccidentInsurance(isChecked);
                                            activity.refreshPrice();
                                            activity.changeEncourageData();

                                            activity.isBuyTenGetOneSelect = false;
                                            HotelOrderFee rpFee = activity.priceFunction.buyTenGetOneFee;
                                            if(rpFee != null){
                                                rpFee.setSelected(false);
                                            }
                                            activity.requestRPData(-1);

                                            activity.priceFunction.refreshPriceAndRecalc();
                                        }
                                    },
                                    new OnNegativeButtonClickListener() {
                                        @Override
                                        public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                            huabeiSelecting = true;
                                            accidentInsuranceCheck.setChecked(false);
                                            huabeiSelecting = false;
                                        }
                                    }
                            );
                        } else {
                            priceModelInfo.setCheckAccidentInsurance(isChecked);
                            activity.refreshPrice();
                            activity.changeEncourageData();
                        }
                    }
                    trackOrderInsurance();
                } else {
                    if (!HotelOrderFillinAdditionFunction.this.huabeiSelecting) {
                        activity.isHuabeiInterestSelect = false;
                        activity.huabeiInstalmentInfo = null;
                    }
                    priceModelInfo.setCheckAccidentInsurance(isChecked);
                    activity.refreshPrice();
                    activity.changeEncourageData();
                }
            }
        });
        accidentInsuranceCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.setAvailableAction(true);
            }
        });
        // Sends the tick through checkedLiveData to onSeasonCardLiveChanged, which holds the
        // conflict chain. setValue on the main thread reaches an active observer before it
        // returns, so that handling comes before the refreshPrice below.
        seasonCardCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                activity.season_card_checkBox_isChecked = isChecked;
                // On isTHotelOrder pages the box draws its ticked or unticked image as an end
                // drawable instead of the default button.
                if(activity.isTHotelOrder) {
                    seasonCardCheck.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,
                            isChecked ? R.drawable.ih_new_hotel_selected : R.drawable.ih_new_checkbox_bg, 0);
                }
                checkedLiveData.setValue(isChecked);
                activity.refreshPrice();

            }
        });
        // Tapping the card image tracks the product description when season card info is present,
        // and opens the product page in a bottom popup at 80% of the screen height.
        ivSeasonCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(seasonCardInfo != null){
                    HotelOrderTrackTools.trackNonRoomProductDesc(activity, activity.mSubmitParams, seasonCardInfo);
                }

                if (seasonCardItem != null) {
                    HotelJumpUtils.openBottomPopup(activity, seasonCardItem.getProductUrl(), seasonCardItem.getProductName(), (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
                }
            }
        });
        // The accident tick is replayed here, after its listener, so a stored true runs the
        // accident conflict checks.
        accidentInsuranceCheck.setChecked(priceModelInfo.isCheckAccidentInsurance());
        // Tapping the compliance row unticks the box when it is ticked or pending. Otherwise it
        // starts confirmInsuranceCompliance; the row itself never ticks the box.
        complianceContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (complianceCheck.isChecked() || compliancePending) {
                    compliancePending = false;
                    complianceCheck.setChecked(false);
                } else {
                    confirmInsuranceCompliance();
                }
            }
        });

        // A tick from setComplianceChecked arrives with compliancePending set, so it is kept and
        // the flag is cleared. Any other tick goes to confirmInsuranceCompliance, which unticks
        // the box before the confirmation page opens.
        complianceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked && !compliancePending) {
                    confirmInsuranceCompliance();
                } else {
                    compliancePending = false;
                }
            }
        });
    }


    @Override
    public void initData() {
    }

    public void onResultJson(JSONObject result) {
    }

    /**
     * 绑定取消险信息
     */
    private void bindCancelInsuranceTexts() {

        TextView cancelInsuranceTitleText = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_title);
        TextView cancelInsuranceTipText = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_tip);
        TextView cancelInsuranceStatusTv = (TextView) findView(R.id.hotel_order_fillin_cancelinsurance_status);

        // Binds the title from the item's product name; the tip below comes from its product
        // title.
        cancelInsuranceTitleText.setText(cancelInsuranceItem.getProductName());
        // The bubble shows only on isTHotelOrder pages with a non-empty bubble title. Nothing here
        // hides it again, so a bubble from an earlier bind stays up.
        if (activity.isTHotelOrder && !TextUtils.isEmpty(cancelInsuranceItem.getSkuBubbleTitle())) {
            ConstraintLayout cancelinsuranceTipsContainer = (ConstraintLayout) findView(R.id.cancelinsurance_tips_container);
            AppCompatTextView tipsTv = cancelinsuranceTipsContainer.findViewById(R.id.tips_tv);
            tipsTv.setText(cancelInsuranceItem.getSkuBubbleTitle());
            cancelinsuranceTipsContainer.setVisibility(View.VISIBLE);
        }
        ImageView cancelInsuranceIcon = (ImageView) findView(R.id.hotel_order_fillin_cancelinsurance_icon);
        // The icon follows the activity's isQuxiaobao, not the item's own quxiaobao flag.
        if (activity.isQuxiaobao()) {
            cancelInsuranceIcon.setImageResource(R.drawable.ih_order_quxiaobao);
        } else {
            cancelInsuranceIcon.setImageResource(R.drawable.ih_hotel_fillin_cancelinsurance_new);
        }

        // The text between the first and last $ is coloured. For "ab$cd$e", start is 2 and end is
        // 5; with the $ signs removed the text is "abcde", and the span covers indices 2 up to 4
        // exclusive, which is "cd".
        String titleFull = cancelInsuranceItem.getProductTitle();

        SpannableString ss;
        if (HotelUtils.isNotEmpty(titleFull)) {
            int startIndex = titleFull.indexOf("$");
            int endIndex = titleFull.lastIndexOf("$");
            // Without two distinct $ marks the title is shown unchanged, including any $.
            if (startIndex < 0 || endIndex < 0 || endIndex <= startIndex) {
                cancelInsuranceTipText.setText(titleFull);
            } else {
                String replaceStr = titleFull.replaceAll("\\$", "");
                ss = new SpannableString(replaceStr);
                // setSpan throws when the span end is past the text length, so this check guards
                // that call before the colour is applied.
                if (startIndex < 0 || endIndex < 1 || endIndex <= startIndex || endIndex - 1 > replaceStr.length()) {
                    cancelInsuranceTipText.setText(replaceStr);
                } else {
                    // The highlight is red on isTHotelOrder pages and green otherwise.
                    ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(
                            activity.isTHotelOrder ?
                                    "#E44E4E"
                                    : "#43C19E"
                    ));
                    ss.setSpan(span, startIndex, endIndex - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cancelInsuranceTipText.setText(ss);
                }
            }
        } else {
            cancelInsuranceTipText.setText(cancelInsuranceItem.getProductTitle());
        }

        // The checkbox is shown and the status text hidden first, and the two are swapped below
        // when the room package already includes cancel insurance.
        cancelInsuranceCheck.setVisibility(View.VISIBLE);
        if (cancelInsuranceStatusTv != null){
            cancelInsuranceStatusTv.setVisibility(View.GONE);
        }
        // 预订套餐中包含取消险
        HotelOrderSubmitParam hotelOrderSumitParam = activity.getHotelOrderSumitParam();
        // A package that includes the insurance forces the tick in the price model and shows the
        // status text in place of the box.
        if (hotelOrderSumitParam.RoomInfo.isPackageCancelInsurance()){
            priceModelInfo.setCheckCancelInsurance(true);
            cancelInsuranceCheck.setVisibility(View.GONE);
            if (cancelInsuranceStatusTv != null){
                cancelInsuranceStatusTv.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 取消险价格
     */
    public double getCancelInsurancePrice() {
        // Returns 0 for a missing item, a null amount, or an amount of zero or less, so callers
        // decide visibility with price > 0.
        double price = 0.0;
        if (cancelInsuranceItem != null) {
            BigDecimal cancelInsurancePrice = cancelInsuranceItem.getProductAmount();

            if (cancelInsurancePrice != null && cancelInsurancePrice.doubleValue() > 0.0) {
                price = cancelInsurancePrice.doubleValue();
            }
        }
        return price;
    }

    /**
     * 意外险单间价格
     */
    public double getAccidentInsurancePrice() {
        // Uses the one-room amount; the room count is applied elsewhere, as the x suffix in
        // refreshAccidentPriceText and the multiplier in fillInsuranceInfo.
        double price = 0.0;
        if (accidentInsuranceItem != null && accidentInsuranceItem.getProductAmountOneRoom() != null) {
            BigDecimal bigprice = accidentInsuranceItem.getProductAmountOneRoom();

            if (bigprice != null && bigprice.doubleValue() > 0.0) {
                price = bigprice.doubleValue();
            }
        }
        return price;
    }

    /**
     * 刷新意外险
     */
    private void refreshCancelInsurance() {
        // Refreshes the accident insurance row. accidentAvailable is set before the stored tick is
        // replayed, because the accident listener calls updateComplianceVisibility, which reads
        // that flag.
        accidentAvailable = refreshAccidentInsurance();

        accidentInsuranceCheck.setChecked(priceModelInfo.isCheckAccidentInsurance());

        refreshTotals();
    }


    /**
     * 免费取消附加产品价格
     */
    public double getElongInsurancePrice() {
        // Follows the same rule as the cancel insurance price: a missing item or an amount that is
        // null, zero or negative gives 0.
        double price = 0.0;
        if (elongInsuranceItem != null) {
            BigDecimal elongPrice = elongInsuranceItem.getProductAmount();
            if (elongPrice != null && elongPrice.doubleValue() > 0.0) {
                price = elongPrice.doubleValue();
            }
        }
        return price;

    }

    /**
     * 刷新免费取消附加产品
     */
    private void refreshElongInsurance() {
        // elongSelected records whether the row is shown; the stored tick is replayed after that,
        // running the free-cancel listener if the state changes.
        elongSelected = refreshElongInsuranceView();
        elongInsuranceCheck.setChecked(priceModelInfo.isCheckElongCancelInsurance());
        refreshTotals();
    }

    /**
     * Starts hidden with a zero price. It shows the row only for a bound item marked
     * isAdditionFree with a positive amount, outside a transfer stay, and returns true exactly
     * when the row is shown.
     */
    private boolean refreshElongInsuranceView() {
        boolean value = false;
        View elongInsuranceLayout = findView(R.id.hotel_order_fillin_addition);
        elongInsuranceLayout.setVisibility(View.GONE);
        // Zeroing the price first means a hidden row leaves no free-cancel price in the price
        // model.
        this.priceModelInfo.setElongCancelInsurancePrice(0.0);
        boolean isTransfer = activity.isTransferLive();
        if (elongInsuranceItem != null && !isTransfer) {


            TextView elongInsuranceTitleText = (TextView) findView(R.id.hotel_order_fillin_addition_title);
            TextView elongInsuranceTip = (TextView) findView(R.id.hotel_order_fillin_addition_tip);

            TextView elongInsuranceCash = (TextView) findView(R.id.hotel_order_fillin_addition_cash);
            if (activity.isTHotelOrder && !TextUtils.isEmpty(elongInsuranceItem.getSkuBubbleTitle())) {
                ConstraintLayout additionTipsContainer = (ConstraintLayout) findView(R.id.addition_tips_container);
                AppCompatTextView apptv = additionTipsContainer.findViewById(R.id.tips_tv);
                apptv.setText(elongInsuranceItem.getSkuBubbleTitle());
                additionTipsContainer.setVisibility(View.VISIBLE);
            }
            double price = getElongInsurancePrice();
            if (elongInsuranceItem.isAdditionFree() && price > 0.0) {
                this.priceModelInfo.setElongCancelInsurancePrice(price);
                elongInsuranceLayout.setVisibility(View.VISIBLE);
                elongInsuranceTitleText.setText(elongInsuranceItem.getProductShowName());
                // On isTHotelOrder pages the part of the claim text between $ marks is coloured.
                // For "x$yz$w", leftPos is 1 and rightPos is 3, so "yz" in "xyzw" is coloured.
                if (activity.isTHotelOrder) {
                    String claimDes = elongInsuranceItem.getClaimDes();
                    int leftPos = claimDes.indexOf("$");
                    int rightPos = claimDes.lastIndexOf("$") - 1;
                    SpannableStringBuilder builderCoupon = new SpannableStringBuilder(claimDes.replace("$", ""));
                    // A span needs two $ marks with at least one character between them. Otherwise
                    // the text is shown without $ and uncoloured; "a$$b" becomes "ab" with no
                    // colour.
                    if (leftPos >= 0 && rightPos >= 0 && rightPos > leftPos) {
                        builderCoupon.setSpan(new ForegroundColorSpan(activity.getResources().getColor(R.color.ih_hotel_DD4848)), leftPos, rightPos, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                    elongInsuranceTip.setText(builderCoupon);
                } else
                    elongInsuranceTip.setText(elongInsuranceItem.getClaimDes());
                // setPriceText styles the currency string using the trimmed number as the
                // highlighted part.
                setPriceText(elongInsuranceCash, formatCurrencyPrice(price, currency), price);
                if (elongFirstShow) {
                    elongFirstShow = false;
                    value = true;
                } else {
                    value = true;
                }

            }


        }
        return value;
    }

    /**
     * 意外险名称
     */
    public String getAccidentInsuranceName() {
        // Returns an empty string, never null, when no item is bound; the next two getters work
        // the same way.
        String name = "";
        if (accidentInsuranceItem != null) {
            name = accidentInsuranceItem.getProductName();
        }
        return name;
    }

    /**
     * 免费取消附加产品名称
     */
    public String getElongInsuranceName() {
        // Uses the show name, while the cancel and accident getters use the product name.
        String name = "";
        if (elongInsuranceItem != null) {
            name = elongInsuranceItem.getProductShowName();
        }
        return name;
    }

    /**
     * 取消险名称
     */
    public String getCancelInsuranceName() {
        String name = "";
        if (cancelInsuranceItem != null) {
            name = cancelInsuranceItem.getProductName();
        }
        return name;
    }

    /**
     * 取消险是否展示
     */
    public boolean isCancelInsuranceSelected() {
        return cancelInsuranceSelected;
    }

    public boolean isElongSelected() {
        return elongSelected;
    }

    public boolean isPriceClaimVisible() {
        return priceClaimVisible;
    }

    public boolean isSeasonCardVisible() {
        return seasonCardVisible;
    }

    /**
     * Setting true makes the next refreshCancelInsuranceView apply the default-tick rule again.
     */
    public void setFirstInFillPage(boolean isFillPage){
        firstLoad = isFillPage;
    }

    public void setAdditionClosed(boolean isClose) {
        additionClosed = isClose;
    }

    /**
     * 取消险加载
     */
    private void refreshCancelInsuranceView(HotelOrderSubmitParam hotelOrderSumitParam) {
        View cancelInsuranceLayout = findView(R.id.hotel_order_fillin_cancelinsurance);
        // Cancel insurance needs all of these: the room allows it, the booking is prepaid or
        // guaranteed, an item is bound, and the stay is not a transfer. When this fails, the
        // row is hidden and its selection and price are cleared.
        if (hotelOrderSumitParam.RoomInfo.isCanCancelInsurance() && (hotelOrderSumitParam.RoomInfo.isPrepayRoom() || activity.isVouch())
                && cancelInsuranceItem != null && !activity.isTransferLive()) {
            // The price model gets the price even when it is zero; hideCancelInsurance then clears
            // it again for that case.
            double insurancePrice = getCancelInsurancePrice();
            priceModelInfo.setCancelInsurancePrice(insurancePrice);
            if (insurancePrice > 0) {
                cancelInsuranceLayout.setVisibility(View.VISIBLE);
                setPriceText((TextView) findView(R.id.hotel_order_fillin_cancelinsurance_cash), formatCurrencyPrice(insurancePrice, currency), insurancePrice);
                cancelInsuranceSelected = true;
                bindCancelInsuranceTexts();

                // On the first load, an item marked getDefaultInsuranceBack takes its tick from
                // the last submitted order: 1 ticks it, any other value unticks it. Other items
                // and later loads replay the price model's tick.
                if (firstLoad) {
                    if (cancelInsuranceItem != null) {
                        if (cancelInsuranceItem.getDefaultInsuranceBack()) {
                            // 默认勾选时以上次提交时的勾选状态为准
                            if(getCancelInsuranceClickState() == 1){
                                cancelInsuranceCheck.setChecked(true);
                                priceModelInfo.setCheckCancelInsurance(true);
                            }else{
                                cancelInsuranceCheck.setChecked(false);
                                priceModelInfo.setCheckCancelInsurance(false);
                            }

                        } else {
                            cancelInsuranceCheck.setChecked(priceModelInfo.isCheckCancelInsurance());
                        }
                        // firstLoad is cleared only on this path, so a first load that ends in the
                        // hidden branch keeps it for the next refresh.
                        firstLoad = false;
                    } else {
                        cancelInsuranceCheck.setChecked(priceModelInfo.isCheckCancelInsurance());
                    }
                } else {
                    cancelInsuranceCheck.setChecked(priceModelInfo.isCheckCancelInsurance());
                }
            } else {
                hideCancelInsurance(cancelInsuranceLayout);
            }
        } else {
            hideCancelInsurance(cancelInsuranceLayout);
        }

        refreshTotals();
        // Read by updateComplianceVisibility, which refreshAll calls last, after this has been
        // set.
        cancelInsuranceVisibleObservable = (cancelInsuranceLayout.getVisibility() == View.VISIBLE);
    }

    /**
     * Returns 0 when nothing has been saved yet, so only an explicit 1 from an earlier submission
     * restores the tick.
     */
    private int getCancelInsuranceClickState() {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("saveIsClickCanceLinsurance", Context.MODE_PRIVATE);
        // 1 代表勾选取消险，2 和 0 代表未勾选
        return sharedPreferences.getInt("isClickCanceLinsurance",0);
    }

    /**
     * Unticking the box runs the cancel insurance listener when an item is bound, and that
     * listener reprices. The price model is then cleared directly, and re-ticked only for a room
     * package that includes the insurance.
     */
    private void hideCancelInsurance(View cancelInsuranceLayout) {
        cancelInsuranceLayout.setVisibility(View.GONE);
        cancelInsuranceCheck.setChecked(false);
        cancelInsuranceSelected = false;
        priceModelInfo.setCancelInsurancePrice(0.0);
        priceModelInfo.setCheckCancelInsurance(false);
        // 预订套餐中包含取消险
        HotelOrderSubmitParam hotelOrderSumitParam = activity.getHotelOrderSumitParam();
        if (hotelOrderSumitParam.RoomInfo.isPackageCancelInsurance()){
            // The package tick keeps isCheckCancelInsurance true even while the row is hidden.
            priceModelInfo.setCheckCancelInsurance(true);
        }

    }

    /**
     * 填充提交参数中的保险与附加产品
     */
    public void fillInsuranceInfo(HotelOrderSubmitParam hotelOrderSumitParam) {
        // Saves 1 only when the row was shown and ticked, and 2 otherwise;
        // getCancelInsuranceClickState treats 2 the same as no saved value.
        if (isCancelInsuranceSelected() && this.priceModelInfo.isCheckCancelInsurance()) {
            saveCancelInsuranceClick(1);
        } else {
            saveCancelInsuranceClick(2);
        }
        List<OrderInsuranceInfo> orderInsuranceInfoList = new ArrayList<>();
        // Cancel insurance info is attached to the item itself, and only when the price model's
        // selected price is positive.
        if (cancelInsuranceItem != null && hotelOrderSumitParam.RoomInfo.isCanCancelInsurance()) {
            if (cancelInsuranceItem != null && this.isCancelInsuranceSelected() && priceModelInfo.isCheckCancelInsurance()) {
                double price = priceModelInfo.getCancelInsuranceSelectPrice();
                if (price > 0) {
                    OrderInsuranceInfo cancelInsuranceInfo = new OrderInsuranceInfo();
                    cancelInsuranceInfo.setInsurancePrice(new BigDecimal(price));
                    cancelInsuranceInfo.setHotelCity(hotelOrderSumitParam.CityName);
                    cancelInsuranceInfo.setHotelAddr(hotelOrderSumitParam.HotelAdress);
                    cancelInsuranceInfo.setHotelName(hotelOrderSumitParam.HotelName);
                    cancelInsuranceInfo.setHotelName(hotelOrderSumitParam.HotelName);
                    // The first guest name becomes the policy holder; with no guests, no holder
                    // name is set.
                    if (hotelOrderSumitParam.GuestNames != null && hotelOrderSumitParam.GuestNames.size() > 0) {
                        cancelInsuranceInfo.setPolicyHoldersName(hotelOrderSumitParam.GuestNames.get(0));
                    }
                    cancelInsuranceInfo.setHolderMobile(hotelOrderSumitParam.ConnectorMobile);
                    cancelInsuranceItem.setInsuranceInfo(cancelInsuranceInfo);
                }
            }

        }

        // Accident insurance needs the tick and a positive total, which is the one-room select
        // price times m_roomCount. For example, 5.0 per room with 2 rooms gives 10.0 and passes; 0
        // rooms gives 0 and skips it.
        if (accidentInsuranceItem != null && priceModelInfo.isCheckAccidentInsurance() && priceModelInfo.getAccidentInsuranceSelectPrice() * activity.m_roomCount > 0.0) {
            OrderInsuranceInfo accidentInsuranceInfo = new OrderInsuranceInfo();
            accidentInsuranceInfo.setHotelName(hotelOrderSumitParam.HotelName);

            // Every guest becomes an insured person, and the first guest is also the holder.
            if (hotelOrderSumitParam.GuestNames != null && hotelOrderSumitParam.GuestNames.size() > 0) {
                accidentInsuranceInfo.setPolicyHoldersName(hotelOrderSumitParam.GuestNames.get(0));
                List<InsurancePersion> insurancePersions = new ArrayList<>();

                // 填入被保险人姓名
                for (String name : hotelOrderSumitParam.GuestNames) {
                    InsurancePersion insurancePersion = new InsurancePersion();
                    insurancePersion.setName(name);
                    insurancePersions.add(insurancePersion);
                }
                accidentInsuranceInfo.setRecognizees(insurancePersions);
            }
            accidentInsuranceInfo.setHolderMobile(hotelOrderSumitParam.ConnectorMobile);
            accidentInsuranceItem.setInsuranceInfo(accidentInsuranceInfo);
        }


        if (orderInsuranceInfoList.size() > 0) {
            hotelOrderSumitParam.setOrderInsuranceInfo(orderInsuranceInfoList);
        } else {
            hotelOrderSumitParam.setOrderInsuranceInfo(null);
        }

        // Global orders submit only the selected concert sales item, priced as unit amount times
        // ticket count: 80 per ticket with 3 tickets gives amount 240 and quantity 3. Other orders
        // submit the list from collectSubmitAdditionProducts.
        if (activity.isGlobal()) {
            if (activity.concertSalesFunction != null && activity.hotelOrderDataManager.isShowTag) {
                ConcertSales concertSales = activity.concertSalesFunction.getSelectedConcertSales();
                // With no selected concert sale, the addition products already on the parameter
                // are left as they are.
                if (concertSales != null) {
                    List<AdditionProductItem> multipleSubmit = new ArrayList<>();
                    AdditionProductItem additionProductItem = concertSales.getAdditionProductItem();
                    if (additionProductItem != null) {
                        int num = activity.concertSalesFunction.getTicketCount();
                        additionProductItem.setAmount(additionProductItem.getProductAmount().multiply(new BigDecimal(num)));
                        additionProductItem.setQuantity(activity.concertSalesFunction.getTicketCount());
                        multipleSubmit.add(additionProductItem);
                    }
                    hotelOrderSumitParam.setAdditionProducts(multipleSubmit);
                }
            }
        } else {
            ArrayList<AdditionProductItem> multipleSubmit = collectSubmitAdditionProducts();
            hotelOrderSumitParam.setAdditionProducts(multipleSubmit);
        }

        // A rate plan with an attached pack adds a pack order that carries only the attach flag.
        if (hotelOrderSumitParam.RoomInfo.getRatePlanInfo() != null
                && hotelOrderSumitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo() != null) {
            AttachRpPackInfo attachRpPackInfo = hotelOrderSumitParam.RoomInfo.getRatePlanInfo().getAttachRpPackInfo();
            RpPackOrder originRpPackOrder = new RpPackOrder();
            originRpPackOrder.setRpFlag(attachRpPackInfo.getAttachFlag());
            hotelOrderSumitParam.setRpPackOrder(originRpPackOrder);
        }
    }

    /**
     * 意外险投保人查询
     */
    private void requestAccidentCustomers(List<String> enNames, boolean isShowDialog) {
        // Builds a type 1 lookup for the given names and posts it as JSON through
        // activity.requestHttp. Nothing is sent when additions are disabled or the name list is
        // null or empty.
        if (HotelOrderFillinUtils.isAdditionEnabled()) {
            GetAccidentCustomerReq getAccidentCustomerReq = new GetAccidentCustomerReq();
            getAccidentCustomerReq.setType(1);
            if (enNames != null && enNames.size() > 0) {
                getAccidentCustomerReq.setNames(enNames);
                JSONObject jsonParams = (JSONObject) JSON.toJSON(getAccidentCustomerReq);
                RequestOption requestOption = new RequestOption();
                requestOption.setJsonParam(jsonParams);
                activity.requestHttp(requestOption, HotelAPI.getAccidentCustomers, StringResponse.class, isShowDialog);
            }
        }
    }

    private String formatDescription(String des) {
        return des;
    }

    /**
     * 意外险加载
     */
    private boolean refreshAccidentInsurance() {
        // Works like refreshElongInsuranceView: hidden with a zero price first, then shown for a
        // bound item with a positive one-room price outside a transfer stay. Returns true exactly
        // when the row is shown.
        boolean value = false;
        View accidentInsuranceLayout = findView(R.id.hotel_order_fillin_accidentinsurance);
        accidentInsuranceLayout.setVisibility(View.GONE);
        priceModelInfo.setAccidentInsurancePrice(0.0);
        boolean isTransfer = activity.isTransferLive();
        if (accidentInsuranceItem != null && !isTransfer) {
            double price = getAccidentInsurancePrice();
            if (price > 0) {
                priceModelInfo.setAccidentInsurancePrice(price);
                accidentInsuranceLayout.setVisibility(View.VISIBLE);
                TextView accidentInsuranceTitleText = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_title);
                TextView accidentInsuranceTip = (TextView) findView(R.id.hotel_order_fillin_accidentinsurance_tip);
                // The bubble shows only on isTHotelOrder pages with a bubble title, and nothing
                // here hides it again.
                if (activity.isTHotelOrder && !TextUtils.isEmpty(accidentInsuranceItem.getSkuBubbleTitle())) {
                    ConstraintLayout accidentInsuranceTipsContainer = (ConstraintLayout) findView(R.id.hotel_order_fillin_accidentinsurance_tips_contianer);
                    AppCompatTextView apptv = accidentInsuranceTipsContainer.findViewById(R.id.tips_tv);
                    apptv.setText(accidentInsuranceItem.getSkuBubbleTitle());
                    accidentInsuranceTipsContainer.setVisibility(View.VISIBLE);
                }
                accidentInsuranceTitleText.setText(accidentInsuranceItem.getProductName());

                String desc = accidentInsuranceItem.getProductTitle();

                // For "pay $12$ more" the marks are at 4 and 7. With them removed the text is "pay
                // 12 more", and the span covers 4 up to 6 exclusive, which is "12".
                if (HotelUtils.isNotEmpty(desc)) {
                    int leftPos = desc.indexOf("$");
                    int rightPos = desc.lastIndexOf("$");
                    if (leftPos < 0 || rightPos < 0 || rightPos <= leftPos) {
                        accidentInsuranceTip.setText(desc);
                    } else {
                        String replaceStr = desc.replaceAll("\\$", "");
                        SpannableString ss = new SpannableString(replaceStr);
                        // These checks keep the span end inside the shortened text before setSpan
                        // is called, since setSpan throws on an index past the end.
                        if (leftPos >= 0 && rightPos >= 1 && rightPos > leftPos && rightPos - 1 <= replaceStr.length()) {
                            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(
                                    activity.isTHotelOrder ?
                                            "#E44E4E"
                                            : "#43C19E"
                            ));
                            ss.setSpan(span, leftPos, rightPos - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            accidentInsuranceTip.setText(ss);
                        } else {
                            accidentInsuranceTip.setText(replaceStr);
                        }
                    }
                    // Unlike the cancel insurance tip, an empty description hides this tip view.
                    accidentInsuranceTip.setVisibility(View.VISIBLE);
                } else {
                    accidentInsuranceTip.setVisibility(View.GONE);
                }
                // Writes the price followed by either the room-count suffix or the unit suffix,
                // depending on the accident checkbox at this moment.
                refreshAccidentPriceText();

                if (accidentFirstShow) {
                    accidentFirstShow = false;
                    value = true;
                } else {
                    value = true;
                }
            }
        }
        return value;
    }

    /**
     * 填写被保险人信息
     */
    private void fillInsuredCustomers(JSONArray insuredArray, boolean isTravel) {
        // Accident insurance passes isTravel true and lists the guests of every room; otherwise
        // only the first room's guests are added.
        List<HotelCustomerRoomUIEntity> customers = activity.getCustomerEntity();
        if (customers != null && customers.size() > 0) {
            if (isTravel) {
                for (int i = 0; i < customers.size(); i++) {
                    addCustomerNames(insuredArray, customers.get(i));
                }
            } else {
                HotelCustomerRoomUIEntity customer = customers.get(0);
                if (customer != null) {
                    addCustomerNames(insuredArray, customer);
                }
            }
        }
    }

    /**
     * On isTHotelOrder pages, the more-products toggle appears only when there are more add-ons
     * than fit: 3 when the price claim row is shown, 2 otherwise. Four items with the price claim
     * shown exceed 3, so the toggle appears.
     */
    private void refreshMoreProductsToggle() {
        if(activity.isTHotelOrder){
            refreshMoreProducts();
            int count = priceClaimVisible ? 3 : 2;
            if(priceClaimVisible){
                // With the price claim shown, the season card loses its card background; otherwise
                // it gets the card background.
                seasonCardLayout.setBackground(null);
            }else{
                seasonCardLayout.setBackground(activity.getDrawable(R.drawable.ih_bg_vip_card));
            }
            if(saleCouponItems != null && saleCouponItems.size() > count){
                moreProductsContainer.setVisibility(View.VISIBLE);
                // Each tap flips isAllowModify on the data manager, which initViews and
                // refreshMoreProducts also read, and redraws the fold, text, background and arrow
                // to match.
                moreProductsContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.hotelOrderDataManager.isAllowModify = !activity.hotelOrderDataManager.isAllowModify;
                        moreProductsFold.setVisibility(activity.hotelOrderDataManager.isAllowModify ? View.GONE : View.VISIBLE);
                        String toggleText;
                        if(activity.hotelOrderDataManager.isAllowModify){
                            toggleText = "更多超值产品";
                        }else{
                            toggleText = "收起";
                        }
                        moreProductsText.setText(toggleText);
                        Drawable background = activity.getDrawable(activity.hotelOrderDataManager.isAllowModify ? R.drawable.ih_bg_more_product : R.drawable.ih_bg_more_product_normal);
                        moreProductsContainer.setBackground(background);
                        // The arrow turns 90 degrees when folded and -90 when open.
                        moreProductsIcon.setRotation(activity.hotelOrderDataManager.isAllowModify ? 90 : -90);
                    }
                });
            }else{
                // With few items there is no toggle, and the fold container is forced open.
                moreProductsContainer.setVisibility(View.GONE);
                moreProductsFold.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Draws the toggle from isAllowModify: true hides the fold and shows the more-products text
     * with a 90 degree arrow; false shows the fold with the collapse text and a -90 degree arrow.
     */
    private void refreshMoreProducts() {
        String toggleText;
        if(activity.hotelOrderDataManager.isAllowModify){
            toggleText = "更多超值产品";
        }else{
            toggleText = "收起";
        }
        moreProductsText.setText(toggleText);
        moreProductsIcon.setRotation(activity.hotelOrderDataManager.isAllowModify ? 90 : -90);
        moreProductsFold.setVisibility(activity.hotelOrderDataManager.isAllowModify ? View.GONE : View.VISIBLE);
        Drawable background = activity.getDrawable(activity.hotelOrderDataManager.isAllowModify ? R.drawable.ih_bg_more_product : R.drawable.ih_bg_more_product_normal);
        moreProductsContainer.setBackground(background);
    }

    /**
     * 刷新贵就赔模块
     */
    private void refreshPriceClaimVisibility() {
        // The result is also copied to the activity's isShowpriceClaimModule. The service layout
        // stays hidden when the activity asks not to show the module, even if an item is bound.
        priceClaimVisible = refreshPriceClaimView();
        View view = findView(R.id.hotel_order_fillin_service_layout);
        activity.isShowpriceClaimModule = priceClaimVisible;
        if (priceClaimVisible && !activity.getIsNoShowpriceClaimModule()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the price claim row for the claim type in the price model. Type 0 shows the initial
     * hint and the free-get button; type 1 shows the free state and sets the claim amount to 0;
     * type 2 shows the paid state and sets the claim amount to the item's amount. Returns true
     * whenever an item is bound.
     */
    private boolean refreshPriceClaimView() {
        boolean value = false;
        View priceClaimLayout = findView(R.id.hotel_order_fillin_price_claim);
        if (priceClaimItem != null) {
            priceClaimLayout.setVisibility(View.VISIBLE);
            TextView priceClaimTitle = (TextView) findView(R.id.hotel_order_fillin_price_claim_title);
            TextView priceClaimTip = (TextView) findView(R.id.hotel_order_fillin_price_claim_tip);
            TextView priceClaimCash = (TextView) findView(R.id.hotel_order_fillin_price_claim_cash);
            TextView serviceStatus = (TextView) findView(R.id.hotel_order_fillin_service_status);
            TextView priceClaimBtn = (TextView) findView(R.id.hotel_order_fillin_price_claim_btn);
            TextView priceClaimMore = (TextView) findView(R.id.hotel_order_fillin_price_claim_more);
            // Every view is reset to its defaults first, so switching types leaves no text or
            // colour from the earlier type.
            priceClaimTitle.setText("贵就赔保障");
            priceClaimTip.setText("");
            priceClaimTip.setVisibility(View.GONE);
            priceClaimCash.setText("");
            priceClaimCash.setVisibility(View.GONE);
            serviceStatus.setText("");
            serviceStatus.setVisibility(View.GONE);
            int freeGetTextRes = R.string.ih_hotel_fillin_price_claim_freeget_new_new;
            priceClaimBtn.setText(getString(freeGetTextRes));
            priceClaimBtn.setTextColor(activity.getResources().getColor(R.color.ih_common_white));
            priceClaimBtn.setBackground(activity.getResources().getDrawable(R.drawable.ih_hotel_fillin_update_bluebg_new));
            priceClaimBtn.setOnClickListener(this);
            priceClaimMore.setOnClickListener(this);
            priceClaimTitle.setOnClickListener(this);
            double price;
            // A null, zero or negative amount counts as 0.
            if (priceClaimItem.getProductAmount() != null && priceClaimItem.getProductAmount().doubleValue() > 0.0) {
                price = priceClaimItem.getProductAmount().doubleValue();
            } else {
                price = 0.0;
            }
            if (priceModelInfo.getPriceClaimType() == 0) {
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setTipWithHighlight(priceClaimTip, priceClaimItem.getExpensivePayHint().getInitialContent());
                }
                priceClaimCash.setText("免费");
                // For types 0 and 1 the cash view stays hidden even though its text is set.
                priceClaimCash.setVisibility(View.GONE);
                priceClaimBtn.setText(getString(freeGetTextRes));
            } else if (priceModelInfo.getPriceClaimType() == 1) {
                setPriceText(priceClaimCash, formatCurrencyPrice(price, currency), price);
                priceClaimCash.setVisibility(View.GONE);
                priceModelInfo.setPriceClaimAmount(0.0);
                serviceStatus.setText(formatDescription(priceClaimItem.getExpensivePayHint().getFree_ybz()));
                serviceStatus.setVisibility(View.VISIBLE);
                priceClaimBtn.setText(priceClaimItem.getExpensivePayHint().getFree_btn_desc());
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setTipWithHighlight(priceClaimTip, priceClaimItem.getExpensivePayHint().getFreeContent());
                }
            } else if (priceModelInfo.getPriceClaimType() == 2) {
                priceModelInfo.setPriceClaimAmount(price);
                priceClaimCash.setVisibility(View.VISIBLE);
                setPriceText(priceClaimCash, formatCurrencyPrice(price, currency), price);
                serviceStatus.setText(formatDescription("已升级" + getPriceClaimMultiple() + "倍保障"));
                serviceStatus.setText(formatDescription(priceClaimItem.getExpensivePayHint().getPay_ysj()));
                serviceStatus.setVisibility(View.VISIBLE);
                priceClaimBtn.setText(priceClaimItem.getExpensivePayHint().getPay_btn_desc());
                priceClaimBtn.setTextColor(activity.getResources().getColor(R.color.color_333333));
                priceClaimBtn.setBackground(activity.getResources().getDrawable(R.drawable.ih_hotel_fillin_update_graybg));
                if (priceClaimItem.getExpensivePayHint() != null) {
                    setTipWithHighlight(priceClaimTip, priceClaimItem.getExpensivePayHint().getPayContent());
                }
            }
            value = true;
        } else {
            priceClaimLayout.setVisibility(View.GONE);
        }
        return value;
    }

    /**
     * 刷新礼券
     */
    private void refreshGiftVoucher() {
        // giftVoucherShown and the voucher amount are reset before binding, so with no item both
        // the fee row and the submission leave the voucher out.
        View giftVoucherLayout = findView(R.id.hotel_order_fillin_giftvoucher);
        giftVoucherShown = false;
        priceModelInfo.setGiftVoucherAmount(0.0);
        if (giftVoucherItem != null) {
            giftVoucherShown = true;
            giftVoucherLayout.setVisibility(View.VISIBLE);
            TextView giftVoucherTitle = (TextView) findView(R.id.hotel_order_fillin_giftvoucher_title);
            TextView giftVoucherTip = (TextView) findView(R.id.hotel_order_fillin_giftvoucher_tip);
            giftVoucherTitle.setText(giftVoucherItem.getProductName());
            if (HotelUtils.isNotEmpty(giftVoucherItem.getProductDetail())) {
                giftVoucherTip.setVisibility(View.VISIBLE);
                giftVoucherTip.setText(giftVoucherItem.getProductDetail());
            } else {
                giftVoucherTip.setVisibility(View.GONE);
            }
            giftVoucherLayout.setOnClickListener(this);
            // A null amount counts as 0 in the price model.
            double voucherAmount = giftVoucherItem.getProductAmount() != null ? giftVoucherItem.getProductAmount().doubleValue() : 0.0;
            priceModelInfo.setGiftVoucherAmount(voucherAmount);
        } else {
            giftVoucherLayout.setVisibility(View.GONE);
        }
        refreshTotals();
    }

    /**
     * 刷新附加产品区域可见性
     */
    private void refreshAdditionLayoutVisibility() {
        // The add-on section shows only for a non-global order whose promotion response lists at
        // least one add-on. updateComplianceVisibility reads this visibility, so refreshAll calls
        // this first.
        ProductPromotionInRoomNightResp resp = activity.productPromotionInRoomNightResp;
        LinearLayout additionLayout = (LinearLayout) findView(R.id.hotel_order_fillin_additionproduct_layout);
        if (resp != null && resp.getAdditionProducts() != null
                && resp.getAdditionProducts().size() > 0 && !activity.isGlobal()) {
            additionLayout.setVisibility(View.VISIBLE);
        } else {
            additionLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 单券
     */
    public void bindSingleCoupon(final List<AdditionProductItem> singleCoupon) {
        // Expects a non-empty list and binds only its first item.
        TextView title = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_title);
        TextView des = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_des);
        TextView price = (TextView) findView(R.id.hotel_order_fillin_sale_coupons_price_right);
        saleCouponCheck = (CheckBox) findView(R.id.hotel_order_fillin_sale_coupons_checkBox);
        LinearLayout layout = (LinearLayout) findView(R.id.hotel_order_fillin_sale_coupons_more);
        // The activity's tick is restored before this call attaches its own listener, so the price
        // and selection for a restored tick are set by hand just below.
        saleCouponCheck.setChecked(activity.isCouponChecked);
        final AdditionProductItem firstItem = singleCoupon.get(0);
        if(activity.isCouponChecked){
            // setSaleCouponPrice replaces the coupon price, while the listener's
            // addSaleCouponPrice adds to it.
            priceModelInfo.setSaleCouponPrice(firstItem.getProductAmount().doubleValue());
            saleCouponSelected = new ArrayList<>();
            saleCouponSelected.add(firstItem);
        }
        title.setText(firstItem.getProductShowName());
        des.setText(firstItem.getProductTitle());
        price.setText(MathUtils.formatPriceTrimmed(firstItem.getProductAmount().doubleValue()));
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rapid repeated taps are ignored, so only one detail popup opens.
                if (CheckFastClickUtils.INSTANCE.isFastClick()) {
                    return;
                }
                List<HotelHongBaoShowEntity> listEntity = new ArrayList<>();
                HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
                entity.setValue(firstItem.getProductDetail());
                listEntity.add(entity);
                HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, firstItem);
                // The popup's select action ticks the box, which runs the listener below.
                showCouponPopup(listEntity, firstItem, saleCouponCheck);
            }
        });


        // A tick adds the coupon amount and stores the coupon in the activity's saved list. An
        // untick zeroes the coupon price and clears the selection. Either way the activity's flag
        // follows the box and the page reprices.
        saleCouponCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    addSaleCouponPrice(firstItem);
                }else {
                    priceModelInfo.setSaleCouponPrice(0);
                    if (saleCouponSelected != null) {
                        saleCouponSelected.clear();
                    }
                }
                activity.isCouponChecked = isChecked;
                activity.refreshPrice();
            }
        });

    }

    /**
     * Adds to the price model's coupon price rather than replacing it, so each call stacks another
     * amount, and it marks the activity's coupon as chosen.
     */
    private void addSaleCouponPrice(AdditionProductItem firstItem) {
        activity.getPriceModelInfo().addSaleCouponPrice(firstItem.getProductAmount().doubleValue());
        saveSaleCoupon(firstItem);
        activity.isCouponChecked = true;
    }

    /**
     * 储存单券
     *
     * @param firstItem 选中的券
     */
    public void saveSaleCoupon(AdditionProductItem firstItem) {
        // Entries are the show name, then the amount's BigDecimal text, with no separator, as the
        // sale coupons adapter reads them; e.g. show name "X" and amount 30 give "X30". Each call
        // appends, so duplicates are kept.
        String showNamePrice = firstItem.getProductShowName() + firstItem.getProductAmount();
        // The saved list is created on first use; later calls append to the same list.
        if (activity.getSaveAddition() == null) {
            ArrayList<String> strings = new ArrayList<>();
            strings.add(showNamePrice);
            activity.setSaveAddition(strings);
        } else {
            activity.getSaveAddition().add(showNamePrice);
        }
        // saleCouponSelected is replaced with a new list, so it holds only the latest coupon.
        saleCouponSelected = new ArrayList<>();
        saleCouponSelected.add(firstItem);
    }

    /**
     * 贵就赔倍数
     */
    public int getPriceClaimMultiple() {
        // Returns 0 when there is no item or no hint.
        int multiple = 0;
        if (priceClaimItem != null && priceClaimItem.getExpensivePayHint() != null) {
            multiple = priceClaimItem.getExpensivePayHint().getClaimMultiple();
        }
        return multiple;
    }

    /**
     * 设置贵就赔类型
     */
    public void setPriceClaimType(int type) {
        // Type 0 also zeroes the claim amount; other types keep the amount until
        // refreshPriceClaimView sets it.
        priceModelInfo.setPriceClaimType(type);

        if (type == 0) {
            priceModelInfo.setPriceClaimAmount(0);
        }

        activity.refreshPrice();
    }

    /**
     * Builds the fee row for a ticked season card. amountOnly is the amount minus the maximum
     * reduction, and the title appends the reduction cut to an int: amount 99 with max reduce 30.5
     * gives amountOnly 68.5 and 30 in the title. Returns null when the card is unticked or
     * unbound.
     */
    public HotelOrderFee getSeasonCardFee() {
        if (priceModelInfo.isCheckSeacon() && seasonCardItem != null) {
            HotelOrderFee fee = new HotelOrderFee();
            double origin = seasonCardItem.getMaxReduce() != null ? seasonCardItem.getMaxReduce().doubleValue() : 0;
            int save = seasonCardItem.getMaxReduce() != null ? seasonCardItem.getMaxReduce().intValue() : 0;
            fee.amountOnly = (seasonCardItem.getAmount() != null ? seasonCardItem.getAmount().doubleValue() : 0) - origin;
            fee.maxReduceAmount = origin;
            fee.title = seasonCardItem.getProductName() + getFormatString(R.string.ih_vipcard_pricedetail_title_tip, save);
            fee.desc = activity.getFormartPrice(fee.amountOnly);
            return fee;
        }
        return null;
    }

    /**
     * Only types 1 and 2 produce a fee row; an amount of 0 shows the free text instead of a price.
     */
    public HotelOrderFee getPriceClaimFee() {
        if (priceClaimItem != null && priceClaimVisible &&
                (priceModelInfo.getPriceClaimType() == 1 || priceModelInfo.getPriceClaimType() == 2)
        ) {
            HotelOrderFee fee = new HotelOrderFee();
            fee.title = priceClaimItem.getProductName();
            if (priceModelInfo.getPriceClaimAmount() == 0) {
                fee.desc = getString(R.string.ih_hotel_fillin_price_claim_freetext);
            } else {
                fee.desc = activity.getFormartPrice(priceModelInfo.getPriceClaimAmount());
            }
            fee.amountOnly = priceModelInfo.getPriceClaimAmount();
            return fee;
        }

        return null;
    }

    /**
     * Returns null unless a voucher is bound and its row was shown by refreshGiftVoucher.
     */
    public HotelOrderFee getGiftVoucherFee() {
        if(giftVoucherItem != null && giftVoucherShown){
            HotelOrderFee fee = new HotelOrderFee();
            fee.title = giftVoucherItem.getProductName();
            fee.desc = activity.getFormartPrice(priceModelInfo.getGiftVoucherAmount());
            fee.amountOnly = priceModelInfo.getGiftVoucherAmount();
            return fee;
        }
        return null;
    }

    /**
     * Copies the hint into flat field names, serialises them to JSON under "datainfo", and adds
     * the popup type. handlePriceClaimAction passes 1 from type 0 and 2 from type 2.
     */
    private Bundle getPayHintBundle(ExpensivePayHint hint, int type) {
        ExpensivePayHintFlutter newHint = new ExpensivePayHintFlutter();

        newHint.bg_btn_desc = hint.bg_btn_desc;
        newHint.bg_content = hint.bg_content;
        newHint.bg_popup_content = hint.bg_popup_content;
        // The claim multiple is sent as text, not as a number.
        newHint.claim_multiple = "" + hint.claimMultiple;
        newHint.free_btn_desc = hint.free_btn_desc;
        newHint.free_content = hint.freeContent;
        newHint.free_ybz = hint.free_ybz;
        newHint.give_behind_text = hint.give_behind_text;
        newHint.give_front_text = hint.give_front_text;
        newHint.give_middle_text = hint.give_middle_text;
        newHint.ini_btn_desc = hint.ini_btn_desc;
        newHint.ini_btn_left_desc = hint.ini_btn_left_desc;
        newHint.ini_content = hint.initialContent;
        newHint.pay_content = hint.payContent;
        newHint.pay_ysj = hint.pay_ysj;
        newHint.pay_btn_desc = hint.pay_btn_desc;
        newHint.expensive_name = hint.expensive_name;
        newHint.popup_btn_left_desc = hint.popup_btn_left_desc;
        newHint.popup_btn_right_desc = hint.popup_btn_right_desc;
        newHint.popup_cancel_desc = hint.popup_cancel_desc;
        newHint.popup_cancel_left_desc = hint.popup_cancel_left_desc;
        newHint.popup_cancel_list = hint.popup_cancel_list;
        newHint.popup_cancel_right_desc = hint.popup_cancel_right_desc;
        newHint.popup_extra_desc = hint.popup_extra_desc;
        newHint.popup_gx_desc = hint.popup_gx_desc;
        newHint.popup_left_button_text = hint.popup_left_button_text;
        newHint.popup_cancel_left_desc = hint.popup_cancel_left_desc;
        newHint.popup_left_top_text = hint.popup_left_top_text;
        newHint.popup_multiple_desc = hint.popup_multiple_desc;
        newHint.popup_price_desc = hint.popup_price_desc;
        newHint.popup_right_button_text = hint.popup_right_button_text;
        newHint.popup_title_desc = hint.popup_title_desc;
        newHint.product_h5url = hint.productH5Url;
        newHint.super_service_show_flag = hint.super_service_show_flag;
        newHint.super_service_show_sort = hint.super_service_show_sort;
        newHint.tag_info_list = hint.tag_info_list;
        newHint.use_new_ui = hint.use_new_ui;
        newHint.xcwy_free_content = hint.xcwy_free_content;
        newHint.xcwy_multiple_content = hint.xcwy_multiple_content;

        Bundle bundle = new Bundle();
        bundle.putInt("popupType", type);
        bundle.putString("datainfo", JSON.toJSONString(newHint));

        return bundle;
    }

    /**
     * 两个 $ 之间的文字高亮显示
     */
    private void setTipWithHighlight(TextView tip, String str) {
        // Shows the tip and colours the text between the first and last $. For "save $5$ now",
        // start is 5 and end is 6, so "save 5 now" is shown with "5" coloured.
        tip.setVisibility(View.VISIBLE);
        int startIndex = str.indexOf("$");
        int endIndex = str.lastIndexOf("$") - 1;
        SpannableStringBuilder builder = new SpannableStringBuilder(str.replace("$", ""));
        if (startIndex >= 0 && endIndex >= 0 && endIndex > startIndex) {
            ForegroundColorSpan span = new ForegroundColorSpan(activity.getResources().getColor(R.color.ih_hotel_DD4848));
            builder.setSpan(span, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        tip.setText(builder);
    }

    /**
     * 重新加载季卡
     */
    public void refreshSeasonCard() {
        // Rebinds from the price function's season card product, then resets the price so the new
        // card amounts count.
        bindSeasonCard(activity.priceFunction.getSeasonCardProduct());
        activity.resetPrice(true);
    }

    /**
     * 季卡弹窗
     */
    private void showSeasonCardPopup(View view, final AdditionProductInfo newFiltrate, final CheckBox checkBox) {

        // The popup is built on the first call only; later calls reuse it with that call's product
        // info and checkbox.
        if (seasonCardPopup == null) {
            seasonCardPopup = new SeasonCardPopupWindow(activity, newFiltrate);
            seasonCardPopup.setClippingEnabled(false);
            seasonCardPopup.setSeasonCardDredgeDismissListener(new SeasonCardPopupWindow.seasonCardDredgeDismissListener() {
                @Override
                public void dismiss() {
                    // Closing the dredge popup ticks the box, which runs the season card listener
                    // and its conflict chain.
                    checkBox.setChecked(true);
                }
            });
        }

        seasonCardPopup.showPop();
    }

    /**
     * 跳转保险确认页
     */
    private void jumpToInsuranceWeb() {
        // The insurance list is URL-encoded into the params query of the response's insuranceUrl
        // and opened in a popup web page.
        String param = URLEncoder.encode(buildInsuranceJsonArray());
        String productPromotionInRoomNightUrl = activity.productPromotionInRoomNightResp.insuranceUrl + "?params=" + param;
        HotelJumpUtils.openPopupWeb(activity, productPromotionInRoomNightUrl, false, false);
    }

    /**
     * 与免担保权益互斥时的提示弹窗
     */
    void showWarrantyFreeDialog(String warrantyName, final int requestCode, AdditionProductItem additionProductItem) {
        // Does nothing when the activity has no warranty-free function. The request code and a
        // confirm action go to showExclusiveDialog; the action adds the item's amount as a sale
        // coupon price and stores the item in the saved list.
        if (activity.warrantyFreeFunction != null) {
            Resources resources = activity.getResources();
            activity.warrantyFreeFunction.showExclusiveDialog(activity.getResources().getString(R.string.ih_hotel_warranty_free_mutually_exclusive_text),
                    resources.getString(R.string.ih_hotel_free_text),
                    resources.getString(R.string.ih_hotel_free_des_text),
                    resources.getString(R.string.ih_hotel_add_value_text),
                    warrantyName,
                    resources.getString(R.string.ih_hotel_give_up_2_text),
                    resources.getString(R.string.ih_hotel_add_value_2_text),
                    requestCode,
                    () -> {
                        addSaleCouponPrice(additionProductItem);
                    });
        }
    }

    /**
     * 需要提交给服务端的附加产品
     */
    private ArrayList<AdditionProductItem> collectSubmitAdditionProducts() {
        // Builds the submit list in a fixed order: cancel insurance, accident insurance, season
        // card, free-cancel add-on, selected sale coupons, price claim, gift voucher. Bound items
        // get their amount and quantity set in place, while sale coupons are copied into new
        // items.
        ArrayList<AdditionProductItem> additionProducts = new ArrayList<>();

        if (cancelInsuranceItem != null && this.priceModelInfo.isCheckCancelInsurance()) {
            cancelInsuranceItem.setAmount(cancelInsuranceItem.getProductAmount());
            // Cancel insurance is sent as one unit at its product amount.
            cancelInsuranceItem.setQuantity(1);
            additionProducts.add(cancelInsuranceItem);
        }

        if (accidentInsuranceItem != null && this.priceModelInfo.isCheckAccidentInsurance()) {
            // Accident insurance keeps its product amount, and its quantity is the room count.
            accidentInsuranceItem.setAmount(accidentInsuranceItem.getProductAmount());
            accidentInsuranceItem.setQuantity(activity.m_roomCount);
            additionProducts.add(accidentInsuranceItem);
        }

        if (seasonCardItem != null && priceModelInfo.isCheckSeacon()) {
            // The season card's amount was already set by bindSeasonCard from its product amount.
            seasonCardItem.setQuantity(1);
            additionProducts.add(seasonCardItem);
        }

        // The free-cancel add-on needs the row shown and the tick, and also a positive selected
        // price from the price model.
        if (elongInsuranceItem != null && elongSelected && priceModelInfo.isCheckElongCancelInsurance()) {
            double elongInsurancePrice = priceModelInfo.getElongCancelInsuranceSelectPrice();
            if (elongInsurancePrice > 0) {
                elongInsuranceItem.setAmount(new BigDecimal(elongInsurancePrice));
                elongInsuranceItem.setQuantity(1);
                additionProducts.add(elongInsuranceItem);
            }
        }

        ArrayList<AdditionProductItem> priceClaims = getSaleCouponItems();
        if (priceClaims != null && priceClaims.size() > 0) {
            // Each selected coupon becomes a new item with quantity 1, carrying only the fields
            // copied below.
            for (int i = 0; i < priceClaims.size(); i++) {
                AdditionProductItem priceClaimDatu = new AdditionProductItem();
                AdditionProductItem item = priceClaims.get(i);

                priceClaimDatu.setAmount(item.getProductAmount());
                priceClaimDatu.setClaimPrice(item.getClaimPrice());
                priceClaimDatu.setPriceType(item.getPriceType());
                priceClaimDatu.setProductCode(item.getProductCode());
                priceClaimDatu.setProductKindCode(item.getProductKindCode());
                priceClaimDatu.setProductKindName(item.getProductKindName());
                priceClaimDatu.setProductName(item.getProductName());
                priceClaimDatu.setQuantity(1);
                priceClaimDatu.setSellingPrice(item.getSellingPrice());
                priceClaimDatu.popUp = item.popUp;
                priceClaimDatu.setAreaId(item.getAreaId());
                priceClaimDatu.setOrderReturnInfo(item.getOrderReturnInfo());
                additionProducts.add(priceClaimDatu);
            }
        }

        // Uses the same condition as getPriceClaimFee, so the fee row and the submitted item
        // match. The amount is the price model's claim amount, which is 0 for type 1.
        if (priceClaimItem != null && priceClaimVisible &&
                (priceModelInfo.getPriceClaimType() == 1 || priceModelInfo.getPriceClaimType() == 2)
        ) {
            double priceClaimAmount = priceModelInfo.getPriceClaimAmount();
            priceClaimItem.setAmount(new BigDecimal(priceClaimAmount));
            priceClaimItem.setQuantity(1);
            priceClaimItem.popUp = priceModelInfo.getPopUp();
            additionProducts.add(priceClaimItem);
        }

        // Uses the same condition as getGiftVoucherFee; the amount comes from the price model,
        // where a null voucher amount was stored as 0.
        if(giftVoucherItem != null && giftVoucherShown){
            double voucherAmount = priceModelInfo.getGiftVoucherAmount();
            giftVoucherItem.setQuantity(1);
            giftVoucherItem.setAmount(new BigDecimal(voucherAmount));
            additionProducts.add(giftVoucherItem);
        }

        return additionProducts;
    }

    /**
     * 刷新售卖券
     */
    private void refreshSaleCoupons(List<AdditionProductItem> singeCoupons) {
        // The coupon price is zeroed before rebinding, so earlier ticks stop counting until a
        // coupon is ticked again.
        activity.getPriceModelInfo().setSaleCouponPrice(0);
        RecyclerView saleCouponsRecyclerView = (RecyclerView) findView(R.id.hotel_fillin_sale_coupons_recycler_view);
        saleCouponsRecyclerView.setVisibility(View.VISIBLE);
        // Only items whose kind code is CouponKind, in any letter case, become sale coupons; with
        // none, the coupon section is hidden.
        if (HotelOrderFillinUtils.isAdditionEnabled() && singeCoupons != null && singeCoupons.size() > 0) {
            List<AdditionProductItem> multipleCoupons = filterCouponKinds(singeCoupons);
            if (multipleCoupons == null || multipleCoupons.isEmpty()) {
                findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.GONE);
                return;
            }
            findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.VISIBLE);
            bindSaleCoupons(saleCouponsRecyclerView, multipleCoupons);
        } else {
            // With additions disabled or no items, the adapter is dropped and the activity's saved
            // coupon list cleared, so a later bind starts with a new adapter.
            findView(R.id.hotel_fillin_sale_coupons_layout).setVisibility(View.GONE);
            saleCouponsAdapter = null;
            saleCouponsRecyclerView.setAdapter(null);
            saleCouponsRecyclerView.setVisibility(View.GONE);
            activity.setSaveAddition(null);
        }
        refreshTotals();
    }

    /**
     * Rebinds the coupon area from the list kept by the last applyPromotionResp.
     */
    public void reloadSaleCoupons() {
        refreshSaleCoupons(saleCouponItems);
    }

    private void setPriceText(TextView priceTextView, String content, double price) {
        priceTextView.setText(PriceUtils.buildPriceSpannable(
                content,
                MathUtils.formatPriceTrimmed(price),
                12,
                priceTextView.getContext()));
    }

    /**
     * 意外险价格显示
     */
    private void refreshAccidentPriceText() {
        // The unit comes from the first insurance extension's unit text. A one-room price of 20
        // with 2 rooms shows the price followed by "x2" when ticked, and followed by the unit when
        // not.
        String unit = "";
        if (accidentInsuranceItem != null && accidentInsuranceItem.getAdditionInsuranceExes() != null && accidentInsuranceItem.getAdditionInsuranceExes().size() > 0) {
            AdditionInsuranceExes insurance = accidentInsuranceItem.getAdditionInsuranceExes().get(0);
            if (insurance.getUnitText() != null) {
                unit = insurance.getUnitText();
            }
        }

        // 勾选后显示间数，否则显示单位
        String suffix = accidentInsuranceCheck.isChecked() ? "x" + activity.m_roomCount : unit;

        double price = getAccidentInsurancePrice();

        setPriceText(this.accidentCashText, formatCurrencyPrice(price, currency) + suffix, price);
    }

    /**
     * 季卡信息加载
     */
    public void bindSeasonCard(final AdditionProductItem seasonCardItem) {
        // Both season card prices are zeroed first, so binding null takes the card out of the
        // price model.
        this.seasonCardItem = seasonCardItem;
        activity.getPriceModelInfo().setMinusSeasonCardPrice(0);
        activity.getPriceModelInfo().setSaleSeasonCardPrice(0);
        if (seasonCardItem != null) {
            // The amount is copied from the product amount; getSeasonCardFee and the submission
            // read it.
            this.seasonCardItem.setAmount(seasonCardItem.getProductAmount());
            seasonCardVisible = true;
            seasonCardLayout.setVisibility(View.VISIBLE);
            if (seasonCardItem.getProductAmount() != null) {
                seasonCardTitle.setText(seasonCardItem.getProductName());
                if(activity.isTHotelOrder && !TextUtils.isEmpty(seasonCardItem.getSkuBubbleTitle())){
                    ConstraintLayout vipCardTipsContainer = (ConstraintLayout) findView(R.id.vip_card_tips_container);
                    AppCompatTextView appCompatTextView = vipCardTipsContainer.findViewById(R.id.tips_tv);
                    appCompatTextView.setText(seasonCardItem.getSkuBubbleTitle());
                    vipCardTipsContainer.setVisibility(View.VISIBLE);
                }
                // The sale price goes into the price model only when the product amount is
                // present.
                double fPrice = seasonCardItem.getProductAmount().doubleValue();
                setPriceText(seasonCardCash, formatPrice(fPrice), fPrice);
                activity.getPriceModelInfo().setSaleSeasonCardPrice(fPrice);
            }

            if (seasonCardItem.getMaxReduce() != null) {
                double maxReduce = seasonCardItem.getMaxReduce().doubleValue();
                activity.getPriceModelInfo().setMinusSeasonCardPrice(maxReduce);
            }

            // The tip changes only when the title contains a $; otherwise the earlier tip text
            // stays.
            if(!TextUtils.isEmpty(seasonCardItem.getProductTitle()) && seasonCardItem.getProductTitle().contains("$")){
                String tipString = seasonCardItem.getProductTitle();
                int startIndex = tipString.indexOf("$");
                int endIndex = tipString.lastIndexOf("$") - 1;
                SpannableStringBuilder spanStr = new SpannableStringBuilder(tipString.replace("$",""));
                if(startIndex >= 0 && endIndex >= 0 && endIndex > startIndex){
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(activity.getResources().getColor(R.color.ih_price_color));
                    spanStr.setSpan(colorSpan,startIndex,endIndex,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                seasonCardTip.setText(spanStr);
            }
        } else {
            seasonCardVisible = false;
            seasonCardLayout.setVisibility(View.GONE);
        }
        refreshTotals();
    }

    public void trackAdditionProducts(List<AdditionProductItem> additionProducts){
        HotelOrderTrackTools.trackShoppingVoucher(activity, activity.mSubmitParams, additionProducts);
    }


    /**
     * Refresh order matters. The free-cancel and cancel insurance rows come first;
     * refreshCancelInsurance then sets accidentAvailable; next come the price claim and voucher,
     * the more-products toggle that reads priceClaimVisible, and the section visibility. The
     * compliance row is last, because it reads all of these.
     */
    public void refreshAll() {
        HotelOrderSubmitParam hotelOrderSumitParam = activity.getHotelOrderSumitParam();
        refreshElongInsurance();
        refreshCancelInsuranceView(hotelOrderSumitParam);
        refreshCancelInsurance();
        refreshPriceClaimVisibility();
        refreshGiftVoucher();
        refreshMoreProductsToggle();
        refreshAdditionLayoutVisibility();
        updateComplianceVisibility();
    }

    /**
     * Sends the current state of every add-on for tracking; it is called after ticks and from the
     * price claim and coupon flows.
     */
    private void trackOrderInsurance() {
        HotelOrderTrackTools.trackNonRoomProduct(activity, activity.mSubmitParams, priceModelInfo, getSaleCouponItems(), seasonCardInfo, elongInsuranceItem, cancelInsuranceItem, accidentInsuranceItem, priceClaimItem);
    }

    /**
     * True when any chosen add-on is marked isNotSupportCredit. The price claim counts as chosen
     * for any non-zero type, the others by their checkbox. buildCreditPayNames lists the same
     * items, and resetCreditAdditions clears them.
     */
    public boolean hasBlockingCreditSelection() {
        if (priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0) {
            return true;
        }
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheck.isChecked()) {
            return true;
        }
        if (elongInsuranceItem != null && elongInsuranceItem.isNotSupportCredit() && elongInsuranceCheck.isChecked()) {
            return true;
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheck.isChecked()) {
            return true;
        }
        return accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheck.isChecked();
    }

    /**
     * compliancePending is set before the tick, so the change listener keeps the tick instead of
     * starting the confirmation again.
     */
    public void setComplianceChecked(boolean isChecked) {
        compliancePending = isChecked;
        complianceConfirmed = isChecked;
        complianceCheck.setChecked(isChecked);
    }

    /**
     * 刷新保险合规确认的展示
     */
    private void updateComplianceVisibility() {
        // The row shows for orders that are neither global nor isGat when cancel insurance or
        // accident insurance is shown. The two checks below can still untick it or hide it.
        if (!activity.isGlobal() && !HotelMergeUtils.isGat && (cancelInsuranceVisibleObservable || accidentAvailable)) {
            complianceContainer.setVisibility(View.VISIBLE);
            activity.mHotelOrderActivity.setTermsPadding(true);
        } else {
            complianceCheck.setChecked(false);
            complianceContainer.setVisibility(View.GONE);
            activity.mHotelOrderActivity.setTermsPadding(false);
        }

        // When neither insurance is ticked, the confirmation is unticked, so it has to be done
        // again after a new tick.
        if (!accidentInsuranceCheck.isChecked() && !cancelInsuranceCheck.isChecked()) {
            complianceCheck.setChecked(false);
        }

        // A hidden add-on section overrides the first check and hides the row.
        if (findView(R.id.hotel_order_fillin_additionproduct_layout).getVisibility() == View.GONE) {
            complianceCheck.setChecked(false);
            complianceContainer.setVisibility(View.GONE);
            activity.mHotelOrderActivity.setTermsPadding(false);
        }
    }

    /**
     * Always unticks the box first; the confirmation itself happens on the insurance page. With
     * accident insurance ticked, EVerify's order verification starts as well. With neither
     * insurance ticked, only the untick happens.
     */
    private void confirmInsuranceCompliance() {
        complianceCheck.setChecked(false);

        if (accidentInsuranceCheck.isChecked()) {
            EVerify.getInstance().verifyOrder(activity, activity.getVerifyOrderCallback());
            complianceConfirmed = false;
            jumpToInsuranceWeb();
        } else if (cancelInsuranceCheck.isChecked()) {
            complianceConfirmed = false;
            jumpToInsuranceWeb();
        }
    }

    /** Whether an insurance, the season card, the price claim or a sale coupon is chosen. */
    public boolean isAdditionSelected() {
        // By operator precedence, a non-empty single-coupon selection counts even when
        // priceModelInfo is null.
        return priceModelInfo != null && (priceModelInfo.isCheckCancelInsurance() || priceModelInfo.isCheckElongCancelInsurance()
                || priceModelInfo.isCheckAccidentInsurance() || priceModelInfo.isCheckSeacon() || priceModelInfo.getPriceClaimType() != 0)
                || (saleCouponSelected != null && !saleCouponSelected.isEmpty());
    }

    /** Unticks the insurances and the price claim (the enterprise benefit takes their place). */
    public void resetAdditions() {
        // Dropping the price claim to type 0 redraws its row in the free state.
        if (priceModelInfo != null && priceModelInfo.getPriceClaimType() != 0) {
            priceModelInfo.setPriceClaimType(0);
            priceModelInfo.setPriceClaimAmount(0);
            refreshPriceClaimView();
        }
        // Unticking runs each listener, which writes the price model and reprices. The direct
        // writes below also cover an unbound cancel insurance item, whose listener returns early.
        for (CheckBox check : new CheckBox[]{cancelInsuranceCheck, elongInsuranceCheck, accidentInsuranceCheck}) {
            if (check != null) {
                check.setChecked(false);
            }
        }
        if (priceModelInfo != null) {
            priceModelInfo.setCheckCancelInsurance(false);
            priceModelInfo.setCheckElongCancelInsurance(false);
            priceModelInfo.setCheckAccidentInsurance(false);
        }
    }

    /**
     * Clears only the chosen items marked isNotSupportCredit, the same set that
     * hasBlockingCreditSelection checks, then resets the price and the encourage data once.
     */
    public void resetCreditAdditions() {
        if (priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0) {
            priceModelInfo.setPriceClaimType(0);
            priceModelInfo.setPriceClaimAmount(0);
            refreshPriceClaimView();
        }
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheck.isChecked()) {
            seasonCardCheck.setChecked(false);
            priceModelInfo.setCheckSeacon(false);
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheck.isChecked()) {
            cancelInsuranceCheck.setChecked(false);
            priceModelInfo.setCheckCancelInsurance(false);
        }
        if (elongInsuranceItem != null && elongInsuranceItem.isNotSupportCredit() && elongInsuranceCheck.isChecked()) {
            elongInsuranceCheck.setChecked(false);
            priceModelInfo.setCheckElongCancelInsurance(false);
        }
        if (accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheck.isChecked()) {
            accidentInsuranceCheck.setChecked(false);
            priceModelInfo.setCheckAccidentInsurance(false);
        }

        activity.resetPrice(true);
        activity.changeEncourageData();
    }

    /**
     * 处理与先住后付互斥弹窗的返回结果
     */
    public void handleCreditPayResult(Intent data, int requestCode) {
        // Reads a JSON string under "result". The default "0" contains no "type", so a missing
        // result does nothing.
        if (data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String resultJson = extras.getString("result", "0");
                if (resultJson.contains("type")) {
                    FlutterResult result = new Gson().fromJson(resultJson, FlutterResult.class);
                    // Type "0" keeps credit pay: the add-on for the request code is unticked and
                    // the pay mode index set to 1. Codes follow the showConflictDialog calls: 49
                    // cancel insurance, 50 free-cancel add-on, 51 accident insurance, 52 price
                    // claim, 53 season card.
                    if ("0".equals(result.getType())) {
                        HotelOrderNewPayTrackTool.trackKeepCreditPay(activity, InsuranceAndCreditCardMe.getTrackInfo());
                        switch (requestCode) {
                            case 49: {
                                cancelInsuranceCheck.setChecked(false);
                                priceModelInfo.setCheckCancelInsurance(false);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.setPayModeIndex(1);
                                }
                                break;
                            }
                            case 50: {
                                elongInsuranceCheck.setChecked(false);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.setPayModeIndex(1);
                                }
                                break;
                            }
                            case 51: {
                                accidentInsuranceCheck.setChecked(false);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.setPayModeIndex(1);
                                }
                                break;
                            }
                            // Code 52 needs no untick, because the conflict dialog opens before
                            // the claim type changes.
                            case 52: {
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.setPayModeIndex(1);
                                }
                                break;
                            }
                            case 53: {
                                seasonCardCheck.setChecked(false);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.setPayModeIndex(1);
                                }
                                break;
                            }
                            default:
                                break;
                        }
                    } else if ("1".equals(result.getType())) {
                        HotelOrderNewPayTrackTool.trackKeepAddition(activity, InsuranceAndCreditCardMe.getTrackInfo());
                        switch (requestCode) {
                            case 49: {
                                // The cancel insurance box stayed ticked from the user's tap, so
                                // only the price model is written here.
                                activity.creditPayCardFunction.resetCreditUi();
                                priceModelInfo.setCheckCancelInsurance(true);
                                activity.refreshPrice();
                                activity.changeEncourageData();
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.creditSelected = false;
                                    creditPayCardFunction.setPayModeIndex(0);
                                }
                                break;
                            }
                            case 50: {
                                elongInsuranceCheck.setChecked(true);
                                activity.creditPayCardFunction.resetCreditUi();
                                priceModelInfo.setCheckElongCancelInsurance(true);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.creditSelected = false;
                                    creditPayCardFunction.setPayModeIndex(0);
                                }
                                activity.refreshPrice();
                                activity.changeEncourageData();
                                break;
                            }
                            case 51: {
                                accidentInsuranceCheck.setChecked(true);
                                activity.creditPayCardFunction.resetCreditUi();
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.creditSelected = false;
                                    creditPayCardFunction.setPayModeIndex(0);
                                }
                                priceModelInfo.setCheckAccidentInsurance(true);
                                activity.refreshPrice();
                                activity.changeEncourageData();
                                break;
                            }
                            case 52: {
                                handlePriceClaimAction();
                                activity.creditPayCardFunction.resetCreditUi();
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.creditSelected = false;
                                    creditPayCardFunction.setPayModeIndex(0);
                                }
                                break;
                            }
                            case 53: {
                                seasonCardCheck.setChecked(true);
                                activity.creditPayCardFunction.resetCreditUi();
                                priceModelInfo.setCheckSeacon(true);
                                CreditPayCardFunction creditPayCardFunction = activity.creditPayCardFunction;
                                if (creditPayCardFunction != null) {
                                    creditPayCardFunction.creditSelected = false;
                                    creditPayCardFunction.setPayModeIndex(0);
                                }
                                activity.refreshPrice();
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onClick(View v) {
        // Taps are ignored while the activity's window is locked.
        if (activity.isWindowLocked()) {
            return;
        }

        // Clause links track the tap and open the first insurance extension's explain URL in a
        // bottom popup at 80% of the screen height.
        if (R.id.hotel_order_fillin_cancelinsurance_claim_clause == v.getId()) {
            if (cancelInsuranceItem != null && cancelInsuranceItem.getAdditionInsuranceExes() != null && cancelInsuranceItem.getAdditionInsuranceExes().size() > 0) {
                HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, cancelInsuranceItem);
                HotelJumpUtils.openBottomPopup(activity, cancelInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), cancelInsuranceItem.getProductName(), (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
            }
        } else if (R.id.hotel_order_fillin_cancelinsurance_btn == v.getId()) {
            // Toggling the box runs the cancel insurance listener, as a direct tap would.
            cancelInsuranceCheck.setChecked(!cancelInsuranceCheck.isChecked());
        } else if (R.id.hotel_order_fillin_addition_more == v.getId()) {
            HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, elongInsuranceItem);
            HotelJumpUtils.openBottomPopup(activity, HotelConstants.ADDITION_FREE_CLAUSE_URL, "", (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
        } else if (R.id.hotel_order_fillin_accidentinsurance_claim_clause == v.getId()) {
            if (accidentInsuranceItem != null && accidentInsuranceItem.getAdditionInsuranceExes() != null && accidentInsuranceItem.getAdditionInsuranceExes().size() > 0 &&
                    HotelUtils.isNotEmpty(accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl())) {
                HotelJumpUtils.openBottomPopup(activity, accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), accidentInsuranceItem.getProductName(), (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
                HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, accidentInsuranceItem);
            }
        } else if(R.id.hotel_order_fillin_addition_open_close == v.getId()){
            // Passes true, which collapses the content, when it is currently visible.
            toggleAdditionContent(additionContentLayout.getVisibility() == View.VISIBLE);
        } else if (R.id.hotel_order_fillin_price_claim_btn == v.getId()) {
            // The price claim button uses a shorter conflict chain: credit pay with code 52, the
            // warranty-free promotion with 44, then buy-ten-get-one, and finally
            // handlePriceClaimAction. No huabei check is made here.
            if (activity.creditPayCardFunction != null && (activity.creditPayCardFunction.creditSelected && priceClaimItem.isNotSupportCredit())) {
                InsuranceAndCreditCardMe.showConflictDialog(this, priceClaimItem.getProductName(), 52);
            } else {
                if(activity.hotelOrderDataManager.isShowPromotion){
                    showWarrantyFreeDialog(priceClaimItem.getProductName(), 44, priceClaimItem);
                }else if (activity.isBuyTenGetOneSelect) {
                    HotelDialogContainer.INSTANCE.showNoContentPrompt(
                            activity,
                            "勾选该权益将不能使用企业权益，是否确认勾选？",
                            "确定",
                            "取消",
                            new OnPositiveButtonClickListener() {
                                @Override
                                public void onPositiveClick(@NonNull DialogWrapper dialogWrapper) {
                                    for (HuabeiInstalmentInfo info : activity.mHotelOrderActivity.getInstalmentInfos()) {
                                        info.selected = false;
                                    }
                                    activity.isHuabeiInterestSelect = false;
                                    activity.huabeiInstalmentInfo = null;
                                    activity.resetAliPayBoxStatus();

                                    activity.refreshPrice();
                                    activity.changeEncourageData();

                                    activity.isBuyTenGetOneSelect = false;
                                    HotelOrderFee rpFee = activity.priceFunction.buyTenGetOneFee;
                                    if(rpFee != null){
                                        rpFee.setSelected(false);
                                    }
                                    activity.requestRPData(-1);

                                    activity.priceFunction.refreshPriceAndRecalc();

                                    // The claim flow runs only after the benefit is dropped;
                                    // cancelling the dialog leaves everything as it was.
                                    handlePriceClaimAction();
                                }
                            },
                            new OnNegativeButtonClickListener() {
                                @Override
                                public void onNegativeClick(@NonNull DialogWrapper dialogWrapper) {
                                }
                            }
                    );
                } else {
                    handlePriceClaimAction();
                }
            }
        } else if (R.id.hotel_order_fillin_price_claim_more == v.getId() || R.id.hotel_order_fillin_price_claim_title == v.getId()) {
            // The title and the more link open the hint's product page only when that URL is
            // non-empty.
            if (priceClaimItem != null && priceClaimItem.getExpensivePayHint() != null && HotelUtils.isNotEmpty(priceClaimItem.getExpensivePayHint().getProductH5Url())) {
                HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, priceClaimItem);
                HotelJumpUtils.openBottomPopup(activity, priceClaimItem.getExpensivePayHint().getProductH5Url(), priceClaimItem.getProductName(), (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
            }
        } else if (R.id.hotel_order_fillin_giftvoucher == v.getId()){
            // The voucher row opens its jump URL only when one is set.
            if (giftVoucherItem != null && HotelUtils.isNotEmpty(giftVoucherItem.getJumpUrl())){
                HotelJumpUtils.openBottomPopup(activity, giftVoucherItem.getJumpUrl(), giftVoucherItem.getProductName(), (int) (HotelPopupWindowUtil.getScreenHeight(activity) * 0.8));
            }
        }
    }

    /**
     * Steps through the claim types: 0 opens the FlutterHotelPayfordear route for result 22 with
     * popup type 1, 1 moves straight to 2, and 2 opens the route again with popup type 2. Every
     * case reprices at the end.
     */
    public void handlePriceClaimAction() {
        if (priceModelInfo.getPriceClaimType() == 0) {
            Bundle bundle = getPayHintBundle(priceClaimItem.getExpensivePayHint(), 1);
            bundle.putString("isPresent", "1");
            bundle.putString("route", RouteConfig.FlutterHotelPayfordear.getRoutePath());
            HRouteManager.getInstance().openForResult(activity, bundle, 22);
            trackOrderInsurance();
        } else if (priceModelInfo.getPriceClaimType() == 1) {
            priceModelInfo.setPriceClaimType(2);
        } else if (priceModelInfo.getPriceClaimType() == 2) {

            Bundle bundle = getPayHintBundle(priceClaimItem.getExpensivePayHint(), 2);
            bundle.putString("isPresent", "1");
            bundle.putString("route", RouteConfig.FlutterHotelPayfordear.getRoutePath());
            HRouteManager.getInstance().openForResult(activity, bundle, 22);
        }
        activity.refreshPrice();
    }

    /**
     * 添加入住人姓名
     */
    private void addCustomerNames(JSONArray insuredArray, HotelCustomerRoomUIEntity customer) {
        // Adds one object per name using the customer's fullName, or an empty name when the entry
        // has no customer.
        List<HotelCustomerNameUIEntity> customers = customer.getCustomerNames();
        if (customers.size() > 0) {
            for (int m = 0; m < customers.size(); m++) {
                JSONObject insured = new JSONObject();
                HotelCustomerEntity entity = customers.get(m).getCustomer();
                String userName = entity != null ? entity.fullName : "";
                insured.put("name", userName);
                insuredArray.add(insured);
            }
        }

    }

    /**
     * Lists the ticked insurances, cancel insurance first and accident second. Each uses the
     * explain link of its first insurance extension.
     */
    private String buildInsuranceJsonArray(){
        JSONArray insruActArray  = new JSONArray();
        if(cancelInsuranceItem != null && cancelInsuranceCheck.isChecked()){
            insruActArray.add(buildInsuranceJson(cancelInsuranceItem, cancelInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), false));
        }
        if(accidentInsuranceItem != null && accidentInsuranceCheck.isChecked()){
            insruActArray.add(buildInsuranceJson(accidentInsuranceItem, accidentInsuranceItem.getAdditionInsuranceExes().get(0).getExplainUrl(), true));
        }
        return insruActArray.toJSONString();
    }

    /**
     * 单个保险的参数
     */
    @NotNull
    private JSONObject buildInsuranceJson(AdditionProductItem insuranceItem, String explainUrl, boolean isTravel) {
        if(insuranceItem == null) return null;
        JSONObject insuranceObject = new JSONObject();

        insuranceObject.put("name",insuranceItem.getProductName());
        insuranceObject.put("link",explainUrl);
        // Accident insurance uses the one-room price with the room count as a number, while cancel
        // insurance uses the full amount with the count "1" as text.
        insuranceObject.put("price",isTravel ? insuranceItem.getProductAmountOneRoom() : insuranceItem.getProductAmount());
        insuranceObject.put("count",isTravel ? Integer.valueOf(activity.m_roomCount) : "1");

        JSONArray persoinNameArr = new JSONArray();
        insuranceObject.put("productId",insuranceItem.getProductCode());
        this.fillInsuredCustomers(persoinNameArr, isTravel);
        insuranceObject.put("insured",persoinNameArr);
        return insuranceObject;
    }

    /**
     * 解析附加产品
     */
    public void applyPromotionResp(ProductPromotionInRoomNightResp resp) {
        // Rebinds every add-on from the response: items are cleared, picked by kind, and then the
        // sale coupons are refreshed. The response's list is kept by reference as saleCouponItems.
        List<AdditionProductItem> saleCoupons = resp.getAdditionProducts();
        saleCouponItems = saleCoupons;
        // The old cancel insurance is remembered so that a change of kind can drop the tick.
        previousInsuranceItem = cancelInsuranceItem;
        cancelInsuranceItem = null;
        accidentInsuranceItem = null;
        if (saleCoupons != null && saleCoupons.size() > 0) {
            for (int i = 0; i < saleCoupons.size(); i++) {
                AdditionProductItem saleItem = saleCoupons.get(i);

                // Only NewInsuranceKind and GeneralKind items are checked for insurance, using the
                // first extension's type. "3" or "23" means cancel insurance, with "23" also
                // marking it quxiaobao; "4" with a positive amount means accident insurance. A
                // later match replaces an earlier one.
                if (saleItem != null && (TextUtils.equals("NewInsuranceKind", saleItem.getProductKindCode()) || TextUtils.equals("GeneralKind", saleItem.getProductKindCode()))) {
                    List<AdditionInsuranceExes> insuranceArray = saleItem.getAdditionInsuranceExes();
                    if (insuranceArray != null && insuranceArray.size() > 0) {
                        AdditionInsuranceExes exsItem = insuranceArray.get(0);
                        if (TextUtils.equals("3", exsItem.insuranceType) || TextUtils.equals("23", exsItem.insuranceType)) {
                            cancelInsuranceItem = saleItem;
                            cancelInsuranceItem.setQuxiaobao(TextUtils.equals("23",exsItem.insuranceType));
                            // An old GeneralKind insurance replaced by a NewInsuranceKind one
                            // unticks cancel insurance; the same kind keeps the tick.
                            if(previousInsuranceItem != null && !TextUtils.equals(previousInsuranceItem.getProductKindCode(), cancelInsuranceItem.getProductKindCode())){
                                // 取消险类型变化时取消勾选
                                if(priceModelInfo != null){
                                    priceModelInfo.setCheckCancelInsurance(false);
                                }
                            }
                            previousInsuranceItem = cancelInsuranceItem;
                        }
                        if (TextUtils.equals("4", exsItem.insuranceType)) {
                            if(saleItem.getProductAmount() != null && saleItem.getProductAmount().doubleValue() > 0.0){
                                accidentInsuranceItem = saleItem;
                            }
                        }
                    }
                }
            }
        }
        elongInsuranceItem = null;
        priceClaimItem = null;
        giftVoucherItem = null;
        saleCouponSelected = null;
        // A second pass picks out the free-cancel add-on, the price claim and the gift voucher by
        // their flags. Each item matches at most one, and the last match of each kind wins.
        if (saleCouponItems != null && saleCouponItems.size() > 0) {
            for (int i = 0; i < saleCouponItems.size(); i++) {
                AdditionProductItem item = saleCouponItems.get(i);
                if (item != null) {
                    if (item.isAdditionFree()) {
                        elongInsuranceItem = item;
                    } else if (item.isAdditionPriceClaim()) {
                        priceClaimItem = item;
                    } else if (item.isAdditionGiftVoucher()){
                        giftVoucherItem = item;
                    }
                }
            }
        }
        // Rebinding the coupons also zeroes the coupon price, so earlier coupon ticks end here.
        refreshSaleCoupons(saleCouponItems);

        // The add-on list is tracked once per activity, guarded by the activity's
        // isUploadNonRoomTrack flag.
        if (!activity.isUploadNonRoomTrack) {
            activity.isUploadNonRoomTrack = true;
            trackAdditionProducts(saleCouponItems);
        }
    }

    /**
     * 附加产品区域状态：0 展开，1 显示但收起，2 不显示
     */
    public int getAdditionVisibilityState(){
        // Reads the live visibility, so the result reflects the last
        // refreshAdditionLayoutVisibility and toggleAdditionContent.
        View contentLayout = findView(R.id.hotel_order_fillin_additionproduct_layout);
        if (contentLayout != null && contentLayout.getVisibility() == View.VISIBLE){
            LinearLayout subLayout = (LinearLayout) findView(R.id.hotel_order_fillin_addition_content_layout);
            if (subLayout != null && subLayout.getVisibility() == View.VISIBLE){
                return 0;
            }
            return 1;
        }
        return 2;
    }

    /**
     * One coupon uses the single-coupon row and its checkbox; two or more use the horizontal list,
     * whose adapter keeps its own selection. On isTHotelOrder pages the list title is hidden for a
     * single coupon.
     */
    public void bindSaleCoupons(RecyclerView saleCouponsRecyclerView,List<AdditionProductItem> couponsItemList) {

       View singleCouponLayout = findView(R.id.hotel_fillin_sale_coupons_one);
       if(activity.isTHotelOrder){
           LinearLayout saleCouponsTitleLayout = (LinearLayout) findView(R.id.hotel_fillin_sale_coupons_title);
           if(couponsItemList.size() == 1){
                saleCouponsTitleLayout.setVisibility(View.GONE);
           }else{
               saleCouponsTitleLayout.setVisibility(View.VISIBLE);
           }
       }
       if(couponsItemList.size() == 1){
           singleCouponLayout.setVisibility(View.VISIBLE);
           saleCouponsRecyclerView.setVisibility(View.GONE);
           bindSingleCoupon(couponsItemList);
       }else{
           singleCouponLayout.setVisibility(View.GONE);
           saleCouponsRecyclerView.setVisibility(View.VISIBLE);
           bindMultiCoupons(saleCouponsRecyclerView, couponsItemList);
       }
    }

    public void bindMultiCoupons(RecyclerView saleCouponsRecyclerView, List<AdditionProductItem> couponsItemList) {
        // The adapter is created once and only given new items on later binds; the listener is set
        // again on every bind.
        saleCouponsRecyclerView.setLayoutManager(new LinearLayoutManager(activity,LinearLayoutManager.HORIZONTAL,false));
        saleCouponsRecyclerView.requestLayout();
        if(saleCouponsAdapter == null){
            saleCouponsAdapter = new HotelFillinSaleCouponsAdapter(activity, couponsItemList);
        }else{
            saleCouponsAdapter.updateItems(couponsItemList);
        }

        saleCouponsRecyclerView.setAdapter(saleCouponsAdapter);
        saleCouponsAdapter.setListener(new HotelFillinSaleCouponsAdapter.SaleCouponsListener() {

            @Override
            public void onInstructionClick(AdditionProductItem additionProductItem, HotelFillinSaleCouponsAdapter.SelectChangeListener selectListener) {
                if(additionProductItem == null) return;
                List<HotelHongBaoShowEntity> listEntity = new ArrayList<>();
                HotelHongBaoShowEntity entity = new HotelHongBaoShowEntity();
                entity.setValue(additionProductItem.getProductDetail());
                listEntity.add(entity);
                HotelOrderTrackTools.trackPriceClaimProduct(activity, activity.mSubmitParams, additionProductItem);
                showCouponDetail(listEntity,additionProductItem,selectListener);
            }

            @Override
            public void onSelectedCouponsChanged(boolean hasSelected) {
                // A selection change always reprices, and also tracks when something is selected.
                if(hasSelected){
                    trackOrderInsurance();
                }
                activity.refreshPrice();
            }
        });
    }

    public void showCouponDetail(List<HotelHongBaoShowEntity> listEntity, final AdditionProductItem firstItem, final HotelFillinSaleCouponsAdapter.SelectChangeListener selectListener) {
        // The popup opens with the adapter's saved state for the item, and its select action tells
        // the adapter the selection changed.
        if (listEntity != null && listEntity.size() >= 1) {
            boolean isChecked = false;
            if(saleCouponsAdapter != null){
                isChecked = saleCouponsAdapter.isItemSaved(firstItem);
            }
            HotelPopupWindowUtil.showHongBaoPopup(activity, 0.8f,  listEntity,
                    firstItem,isChecked,new AdapterHongBaoShow.SelectCouponListener() {
                        @Override
                        public void onClickSelect() {
                            if(selectListener != null){
                                selectListener.onSelectedCouponsChanged();
                            }
                        }
                    });
        }
    }

    public void showCouponPopup(List<HotelHongBaoShowEntity> listEntity, final AdditionProductItem firstItem, final CheckBox checkBox) {
        if (listEntity != null && listEntity.size() >= 1) {
            // The popup opens with the checkbox's current state; selecting ticks the box, which
            // runs the single-coupon listener.
            boolean isChecked = checkBox.isChecked();
            if(saleCouponsAdapter != null){
                saleCouponsAdapter.isItemSaved(firstItem);
            }
            HotelPopupWindowUtil.showHongBaoPopup(activity, 0.8f, listEntity,
                    firstItem, isChecked, new AdapterHongBaoShow.SelectCouponListener() {
                        @Override
                        public void onClickSelect() {
                            checkBox.setChecked(true);
                        }
                    });
        }
    }

    public ArrayList<AdditionProductItem> getSaleCouponItems(){
        // The list adapter's selection wins when it is non-empty. Otherwise the single-coupon
        // selection is returned, which may be empty, or null when neither exists.
        if(saleCouponsAdapter != null && saleCouponsAdapter.getSelectedItems() != null && saleCouponsAdapter.getSelectedItems().size() > 0){
            return saleCouponsAdapter.getSelectedItems();
        }
        if(saleCouponSelected != null){
            return saleCouponSelected;
        }
        return null;
    }

    /**
     * 已选售卖券的费用明细
     */
    public List<HotelOrderFee> buildFeeList()  {
        // Produces one fee per selected coupon that has an amount. Returns null when nothing is
        // selected, and an empty list when every entry is null or has no amount.
        ArrayList<AdditionProductItem> priceClaims = getSaleCouponItems();
        if (priceClaims != null && !priceClaims.isEmpty()) {
            ArrayList<HotelOrderFee> productFees = new ArrayList<>();
            for (int i = 0; i < priceClaims.size(); i++) {
                if (priceClaims.get(i) == null || priceClaims.get(i).getProductAmount() == null) {
                    continue;
                }
                HotelOrderFee fee = new HotelOrderFee();
                fee.title = priceClaims.get(i).getProductName();
                fee.desc = activity.getFormartPrice(priceClaims.get(i).getProductAmount().doubleValue());
                fee.amountOnly = priceClaims.get(i).getProductAmount().doubleValue();
                productFees.add(fee);
            }

            return productFees;
        }

        return null;
    }

    public List<AdditionProductItem> filterCouponKinds(List<AdditionProductItem> couponsItemList){
        // Keeps non-null items whose kind code equals CouponKind, ignoring case; the result is
        // never null.
        List<AdditionProductItem> multipleCoupons = new ArrayList<>();
        for (AdditionProductItem additionProduct : couponsItemList){
            if (additionProduct != null){
                if("CouponKind".equalsIgnoreCase(additionProduct.getProductKindCode())){
                    multipleCoupons.add(additionProduct);
                }
            }
        }
        return multipleCoupons;
    }

    /**
     * 不支持先住后付且已选的附加产品名称
     */
    public String buildCreditPayNames() {
        // Joins the names of chosen add-ons marked isNotSupportCredit with 、 in this order: price
        // claim, season card, free-cancel add-on, cancel insurance, accident insurance. With only
        // the season card and accident insurance chosen, it returns their two names joined by one
        // 、. Returns an empty string when none is chosen.
        StringBuilder creditPayNamesSb = new StringBuilder();
        String resultNames = "";
        boolean isSelected = false;

        if (priceClaimItem != null && priceClaimItem.isNotSupportCredit() && priceModelInfo.getPriceClaimType() != 0) {
            creditPayNamesSb.append(priceClaimItem.getProductName());
            isSelected = true;
        }
        if (seasonCardItem != null && seasonCardItem.isNotSupportCredit() && seasonCardCheck.isChecked()) {
            if (TextUtils.isEmpty(creditPayNamesSb.toString())){
                creditPayNamesSb.append(seasonCardItem.getProductName());
            }else {
                creditPayNamesSb.append("、");
                creditPayNamesSb.append(seasonCardItem.getProductName());
            }
            isSelected = true;
        }
        if (elongInsuranceItem != null && elongInsuranceItem.isNotSupportCredit() && elongInsuranceCheck.isChecked()) {
            if (TextUtils.isEmpty(creditPayNamesSb.toString())){
                creditPayNamesSb.append(elongInsuranceItem.getProductName());
            }else {
                creditPayNamesSb.append("、");
                creditPayNamesSb.append(elongInsuranceItem.getProductName());
            }
            isSelected = true;
        }
        if (cancelInsuranceItem != null && cancelInsuranceItem.isNotSupportCredit() && cancelInsuranceCheck.isChecked()) {
            if (TextUtils.isEmpty(creditPayNamesSb.toString())){
                creditPayNamesSb.append(cancelInsuranceItem.getProductName());
            }else {
                creditPayNamesSb.append("、");
                creditPayNamesSb.append(cancelInsuranceItem.getProductName());
            }
            isSelected = true;
        }
        if (accidentInsuranceItem != null && accidentInsuranceItem.isNotSupportCredit() && accidentInsuranceCheck.isChecked()) {
            if (TextUtils.isEmpty(creditPayNamesSb.toString())){
                creditPayNamesSb.append(accidentInsuranceItem.getProductName());
            }else {
                creditPayNamesSb.append("、");
                creditPayNamesSb.append(accidentInsuranceItem.getProductName());
            }
            isSelected = true;
        }

        if (isSelected){
            resultNames = creditPayNamesSb.toString();
        }

        return resultNames;
    }

    /**
     * Called after each row refresh; its body is empty in this class.
     */
    void refreshTotals() {
    }
}
