/*
 * Shows, on the order fill-in page, an offer to upgrade the booked product to a better room or to
 * a same-room product with more breakfast, and swaps the submitted room when the user accepts or
 * declines. onPageShown sends the shared fill-in query through requestUpgradeRecommend, and
 * handleRecommendResult takes the response. It either hands the response to the
 * HotelOrderFillInUpgradeFunction delegate or, outside upgrade mode, picks one of three layouts: a
 * single better room, one same-room product behind a checkbox, or a one-row grid of several.
 * Checkbox and grid choices all end in selectRoom. That method puts the chosen room or the
 * remembered originalRoom into the activity's submit param and calls activity.reCreate(5).
 * initViews must run first, because it fixes isUpgradeMode, which nearly every later method
 * branches on, and finds the views the non-upgrade paths use.
 */
package com.fenvadex.module.hotel.activity.hotelorder;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelproxy.common.HotelSearchTraceIDConnected;
import com.velralio.android.hotelproxy.common.LogWriter;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.dp.android.elong.RouteConfig;
import com.velralio.common.image.ImageLoader;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.adapter.BaseSelectionAdapter;
import com.fenvadex.module.hotel.adapter.HotelFillinUpgradeSameMoreridAdapter;
import com.fenvadex.module.hotel.adapter.HotelWindowRoundAdapter;
import com.fenvadex.module.hotel.apm.image.ImageCallBackListener;
import com.fenvadex.module.hotel.base.HotelPopupWindowUtil;
import com.fenvadex.module.hotel.constans.HotelAPI;
import com.fenvadex.module.hotel.entity.HotelDetailsResponse;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;
import com.fenvadex.module.hotel.entity.RatePlanInfo;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomDetailPopFlutterParams;
import com.fenvadex.module.hotel.entity.RoomGroup;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;
import com.fenvadex.module.hotel.entity.RoomUpgradeReason;
import com.fenvadex.module.hotel.entity.RoomUpgradeRecInfo;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.hotelorder.bean.OriginProduct;
import com.fenvadex.module.hotel.hotelorder.bean.ProductUpgradingResp;
import com.fenvadex.module.hotel.hotelorder.bean.RpInfo;
import com.fenvadex.module.hotel.hotelorder.module.roomupgrade.HotelOrderFillInUpgradeFunction;
import com.fenvadex.module.hotel.utils.HotelProductHelper;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.HotelUtilsDetailsTrans;
import com.fenvadex.module.hotel.utils.MathUtils;
import com.fenvadex.module.hotel.utils.PriceUtils;
import com.fenvadex.module.hotel.utils.StringUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Hotel order fillin page – room / breakfast upgrade recommendation.
 * <p>
 * When the new upgrade style is enabled, the work is delegated to
 * {@link HotelOrderFillInUpgradeFunction}; otherwise this class drives the
 * recommend panel views itself.
 */
@NBSInstrumented
public class HotelOrderFillinUpgradeRecommendFunction extends HotelOrderFillinFunctionModel implements View.OnClickListener {
    /**
     * Static redirect hook read by the PatchProxy.proxy checks that open most methods here. When a
     * check reports isSupported, the method returns at once, or returns the proxy's result, and
     * its own body does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /** Text of the upgrade description popup. */
    private String upgradeTips = "";

    /**
     * Filled only from the non-upgrade response. It is passed on, with starCode and commentScore,
     * when the room back layout is tapped.
     */
    private String hotelName = "";

    /** TraceId state for search analytics. */
    private String originEntranceId = "";
    /**
     * Captured together with originEntranceId by the first selection made while originEntranceId
     * is still empty. Deselecting writes both back onto the submit param, in place of the upgrade
     * trace ids written on selection.
     */
    private String originActivityId = "";

    /**
     * Values stored in upgradeType. showSingleRoomUpgrade sets 1, showSameOneRoom sets 2 and
     * showSameMoreRoomList sets 3. Before any of them runs, including for the whole of upgrade
     * mode, upgradeType stays 0.
     */
    public static final int TYPE_UPGRADE_ROOM = 1;
    public static final int TYPE_ONE_BREAKFAST = 2;
    public static final int TYPE_MANY_BREAKFAST = 3;

    /** Kind of upgrade currently shown – describes WHAT is being recommended. */
    private int upgradeType = 0;

    /** Upgrade mode flag = newStyle vs oldStyle. */
    public boolean isUpgradeMode;

    // ── Recommend panel view references ────────────────────────────────────
    private LinearLayout recommendRpContainer;
    /**
     * Tapping this layout opens the room pop activity for recommendRoom. onClick passes an upgrade
     * flag of 1 when recommendCheckBox is checked and 2 when it is not.
     */
    private RelativeLayout rpBackLayout;
    /**
     * Shows the formatted increase amount with its currency. recommendPriceShow shows the same
     * amount as a spannable built from that text and the trimmed number.
     */
    private TextView recommendPrice;
    private TextView recommendPriceShow;
    private TextView recommendRoomName;
    private TextView recommendRoomStar;
    private TextView recommendRoomArea;
    private ImageView recommendPic;
    /**
     * Like sameOneMore and sameMoreMore, a tap here routes through onClick to
     * showUpgradeDescription.
     */
    private View recommendMore;
    /**
     * Public so the activity can read or set it. Its checked-change listener runs the single-room
     * upgrade and deselect flow through applySameOneSelection, and checkUpgradeBox ticks it
     * programmatically.
     */
    public CheckBox recommendCheckBox;
    /**
     * Shown in showSingleRoomUpgrade only when the recommended room has no usable upgrade reasons.
     * Otherwise it gives way to roomReasonContainer, so at most one of the two is visible.
     */
    private RelativeLayout roomDetailContainer;
    private LinearLayout roomReasonContainer;
    /**
     * Visible only for the single-room layout; both same-room layouts hide it.
     */
    private LinearLayout recommendDiff;
    private ImageView sameOneMore;
    /**
     * Its listener goes through onUpgradeCheckChanged with no explicit room, so the first entry of
     * roomList is the one selected.
     */
    public CheckBox sameOneCheckBox;
    private ImageView sameMoreMore;
    
    /**
     * Stored from the non-upgrade response and forwarded, with starCode, to the room pop activity.
     */
    private BigDecimal commentScore;
    private int starCode;
    private RelativeLayout sameOneLayout;
    private LinearLayout sameMoreLayout;
    /**
     * Laid out in showSameMoreRoomList as one row whose column count equals the number of rooms.
     */
    private GridView sameMoreGrid;
    /**
     * Rebuilt each time the multi-room layout is shown. A selection of -1 means no grid item is
     * chosen.
     */
    public HotelFillinUpgradeSameMoreridAdapter sameMoreAdapter;
    private TextView sameMorePrice;
    /**
     * Also filled by showSameOneRoom, which null-checks it because the one-room layout may lack
     * it.
     */
    private TextView sameMorePriceRight;
    private TextView sameOnePrice;
    private TextView sameOneTip;
    /**
     * Snapshot taken by refreshInsuranceStates before each room swap: 0 when the option is not
     * shown or the current room already packages cancel insurance, 1 when it is shown and checked,
     * 2 when shown and unchecked.
     */
    public int cancelInsuranceState = 0;
    /**
     * Same 0/1/2 encoding as cancelInsuranceState, driven by the activity's second
     * cancel-insurance option.
     */
    public int elongCancelInsuranceState = 0;
    /**
     * Same 0/1/2 encoding, driven by the season addition option and its check state in the price
     * model.
     */
    public int seasonFreeState = 0;
    /**
     * Set only in upgrade mode from the parsed response. openRoomDetailPop checks flag 16 on it to
     * choose between the two detail popup routes.
     */
    private ProductUpgradingResp upgradeResp;
    /**
     * The submit param's room at the moment the recommendation result was handled. Deselecting an
     * upgrade puts it back. It can be null if the param had no room then.
     */
    private Room originalRoom;
    /**
     * Set only when a selection passes the booking-count check in selectRoom, and cleared on every
     * deselect. getSelectionCount and getSelectedIncreaseAmount read it.
     */
    private Room selectedRoom;
    /**
     * Products from the upgrade-mode response, or the recommended rooms when the non-upgrade
     * response has upgrade type 1 or 2. The same-room layouts and the description popup index it.
     */
    private List<Room> roomList;
    /**
     * The first recommended room of a type-1 response. It stays null otherwise, and selectRoom
     * then treats a selection through applySameOneSelection as a deselect.
     */
    private Room recommendRoom;
    /**
     * Written by setUpgradeSelection only in upgrade mode, and by setUpgradeSelected in any mode;
     * isUpgradeSelected reports it.
     */
    private boolean upgradeChecked = false;
    /**
     * Raised only around programmatic resets of a checkbox or of the grid selection. While it is
     * up, the deselect paths of the listeners return early, so a reverted UI state does not start
     * a second room swap.
     */
    public boolean suppressChange = false;
    /**
     * Created in the constructor, so it exists in both modes. setUpgradeSelected calls
     * refreshSelection on it even outside upgrade mode.
     */
    public final HotelOrderFillInUpgradeFunction upgradeFunction;

