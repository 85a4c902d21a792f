/*
 * Drives the top of the hotel order fill-in page: a title bar that fades between a light and a
 * dark style as the page scrolls, the room card with check-in and check-out dates, room labels and
 * subtitle, the cancellation and must-read block, the prepay rule text, and a flipper of promotion
 * items that can carry countdowns. initView looks up the views and then runs refreshFromActivity
 * and updateCancelRuleType, which read the activity's HotelOrderSubmitParam; updateRoomData
 * repeats the same refresh when the room or rate changes. Label texts, the chosen cancel type and
 * its text are kept in fields so that refreshLabels, updateCancelRule and addProductTag can
 * rebuild the views from them. initListener ties the scroll view to the title fade, and initData
 * asks the server for two content positions.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Message;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.StatusBarUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.fenvadex.module.hotel.adapter.HotelFillinEncourageAdapter;
import com.fenvadex.module.hotel.adapter.HotelWindowRoundAdapter;
import com.fenvadex.module.hotel.apm.image.ImageCallBackListener;
import com.fenvadex.module.hotel.apposeapiculture.entity.ApposeApicultureEntity;
import com.fenvadex.module.hotel.base.PopupWindowUtils;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.ELHotelFillAdvanceBooking;
import com.fenvadex.module.hotel.entity.EncourageData;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.HourRoomInfo;
import com.fenvadex.module.hotel.entity.ImportantInfo;
import com.fenvadex.module.hotel.entity.PrepayRule;
import com.fenvadex.module.hotel.entity.ProductTagInfo;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.VouchSet;
import com.fenvadex.module.hotel.hotelorder.adapter.roominfocard.BookInfoAdapter;
import com.fenvadex.module.hotel.hotelorder.bean.ExplicitModule;
import com.fenvadex.module.hotel.hotelorder.bean.ExplicitModuleInfo;
import com.fenvadex.module.hotel.hotelorder.bean.FillInOrderPolicy;
import com.fenvadex.module.hotel.ui.SpecialListView;
import com.fenvadex.module.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.fenvadex.module.hotel.ui.widget.CustomSuitableLinearLayout2;
import com.fenvadex.module.hotel.utils.CountDownTimerUtils;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelDotUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.StringUtils;
import com.qualerel.utils.storage.SharedPreferencesHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * A module of HotelOrderActivity that fills views found with findView and
 * parentActivity.findViewById. It is also the click listener for the booking-tip icon and the
 * must-read "more" text, and both clicks are routed through onClick.
 */
@NBSInstrumented
public class HotelOrderFillinTitleFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {
    /**
     * Read by PatchProxy.proxy at the start of each method. When the proxy reports the call as
     * supported, the method returns at once, or returns the proxy's result, and skips its own
     * body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Promotion flipper. initView empties, stops and hides it, and showEncourageFlipper rebuilds
     * it.
     */
    public ViewFlipper encourageFlipper;
    /**
     * Holds the last non-empty promotion list passed to showEncourageFlipper. A later call with no
     * promotions leaves it unchanged.
     */
    public List<ELHotelFillAdvanceBooking> advanceBookingList;
    /**
     * Scroll distance in pixels over which the title goes from the light style to the fully opaque
     * dark style. initView sets it from dp2px(100).
     */
    public float titleHeight;
    public float titleHalfHeight;
    /**
     * Last scroll offset read by updateTitleOnScroll.
     */
    public float scrollY;
    /**
     * Becomes true once the user closes the ceiling tip. From then on updateCeilingTip keeps the
     * tip hidden for the life of this object.
     */
    private boolean newUserTipClosed;
    /**
     * Alpha last applied to the title bar. It starts at 1, so the style chosen by
     * updateTitleByScroll on a fresh object is fully opaque.
     */
    public float titleAlpha = 1f;
    private TextView headTitle;
    private TextView newUserTipText;
    private ImageView backIcon;
    private TextView newUserSeeText;
    private ImageView newUserTipClose;
    private LinearLayout newUserTipLayout;
    public SpecialScrollViewOfScrollMonitor scrollView;
    private RelativeLayout titleLayout;
    /**
     * Most recently started promotion countdown. Every timer started is also added to
     * countDownTimers, so cancelCountDown can stop all of them.
     */
    private CountDownTimer countDownTimer;
    private final List<CountDownTimer> countDownTimers = new ArrayList<>();
    /**
     * Offset from the previous scroll event below titleHeight; updateTitleOnScroll compares
     * against it.
     */
    private float lastScrollY = 0;
    private TextView checkInText;
    private TextView checkOutText;
    private TextView daysText;
    private TextView roomSubtitleText;
    /**
     * The four label texts of the room card are set in updateDates and drawn by refreshLabels. A
     * null or empty value means that label is left out.
     */
    private String breakfastInfo;
    private String windowInfo;
    private String smokeInfo;
    private String bedInfo;
    private CustomSuitableLinearLayout2 labelLayout;
    private LinearLayout bookInfoLayout;
    private ConstraintLayout cancelRuleContainer;
    private TextView bookInfoMoreText;
    private AppCompatImageView cancelRuleIcon;
    private AppCompatTextView cancelRuleTitle;
    private LinearLayout prepayRuleLayout;
    private TextView roomDetailText;
    private TextView prepayRuleTitle;
    private TextView prepayRuleText;
    private boolean hasPendingTip = false;
    private String bookInfoTip;
    private String importantInfo;
    private final boolean isEnabled = false;
    private ImageView bookingTipIcon;
    private LinearLayout bookingLayout;
    /**
     * Text of the chosen cancel rule. updateCancelRuleType, getCancelTextByType and
     * updateCancelRule all write it, and showBookInfo copies it to the activity's firstTips.
     */
    private String cancelRuleText;
    /**
     * Cancel type chosen by updateCancelRuleType. Types 0 to 3 get their own label and icon in
     * updateCancelRule. It stays null until that choice is made, and updateCancelRule does nothing
     * while it is null.
     */
    private Integer cancelRuleType;
    /**
     * List handed to BookInfoAdapter in initBookInfoList. updateExplicitModule clears and refills
     * it, then notifies the adapter.
     */
    private final List<ExplicitModuleInfo> moduleInfos = new ArrayList<>();
    /**
     * True for global orders or the GAT area. It switches updateCancelRuleType to the short
     * per-type label for non-T orders.
     */
    private boolean isGlobalArea = false;
    private RecyclerView bookInfoRecyclerView;
    private RelativeLayout dateLayout;
    private BookInfoAdapter bookInfoAdapter;
    /**
     * Item spacing for the must-read list, built by createItemDecoration.
     */
    private RecyclerView.ItemDecoration itemDecoration;
    private SpecialListView encourageListView;
    private List<EncourageData> encourageList = new ArrayList<>();
    private HotelFillinEncourageAdapter encourageAdapter;

    public HotelOrderFillinTitleFunction(HotelOrderActivity activity) {
        super(activity);
        // Computed once here. Later changes to the area type are not picked up by this object.
        isGlobalArea = activity.isGlobal() || HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT;
    }