    /**
     * The delegate receives this instance so it can call back into the selection and state methods
     * here.
     */
    public HotelOrderFillinUpgradeRecommendFunction(HotelOrderActivity activity) {
        super(activity);
        upgradeFunction = new HotelOrderFillInUpgradeFunction(activity, this);
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────

    @Override
    public void initViews(boolean isRecreate) {
        // In upgrade mode no view here is looked up, so every recommend view field stays null. The
        // non-upgrade-only methods must therefore not be reached in that mode; the shared ones
        // null-check or branch on isUpgradeMode.
        if (PatchProxy.proxy(new Object[]{new Byte(isRecreate ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10353, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read once from the activity's static flag; bindEvents, handleRecommendResult,
        // putOriginProduct and the other branching methods all depend on this value.
        isUpgradeMode = HotelOrderActivity.newUpgradeRoomStatic;
        if (isUpgradeMode) {
            upgradeFunction.initViews(isRecreate);
            return;
        }
        recommendRpContainer = (LinearLayout) findView(R.id.hotel_fillin_recommend_rp_container);
        rpBackLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_rproom_back);
        recommendPrice = (TextView) findView(R.id.hotel_order_fillin_recommend_price);
        recommendPriceShow = (TextView) findView(R.id.hotel_order_fill_in_recommend_price_show_tv);
        recommendRoomName = (TextView) findView(R.id.hotel_order_fillin_recommend_room_name);
        recommendRoomStar = (TextView) findView(R.id.hotel_order_fillin_recommend_room_star);
        recommendRoomArea = (TextView) findView(R.id.hotel_order_fillin_recommend_room_area);
        recommendPic = (ImageView) findView(R.id.hotel_order_fillin_recommend_pic);
        recommendMore = findView(R.id.hotel_order_fillin_recommend_more);
        recommendCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_recommend_CheckBox);
        roomDetailContainer = (RelativeLayout) findView(R.id.hotel_order_fillin_recommend_room_detail_container);
        roomReasonContainer = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_room_reason_container);
        recommendDiff = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_diff);
        sameOneMore = (ImageView) findView(R.id.hotel_order_fillin_recommend_sameone_more);
        sameOneLayout = (RelativeLayout) findView(R.id.hotel_order_fillin_recommend_sameone);
        sameMoreLayout = (LinearLayout) findView(R.id.hotel_order_fillin_recommend_samemore);
        sameMoreGrid = (GridView) findView(R.id.hotel_order_fillin_recommend_samemore_rplist);
        sameOnePrice = (TextView) findView(R.id.hotel_order_fillin_recommend_sameone_price);
        sameMorePriceRight = (TextView) findView(R.id.hotel_order_fillin_recommend_samemore_price_right);
        sameOneTip = (TextView) findView(R.id.hotel_order_fillin_recommend_sameone_price_hou);
        sameOneCheckBox = (CheckBox) findView(R.id.hotel_order_fillin_recommend_sameone_checkBox);
        sameMoreMore = (ImageView) findView(R.id.hotel_order_fillin_recommend_samemore_more);
        sameMorePrice = (TextView) findView(R.id.hotel_order_fillin_recommend_samemore_price);
        // The container stays hidden until showRecommendRooms or refreshRecommendVisibility
        // decides to show it. Reasons start hidden and the room detail line visible, as the
        // default state of the single-room layout.
        recommendRpContainer.setVisibility(View.GONE);
        roomReasonContainer.setVisibility(View.GONE);
        roomDetailContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void bindEvents() {
        // Must follow initViews: it reads isUpgradeMode set there, and the non-upgrade branch
        // attaches listeners to the views found there.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10356, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            upgradeFunction.bindEvents();
        } else {
            bindClickListeners();
        }
    }

    /**
     * Wire up click listeners for the recommend panel views.
     */
    private void bindClickListeners() {
        // Each view is null-checked before a listener is attached, so a layout without one of them
        // only loses that interaction.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10357, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (rpBackLayout != null) {
            rpBackLayout.setOnClickListener(this);
        }

        if (recommendMore != null) {
            recommendMore.setOnClickListener(this);
        }
        if (recommendCheckBox != null) {
            // Checking while an instalment interest option is selected first asks the user to
            // confirm, and the handler returns without selecting. The box stays ticked until the
            // dialog is answered.
            recommendCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10389, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    if (isChecked) {
                        if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                            // The message text depends on whether the currently selected
                            // instalment plan is interest free.
                            String message = activity.getResources().getString(
                                    activity.huabeiInstalmentInfo.isInterestFree
                                            ? R.string.ih_hotel_huabei_free_text
                                            : R.string.ih_hotel_huabei_pay_text);
                            DialogUtils.showConfirmDialog(activity, "", message, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void onClick(int which) {
                                    if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 10390, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                        return;
                                    }
                                    // The -1 branch unticks the box under suppressChange. The
                                    // re-entrant onCheckedChanged(false) then returns at the
                                    // suppressChange test instead of running the deselect path.
                                    // Any other answer clears every instalment option's selected
                                    // flag and the activity's instalment state, applies the
                                    // upgrade, and refreshes the price twice.
                                    if (which == -1) {
                                        suppressChange = true;
                                        recommendCheckBox.setChecked(false);
                                        suppressChange = false;
                                    } else {
                                        List<HuabeiInstalmentInfo> instalmentInfos = activity.mHotelOrderActivity.getInstalmentInfos();
                                        Iterator<HuabeiInstalmentInfo> it = instalmentInfos.iterator();
                                        while (it.hasNext()) {
                                            it.next().selected = false;
                                        }
                                        activity.isHuabeiInterestSelect = false;
                                        activity.isBuyTenGetOneSelect = false;
                                        activity.huabeiInstalmentInfo = null;
                                        activity.resetAliPayBoxStatus();
                                        activity.isFirstTime = true;
                                        applySameOneSelection(isChecked);
                                        activity.refreshPrice();
                                        activity.priceFunction.refreshPriceAndRecalc();
                                    }
                                }
                            });
                            return;
                        }
                    }
                    // This test comes after the confirm branch, so a programmatic setChecked(true)
                    // with an instalment selected still opens the dialog even under
                    // suppressChange.
                    if (suppressChange) {
                        return;
                    }
                    // Unchecking clears the instalment interest flag, the buy-ten-get-one flag and
                    // the instalment info. Checking with no instalment selected clears only the
                    // buy-ten-get-one flag.
                    if (!isChecked) {
                        activity.isHuabeiInterestSelect = false;
                        activity.isBuyTenGetOneSelect = false;
                        activity.huabeiInstalmentInfo = null;
                    } else {
                        activity.isBuyTenGetOneSelect = false;
                    }
                    activity.isFirstTime = true;
                    applySameOneSelection(isChecked);
                }
            });

            // CompoundButton toggles its state, and so fires the checked-change listener, before
            // this click listener runs. This handler only marks the page as having a user action.
            recommendCheckBox.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10391, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                    } else {
                        activity.setAvailableAction(true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            });
        }
        if (sameOneCheckBox != null) {
            // Unlike the recommend box, this path never asks for confirmation: a check clears any
            // instalment selection straight away in onUpgradeCheckChanged.
            sameOneCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10392, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An empty Room array makes setUpgradeSelection fall back to the first entry
                    // of roomList.
                    onUpgradeCheckChanged(isChecked, sameOneCheckBox, new Room[0]);
                }
            });

            sameOneCheckBox.setOnClickListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View view) {
                    NBSActionInstrumentation.onClickEventEnter(view, this);
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 10393, new Class[]{View.class}, Void.TYPE).isSupported) {
                        NBSActionInstrumentation.onClickEventExit();
                    } else {
                        activity.setAvailableAction(true);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                }
            });
        }
        // Both "more" icons open the same upgrade description popup as recommendMore.
        if (sameOneMore != null) {
            sameOneMore.setOnClickListener(this);
        }
        if (sameMoreMore != null) {
            sameMoreMore.setOnClickListener(this);
        }
    }

    // ── Page visibility ────────────────────────────────────────────────────

    @Override
    public void onPageShown() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10362, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // No request is sent when the activity does not offer the RP recommendation or
        // isContinueLive is true. A free room that is currently checked also suppresses it. Every
        // other page show sends a fresh request.
        if (!activity.isShowRPRecommend() || activity.isContinueLive()) {
            return;
        }
        if (activity.isFreeRoom && activity.isCheckFreeRoom()) {
            return;
        }
        requestUpgradeRecommend();
    }

    // ── CheckBox helpers ───────────────────────────────────────────────────

    /**
     * Handles upgrade checkbox changes: clears the instalment selection when
     * checked, applies the selection and refreshes the price.
     */
    private void onUpgradeCheckChanged(boolean checked, CheckBox cb, Room... room) {
        // On check, any instalment selection is dropped without asking, the selection is applied
        // and the price is refreshed. The suppressChange flag is not consulted on this path, so
        // even a programmatic check goes through. On uncheck, a raised suppressChange stops
        // everything. Otherwise the buy-ten-get-one flag and instalment info are cleared, while
        // isHuabeiInterestSelect is left unchanged, and the deselect is applied.
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0), cb, room}, this, changeQuickRedirect, false, 10358, new Class[]{Boolean.TYPE, CheckBox.class, Room[].class}, Void.TYPE).isSupported) {
            return;
        }
        if (checked) {
            List<HuabeiInstalmentInfo> instalmentInfos = activity.mHotelOrderActivity.getInstalmentInfos();
            Iterator<HuabeiInstalmentInfo> it = instalmentInfos.iterator();
            while (it.hasNext()) {
                it.next().selected = false;
            }
            activity.isHuabeiInterestSelect = false;
            activity.huabeiInstalmentInfo = null;
            activity.resetAliPayBoxStatus();
            activity.isFirstTime = true;
            setUpgradeSelection(true, cb, room);
            activity.refreshPrice();
            activity.priceFunction.refreshPriceAndRecalc();
            return;
        }
        if (suppressChange) {
            return;
        }
        if (!checked) {
            activity.isBuyTenGetOneSelect = false;
            activity.huabeiInstalmentInfo = null;
        } else {
            activity.isBuyTenGetOneSelect = false;
        }
        activity.isFirstTime = true;
        setUpgradeSelection(checked, cb, room);
    }

    /**
     * Shared by the same-room checkbox and free-room paths. It records the original search trace
     * ids once, swaps in or restores the upgrade trace ids, warns about a mileage-cloud change,
     * and then picks the room to select.
     */
    private void setUpgradeSelection(boolean selected, CheckBox cb, Room... room) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), cb, room}, this, changeQuickRedirect, false, 10360, new Class[]{Boolean.TYPE, CheckBox.class, Room[].class}, Void.TYPE).isSupported) {
            return;
        }
        // The capture happens only while originEntranceId is empty, so later selections keep the
        // ids recorded by the first one.
        if (StringUtils.isEmpty(originEntranceId)) {
            originEntranceId = activity.getHotelOrderSumitParam().getSearchEntranceId();
            originActivityId = activity.getHotelOrderSumitParam().getSearchActivityId();
        }
        if (selected) {
            // Selecting tags the order with the upgrade-recommend entrance id and the home-search
            // activity id. Deselecting restores the captured pair, but only when an entrance id
            // was actually captured.
            activity.getHotelOrderSumitParam().setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId());
            activity.getHotelOrderSumitParam().setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrActivityId());
        } else {
            if (StringUtils.isNotEmpty(this.originEntranceId)) {
                activity.getHotelOrderSumitParam().setSearchEntranceId(this.originEntranceId);
                activity.getHotelOrderSumitParam().setSearchActivityId(this.originActivityId);
            }
        }
        // Outside upgrade mode upgradeChecked is left alone; isUpgradeSelected therefore reflects
        // only upgrade-mode choices and explicit setUpgradeSelected calls.
        if (isUpgradeMode) {
            upgradeChecked = selected;
        }
        // The toast text differs for high-value users; it only informs and does not block the
        // swap.
        if (activity.getIsUserSelectMileageCloud()) {
            DialogUtils.showToast(activity, getString(
                    activity.isHighValueUser ? R.string.ih_hotel_fillin_mileage_cloud_change_high_user
                            : R.string.ih_hotel_fillin_mileage_cloud_change), true);
        }
        // An explicit room wins. Otherwise the first roomList entry is used, and with neither
        // present no swap happens. For example, the same-room checkbox passes no room and gets
        // roomList.get(0).
        if (room.length > 0) {
            selectRoom(selected, room[0], -1, null, cb);
        } else if (this.roomList != null && this.roomList.size() > 0) {
            selectRoom(selected, this.roomList.get(0), -1, null, cb);
        }
    }

    /**
     * Clears the free-room check on the submit params before the normal check flow, so the upgrade
     * and the free room do not stay checked together.
     */
    public void setFreeRoomSelection(boolean selected, CheckBox cb, Room room) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), cb, room}, this, changeQuickRedirect, false, 10359, new Class[]{Boolean.TYPE, CheckBox.class, Room.class}, Void.TYPE).isSupported) {
            return;
        }
        activity.isFirstTime = true;
        activity.mSubmitParams.isCheckFreeRoom = false;
        onUpgradeCheckChanged(selected, cb, room);
    }

    /**
     * Ticks the box only when it is unticked, so its listener fires just once per real change. It
     * relies on recommendCheckBox having been found by initViews outside upgrade mode.
     */
    public void checkUpgradeBox() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10386, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!recommendCheckBox.isChecked()) {
            recommendCheckBox.setChecked(true);
        }
    }

    /**
     * Selects or deselects recommendRoom on behalf of recommendCheckBox, after dropping the
     * activity's gift package info. It repeats the trace-id handling of setUpgradeSelection but
     * leaves upgradeChecked unchanged.
     */
    public void applySameOneSelection(boolean checked) {
        if (PatchProxy.proxy(new Object[]{new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10361, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        activity.setGiftPackageInfoNull();
        if (StringUtils.isEmpty(originEntranceId)) {
            originEntranceId = activity.getHotelOrderSumitParam().getSearchEntranceId();
            originActivityId = activity.getHotelOrderSumitParam().getSearchActivityId();
        }
        if (checked) {
            activity.getHotelOrderSumitParam().setSearchEntranceId(HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId());
            activity.getHotelOrderSumitParam().setSearchActivityId(HotelSearchTraceIDConnected.getIdWithHomeSearchKeyWithDestination.getStrActivityId());
        } else {
            if (StringUtils.isNotEmpty(this.originEntranceId)) {
                activity.getHotelOrderSumitParam().setSearchEntranceId(this.originEntranceId);
                activity.getHotelOrderSumitParam().setSearchActivityId(this.originActivityId);
            }
        }
        if (activity.getIsUserSelectMileageCloud()) {
            DialogUtils.showToast(activity, getString(
                    activity.isHighValueUser ? R.string.ih_hotel_fillin_mileage_cloud_change_high_user
                            : R.string.ih_hotel_fillin_mileage_cloud_change), true);
        }
        // Position -1 and a null adapter mark this as a checkbox-driven change. If recommendRoom
        // is null, selectRoom falls into its restore-original branch even when checked is true.
        selectRoom(checked, recommendRoom, -1, null, recommendCheckBox);
    }

    // ── Requests and results ───────────────────────────────────────────────

    private void requestUpgradeRecommend() {
        // Builds the upgrade query on the shared static fill-in request JSON, which is modified in
        // place, so the keys added here remain for later users of that object. Nothing happens
        // when that object is null.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10363, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject queryParam = HotelConstants.orderFillinRequestParams;
        if (queryParam != null) {
            HotelOrderSubmitParam submitParam = activity.getHotelOrderSumitParam();
            queryParam.put("productId", submitParam.RoomInfo.ProductId);
            // Copies the value stored under "majiaId" to the "maJiaId" key; both keys are present
            // afterwards.
            queryParam.put("maJiaId", queryParam.get("majiaId"));

            // An existing controlTag keeps its bits and gains those of 32784L, so repeated
            // requests leave it unchanged after the first. A missing one is set from the base-2
            // string literal.
            if (queryParam.containsKey("controlTag")) {
                queryParam.put("controlTag", queryParam.getLongValue("controlTag") | 32784L);
            } else {
                queryParam.put("controlTag", Integer.valueOf("1000000000010000", 2));
            }
            // Adds the original-product snapshot only in upgrade mode; the old style sends just
            // the product id and tags.
            putOriginProduct(queryParam, activity.getHotelOrderSumitParam());
            queryParam.put("userPropertyCtripPromotion", Integer.valueOf(HotelUtils.getUserPropertyCtripPromotion()));
            RequestOption option = new RequestOption();
            option.setJsonParam(queryParam);
            // Global hotels and the GAT area are skipped: the query is still modified, but no
            // request is sent and no request time is recorded.
            if (!activity.isGlobal() && HotelGlobalFlagUtil.Companion.getMainlandFlag(activity) != AreaType.GAT) {
                activity.requestHttp(option, HotelAPI.productUpgrading, StringResponse.class, false,
                        submitParam.getSearchTraceID(),
                        HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrEntraceId(),
                        HotelSearchTraceIDConnected.getIdWithUpRoomRecommendByOrderFillin.getStrActivityId(), false);
                activity.createUpgradeRecommendReqTime();
            }
        }
    }

    /**
     * Packs the current room into an OriginProduct: breakfast count, gift text, the activity's
     * room flags, room type name, price, addition list, and the rate plan's goods id when present.
     * Meals and the new gift package are set only when non-null. It returns without adding
     * anything when the submit param has no room.
     */
    private void putOriginProduct(JSONObject queryParam, HotelOrderSubmitParam param) {
        if (PatchProxy.proxy(new Object[]{queryParam, param}, this, changeQuickRedirect, false, 10364, new Class[]{JSONObject.class, HotelOrderSubmitParam.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            Room room = param.RoomInfo;
            if (room == null) {
                return;
            }
            OriginProduct originProduct = new OriginProduct();
            originProduct.setBreNum(room.getBreakfastNum());
            originProduct.setGift(room.GiftDescription);
            originProduct.setFlags(activity.roomInfoFlags);
            originProduct.setRoomTypeName(room.getRoomTypeName());
            originProduct.setPrice(room.getPriceInfo());
            if (room.meals != null) {
                originProduct.setMeals(room.meals);
            }
            originProduct.setAdditionList(room.getAdditionInfoList());
            if (room.hotelGiftPackageInfoNew != null) {
                originProduct.setHotelGiftPackageInfoNew(room.hotelGiftPackageInfoNew);
            }
            RatePlanInfo ratePlanInfo = room.getRatePlanInfo();
            if (ratePlanInfo != null) {
                RpInfo rpInfo = new RpInfo();
                rpInfo.setGoodsUniqId(ratePlanInfo.getGoodsUniqId());
                originProduct.setRpInfo(rpInfo);
            }
            queryParam.put("originProduct", originProduct);
            queryParam.put("mRoomId", param.RoomInfo.getMroomId());
        }
    }

    /**
     * Handles the product-upgrading response. Outside upgrade mode both same-room layouts are
     * hidden first, so a stale layout never survives a new result.
     */
    public void handleRecommendResult(HotelOrderSubmitParam param, JSONObject response) {
        if (PatchProxy.proxy(new Object[]{param, response}, this, changeQuickRedirect, false, 10367, new Class[]{HotelOrderSubmitParam.class, JSONObject.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!isUpgradeMode) {
            sameOneLayout.setVisibility(View.GONE);
            sameMoreLayout.setVisibility(View.GONE);
        }
        // For the old style when fill-in info already has orderNewOld of 1, the result is ignored
        // unless the room has a rate plan whose bitSwitch flag 0 is unset. In that case
        // originalRoom is not recorded either.
        if (!isUpgradeMode && activity.getHotelFillinInfo() != null && activity.getHotelFillinInfo().orderNewOld == 1) {
            if (param.RoomInfo == null) {
                return;
            }
            RatePlanInfo ratePlanInfo = param.RoomInfo.ratePlanInfo;
            if (ratePlanInfo == null || HotelUtilsDetailsTrans.hasFlag(ratePlanInfo.getBitSwitch(), 0)) {
                return;
            }
        }
        // Recorded before the response is checked, so a null response still fixes which room a
        // later deselect restores.
        originalRoom = param.RoomInfo;
        if (response != null) {
            if (isUpgradeMode) {
                // Gson parses the JSON text of the fastjson object into ProductUpgradingResp. Its
                // products become roomList and the delegate binds the whole response.
                upgradeResp = new Gson().fromJson(response.toJSONString(), ProductUpgradingResp.class);
                if (upgradeResp != null) {
                    roomList = upgradeResp.getProducts();
                    upgradeFunction.bindUpgradeResp(upgradeResp);
                }
            } else {
                HotelDetailsResponse hotelDetailsResponse = JSON.toJavaObject(response, HotelDetailsResponse.class);
                if (hotelDetailsResponse != null) {
                    // Copies common params, model infos, limiting condition, orderNewOld and any
                    // red-packet list into the activity's fill-in info, so the next result's
                    // orderNewOld check above sees this response's value.
                    activity.getHotelFillinInfo().commonParams = hotelDetailsResponse.getCommonParams();
                    activity.getHotelFillinInfo().modelInfos = hotelDetailsResponse.getModelInfos();
                    activity.getHotelFillinInfo().limitingCondition = hotelDetailsResponse.getLimitingCondition();
                    activity.getHotelFillinInfo().orderNewOld = hotelDetailsResponse.getOrderNewOld();
                    hotelName = hotelDetailsResponse.getHotelName();
                    starCode = hotelDetailsResponse.getNewStarCode();
                    commentScore = hotelDetailsResponse.getCommentScore();
                    List<Room> recProducts = hotelDetailsResponse.getRecProducts();
                    List<RoomGroup> roomTypes = hotelDetailsResponse.getRoomTypes();
                    // The layouts are drawn only when both the recommended products and the room
                    // types are non-empty; showRecommendRooms relies on this to read the first
                    // element of each.
                    if (recProducts != null && recProducts.size() > 0 && roomTypes != null && roomTypes.size() > 0) {
                        showRecommendRooms(recProducts, roomTypes);
                    }
                    if (hotelDetailsResponse.tcHongBaoList != null) {
                        activity.getHotelFillinInfo().tcHongBaoList = hotelDetailsResponse.tcHongBaoList;
                    }
                }
            }
            // Runs in both modes for any non-null response. It reads upgradeType just set by the
            // layout methods; for example, a type-1 single-room layout sends positionId
            // "RoomUpdate".
            requestRecommendContent();
        }
    }

    public void hideRecommendRp() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10366, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            upgradeFunction.hideUpgradeView();
        } else if (recommendRpContainer != null) {
            recommendRpContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Reports zero unless a room is selected and that room has both room group info and an
     * increase amount, the same rule getIncreaseAmount applies to any room.
     */
    public double getSelectedIncreaseAmount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10385, new Class[0], Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        if (selectedRoom == null || selectedRoom.getRoomGroupInfo() == null || selectedRoom.getIncreaseAmountString() == null) {
            return 0.0d;
        }
        return selectedRoom.getIncreaseAmountString().doubleValue();
    }

    /**
     * Returns the number of recommended rooms, or 0 when there are none.
     */
    public int getRoomListSize() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10383, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Counts whatever handleRecommendResult last stored: the upgrade-mode products, or the
        // type 1/2 recommended rooms of the old style.
        return roomList != null ? roomList.size() : 0;
    }

    /**
     * Convenience: query whether the recommend checkbox is checked.
     */
    public boolean isRecommendChecked() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10388, new Class[0], Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // False when initViews ran in upgrade mode, because the box is then never found.
        return recommendCheckBox != null && recommendCheckBox.isChecked();
    }

    /**
     * Returns the stored upgrade selection state.
     */
    public boolean isUpgradeSelected() {
        // Outside upgrade mode this changes only through setUpgradeSelected, because
        // setUpgradeSelection writes it only in upgrade mode.
        return upgradeChecked;
    }

    /**
     * Returns 1 when an upgrade room of the current kind is selected, else 0.
     */
    public int getSelectionCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10387, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        // Type 1 needs the recommend box ticked and type 2 the same-room box ticked. Type 3 has no
        // checkbox and needs only a selected room. Each checkbox is read only for its own type,
        // and since upgradeType is set only by the old-style layouts, upgrade mode always gets 0
        // here. Example: type 3 with a selected grid room returns 1.
        int checked = 0;
        if (upgradeType == TYPE_UPGRADE_ROOM
                ? (recommendCheckBox.isChecked() && selectedRoom != null)
                : (upgradeType == TYPE_ONE_BREAKFAST
                ? (sameOneCheckBox.isChecked() && selectedRoom != null)
                : (upgradeType == TYPE_MANY_BREAKFAST && selectedRoom != null))) {
            checked = 1;
        }
        return checked;
    }

    public Room getSelectedRoom() {
        return selectedRoom;
    }

    /**
     * The room captured by the last handled result, not necessarily the room now in the submit
     * param.
     */
    public Room getCurrentRoom() {
        return originalRoom;
    }

    /**
     * Collapses the three internal kinds into two external codes: room upgrade gives 1, either
     * breakfast kind gives 2, and nothing shown gives 0.
     */
    public int getUpgradeType() {
        if (upgradeType == TYPE_UPGRADE_ROOM) {
            return 1;
        }
        return (upgradeType == TYPE_ONE_BREAKFAST || upgradeType == TYPE_MANY_BREAKFAST) ? 2 : 0;
    }

    /**
     * Only upgrade mode resets anything: the free-room check is cleared and the delegate drops its
     * selection. Outside upgrade mode this does nothing.
     */
    public void resetUpgradeState() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10369, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            activity.isFirstTime = true;
            activity.mSubmitParams.isCheckFreeRoom = false;
            upgradeFunction.resetSelection();
        }
    }

    // ── Event Handling ─────────────────────────────────────────────────────
    @Override
    public void onClick(View v) {

        // Every return path calls onClickEventExit to pair with the enter call above.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 10381, new Class[]{View.class}, Void.TYPE).isSupported) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        // Taps are ignored while the activity's window is locked.
        if (activity.isWindowLocked()) {
            NBSActionInstrumentation.onClickEventExit();
            return;
        }
        int id = v.getId();
        if (id == R.id.hotel_order_fillin_rproom_back) {
            int upgradeFlag = recommendCheckBox.isChecked() ? 1 : 2;
            activity.gotoFillinRoomPopActivity(recommendRoom, hotelName, starCode, commentScore, upgradeFlag);
        } else {
            if (id == R.id.hotel_order_fillin_recommend_more
                    || id == R.id.hotel_order_fillin_recommend_sameone_more
                    || id == R.id.hotel_order_fillin_recommend_samemore_more) {
                showUpgradeDescription();
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    // ── Recommend content fetching ─────────────────────────────────────────

    private void requestRecommendContent() {
        // Asks the content-resource service for text for the shown upgrade kind. With upgradeType
        // 0, as in upgrade mode, positionId is left out and the request is still sent.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10365, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        JSONObject param = new JSONObject();
        try {
            param.put("productLine", "Android");
            param.put("channel", "Hotel");
            param.put("page", "HotelOrderFillin");
            if (upgradeType == TYPE_UPGRADE_ROOM) {
                param.put("positionId", "RoomUpdate");
            } else if (upgradeType == TYPE_ONE_BREAKFAST) {
                param.put("positionId", "onebfupdate");
            } else if (upgradeType == TYPE_MANY_BREAKFAST) {
                param.put("positionId", "manybfupate");
            }
        } catch (JSONException e) {
            LogWriter.logError("HotelOrderActivity", "", e);
        }
        RequestOption option = new RequestOption();
        // Tag 13 is set on the option, alongside the JSON body.
        option.setTag(13);
        option.setJsonParam(param);
        activity.requestHttp(option, HotelAPI.contentResource, StringResponse.class, false);
    }

    // ── Private helpers ────────────────────────────────────────────────────

    private void showRecommendRooms(List<Room> roomList, List<RoomGroup> roomGroups) {
        // The first recommended room's upgrade type decides the layout: 1 shows the single better
        // room and 2 shows the same-room products. Any other value, or no upgrade info, leaves
        // roomList and the views as they were.
        if (PatchProxy.proxy(new Object[]{roomList, roomGroups}, this, changeQuickRedirect, false, 10370, new Class[]{List.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        Room first = roomList.get(0);
        if (first == null) {
            return;
        }
        RoomUpgradeRecInfo upgradeInfo = first.getRoomUpgradeRecInfo();
        if (upgradeInfo != null && upgradeInfo.getRoomUpgradeType() == 1) {
            this.roomList = roomList;
            recommendRoom = first;
            showSingleRoomUpgrade(roomGroups);
            return;
        }
        if (upgradeInfo != null && upgradeInfo.getRoomUpgradeType() == 2) {
            this.roomList = roomList;
            // Besides returning the cheapest increase text, this attaches a matching room group to
            // every room. getIncreaseAmount returns 0 for rooms without one, so it must run before
            // the same-room prices are shown or selected.
            String minText = getMinIncreaseText(roomGroups);
            if (!activity.isCheckFreeRoom()) {
                recommendRpContainer.setVisibility(View.VISIBLE);
            } else {
                recommendRpContainer.setVisibility(View.GONE);
            }
            // A single room gets the checkbox row and several get the grid. The caller's non-empty
            // check rules out zero here.
            if (this.roomList.size() == 1) {
                showSameOneRoom(minText);
            } else if (this.roomList.size() > 1) {
                showSameMoreRoomList(minText);
            }
        }
    }

    /**
     * Shows recommendRoom against the first room group only. Attaching that group is what lets
     * getIncreaseAmount return a real value for this room. Nothing is shown when recommendRoom or
     * that group's info is missing.
     */
    private void showSingleRoomUpgrade(List<RoomGroup> roomGroups) {
        if (PatchProxy.proxy(new Object[]{roomGroups}, this, changeQuickRedirect, false, 10373, new Class[]{List.class}, Void.TYPE).isSupported ||
                recommendRoom == null || roomGroups.get(0).getRoomInfo() == null) {
            return;
        }
        upgradeType = 1;
        RoomGroupInfo roomInfo = roomGroups.get(0).getRoomInfo();
        recommendRoom.setRoomGroupInfo(roomInfo);

        // Hidden while the free room is checked; refreshRecommendVisibility applies the same rule
        // later.
        if (!activity.isCheckFreeRoom()) {
            recommendRpContainer.setVisibility(View.VISIBLE);
        } else {
            recommendRpContainer.setVisibility(View.GONE);
        }
        recommendDiff.setVisibility(View.VISIBLE);
        sameOneLayout.setVisibility(View.GONE);
        sameMoreLayout.setVisibility(View.GONE);

        String priceText = "";
        // Without a currency the price text stays empty, and the spannable is built from the
        // trimmed number alone.
        if (!HotelUtils.isEmptyString(recommendRoom.getIncreaseAmountCurrency())) {
            priceText = formatCurrencyPrice(getIncreaseAmount(recommendRoom), recommendRoom.getIncreaseAmountCurrency());
        }
        recommendPrice.setText(priceText);
        String numPart = MathUtils.formatPriceTrimmed(getIncreaseAmount(recommendRoom));
        recommendPriceShow.setText(PriceUtils.buildPriceSpannable(priceText, numPart, 12));
        ImageLoader.displaySizedWithCallback(roomInfo.getCoverImageUrl(), R.drawable.ih_no_hotelpic_loading, R.drawable.ih_no_hotelpic, recommendPic, new ImageCallBackListener());
        recommendRoomName.setText(roomInfo.getName());

        // Keeps at most two non-empty recommendation messages in list order. For example, reasons
        // "A", empty, "B", "C" give tags "A" and "B".
        List<String> reasonList = new ArrayList<>();
        if (recommendRoom.getRoomUpgradeRecInfo() != null && recommendRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList() != null
                && recommendRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList().size() > 0) {
            List<RoomUpgradeReason> reasons = recommendRoom.getRoomUpgradeRecInfo().getRoomUpgradeReasonList();
            int reasonSize = reasons.size();
            for (int i = 0; i < reasonSize; i++) {
                RoomUpgradeReason roomUpgradeReason = reasons.get(i);
                if (roomUpgradeReason != null && HotelUtils.isNotEmptyString(roomUpgradeReason.getRecMsg())) {
                    reasonList.add(roomUpgradeReason.getRecMsg());
                    if (reasonList.size() == 2) {
                        break;
                    }
                }
            }
        }
        if (reasonList.size() > 0) {
            roomReasonContainer.setVisibility(View.VISIBLE);
            roomDetailContainer.setVisibility(View.GONE);
            showTagList(roomReasonContainer, reasonList);
        } else {
            roomReasonContainer.setVisibility(View.GONE);
            roomDetailContainer.setVisibility(View.VISIBLE);
            // The area line joins the first two room info strings and is set only when there are
            // at least two, otherwise it keeps its earlier text.
            if (roomInfo.getNeedShowRoomInfos() != null && roomInfo.getNeedShowRoomInfos().size() > 1) {
                recommendRoomArea.setText(roomInfo.getNeedShowRoomInfos().get(0) + "  " + roomInfo.getNeedShowRoomInfos().get(1));
            }
        }
    }

    /**
     * Single same-room product: the checkbox row shows the cheapest increase text and a tip naming
     * the first room's breakfast count. It reads the free-room check from the submit param rather
     * than from the activity.
     */
    private void showSameOneRoom(String priceText) {
        if (PatchProxy.proxy(new Object[]{priceText}, this, changeQuickRedirect, false, 10372, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        upgradeType = 2;
        recommendDiff.setVisibility(View.GONE);
        if (!activity.getHotelOrderSumitParam().isCheckFreeRoom) {
            sameOneLayout.setVisibility(View.VISIBLE);
        } else {
            sameOneLayout.setVisibility(View.GONE);
        }
        sameMoreLayout.setVisibility(View.GONE);
        sameOnePrice.setText(priceText);
        if (sameMorePriceRight != null) {
            sameMorePriceRight.setText(priceText);
        }
        Room firstRoom = roomList.get(0);
        // getBreakfastLabel returns an empty label when the first day has no breakfast or a count
        // other than 1 to 3, so the tip is then formatted with an empty value.
        sameOneTip.setText(getFormatString(R.string.ih_hotel_fillin_upgrade_sameone_tip, getBreakfastLabel(firstRoom)));
    }

    /**
     * Several same-room products: a grid sized so every room sits in one row. The column width is
     * 138dp for more than two rooms and 152dp otherwise, plus 8dp spacing each. Example: 3 rooms
     * at density 2.0 give a grid 876 px wide with 276 px columns; 2 rooms give 640 px and 304 px.
     */
    private void showSameMoreRoomList(String priceText) {
        if (PatchProxy.proxy(new Object[]{priceText}, this, changeQuickRedirect, false, 10371, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        upgradeType = 3;
        recommendDiff.setVisibility(View.GONE);
        sameOneLayout.setVisibility(View.GONE);
        sameMoreLayout.setVisibility(View.VISIBLE);
        sameMorePrice.setText(priceText);
        sameMoreAdapter = new HotelFillinUpgradeSameMoreridAdapter(activity, roomList);
        // No grid item starts selected, even if one of these rooms is already in the submit param.
        sameMoreAdapter.setSelection(-1);
        int itemCount = roomList.size();
        int columnWidth = (itemCount > 2) ? 138 : 152;
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        float density = metrics.density;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (((columnWidth + 8) * itemCount) * density), LinearLayout.LayoutParams.MATCH_PARENT);
        sameMoreGrid.setLayoutParams(params);
        sameMoreGrid.setColumnWidth((int) (columnWidth * density));
        sameMoreGrid.setHorizontalSpacing(HotelUtils.dip2px(activity, 8));
        // 0 is GridView.NO_STRETCH and 1 is CHOICE_MODE_SINGLE, so columns keep the computed width
        // and one item at a time is chosen.
        sameMoreGrid.setStretchMode(0);
        sameMoreGrid.setNumColumns(itemCount);
        sameMoreGrid.setChoiceMode(1);
        sameMoreGrid.setAdapter(sameMoreAdapter);

        // The previous selection is captured before any change and passed to selectRoom, which
        // rolls the grid back to it when the chosen room cannot be booked. Tapping a new item
        // selects it, with confirmation when an instalment plan is active, and tapping the
        // selected item again deselects it.
        sameMoreAdapter.setUpgradeBreakfast(new HotelFillinUpgradeSameMoreridAdapter.UpgradeBreakfast() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void click(final int position) {
                if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 10394, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                activity.setAvailableAction(true);
                final int selection = sameMoreAdapter.getSelection();
                if (selection != position) {
                    if (activity.isHuabeiInterestSelect && activity.huabeiInstalmentInfo != null) {
                        String message = activity.getResources().getString(
                                activity.huabeiInstalmentInfo.isInterestFree
                                        ? R.string.ih_hotel_huabei_free_text
                                        : R.string.ih_hotel_huabei_pay_text);
                        DialogUtils.showConfirmDialog(activity, "", message, "取消购买", "确认购买", false, new TELongDialogInterface.OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(int which) {
                                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 10396, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // -1 means the user declined. suppressChange is raised while the
                                // grid is reset to the earlier selection, so the flow does not
                                // continue as a new choice.
                                if (which == -1) {
                                    suppressChange = true;
                                    sameMoreAdapter.setSelection(selection);
                                    sameMoreAdapter.notifyDataSetChanged();
                                    suppressChange = false;
                                } else {
                                    // On confirmation every instalment option is unselected and
                                    // the price function's instalment flag is cleared before the
                                    // price is recalculated for the new selection.
                                    List<HuabeiInstalmentInfo> instalmentInfos = activity.mHotelOrderActivity.getInstalmentInfos();
                                    Iterator<HuabeiInstalmentInfo> it = instalmentInfos.iterator();
                                    while (it.hasNext()) {
                                        it.next().selected = false;
                                    }
                                    activity.isHuabeiInterestSelect = false;
                                    activity.huabeiInstalmentInfo = null;
                                    activity.resetAliPayBoxStatus();
                                    sameMoreAdapter.setSelection(position);
                                    activity.priceFunction.setHuabeiSelected(false);
                                    activity.priceFunction.refreshPriceAndRecalc();
                                    sameMoreAdapter.notifyDataSetChanged();
                                    activity.isFirstTime = true;
                                    // The room swap runs 20 ms later on a Handler for the current
                                    // thread's looper, after this callback has returned. The final
                                    // position captured in the closure picks the room.
                                    new Handler().postDelayed(new Runnable() {
                                        public static ChangeQuickRedirect changeQuickRedirect;

                                        @Override
                                        public void run() {
                                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10397, new Class[0], Void.TYPE).isSupported) {
                                                return;
                                            }
                                            Room room = (Room) sameMoreAdapter.getItem(position);
                                            selectRoom(true, room, selection, sameMoreAdapter, null);
                                        }
                                    }, 20L);
                                }
                            }
                        });
                        return;
                    }
                    // Reached only with no instalment plan selected. A raised suppressChange
                    // ignores the tap entirely.
                    if (suppressChange) {
                        return;
                    }
                    activity.isHuabeiInterestSelect = false;
                    activity.isBuyTenGetOneSelect = false;
                    activity.huabeiInstalmentInfo = null;
                    activity.isFirstTime = true;
                    sameMoreAdapter.setSelection(position);
                    sameMoreAdapter.notifyDataSetChanged();
                    new Handler().postDelayed(new Runnable() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void run() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10398, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            Room room = (Room) sameMoreAdapter.getItem(position);
                            selectRoom(true, room, selection, sameMoreAdapter, null);
                        }
                    }, 20L);
                    return;
                }
                // Re-tapping the selected item clears the grid selection and, 20 ms later,
                // deselects that room, which restores originalRoom.
                activity.isHuabeiInterestSelect = false;
                activity.isBuyTenGetOneSelect = false;
                activity.huabeiInstalmentInfo = null;
                activity.isFirstTime = true;
                sameMoreAdapter.setSelection(-1);
                sameMoreAdapter.notifyDataSetChanged();
                new Handler().postDelayed(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10395, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        Room room = (Room) sameMoreAdapter.getItem(position);
                        selectRoom(false, room, selection, sameMoreAdapter, null);
                    }
                }, 20L);
            }
        });
    }

    /**
     * Fills the "{a}" placeholder of the tips text, or of the built-in default when no tips were
     * set, and shows it in a bottom popup with one row per line of the text.
     */
    private void showUpgradeDescription() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10380, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String text = (upgradeTips == null || upgradeTips.length() <= 0)
                ? "每间房每晚加{a}，可升级房型。由于房间数更改、变价等可能会导致差价变化。升房后还请确认房间数、价格、发票等相关信息。"
                : upgradeTips;
        if (text.contains("{a}")) {
            // The single-room kind uses recommendRoom's increase. For other kinds, including 0,
            // the placeholder is left as it is.
            if (upgradeType == TYPE_UPGRADE_ROOM) {
                text = text.replace("{a}", formatCurrencyPrice(getIncreaseAmount(recommendRoom), recommendRoom.getIncreaseAmountCurrency()));
            } else if (upgradeType == TYPE_ONE_BREAKFAST || upgradeType == TYPE_MANY_BREAKFAST) {
                if (roomList != null && roomList.size() > 0) {
                    double minAmount = 0.0d;
                    String minText = "";
                    for (int i = 0; i < roomList.size(); i++) {
                        Room room = roomList.get(i);
                        if (room != null && !HotelUtils.isEmptyString(room.getIncreaseAmountCurrency())) {
                            double increase = getIncreaseAmount(room);
                            // Keeps the smallest positive increase. Zero or negative amounts are
                            // never chosen over a positive one. Example: increases 0, 30, 20 set
                            // 0, then 30, then 20, so the text shows 20. getMinIncreaseText uses
                            // the same rule.
                            if (minAmount <= 0.0d || (minAmount > 0.0d && increase > 0.0d && increase < minAmount)) {
                                minAmount = increase;
                                minText = formatCurrencyPrice(increase, room.getIncreaseAmountCurrency());
                            }
                        }
                    }
                    text = text.replace("{a}", minText);
                }
            }
        }
        HotelPopupWindowUtil.showBottomPopup(activity, 0.4f, "产品升级说明", new HotelWindowRoundAdapter(activity, text.split("\n"), false));
    }

    /**
     * Rebuilds the container from scratch on each call and hides it when there are no tags. Each
     * tag is a single-line, 12sp, end-ellipsized text with a leading icon and 3dp side padding,
     * and every tag after the first gets a 5dp left margin.
     */
    private void showTagList(LinearLayout container, List<String> tags) {
        if (PatchProxy.proxy(new Object[]{container, tags}, this, changeQuickRedirect, false, 10377, new Class[]{LinearLayout.class, List.class}, Void.TYPE).isSupported ||
                container == null) {
            return;
        }
        container.setVisibility(View.VISIBLE);
        container.removeAllViews();
        if (tags == null || tags.size() <= 0) {
            container.setVisibility(View.GONE);
            return;
        }
        for (int i = 0; i < tags.size(); i++) {
            String tag = tags.get(i);
            TextView tagView = new TextView(activity);
            tagView.setText(tag);
            tagView.setSingleLine(true);
            tagView.setIncludeFontPadding(false);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12.0f);
            tagView.setEllipsize(TextUtils.TruncateAt.END);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
            tagView.setCompoundDrawablePadding(HotelUtils.dip2px(activity, 5));
            Drawable drawable = activity.getResources().getDrawable(R.drawable.ih_hotel_fill_in_upgrade_up_new);
            tagView.setTextColor(activity.getResources().getColor(R.color.ih_upgrade_room_des_text_color));
            tagView.setBackgroundResource(R.drawable.ih_bg_effffb_4px);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tagView.setCompoundDrawables(drawable, null, null, null);
            tagView.setGravity(Gravity.CENTER_VERTICAL);
            tagView.setPadding(HotelUtils.dip2px(tagView.getContext(), 3), 0, HotelUtils.dip2px(tagView
                    .getContext(), 3), 0);
            tagView.setPadding(tagView.getPaddingLeft(), tagView.getPaddingTop(), tagView.getPaddingRight(),
                    tagView.getPaddingBottom());
            if (i > 0) {
                params.setMargins(HotelUtils.dip2px(tagView.getContext(), 5), 0, 0, 0);
            }
            container.addView(tagView, params);
        }
    }

    /**
     * Applies or reverts an upgrade on the submit param, then rebuilds the page. A null room with
     * selected true takes the revert branch. position and adapter are used only to roll a grid
     * back, and cb only to untick a checkbox.
     */
    private void selectRoom(boolean selected, Room room, int position, BaseSelectionAdapter adapter, CheckBox cb) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), room, new Integer(position), adapter, cb}, this, changeQuickRedirect, false, 10378, new Class[]{Boolean.TYPE, Room.class, Integer.TYPE, BaseSelectionAdapter.class, CheckBox.class}, Void.TYPE).isSupported) {
            return;
        }
        // Snapshots the insurance choices from the room still in the submit param, before it is
        // swapped.
        refreshInsuranceStates();
        HotelOrderSubmitParam submitParam = activity.getHotelOrderSumitParam();
        if (selected && room != null) {
            int maxBookingNum = room.getMaxBookingNum();
            // A negative maximum, or one at least the activity's room count, accepts the room.
            // Example: maximum 2 with 3 rooms booked is refused.
            if (maxBookingNum < 0 || maxBookingNum >= activity.getRoomCount()) {
                selectedRoom = room;
                submitParam.RoomInfo = room;
                if (activity != null && room.getRatePlanInfo() != null) {
                    activity.setPassthroughInfo(selectedRoom.getRatePlanInfo().getPassthroughInfo());
                }
                if (selectedRoom.getRoomGroupInfo() != null) {
                    submitParam.RoomGroupInfo = selectedRoom.getRoomGroupInfo();
                }
            } else {
                // On refusal the UI is put back and nothing is rebuilt. Unticking a checkbox fires
                // its listener, which runs the deselect path and restores originalRoom. The grid
                // instead returns to the selection captured before the tap.
                DialogUtils.showInfoDialogWithButton(activity, "", getString(R.string.ih_hotel_fillin_upgrade_noroom_des), getString(R.string.ih_hotel_fillin_iknow), false, false, new TELongDialogInterface.OnClickListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onClick(int which) {
                    }
                });
                if (upgradeType == TYPE_UPGRADE_ROOM) {
                    if (!isUpgradeMode && cb != null) {
                        cb.setChecked(false);
                    }
                } else if (upgradeType == TYPE_ONE_BREAKFAST) {
                    if (!isUpgradeMode) {
                        cb.setChecked(false);
                    }
                } else if (upgradeType == TYPE_MANY_BREAKFAST && adapter != null && !isUpgradeMode) {
                    adapter.setSelection(position);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
        } else {
            // The revert branch clears selectedRoom and restores the original room, its
            // passthrough info and its room group. If originalRoom is null, the submit param keeps
            // its current room.
            selectedRoom = null;
            if (originalRoom != null) {
                submitParam.RoomInfo = originalRoom;
                if (activity != null && originalRoom.getRatePlanInfo() != null) {
                    activity.setPassthroughInfo(originalRoom.getRatePlanInfo().getPassthroughInfo());
                }
                if (originalRoom.getRoomGroupInfo() != null) {
                    submitParam.RoomGroupInfo = originalRoom.getRoomGroupInfo();
                }
            }
        }
        if (submitParam != null && submitParam.RoomInfo != null) {
            // The shopper-room state comes from flag 37 of whichever room is now submitted. Only
            // then is the promotion passthrough info taken from its rate plan.
            activity.shopperRoom = HotelUtilsDetailsTrans.hasFlag(submitParam.RoomInfo.flags, 37);
            if (activity.shopperRoom && submitParam.RoomInfo.getRatePlanInfo() != null) {
                activity.promotionRespPassThroughInfo = submitParam.RoomInfo.getRatePlanInfo().getPassthroughInfo();
            }
            // A resale product switches the page type to 2 and books its minimum stock under its
            // source order id.
            if (submitParam.RoomInfo.getIsResaleProduct()) {
                submitParam.pageType = 2;
                submitParam.RoomCount = submitParam.RoomInfo.getMinStocks();
                submitParam.ResaleSrcOrderId = submitParam.RoomInfo.getResaleSrcOrderId();
            }
            // Both outcomes mark the order data as not loaded and call reCreate(5); only the
            // upgradeRoom flag differs.
            if (selected) {
                activity.upgradeRoom = true;
                activity.hotelOrderDataManager.loaded = false;
                activity.reCreate(5);
            } else {
                activity.upgradeRoom = false;
                activity.hotelOrderDataManager.loaded = false;
                activity.reCreate(5);
            }
        }
    }

    /**
     * Records whether each optional insurance or addition is shown and checked. Example: cancel
     * insurance shown and ticked on a room without packaged cancel insurance gives 1, and the same
     * with the room packaging it gives 0.
     */
    private void refreshInsuranceStates() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10379, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        boolean isPackageCancelInsurance = false;
        Room room = activity.getHotelOrderSumitParam().RoomInfo;
        if (room != null) {
            isPackageCancelInsurance = room.isPackageCancelInsurance();
        }
        if (activity.isShowCancelInsurance() && !isPackageCancelInsurance) {
            if (activity.isCheckCancelInsurance()) {
                cancelInsuranceState = 1;
            } else {
                cancelInsuranceState = 2;
            }
        } else {
            cancelInsuranceState = 0;
        }
        if (activity.isShowElongCancelInsurance()) {
            if (activity.isCheckElongCancelInsurance()) {
                elongCancelInsuranceState = 1;
            } else {
                elongCancelInsuranceState = 2;
            }
        } else {
            elongCancelInsuranceState = 0;
        }
        if (activity.isShowSeasonAdditionFree()) {
            if (activity.getPriceModelInfo().isCheckSeacon()) {
                seasonFreeState = 1;
            } else {
                seasonFreeState = 2;
            }
        } else {
            seasonFreeState = 0;
        }
    }

    /**
     * The amount counts only once a room group is attached, so rooms that were never matched
     * report 0 even when the room itself carries an amount.
     */
    private double getIncreaseAmount(Room room) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{room}, this, changeQuickRedirect, false, 10384, new Class[]{Room.class}, Double.TYPE);
        if (proxy.isSupported) {
            return ((Double) proxy.result).doubleValue();
        }
        if (room == null || room.getRoomGroupInfo() == null || room.getIncreaseAmountString() == null) {
            return 0.0d;
        }
        return room.getIncreaseAmountString().doubleValue();
    }

    /**
     * Iterates roomList, which must already be set; roomGroups is only the lookup table, rebuilt
     * for every room. Each room gets its matched group, possibly null, and the cheapest positive
     * increase with a currency is returned as formatted text, or an empty string when no room has
     * a currency.
     */
    private String getMinIncreaseText(List<RoomGroup> roomGroups) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomGroups}, this, changeQuickRedirect, false, 10375, new Class[]{List.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        double minAmount = 0.0d;
        String minText = "";
        for (int i = 0; i < roomList.size(); i++) {
            Room room = roomList.get(i);
            if (room != null) {
                RoomGroupInfo matched = HotelProductHelper.findRoomGroupInfo(getRoomGroupInfos(roomGroups), HotelProductHelper.getRoomTypeId(room));
                room.setRoomGroupInfo(matched);
                if (!HotelUtils.isEmptyString(room.getIncreaseAmountCurrency())) {
                    double increase = getIncreaseAmount(room);
                    if (minAmount <= 0.0d || (minAmount > 0.0d && increase > 0.0d && increase < minAmount)) {
                        minAmount = increase;
                        minText = formatCurrencyPrice(increase, room.getIncreaseAmountCurrency());
                    }
                }
            }
        }
        return minText;
    }

    /**
     * Only the first day's price is consulted, and the room itself must not be null.
     */
    private String getBreakfastLabel(Room room) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{room}, this, changeQuickRedirect, false, 10374, new Class[]{Room.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (room.DayPrices != null && room.DayPrices.size() > 0) {
            ProductDayPriceInfo dayPrice = room.DayPrices.get(0);
            if (dayPrice != null && dayPrice.isHasBreakFast()) {
                if (dayPrice.getBreakFastNumber() == 1) {
                    return "单人";
                }
                if (dayPrice.getBreakFastNumber() == 2) {
                    return "双人";
                }
                if (dayPrice.getBreakFastNumber() == 3) {
                    return "三人";
                }
            }
        }
        return "";
    }

    /**
     * Keeps one entry per group in order, including null entries for groups without room info.
     */
    private ArrayList<RoomGroupInfo> getRoomGroupInfos(List<RoomGroup> roomGroups) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{roomGroups}, this, changeQuickRedirect, false, 10376, new Class[]{List.class}, ArrayList.class);
        if (proxy.isSupported) {
            return (ArrayList) proxy.result;
        }
        ArrayList<RoomGroupInfo> infos = new ArrayList<>();
        if (roomGroups != null && roomGroups.size() > 0) {
            int size = roomGroups.size();
            for (int i = 0; i < size; i++) {
                infos.add(roomGroups.get(i).getRoomInfo());
            }
        }
        return infos;
    }

    /**
     * Open the room-detail flutter popup for the recommended / alternative room.
     *
     * @param room     the room to show details for
     * @param selected whether the room is currently selected
     */
    public void openRoomDetailPop(Room room, boolean selected) {
        // The room is deep-copied through a Gson round trip, so the invoice tip and the removed
        // promotions change only the copy sent to the popup. The global flag uses the same
        // global-or-GAT test as requestUpgradeRecommend.
        if (PatchProxy.proxy(new Object[]{room, new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10368, new Class[]{Room.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RoomDetailPopFlutterParams flutterParams = new RoomDetailPopFlutterParams();
        flutterParams.type = "4";
        flutterParams.selected = selected;

        Gson gson = new Gson();
        String roomJson = gson.toJson(room);
        flutterParams.room = gson.fromJson(roomJson, Room.class);
        flutterParams.tabIndex = 0;
        flutterParams.origin = "fillOrderPage";
        flutterParams.isGlobal = (activity.isGlobal()
                || HotelGlobalFlagUtil.Companion.getMainlandFlag(activity) == AreaType.GAT) ? "1" : "0";
        if (activity.uniqueResp != null && activity.uniqueResp.getFlashSaleInfo() != null) {
            flutterParams.countdownEndTime = activity.uniqueResp.getFlashSaleInfo().getCountdownEndTime();
        }
        if (activity.moreServiceFunction != null) {
            flutterParams.room.fillOrderInvoiceTip = activity.moreServiceFunction.getInvoiceTip();
        }
        Bundle bundle = new Bundle();
        if (flutterParams.room != null && flutterParams.room.getRatePlanInfo() != null
                && flutterParams.room.getRatePlanInfo().getProductPromotions() != null) {
            // Promotions are cleared on the copy before it is serialized into "dataJson", so they
            // are not part of the popup data.
            flutterParams.room.getRatePlanInfo().setProductPromotions(null);
        }
        bundle.putString("dataJson", JSON.toJSONString(flutterParams));
        bundle.putString("isPresent", "1");
        // Without an upgrade-mode response, or without flag 16 on it, the older detail popup route
        // is used.
        if (upgradeResp != null && HotelUtilsDetailsTrans.hasFlag(upgradeResp.getFlag(), 16)) {
            bundle.putString("route", RouteConfig.FlutterHotelFillroomdetailpopNew.getRoutePath());
        } else {
            bundle.putString("route", RouteConfig.FlutterHotelFillroomdetailpop.getRoutePath());
        }
        HRouteManager.getInstance().openForResult(activity, bundle, 101);
    }

    public ProductUpgradingResp getUpgradeResp() {
        return upgradeResp;
    }

    /**
     * Outside upgrade mode, the old-style container follows the free-room check: hidden while it
     * is on and visible otherwise, even if no recommendation was ever shown.
     */
    public void refreshRecommendVisibility() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10354, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            upgradeFunction.refreshVisibility();
        } else if (recommendRpContainer != null) {
            int visibility;
            if (activity.isCheckFreeRoom()) {
                visibility = View.GONE;
            } else {
                visibility = View.VISIBLE;
            }
            recommendRpContainer.setVisibility(visibility);
        }
    }

    /**
     * Stores the flag and asks the delegate to redraw its selection in either mode.
     */
    public void setUpgradeSelected(boolean selected) {
        if (PatchProxy.proxy(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 10355, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        upgradeChecked = selected;
        upgradeFunction.refreshSelection();
    }

    /**
     * In upgrade mode the delegate also receives the tips. The local copy is always kept for
     * showUpgradeDescription, and an empty value there falls back to the built-in text.
     */
    public void setUpgradeTips(String tips) {
        if (PatchProxy.proxy(new Object[]{tips}, this, changeQuickRedirect, false, 10382, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (isUpgradeMode) {
            upgradeFunction.setUpgradeTips(tips);
        }
        upgradeTips = tips;
    }
}