    /**
     * Finds every view this class uses, resets the promotion flipper, then fills the card. The
     * three calls at the end read those views, so new lookups must stay above them. isRecreate is
     * only passed to PatchProxy.
     */
    @Override
    public void initView(boolean isRecreate) {
        if (PatchProxy.proxy(new Object[]{new Byte(isRecreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10306, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        this.scrollView = (SpecialScrollViewOfScrollMonitor) this.findView(R.id.hotel_order_fillin_root_special_scroll);
        this.titleLayout = (RelativeLayout) this.findView(R.id.hotel_order_fillin_title_layout);
        this.headTitle = (TextView) this.findView(R.id.common_head_title_center);
        this.headTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        this.headTitle.setTextSize(14f);
        this.backIcon = (ImageView) this.findView(R.id.common_head_back);
        this.newUserTipLayout = (LinearLayout) this.findView(R.id.ih_hotel_fillin_new_user_tip_layout);
        this.newUserTipText = (TextView) this.findView(R.id.ih_hotel_fillin_new_user_tip);
        this.newUserTipClose = (ImageView) this.findView(R.id.ih_hotel_fillin_new_user_tip_close);
        this.newUserSeeText = (TextView) this.findView(R.id.ih_hotel_fill_in_new_see_tv);
        // Example: if dp2px(100) returns 300, titleHalfHeight becomes 150, and the light and dark
        // phases of the fade each span 150 pixels.
        this.titleHeight = (float) HotelUtils.dp2px(100);
        this.titleHalfHeight = titleHeight / 2f;

        this.checkInText = (TextView) this.findView(R.id.hotel_fillin_title_checkin_date);
        this.checkOutText = (TextView) this.findView(R.id.hotel_fillin_title_checkout_date);
        this.daysText = (TextView) this.findView(R.id.hotel_fillin_title_checkin_checkout_date_sum);
        this.roomSubtitleText = (TextView) this.findView(R.id.hotel_fillin_room_card_subtitle);

        labelLayout = (CustomSuitableLinearLayout2) findView(R.id.hotel_order_fillin_room_card_new_label_layout);
        bookInfoLayout = (LinearLayout) findView(R.id.hotel_fillin_bookinfo_layout);
        bookInfoMoreText = (TextView) findView(R.id.hotel_fillin_bookinfo_title_more);
        cancelRuleContainer = (ConstraintLayout) findView(R.id.hotel_fill_in_book_info_cancel_rule_container);
        // Made visible up front. updateCancelRule later sets its visibility from cancelRuleText.
        cancelRuleContainer.setVisibility(View.VISIBLE);
        cancelRuleIcon = (AppCompatImageView) findView(R.id.hotel_fill_in_book_info_cancel_rule_iv);
        cancelRuleTitle = (AppCompatTextView) findView(R.id.hotel_fill_in_book_info_cancel_rule_title_tv);
        encourageListView = (SpecialListView) findView(R.id.hotel_order_fillin_encourage_list);
        // Must run before updateCancelRuleType at the end of this method. That path reaches
        // updateExplicitModule, which notifies bookInfoAdapter.
        initBookInfoList();
        bookingTipIcon = (ImageView) findView(R.id.hotel_fillin_title_booking_tip);
        // Global orders never show the booking-tip icon, so the important-info popup cannot be
        // opened from it.
        if (parentActivity.isGlobal()) {
            bookingTipIcon.setVisibility(View.GONE);
        }
        this.bookingLayout = (LinearLayout) findView(R.id.hotel_fillin_title_booking);

        // These prepay-rule views are looked up on the activity itself, not through findView.
        prepayRuleLayout = (LinearLayout) parentActivity.findViewById(R.id.hotel_order_fillin_prepay_change_rule);
        prepayRuleTitle = (TextView) parentActivity.findViewById(R.id.hotel_order_fillin_prepay_change_rule_title);
        prepayRuleText = (TextView) parentActivity.findViewById(R.id.hotel_order_fillin_prepay_change_rule_text);

        encourageFlipper = (ViewFlipper) parentActivity.findViewById(R.id.encourage_layout);
        // Old promotion views and flipping are cleared before any new list arrives through
        // updateRoomData.
        encourageFlipper.removeAllViews();
        encourageFlipper.stopFlipping();

        HotelOrderSubmitParam orderSubParam = parentActivity.getHotelOrderSumitParam();
        if (encourageList != null) {
            encourageList.clear();
        } else {
            encourageList = new ArrayList<EncourageData>();
        }

        encourageFlipper.setVisibility(View.GONE);
        //新老用户
        View placeView = this.findView(R.id.place_view);
        // placeView is visible only when the fill-in info has orderNewOld == 1 and the rate plan
        // has no ceiling tip description. A missing room or rate plan counts as having no tip.
        boolean havePreFerentialPrice = false;
        if (orderSubParam != null && orderSubParam.RoomInfo != null && orderSubParam.RoomInfo.getRatePlanInfo() != null) {
            havePreFerentialPrice = StringUtils.isNotEmpty(orderSubParam.RoomInfo.getRatePlanInfo().getCeilingTipDesc());
        }

        if (this.parentActivity.getHotelFillinInfo() != null && this.parentActivity.getHotelFillinInfo().orderNewOld == 1 && !havePreFerentialPrice) {
            placeView.setVisibility(View.VISIBLE);
        } else {
            placeView.setVisibility(View.GONE);
        }

        // dateLayout and roomDetailText are looked up only for T orders, and alignRoomName uses
        // them only in that case.
        if (parentActivity.isTHotelOrder) {
            dateLayout = (RelativeLayout) this.findView(R.id.hotel_order_fillin_room_card_new_date_layout);
            roomDetailText = (TextView) this.findView(R.id.hotel_fillin_title_room_detail);
        }

        // Applies the title style for the scroll offset saved on the activity before any scroll
        // event arrives, so a rebuilt page starts with the matching look.
        updateTitleByScroll();
        refreshFromActivity();
        // Picks the cancel type and text and, when there is text, shows the must-read block.
        updateCancelRuleType(orderSubParam);
    }

    /**
     * Hooks up the must-read "more" text and both scroll callbacks. Without the monitor callback
     * the title never fades, and the activity is never told about scrolling.
     */
    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10312, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (bookInfoMoreText != null) {
            bookInfoMoreText.setOnClickListener(this);
        }

        if (scrollView != null) {
            // On each monitored scroll change the title is restyled first, then the activity is
            // told, then the credit bar visibility is refreshed if that module exists.
            scrollView.setOnMonitorScrollStateListener(new SpecialScrollViewOfScrollMonitor.OnMonitorScrollStateListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void change() {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10349, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    updateTitleOnScroll();
                    parentActivity.onScroll();
                    if (parentActivity.creditPayCardFunction != null) {
                        parentActivity.creditPayCardFunction.refreshBottomCreditVisibility();
                    }
                }
            });
            // Passes the vertical delta to the price module's enjoyFunction. Example: t = 420
            // after oldt = 400 gives 20. Nothing happens while priceFunction is null.
            scrollView.setOnScrollListener(new SpecialScrollViewOfScrollMonitor.OnScrollListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onScrollChanged(int l, int t, int oldl, int oldt) {
                    if (PatchProxy.proxy(new Object[]{new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)}, this, changeQuickRedirect, false, 10350, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    HotelOrderFillInPriceFunction priceFunction = parentActivity.priceFunction;
                    if (priceFunction != null) {
                        priceFunction.enjoyFunction.onParentScroll(t - oldt);
                    }
                }
            });
        }
    }

    /**
     * Requests the two booking-instruction positions, types 20 and 21, through
     * requestPositionContent.
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10313, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        requestPositionContent(20);
        requestPositionContent(21);
    }

    /**
     * Redraws dates, labels, subtitle and booking tip from the activity's submit param. It then
     * appends at most one product tag: the first available tag with id 7 and a non-empty name, and
     * only when isShowOnTimeConfirm is 0. updateDates rebuilds the label row through
     * refreshLabels, so the tag is added after that rebuild and lands at the end of the row.
     */
    public void refreshFromActivity() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10314, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        HotelOrderActivity activity = getActivity();
        if (activity != null) {
            updateDates(activity.getHotelOrderSumitParam());
            updateBookingTip(activity.getHotelOrderSumitParam());
            Room roomInfo = activity.getHotelOrderSumitParam().RoomInfo;
            if (roomInfo != null) {
                if (parentActivity.isShowOnTimeConfirm == 0) {
                    List<ProductTagInfo> tagInfos = roomInfo.getTags();
                    // getTags must return a non-null list here. The loop stops at the first
                    // matching tag, so a second tag with id 7 is never shown.
                    for (ProductTagInfo tagInfo : tagInfos) {
                        if (tagInfo != null && tagInfo.isAvailable() && tagInfo.getId() == 7) {
                            if (!StringUtils.isEmpty(tagInfo.getName())) {
                                addProductTag(tagInfo);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps the scroll offset to a title style. From 0 to titleHalfHeight the light style fades
     * out; from there to titleHeight the dark style fades in; beyond titleHeight the dark style is
     * fully opaque. Example with titleHeight 300 and half 150: offset 75 gives light alpha (150 -
     * 75) / 150 = 0.5, offset 225 gives dark alpha (225 - 150) / 150 = 0.5, and offset 0 gives
     * light alpha 1.
     */
    private void updateTitleOnScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10315, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        scrollY = scrollView.getScrollY();
        // Saved on the activity so updateTitleByScroll can restore the style after the page is
        // rebuilt.
        parentActivity.hotelOrderFillInScrollY = scrollY;
        // Past the full height the dark style is forced to alpha 1, and the method returns before
        // lastScrollY is updated.
        if (scrollY > titleHeight) {
            setDarkTitleAlpha(1f);
            return;
        }
        //上滑
        if (scrollY - lastScrollY > 0) {
            if (scrollY <= titleHalfHeight) {
                titleAlpha = (titleHalfHeight - scrollY) / titleHalfHeight;
                setLightTitleAlpha(titleAlpha);
            } else if (scrollY <= titleHeight) {
                titleAlpha = (scrollY - titleHalfHeight) / titleHalfHeight;
                setDarkTitleAlpha(titleAlpha);
            } else {
                titleAlpha = 1f;
                setDarkTitleAlpha(titleAlpha);
            }
        } else {
            if (scrollY <= titleHalfHeight) {
                titleAlpha = (titleHalfHeight - scrollY) / titleHalfHeight;
                setLightTitleAlpha(titleAlpha);
            } else if (scrollY <= titleHeight) {
                titleAlpha = (scrollY - titleHalfHeight) / titleHalfHeight;
                setDarkTitleAlpha(titleAlpha);
            } else {
                titleAlpha = 1f;
                setLightTitleAlpha(titleAlpha);
            }
        }
        lastScrollY = scrollY;
    }


    /**
     * Rebuilds the label row from the four label fields. Window, smoke and bed are appended in
     * that order, each after a divider when an earlier label exists. Breakfast is inserted last at
     * index 0, so the divider before the first appended label is added on its behalf. Example for
     * a non-T order with only breakfast and bed: a divider and bed are added, then breakfast goes
     * in front, giving breakfast | bed. T orders never draw breakfast, so it is left out of every
     * divider check.
     */
    private void refreshLabels() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (labelLayout == null) {
            return;
        }
        // These values are passed as given to CustomSuitableLinearLayout2: a label gap of 6, a
        // line gap of 10, and wrapping onto more lines allowed.
        labelLayout.setmLabelMargin(6);
        labelLayout.setbSingleLine(false);
        labelLayout.setmLinesMargin(10);
        //位置全部靠左
        labelLayout.setmGravity(Gravity.LEFT);
        // Removes every label, including a product tag added earlier by addProductTag.
        labelLayout.clearSubView();
        // T orders use a different label color; each label below gets the same color.
        int textColor = this.parentActivity.getResources().getColor(R.color.ih_color_82848c);
        if (this.parentActivity.isTHotelOrder){
            textColor  = this.parentActivity.getResources().getColor(R.color.ih_hotel_60000000);
        }
        if (!TextUtils.isEmpty(windowInfo)) {
            if (!TextUtils.isEmpty(breakfastInfo) && !this.parentActivity.isTHotelOrder) {
                addDivider(labelLayout);
            }
            TextView tvWindow = new TextView(this.parentActivity);
            tvWindow.setText(windowInfo);
            if (this.parentActivity.isTHotelOrder) {
                tvWindow.setTextSize(12);
            } else {
                tvWindow.setTextSize(12);
            }
            tvWindow.setTextColor(textColor);
            labelLayout.addSubView(tvWindow);
        }
        if (!TextUtils.isEmpty(smokeInfo)) {
            // && binds tighter than ||, so the divider is added when breakfast will be shown in a
            // non-T order, or when a window label exists.
            if (!TextUtils.isEmpty(breakfastInfo) && !this.parentActivity.isTHotelOrder || !TextUtils.isEmpty(windowInfo)) {
                addDivider(labelLayout);
            }
            TextView tvSmoke = new TextView(this.parentActivity);
            tvSmoke.setText(smokeInfo);
            if (this.parentActivity.isTHotelOrder) {
                tvSmoke.setTextSize(12);
            } else {
                tvSmoke.setTextSize(12);
            }
            tvSmoke.setTextColor(textColor);
            labelLayout.addSubView(tvSmoke);
        }
        if (!TextUtils.isEmpty(bedInfo)) {
            if (!TextUtils.isEmpty(breakfastInfo) && !this.parentActivity.isTHotelOrder || !TextUtils.isEmpty(windowInfo) || !TextUtils.isEmpty(smokeInfo))
                addDivider(labelLayout);
            TextView tvBed = new TextView(this.parentActivity);
            if (this.parentActivity.isTHotelOrder) {
                tvBed.setTextSize(12);
            } else {
                tvBed.setTextSize(12);
            }
            tvBed.setText(bedInfo);
            tvBed.setTextColor(textColor);
            tvBed.setMaxLines(1);
            // valueOf("END") gives TextUtils.TruncateAt.END, so a long bed text ends in an
            // ellipsis on its single line.
            tvBed.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
            labelLayout.addSubView(tvBed);
        }
        if (!this.parentActivity.isTHotelOrder && !TextUtils.isEmpty(breakfastInfo)) {
            TextView tvFood = new TextView(this.parentActivity);
            // Breakfast is capped at a quarter of the screen width on one line. Example: 270 px on
            // a screen 1080 px wide. A long breakfast name is ellipsized instead of pushing the
            // other labels aside.
            tvFood.setMaxWidth(HotelUtils.getScreenWidth() / 4);
            tvFood.setMaxLines(1);
            tvFood.setEllipsize(TextUtils.TruncateAt.END);
            tvFood.setText(breakfastInfo);
            if (this.parentActivity.isTHotelOrder) {
                tvFood.setTextSize(12);
            } else {
                tvFood.setTextSize(12);
            }
            tvFood.setTextColor(textColor);
            labelLayout.addSubView(0, tvFood);
        }

        // The row width is the screen width minus three 16dp margins. Example: 1080 - 144 = 936
        // when dip2px(48) returns 144. notifyLayout then lays out the labels within that width.
        int labelWidth = HotelUtils.getScreenWidth() - HotelUtils.dip2px(parentActivity, 16f * 3);
        labelLayout.setWidth(labelWidth);

        labelLayout.notifyLayout();
    }

    /**
     * Bed text prefers the rate plan's bed type property, then the room's bed type. With no rate
     * plan at all, bedInfo becomes empty even when the room has a bed type.
     */
    private void updateBedInfo(Room roomInfo) {
        if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 10325, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        String BedInfoStr = "";
        if (roomInfo.getRatePlanInfo() != null) {
            if (!HotelUtils.isEmptyString(roomInfo.getRatePlanInfo().getHeChengRpBedTypeProperty())) {
                BedInfoStr = roomInfo.getRatePlanInfo().getHeChengRpBedTypeProperty();
            } else if (!HotelUtils.isEmptyString(roomInfo.getRoomBedType())) {
                BedInfoStr = roomInfo.getRoomBedType();
            }
        }
        bedInfo = BedInfoStr;
    }

    /**
     * Entry point when the selected room or rate changes. It rebuilds promotions, the card, the
     * prepay rule and the cancel rule in that order. refreshFromActivity reads the submit param
     * from the activity rather than from the argument. The three index arguments are forwarded to
     * updatePrepayRule, where they help choose the vouch-dependent rule text.
     */
    public void updateRoomData(HotelOrderSubmitParam orderSubParam, int selectedArriveTimeIndex, int arraySize, int selectedRatePlanInfoIndex) {
        if (PatchProxy.proxy(new Object[]{orderSubParam, new Integer(selectedArriveTimeIndex), new Integer(arraySize), new Integer(selectedRatePlanInfoIndex)}, this, changeQuickRedirect, false, 10330, new Class[]{HotelOrderSubmitParam.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        updateEncourageList(orderSubParam.RoomInfo);
        refreshFromActivity();
        updatePrepayRule(orderSubParam.RoomInfo, selectedArriveTimeIndex, arraySize, selectedRatePlanInfoIndex);
        updateCancelRuleType(orderSubParam);
    }

    /**
     * Passes the rate plan's promotion list to showEncourageFlipper. It passes null when there is
     * no rate plan or the list is null or empty, and showEncourageFlipper then hides the flipper.
     * roomInfo itself must not be null.
     */
    void updateEncourageList(Room roomInfo) {
        if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 10331, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        if (encourageList != null) {
            encourageList.clear();
        } else {
            encourageList = new ArrayList<EncourageData>();
        }
        // When there is no promotion list, the flipper is hidden.
        if (roomInfo.getRatePlanInfo() != null && roomInfo.getRatePlanInfo().getPromotionSaleText() != null && !roomInfo.getRatePlanInfo().getPromotionSaleText().isEmpty()) {
            showEncourageFlipper(roomInfo.getRatePlanInfo().getPromotionSaleText());
        } else {
            showEncourageFlipper(null);
        }

    }

    /**
     * Reports a change when either list is null, the sizes differ, or any position holds a null
     * item or differs in title or content. The comparison uses TextUtils.equals, so two null texts
     * match. Order matters: [A, B] against [B, A] counts as changed. Fields other than title and
     * content are ignored.
     */
    private boolean isBookingListChanged(List<ELHotelFillAdvanceBooking> oldList, List<ELHotelFillAdvanceBooking> newList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{oldList, newList}, this, changeQuickRedirect, false, 10310, new Class[]{List.class, List.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (oldList == null || newList == null || oldList.size() != newList.size()) {
            return true;
        }
        for (int i = 0; i < newList.size(); i++) {
            ELHotelFillAdvanceBooking oldInfo = oldList.get(i);
            ELHotelFillAdvanceBooking newInfo = newList.get(i);
            if (oldInfo == null || newInfo == null) {
                return true;
            }
            if (!TextUtils.equals(oldInfo.title, newInfo.title)) {
                return true;
            }
            if (!TextUtils.equals(oldInfo.content, newInfo.content)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dark style: a white bar at the given alpha. For non-T orders it also tints the back arrow
     * dark gray, turns the title black, and sets a white status bar with light status bar mode on.
     * If setLightStatusBar reports failure, the status bar falls back to the fixed color
     * 0X55000000. For T orders only the title color changes, besides the bar's background and
     * alpha.
     */
    @SuppressLint({"UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables"})
    private void setDarkTitleAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 10317, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        titleLayout.setBackgroundColor(parentActivity.getResources().getColor(R.color.ih_common_white));
        titleLayout.setAlpha(alpha);
        if (parentActivity.isTHotelOrder) {
            headTitle.setTextColor(parentActivity.getResources().getColor(R.color.ih_hotel_19293f));
        } else {
            backIcon.setAlpha(alpha);
            headTitle.setAlpha(alpha);
            backIcon.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
            backIcon.setImageTintList(parentActivity.getResources().getColorStateList(R.color.ih_color_dark_gray));
            headTitle.setTextColor(parentActivity.getResources().getColor(R.color.ih_common_black));
            StatusBarUtil.setStatusBarColor(parentActivity, parentActivity.getResources().getColor(R.color.ih_common_white));
            boolean result = StatusBarUtil.setLightStatusBar(parentActivity, true);
            if (!result) {
                StatusBarUtil.setStatusBarColor(parentActivity, 0X55000000);
            }
        }
    }

    /**
     * Light style. For T orders the bar and the status bar become transparent and the title uses
     * the dark title color. Otherwise the bar and the status bar take the room card background
     * color, the arrow and title turn white, light status bar mode is turned off, and the same
     * fixed fallback color is used on failure. The alpha always goes to the whole bar, and for
     * non-T orders also to the arrow and title.
     */
    @SuppressLint({"UseCompatLoadingForColorStateLists", "UseCompatLoadingForDrawables"})
    private void setLightTitleAlpha(float alpha) {
        if (PatchProxy.proxy(new Object[]{new Float(alpha)}, this, changeQuickRedirect, false, 10316, new Class[]{Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        int bgColor = parentActivity.getResources().getColor(R.color.ih_hotel_fillin_room_card_bg);
        titleLayout.setAlpha(alpha);
        if (parentActivity.isTHotelOrder) {
            headTitle.setTextColor(parentActivity.getResources().getColor(R.color.ih_hotel_19293f));
            StatusBarUtil.setStatusBarColor(parentActivity, parentActivity.getResources().getColor(R.color.transparent));
            titleLayout.setBackgroundColor(parentActivity.getResources().getColor(R.color.transparent));
        } else {
            backIcon.setAlpha(alpha);
            headTitle.setAlpha(alpha);
            backIcon.setImageResource(R.drawable.ih_hoteldetail_backarrow_light);
            backIcon.setImageTintList(parentActivity.getResources().getColorStateList(R.color.ih_common_white));
            headTitle.setTextColor(parentActivity.getResources().getColor(R.color.ih_common_white));
            titleLayout.setBackgroundColor(bgColor);
            StatusBarUtil.setStatusBarColor(parentActivity, bgColor);
            boolean result = StatusBarUtil.setLightStatusBar(parentActivity, false);
            if (!result) {
                StatusBarUtil.setStatusBarColor(parentActivity, 0X55000000);
            }

        }
    }

    private void addDivider(CustomSuitableLinearLayout2 labelLayout) {
        if (PatchProxy.proxy(new Object[]{labelLayout}, this, changeQuickRedirect, false, 10323, new Class[]{CustomSuitableLinearLayout2.class}, Void.TYPE).isSupported) {
            return;
        }
        LinearLayout container = new LinearLayout(parentActivity);
        View splitLine = new View(parentActivity);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(1, HotelUtils.dp2px(10));
        layoutParams.topMargin = 10;
        splitLine.setLayoutParams(layoutParams);
        splitLine.setBackgroundColor(parentActivity.getResources().getColor(parentActivity.isTHotelOrder ? R.color.ih_new_label_vertical_line_color : R.color.ih_order_fill_in_label_vertical_line_color));
        container.addView(splitLine);
        labelLayout.addSubView(container);
    }

    /**
     * Shows the must-read block and refreshes the cancel row and the explicit modules. It then
     * copies cancelRuleText to the activity's firstTips. The copy must come last, because
     * updateCancelRule rewrites cancelRuleText to the short label. orderSubParam is not read.
     */
    private void showBookInfo(HotelOrderSubmitParam orderSubParam) {
        if (PatchProxy.proxy(new Object[]{orderSubParam}, this, changeQuickRedirect, false, 10339, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        bookInfoLayout.setVisibility(View.VISIBLE);
        refreshCancelInfo();
        parentActivity.firstTips = cancelRuleText;
    }

    private void refreshCancelInfo() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        updateCancelRule();
        updateExplicitModule();
    }

    @SuppressLint({"UseCompatLoadingForDrawables", "SetTextI18n"})
    private void updateCancelRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10342, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cancelRuleType == null) {
            return;
        }
        Drawable cancelIcon = parentActivity.getDrawable(R.drawable.ih_fill_in_cant_cancel);
        int colorId = parentActivity.getColor(R.color.ih_cancel_color);

        String mainCancelText = "";
        switch (cancelRuleType) {
            case 0:
                mainCancelText = "免费取消";
                cancelIcon = parentActivity.getDrawable(R.drawable.ih_fill_in_free_cancel);
                break;
            case 1:
                mainCancelText = "付费取消";
                cancelIcon = parentActivity.getDrawable(R.drawable.ih_fill_in_pay);
                colorId = parentActivity.getColor(R.color.ih_price_color);
                break;
            case 2:
                mainCancelText = "不可取消";
                cancelIcon = parentActivity.getDrawable(R.drawable.ih_fill_in_cant_cancel);
                colorId = parentActivity.getColor(R.color.ih_price_color);
                break;
            case 3:
                mainCancelText = "限时取消 ";
                cancelIcon = parentActivity.getDrawable(R.drawable.ih_fill_in_free_cancel);
                break;
            default:
                break;
        }
        String decCancelTime = "";
        HotelOrderSubmitParam submitParams = parentActivity.getHotelOrderSumitParam();
        // RoomInfo must be non-null here; only the rate plan and its visualization are
        // null-checked.
        if (submitParams.RoomInfo.getRatePlanInfo() != null) {
            if (submitParams.RoomInfo.getRatePlanInfo().getCancelRuleVisualization() != null) {
                decCancelTime = submitParams.RoomInfo.getRatePlanInfo().getCancelRuleVisualization().getFreeCancelRuleShowDesc();
            }
        }
        // Container visibility follows cancelRuleText as it stood before this call. The field is
        // then overwritten with the main label alone, without the appended description.
        cancelRuleContainer.setVisibility(TextUtils.isEmpty(cancelRuleText) ? View.GONE : View.VISIBLE);
        cancelRuleText = mainCancelText;
        cancelRuleTitle.setText(mainCancelText);
        cancelRuleTitle.setTextColor(colorId);
        if (!TextUtils.isEmpty(decCancelTime)) {
            String fullText = mainCancelText + " " + decCancelTime;
            cancelRuleTitle.setText(fullText);
        }
        cancelRuleIcon.setImageDrawable(cancelIcon);
    }

    /**
     * 更新预订瞄头
     */
    private void updateBookingTip(HotelOrderSubmitParam orderSubParam) {
        if (PatchProxy.proxy(new Object[]{orderSubParam}, this, changeQuickRedirect, false, 10327, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The listener is set again on every call. onClick routes this icon to
        // showImportantInfoPopup.
        bookingTipIcon.setOnClickListener(this);
        // For booking products the booking row is shown, and a Message with what = 3 is handed to
        // the activity's handleMessage with 1000L. RoomInfo must not be null.
        if (orderSubParam.RoomInfo.isBookingProduct()) {
            bookingLayout.setVisibility(View.VISIBLE);
            Message msg = new Message();
            msg.what = 3;
            parentActivity.handleMessage(msg, 1000L);
        } else {
            bookingLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Collects the non-empty policy texts in a fixed order: policy, extra charges, parking, other
     * information, internet, children, pets, prepay. It shows them in a centered rounded list
     * popup dp2px(300) wide, with the first entry in bold. Nothing is shown when ImportantInfo is
     * null, when every text is empty, or when the activity is finishing.
     */
    public void showImportantInfoPopup() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10337, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ImportantInfo info = parentActivity.getImportantInfo();
        if (info != null) {
            List<String> importantInfos = new ArrayList<String>();
            if (HotelUtils.isNotEmptyString(info.getElongPolicy())) {
                importantInfos.add(info.getElongPolicy());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyExtracharges())) {
                importantInfos.add(info.getPolicyExtracharges());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyParking())) {
                importantInfos.add(info.getPolicyParking());
            }
            if (HotelUtils.isNotEmptyString(info.getOtherInformation())) {
                importantInfos.add(info.getOtherInformation());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyInternet())) {
                importantInfos.add(info.getPolicyInternet());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyChildren())) {
                importantInfos.add(info.getPolicyChildren());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyHotelPets())) {
                importantInfos.add(info.getPolicyHotelPets());
            }
            if (HotelUtils.isNotEmptyString(info.getPolicyPrepay())) {
                importantInfos.add(info.getPolicyPrepay());
            }
            int size = importantInfos.size();
            if (size > 0) {
                // Checked just before the popup is built, so no window is shown for an activity
                // that is finishing.
                if (parentActivity.isFinishing()) {
                    return;
                }
                HotelWindowRoundAdapter hotelWindowRoundAdapter = new HotelWindowRoundAdapter(parentActivity, importantInfos.toArray(new String[size]), true);
                hotelWindowRoundAdapter.setTextSizeSPContent(14f);
                hotelWindowRoundAdapter.setBlodContentIndex(0);
                PopupWindowUtils.showCenterList(parentActivity, R.layout.ih_hotel_window_center_roundcorner_noclose, getString(R.string.ih_hotel_fillin_booking_importantinfo_title),
                        hotelWindowRoundAdapter, R.id.hotel_popup_center_close, HotelUtils.dip2px(parentActivity, 300f));
            }
        }
    }

    /**
     * Shows the text from getCancelRuleText. When the text has more than one line and a non-empty
     * first line, that first line becomes the title and the rest the body. Example: "T\nA\nB"
     * gives title "T" and body "A\nB". A single line, or an empty first line, hides the title and
     * shows the whole text. Empty text hides the whole block.
     */
    public void updatePrepayRule(Room roomInfo, int selectedArriveTimeIndex, int arraySize, int selectedRatePlanInfoIndex) {
        if (PatchProxy.proxy(new Object[]{roomInfo, new Integer(selectedArriveTimeIndex), new Integer(arraySize), new Integer(selectedRatePlanInfoIndex)}, this, changeQuickRedirect, false, 10335, new Class[]{Room.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String cancelRuleText = getCancelRuleText(roomInfo, selectedArriveTimeIndex, arraySize, selectedRatePlanInfoIndex);
        if (!HotelUtils.isEmptyString(cancelRuleText)) {
            prepayRuleLayout.setVisibility(View.VISIBLE);
            String[] strs = cancelRuleText.split("\n");
            if (strs.length > 1 && !HotelUtils.isEmptyString(strs[0])) {
                // Skips the first line plus its newline, since strs[0] is exactly the text before
                // the first "\n". In the example above, substring(2) of "T\nA\nB" is "A\nB".
                cancelRuleText = cancelRuleText.substring(strs[0].length() + 1);
                prepayRuleTitle.setVisibility(View.VISIBLE);
                prepayRuleTitle.setText(strs[0]);
            } else {
                prepayRuleTitle.setVisibility(View.GONE);
            }
            prepayRuleText.setText(cancelRuleText);
        } else {
            prepayRuleLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Picks one cancel rule text by priority. First comes the room's cancel rule description when
     * the rate plan turns on the new cancel rule. Next, for prepay rooms, the prepay rule
     * descriptions joined with newlines. Then, for non-prepay rooms, the vouch result's rule in
     * the new vouch flow, or the VouchSet text chosen by isNeedVouch, falling back to the
     * cancelable description. A prepay room without rules, or empty sources, yields an empty
     * string. The rate plan must not be null.
     */
    public String getCancelRuleText(Room roomInfo, int selectedArriveTimeIndex, int arraySize, int selectedRatePlanInfoIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomInfo, new Integer(selectedArriveTimeIndex), new Integer(arraySize), new Integer(selectedRatePlanInfoIndex)}, this, changeQuickRedirect, false, 10332, new Class[]{Room.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        StringBuilder ruleBuilder = new StringBuilder();
        if (roomInfo.getRatePlanInfo().isUseNewCancelRuleDown() && !TextUtils.isEmpty(roomInfo.getCancelRuleDesc())) {
            ruleBuilder.append(new StringBuilder(roomInfo.getCancelRuleDesc()));
        } else if (roomInfo.isPrepayRoom() && roomInfo.PrepayRules != null && !roomInfo.PrepayRules.isEmpty()) {
            int count = roomInfo.PrepayRules.size();
            // Newlines go only between entries. Example: rules A and B give "A\nB", which
            // updatePrepayRule then splits into title A and body B.
            for (int i = 0; i < count; i++) {
                ruleBuilder.append(roomInfo.PrepayRules.get(i).Description);
                if (i != count - 1) {
                    ruleBuilder.append("\n");
                }
            }
        } else if (!roomInfo.isPrepayRoom()) {
            if (this.parentActivity.isNewVouchDeal()) {
                if (roomInfo.getVouchResult() != null) {
                    if (!TextUtils.isEmpty(roomInfo.getVouchResult().getCancelRule())) {
                        // The branches below replace the builder rather than append to it, so at
                        // most one source text is returned.
                        ruleBuilder = new StringBuilder(roomInfo.getVouchResult().getCancelRule());
                    }
                } else {
                    if (!TextUtils.isEmpty(roomInfo.getCancelableDescription())) {
                        ruleBuilder = new StringBuilder(roomInfo.getCancelableDescription());
                    }
                }
            } else {
                VouchSet vouchSet = roomInfo.VouchSet;
                if (vouchSet != null) {
                    // When isNeedVouch is true the VouchSet description is used; otherwise its
                    // cancelable description. An empty choice leaves the result empty; it does not
                    // fall back to the other text.
                    boolean showAllCheckIn = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, arraySize, selectedRatePlanInfoIndex);
                    if (showAllCheckIn) {
                        if (!TextUtils.isEmpty(vouchSet.Descrition)) {
                            ruleBuilder = new StringBuilder(vouchSet.Descrition);
                        }
                    } else if (!TextUtils.isEmpty(vouchSet.cancelableDescription)) {
                        ruleBuilder = new StringBuilder(vouchSet.cancelableDescription);
                    }
                } else {
                    if (!TextUtils.isEmpty(roomInfo.getCancelableDescription())) {
                        ruleBuilder = new StringBuilder(roomInfo.getCancelableDescription());
                    }
                }
            }
        }
        return ruleBuilder.toString();
    }

    /**
     * Returns -1 unless the room has a non-empty new cancel type list. Prepay rooms, and rooms
     * that need no vouch, take entry 0. Rooms that need a vouch take entry 1 when it exists.
     * Example: [0, 2] gives 2 for a vouched non-prepay room and 0 otherwise, while [1] gives 1 in
     * every case.
     */
    public int getCancelRuleType(Room roomInfo, int selectedArriveTimeIndex, int arraySize, int selectedRatePlanInfoIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomInfo, new Integer(selectedArriveTimeIndex), new Integer(arraySize), new Integer(selectedRatePlanInfoIndex)}, this, changeQuickRedirect, false, 10333, new Class[]{Room.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        int cancelRuleType = -1;
        if (roomInfo != null) {
            List<Integer> cancelRuleList = roomInfo.getNewCancelType();
            if (cancelRuleList != null && !cancelRuleList.isEmpty()) {
                if (roomInfo.isPrepayRoom()) {
                    cancelRuleType = cancelRuleList.get(0);
                } else {
                    boolean showAllCheckIn = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, arraySize, selectedRatePlanInfoIndex);
                    if (showAllCheckIn) {
                        if (cancelRuleList.size() >= 2) {
                            cancelRuleType = cancelRuleList.get(1);
                        } else {
                            cancelRuleType = cancelRuleList.get(0);
                        }
                    } else {
                        cancelRuleType = cancelRuleList.get(0);
                    }
                }
            }
        }
        return cancelRuleType;
    }

    /**
     * Uses the same index choice as getCancelRuleType, applied to the description list. It returns
     * an empty string when the room or the list is missing or empty. The type list and the
     * description list are read separately, so they match only if the room keeps them aligned.
     */
    public String getCancelRuleDesc(Room roomInfo, int selectedArriveTimeIndex, int arraySize, int selectedRatePlanInfoIndex) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{roomInfo, new Integer(selectedArriveTimeIndex), new Integer(arraySize), new Integer(selectedRatePlanInfoIndex)}, this, changeQuickRedirect, false, 10334, new Class[]{Room.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        if (roomInfo != null) {
            List<String> cancelRuleDescList = roomInfo.getNewCancelDesc();
            if (cancelRuleDescList != null && !cancelRuleDescList.isEmpty()) {
                if (roomInfo.isPrepayRoom()) {
                    return cancelRuleDescList.get(0);
                } else {
                    boolean showAllCheckIn = HotelOrderFillinUtils.isNeedVouch(roomInfo, selectedArriveTimeIndex, arraySize, selectedRatePlanInfoIndex);
                    if (showAllCheckIn) {
                        if (cancelRuleDescList.size() >= 2) {
                            return cancelRuleDescList.get(1);
                        } else {
                            return cancelRuleDescList.get(0);
                        }
                    } else {
                        return cancelRuleDescList.get(0);
                    }
                }
            }
        }
        return "";
    }

    /**
     * Shows the room's extra fee description in the other-price row, or hides the whole row when
     * the description is empty. The row must exist in the activity layout.
     */
    public void updateExtraFee(Room roomInfo) {
        if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 10345, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        View otherPriceLayout = parentActivity.findViewById(R.id.hotel_order_fillin_other_price);
        TextView otherPriceText = (TextView) otherPriceLayout.findViewById(R.id.hotel_order_fillin_other_price_des);
        if (!TextUtils.isEmpty(roomInfo.getExtraFeeDesc())) {
            otherPriceText.setText(roomInfo.getExtraFeeDesc());
            otherPriceLayout.setVisibility(View.VISIBLE);
        } else {
            otherPriceLayout.setVisibility(View.GONE);
        }
    }


    /**
     * For rooms that are not hourly, sets cancelRuleType and cancelRuleText from the room's new
     * cancel type and description lists, then shows the must-read block if the resulting text is
     * non-empty. With more than one type and a vouched order, index 1 is used for both lists, with
     * the description falling back to index 0 when that list has one entry. Otherwise index 0 is
     * used. Hourly rooms and empty lists leave the fields and views untouched.
     */
    public void updateCancelRuleType(HotelOrderSubmitParam orderSubParam) {
        if (PatchProxy.proxy(new Object[]{orderSubParam}, this, changeQuickRedirect, false, 10318, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!parentActivity.isHourRoom()) {
            List<Integer> cancelRuleTypelist = orderSubParam.RoomInfo.getNewCancelType();
            List<String> cancelRuleDesclist = orderSubParam.RoomInfo.getNewCancelDesc();
            if (cancelRuleTypelist != null && cancelRuleTypelist.size() > 0 && cancelRuleDesclist != null && cancelRuleDesclist.size() > 0) {
                String cancelRuleTextTemp = "";
                if (cancelRuleTypelist.size() > 1) {
                    if (parentActivity.isVouch()) {
                        if (cancelRuleDesclist.size() > 1) {
                            cancelRuleTextTemp = cancelRuleDesclist.get(1);
                        } else {
                            cancelRuleTextTemp = cancelRuleDesclist.get(0);
                        }
                        cancelRuleType = cancelRuleTypelist.get(1);
                    } else {
                        cancelRuleTextTemp = cancelRuleDesclist.get(0);
                        cancelRuleType = cancelRuleTypelist.get(0);
                    }
                } else {
                    cancelRuleTextTemp = cancelRuleDesclist.get(0);
                    cancelRuleType = cancelRuleTypelist.get(0);
                }
                if (orderSubParam.RoomInfo.getRatePlanInfo() != null && orderSubParam.RoomInfo.getRatePlanInfo().getCancelRuleVisualization() != null) {
                    String freeCancelRuleShowDesc = orderSubParam.RoomInfo.getRatePlanInfo().getCancelRuleVisualization().getFreeCancelRuleShowDesc();
                    // A first type of 3 with a non-empty free-cancel description overrides the
                    // choice above. Example: types [3, 2] on a vouched order first pick type 2,
                    // then switch back to 3 and use the free-cancel description as the text.
                    if (cancelRuleTypelist.get(0) == 3 && HotelUtils.isNotEmptyString(freeCancelRuleShowDesc)) {
                        cancelRuleType = cancelRuleTypelist.get(0);
                        cancelRuleTextTemp = freeCancelRuleShowDesc;
                    }
                }
                // The detailed text is stored here, but showBookInfo later runs updateCancelRule,
                // which replaces it with the short label.
                cancelRuleText = cancelRuleTextTemp;
                // For non-T orders in global or GAT areas, the short label for the type decides
                // whether the block is shown. getCancelTextByType also writes that label into
                // cancelRuleText for types 0 to 2.
                if (!parentActivity.isTHotelOrder && isGlobalArea) {
                    cancelRuleTextTemp = getCancelTextByType(cancelRuleType);
                }
                if (!StringUtils.isEmpty(cancelRuleTextTemp)) {
                    showBookInfo(parentActivity.getHotelOrderSumitParam());
                }
            }
        }
    }

    /**
     * Maps a type to its short label. Types 0 to 2 also store the label in cancelRuleText. Type 3
     * returns the timed label, with a trailing space, and leaves the field alone. Any other type
     * returns the free-cancel label. The switch unboxes the argument, so it must not be null; the
     * only caller passes it right after setting it.
     */
    private String getCancelTextByType(Integer cancelRuleType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cancelRuleType}, this, changeQuickRedirect, false, 10319, new Class[]{Integer.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        String mainCancelText = "免费取消";
        switch (cancelRuleType) {
            case 0:
                mainCancelText = "免费取消";
                cancelRuleText = "免费取消";
                break;
            case 1:
                mainCancelText = "付费取消";
                cancelRuleText = "付费取消";
                break;
            case 2:
                mainCancelText = "不可取消";
                cancelRuleText = "不可取消";
                break;
            case 3:
                mainCancelText = "限时取消 ";
                break;
            default:
                break;
        }
        return mainCancelText;
    }


    /**
     * Sets up the must-read RecyclerView with a vertical LinearLayoutManager and a BookInfoAdapter
     * over moduleInfos, which updateExplicitModule later refills.
     */
    private void initBookInfoList() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10307, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        bookInfoRecyclerView = (RecyclerView) findView(R.id.fill_in_outer_book_info_rv);
        bookInfoRecyclerView.setVisibility(View.VISIBLE);
        itemDecoration = createItemDecoration();
        LinearLayoutManager manager = new LinearLayoutManager(parentActivity);
        bookInfoRecyclerView.setLayoutManager(manager);
        bookInfoAdapter = new BookInfoAdapter(moduleInfos);
        // Removes a decoration already present at index 0 before adding the new one, so repeated
        // setup does not stack the 2dp gaps.
        if (bookInfoRecyclerView.getItemDecorationCount() > 0) {
            bookInfoRecyclerView.removeItemDecorationAt(0);
        }
        bookInfoRecyclerView.addItemDecoration(itemDecoration);
        bookInfoRecyclerView.setAdapter(bookInfoAdapter);
    }

    /**
     * Gives every item except the first a top gap of dp2px(2). The position is taken from the
     * bookInfoRecyclerView field rather than the parent argument, which is the same list because
     * this decoration is only added to that view.
     */
    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10308, new Class[0], RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        return new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 10347, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (bookInfoRecyclerView.getChildAdapterPosition(view) != 0) {
                    outRect.top = HotelUtils.dp2px(2);
                }
            }
        };
    }

    /**
     * The label row is hidden only when the breakfast, window, bed and smoke texts are all empty
     * or null.
     */
    private void updateLabelVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10328, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (TextUtils.isEmpty(breakfastInfo) && TextUtils.isEmpty(windowInfo) && TextUtils.isEmpty(bedInfo) && TextUtils.isEmpty(smokeInfo)) {
            labelLayout.setVisibility(View.GONE);
        } else {
            labelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reads the explicit module from the activity's fillInOrderPolicyBean. The module title goes
     * on the "more" text. Its infos fill moduleInfos, only the first one for T orders and all of
     * them otherwise, before the adapter is notified. An empty info list hides the block; a
     * missing bean or module changes nothing.
     */
    @SuppressLint({"UseCompatLoadingForDrawables", "NotifyDataSetChanged"})
    private void updateExplicitModule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FillInOrderPolicy fillInOrderPolicyBean = parentActivity.fillInOrderPolicyBean;
        if (fillInOrderPolicyBean != null) {
            ExplicitModule module = fillInOrderPolicyBean.getExplicitModule();
            if (module != null) {
                bookInfoMoreText.setText(module.getTitle());
                List<ExplicitModuleInfo> tempList = module.getModuleInfos();
                if (tempList == null || tempList.size() <= 0) {
                    bookInfoLayout.setVisibility(View.GONE);
                } else {
                    moduleInfos.clear();
                    if (parentActivity.isTHotelOrder) {
                        moduleInfos.add(tempList.get(0));
                        // Only the T-order branch sets the block visible here. For other orders
                        // visibility stays as showBookInfo left it.
                        bookInfoLayout.setVisibility(View.VISIBLE);
                    } else {
                        moduleInfos.addAll(tempList);
                    }
                    bookInfoAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 时间入离信息
     */
    private void updateDates(HotelOrderSubmitParam orderSubParam) {
        if (PatchProxy.proxy(new Object[]{orderSubParam}, this, changeQuickRedirect, false, 10320, new Class[]{HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        // The check-in date is formatted with the activity's time zone service. Non-T orders get
        // the weekday appended in the same TextView, while T orders show it in the separate
        // in_week_in_tv view.
        String checkIn = DateTimeUtils.formatDate("MM月dd日", orderSubParam.ArriveDate, parentActivity.iHotelTimeZoneService);
        String inWeak = DateTimeUtils.getWeekName(2, orderSubParam.ArriveDate, true, parentActivity.iHotelTimeZoneService);
        String inWeakSpit = checkIn;
        if (!parentActivity.isTHotelOrder) {
            inWeakSpit = checkIn + inWeak;
        }
        // Spans split the text at the length of the date. Example: a 6-character date and a
        // 2-character weekday give bold on 0 to 6, and normal 12dp text on 6 to 8.
        int index = checkIn.length();
        SpannableString inSpannable = new SpannableString(inWeakSpit);
        if (!parentActivity.isTHotelOrder) {
            inSpannable.setSpan(new AbsoluteSizeSpan(12, true), index, index + inWeak.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            inSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, checkIn.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            inSpannable.setSpan(new StyleSpan(Typeface.NORMAL), index, index + inWeak.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        checkInText.setText(inSpannable);
        if (parentActivity.isTHotelOrder) {
            AppCompatTextView in_week_in_tv = (AppCompatTextView) this.findView(R.id.in_week_in_tv);
            in_week_in_tv.setText(inWeak);
        }

        TextView checkSplit = (TextView) findView(R.id.hotel_fillin_title_checkdate_spit);
        // Hourly rooms show an arrival window plus the stay length in the check-out view, hide the
        // day count and the separator, and set both date texts to 14sp. getHourRoomInfo must not
        // return null.
        if (parentActivity.isHourRoom()) {
            HourRoomInfo hourRoomInfo = orderSubParam.RoomInfo.getHourRoomInfo();
            String checkOut = hourRoomInfo.getEarlyArriveDate() + "-" + hourRoomInfo.getLateCheckInTime();
            String stayTime = hourRoomInfo.getStayTime();
            String totalText = checkOut + getFormatString(R.string.ih_hotel_fillin_hourlive, stayTime);
            checkOutText.setText(totalText);
            daysText.setVisibility(View.GONE);
            checkSplit.setVisibility(View.GONE);
            checkInText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            checkOutText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        } else {
            // Non-hourly rooms format the check-out date and weekday with the same split as
            // check-in, using the leave date held in orderSubParam.
            String checkOut = DateTimeUtils.formatLeaveDate("MM月dd日", orderSubParam);
            String outWeak = DateTimeUtils.getLeaveWeekName(orderSubParam, true, parentActivity.iHotelTimeZoneService);
            String outWeakSpit = checkOut;
            if (!parentActivity.isTHotelOrder) {
                outWeakSpit = checkOut + outWeak;
            }
            int outWeakIndex = checkOut.length();
            SpannableString outSpannable = new SpannableString(outWeakSpit);
            if (!parentActivity.isTHotelOrder) {
                outSpannable.setSpan(new AbsoluteSizeSpan(12, true), outWeakIndex, outWeakIndex + outWeak.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                outSpannable.setSpan(new StyleSpan(Typeface.BOLD), 0, checkOut.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                outSpannable.setSpan(new StyleSpan(Typeface.NORMAL), outWeakIndex, outWeakIndex + outWeak.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            checkOutText.setText(outSpannable);
            if (parentActivity.isTHotelOrder) {
                AppCompatTextView in_week_out_tv = (AppCompatTextView) this.findView(R.id.in_week_out_tv);
                in_week_out_tv.setText(outWeak);
            }
            if (parentActivity.isTHotelOrder) {
                checkSplit.setVisibility(View.GONE);
                // The night count comes from DateTimeUtils.getDaysBetween(LeaveDate, ArriveDate).
                // T orders and other orders format it with different string resources.
                daysText.setText(getFormatString(R.string.ih_selected_days_new, DateTimeUtils.getDaysBetween(orderSubParam.LeaveDate, orderSubParam.ArriveDate)));
            } else {
                daysText.setText(getFormatString(R.string.ih_selected_days, DateTimeUtils.getDaysBetween(orderSubParam.LeaveDate, orderSubParam.ArriveDate)));
                checkSplit.setVisibility(View.VISIBLE);
            }
            daysText.setVisibility(View.VISIBLE);
        }

        //1.新老用户
        updateCeilingTip(orderSubParam.RoomInfo);

        // getRatePlanInfo must be non-null here; the breakfast name is read without a check.
        setBreakfastInfo(orderSubParam.RoomInfo.getRatePlanInfo().getRatePlanBreakFastName());

        // With the new detail popup and a room group present, bed, smoke and window come from the
        // room group. Otherwise they come from the room and the rate plan.
        if (parentActivity.isNewDetailPop && orderSubParam.RoomInfo != null && orderSubParam.RoomInfo.getRoomGroupInfo() != null) {
            bedInfo = orderSubParam.RoomInfo.getRoomGroupInfo().getBed();
            setSmokeInfo(orderSubParam.RoomInfo.getRoomGroupInfo().getSmoke());
            setWindowInfo(orderSubParam.RoomInfo.getRoomGroupInfo().getWindow());
        } else {
            updateBedInfo(orderSubParam.RoomInfo);
            setSmokeInfo(orderSubParam.RoomInfo.smokeInfo);
            setWindowInfo(orderSubParam.RoomInfo.getWindow());
        }

        // refreshLabels must follow the label setters above, and updateLabelVisibility comes after
        // it, so the row's content and visibility both match the new fields.
        refreshLabels();

        updateSubtitle(orderSubParam.RoomInfo);
        updateLabelVisibility();

        // Runs last so the date row already holds its new text when it is measured.
        alignRoomName();
    }

    /**
     * Subtitle text prefers the formatted rate plan subtitle, then the room subtitle's name, and
     * is hidden when both are empty. In the GLOBAL area a non-empty product name overrides both
     * and forces the view visible.
     */
    private void updateSubtitle(Room roomInfo) {
        if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 10326, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        String productName = "";
        if (roomInfo.getRatePlanInfo() != null) {
            productName = HotelUtils.formatSubTitle(roomInfo.getRatePlanInfo().getHeChengSubTitle());
        }
        if (HotelUtils.isEmptyString(productName) && roomInfo.getSubtitle() != null) {
            productName = roomInfo.getSubtitle().getName();
        }
        if (HotelUtils.isNotEmptyString(productName)) {
            roomSubtitleText.setText(productName);
            roomSubtitleText.setVisibility(View.VISIBLE);
        } else {
            roomSubtitleText.setVisibility(View.GONE);
        }

        if (HotelGlobalFlagUtil.Companion.getAreaType(parentActivity) == AreaType.GLOBAL && !TextUtils.isEmpty(roomInfo.getProductName())) {
            roomSubtitleText.setText(roomInfo.getProductName());
            roomSubtitleText.setVisibility(View.VISIBLE);
        }
    }

    public void setSmokeInfo(String smokeInfo) {
        this.smokeInfo = smokeInfo;
    }

    private void setWindowInfo(String windowInfo) {
        this.windowInfo = windowInfo;
    }

    public void setBreakfastInfo(String breakfastInfo) {
        this.breakfastInfo = breakfastInfo;
    }

    /**
     * 对齐房型标题
     */
    private void alignRoomName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // T orders only. The date row is measured with 0 specs (UNSPECIFIED) to get its natural
        // width. If that width plus 48 exceeds the room detail text's current left edge, the
        // detail text is baseline-aligned to the room name instead of the date row. Example: width
        // 200 and left 240 give 248 > 240, so it follows the room name. getLeft returns 0 before
        // the first layout pass.
        if (parentActivity.isTHotelOrder) {
            dateLayout.measure(0, 0);
            int itemWidth2 = dateLayout.getMeasuredWidth();
            int roomDetailTextLeft = roomDetailText.getLeft();
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) roomDetailText.getLayoutParams();
            if (itemWidth2 + 48 > roomDetailTextLeft) {
                lp.baselineToBaseline = R.id.hotel_fillin_title_room_name;
            } else {
                lp.baselineToBaseline = R.id.hotel_order_fillin_room_card_new_date_layout;
            }
            roomDetailText.setLayoutParams(lp);
        }
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void updateCeilingTip(Room roomInfo) {
        if (PatchProxy.proxy(new Object[]{roomInfo}, this, changeQuickRedirect, false, 10324, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        if (roomInfo.getRatePlanInfo() != null) {
            if (HotelUtils.isEmptyString(roomInfo.getRatePlanInfo().getCeilingTipDesc()) || newUserTipClosed || parentActivity.isShowFreeRoom()) {
                newUserTipLayout.setVisibility(View.GONE);
            } else {
                newUserTipLayout.setVisibility(parentActivity.isTHotelOrder ? View.GONE : View.VISIBLE);
                String tipStr = roomInfo.getRatePlanInfo().getCeilingTipDesc();
                newUserTipText.setText(HotelUtils.highlightText(tipStr, parentActivity, R.color.ih_hotel_color_ffe375));
            }
            newUserTipClose.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10351, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    // Remembered so that later refreshes through updateDates keep the tip hidden.
                    newUserTipClosed = true;
                    newUserTipLayout.setVisibility(View.GONE);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
            newUserSeeText.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10352, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                        return;
                    }
                    HotelOrderActivityExtends1.showCeilingTipDetail(parentActivity, roomInfo.getRatePlanInfo().getCeilingTipDesc());
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }
    }

    /**
     * Stops the latest timer and every timer in countDownTimers. The list itself is cleared by
     * showEncourageFlipper, not here; calling cancel again on a stopped CountDownTimer has no
     * effect.
     */
    public void cancelCountDown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10346, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        for (CountDownTimer timer : countDownTimers) {
            timer.cancel();
        }
    }

    /**
     * Stores the tip and marks hasPendingTip. Unlike setImportantInfo, it does not show the
     * must-read block.
     */
    public void setBookInfoTip(String bookInfoTip) {
        if (PatchProxy.proxy(new Object[]{bookInfoTip}, this, changeQuickRedirect, false, 10343, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.bookInfoTip = bookInfoTip;
        hasPendingTip = true;
        parentActivity.getHotelOrderSumitParam();
    }

    /**
     * Stores the text and shows the must-read block right away. hasPendingTip is set just before
     * the check, so showBookInfo always runs.
     */
    public void setImportantInfo(String importantInfo) {
        if (PatchProxy.proxy(new Object[]{importantInfo}, this, changeQuickRedirect, false, 10344, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        this.importantInfo = importantInfo;
        hasPendingTip = true;
        HotelOrderSubmitParam orderSubParam = parentActivity.getHotelOrderSumitParam();
        if (hasPendingTip) {
            showBookInfo(orderSubParam);
        }
    }

    /**
     * Chooses the light or dark style from the scroll offset saved on the activity, split at
     * titleHalfHeight, and applies the current titleAlpha, which is 1 on a fresh object.
     */
    private void updateTitleByScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10309, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (parentActivity.hotelOrderFillInScrollY < titleHalfHeight) {
            setLightTitleAlpha(titleAlpha);
        } else {
            setDarkTitleAlpha(titleAlpha);
        }
    }

    /**
     * Rebuilds the promotion flipper. It first hides the flipper and stops and forgets all
     * countdowns, then inflates one view per non-null item with icon, title and content. Global
     * orders stop after the reset, so the flipper stays hidden. It becomes visible only for non-T
     * orders, and it flips only when the list has more than one entry.
     */
    private void showEncourageFlipper(List<ELHotelFillAdvanceBooking> encourage) {
        if (PatchProxy.proxy(new Object[]{encourage}, this, changeQuickRedirect, false, 10311, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        encourageFlipper.setVisibility(View.GONE);
        cancelCountDown();
        // Cleared after cancelling, so timers from an earlier list can neither keep ticking nor be
        // cancelled again.
        countDownTimers.clear();

        if (parentActivity.isGlobal()) {
            return;
        }
        if (encourage != null && encourage.size() > 0) {
            encourageFlipper.setVisibility(View.GONE);
            encourageFlipper.stopFlipping();
            encourageFlipper.removeAllViews();
            advanceBookingList = encourage;
            for (int i = 0; i < encourage.size(); i++) {
                ELHotelFillAdvanceBooking tempItem = encourage.get(i);
                if (tempItem != null) {
                    View convertView = LayoutInflater.from(parentActivity).inflate(R.layout.ih_hotel_order_fillin_encourage_item_new, null);
                    TextView titleView = (TextView) convertView.findViewById(R.id.hotel_order_fillin_encourage_item_title);
                    TextView descView = (TextView) convertView.findViewById(R.id.hotel_order_fillin_encourage_item_desc);
                    ImageView picView = (ImageView) convertView.findViewById(R.id.hotel_order_fillin_encourage_item_img);
                    if (!TextUtils.isEmpty(tempItem.icon)) {
                        ImageLoader.displayWithCallback(tempItem.icon, picView, new ImageCallBackListener());
                    }
                    titleView.setText(tempItem.title);
                    // countdown is in seconds. Example: 90 makes a 90000 ms timer that ticks every
                    // 1000 ms. Each tick rewrites the description as the content, two spaces, then
                    // the formatted remaining time.
                    if (tempItem.countdown != 0) {
                        countDownTimer = new CountDownTimerUtils().createTimer(tempItem.countdown * 1000L, 1000L, new CountDownTimerUtils.CountDownListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onTick(long mss) {
                                if (PatchProxy.proxy(new Object[]{new Long(mss)}, this, changeQuickRedirect, false, 10348, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Html.fromHtml followed by toString keeps only the plain
                                // characters, so tags in content are dropped along with their
                                // styling.
                                Spanned message = Html.fromHtml(tempItem.content + "  " + HotelUtils.formatCountDownTime(mss));
                                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                                linearParams.leftMargin = HotelUtils.dp2px(12);
                                descView.setLayoutParams(linearParams);
                                descView.setText(message.toString());
                                descView.setTextColor(parentActivity.getResources().getColor(R.color.white));
                            }

                            @Override
                            public void onFinish() {
                            }

                            @Override
                            public void onEnd() {
                            }
                        });
                        countDownTimer.start();
                        // Recorded so that cancelCountDown and the next rebuild can stop this
                        // timer; the countDownTimer field alone keeps only the last one.
                        countDownTimers.add(countDownTimer);
                    } else if (!TextUtils.isEmpty(tempItem.content)) {
                        Spanned message = Html.fromHtml(tempItem.content);
                        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        linearParams.leftMargin = HotelUtils.dp2px(12);
                        descView.setLayoutParams(linearParams);
                        descView.setText(message.toString());
                        descView.setTextColor(parentActivity.getResources().getColor(R.color.white));
                    }
                    LinearLayout.LayoutParams lp1_1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1_1.leftMargin = HotelUtils.dp2px(8);
                    titleView.setLayoutParams(lp1_1);

                    LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lp1.leftMargin = 0;
                    convertView.setBackground(parentActivity.getResources().getDrawable(R.drawable.ih_bg_flipper_shape));
                    convertView.setLayoutParams(lp1);
                    encourageFlipper.addView(convertView);
                }
                // Runs once per list entry, so a list whose items are all null still makes a non-T
                // flipper visible, with no child views.
                if (!parentActivity.isTHotelOrder) {
                    encourageFlipper.setVisibility(View.VISIBLE);
                }
                if (encourage.size() > 1) {
                    encourageFlipper.startFlipping();
                }
            }
        } else {
            //取消轮播
            encourageFlipper.stopFlipping();
            // An empty or null list stops flipping and leaves the flipper hidden; old child views
            // are not removed on this path.
            encourageFlipper.setVisibility(View.GONE);
        }


    }


    /**
     * Appends one gray tag label to the end of the row and lays the row out again. A divider goes
     * before the tag when any other label exists; breakfast counts only outside T orders.
     * refreshLabels clears the row, so the tag has to be added again after each rebuild, as
     * refreshFromActivity does.
     */
    public void addProductTag(ProductTagInfo tagInfo) {
        if (PatchProxy.proxy(new Object[]{tagInfo}, this, changeQuickRedirect, false, 10329, new Class[]{ProductTagInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        if (tagInfo != null && !HotelUtils.isEmptyString(tagInfo.getName())) {
            if (!TextUtils.isEmpty(breakfastInfo) && !parentActivity.isTHotelOrder
                    || !TextUtils.isEmpty(bedInfo)
                    || !TextUtils.isEmpty(windowInfo)
                    || !TextUtils.isEmpty(smokeInfo)) {
                addDivider(labelLayout);
            }

            TextView productTagText = new TextView(parentActivity);
            productTagText.setText(tagInfo.getName());
            productTagText.setTextSize(12);
            productTagText.setTextColor(Color.parseColor("#ff888888"));
            labelLayout.addSubView(productTagText);
            labelLayout.notifyLayout();
        }
        updateLabelVisibility();
    }

    @Override
    public void onClick(View v) {
        // The NBS enter and exit calls bracket every path out of this handler, including both
        // early returns.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10336, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Clicks are ignored while the activity reports its window as locked.
        if (this.parentActivity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // The booking-tip icon opens the important-info popup. The must-read "more" text opens the
        // activity's book info popup, records tracking and a dot event, and saves is_read = true
        // in the fill_in_red_dot preferences.
        if (v.getId() == R.id.hotel_fillin_title_booking_tip) {
            showImportantInfoPopup();
        } else if (v.getId() == R.id.hotel_fillin_bookinfo_title_more) {
            parentActivity.showBookInfoPopWindow();
            HotelOrderTrackTools.trackRoomMustRead(parentActivity, parentActivity.getHotelOrderSumitParam());
            ApposeApicultureEntity apiculture = new ApposeApicultureEntity();
            apiculture.setPt(HotelDotUtils.getPageType(parentActivity.getClass().getSimpleName()));
            apiculture.setTri("hotelFill_checkInTip");
            apiculture.setEventType(2);
            apiculture.setSubEventType(1);
            apiculture.setBiz(HotelGlobalFlagUtil.Companion.getFlag(parentActivity));
            HotelDotUtils.sendDotEvent(4L, apiculture);
            // commit writes the flag synchronously before the click handler returns.
            SharedPreferencesHelper.getInstance(parentActivity, "fill_in_red_dot").putBoolean("is_read", true).commit();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Builds a content-resource request for the fill-in page. Type 20 asks for
     * bookingInstructions2, type 21 for bookingInstructions1, and type 201 for quanyiyunV2, and
     * each option is tagged with the same number. Any other type still sends the request, with no
     * positionId and no tag.
     */
    public void requestPositionContent(int requestType) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestType)}, this, changeQuickRedirect, false, 10338, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RequestOption option = new RequestOption();
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("productLine", "Android");
        jsonObject.put("channel", "Hotel");
        jsonObject.put("page", "hotelFillingOrderPage");
        if (requestType == 20) {
            jsonObject.put("positionId", "bookingInstructions2");
            option.setTag(20);
        } else if (requestType == 21) {
            jsonObject.put("positionId", "bookingInstructions1");
            option.setTag(21);
        } else if (requestType == 201) {
            jsonObject.put("positionId", "quanyiyunV2");
            option.setTag(201);
        }
        option.setJsonParam(jsonObject);
        parentActivity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

}
