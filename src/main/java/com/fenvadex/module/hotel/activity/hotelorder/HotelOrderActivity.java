package com.fenvadex.module.hotel.activity.hotelorder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvadex.module.hotel.base.PluginBaseActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.utils.HotelConstants;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.HotelOrderPresenter;
import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.fenvadex.module.hotel.entity.GivingMileage;
import com.fenvadex.module.hotel.entity.GuestInfo;
import com.fenvadex.module.hotel.entity.HotelFillinInfo;
import com.fenvadex.module.hotel.entity.HotelCustomerEntity;
import com.fenvadex.module.hotel.entity.HotelOrderSubmitParam;
import com.fenvadex.module.hotel.entity.ImportantInfo;
import com.fenvadex.module.hotel.engine.IHotelTimeZoneService;
import com.fenvadex.module.hotel.hotelorder.bean.FillInOrderPolicy;
import com.velralio.framework.netmid.api.IHusky;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.net.error.NetFrameworkError;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.velralio.hotel.network.framework.netmid.RequestExecutor;
import com.velralio.hotel.network.framework.netmid.request.RequestOption;
import com.velralio.hotel.network.framework.netmid.response.IResponseCallback;
import com.velralio.hotel.network.framework.netmid.response.StringResponse;
import com.fenvadex.module.hotel.entity.ProductDayPriceInfo;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.hotelorder.datamanager.HotelOrderDataManager;
import com.fenvadex.module.hotel.hotelorder.viewmodel.UniqueProductViewModel;
import com.fenvadex.module.hotel.utils.DateTimeUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.MathUtils;

import org.koin.core.context.GlobalContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.JvmClassMappingKt;

/**
 * The hotel order fill-in page, opened by the detail page's channel with the HotelOrderSubmitParam
 * of the chosen room and stay. Its presenter (mHotelOrderActivity) owns the page's view; the page
 * shows the hotel, the room, the stay, the guest entry and the price, and asks the hotel back end
 * the chosen product (getUniqueProduct), whose answer the presenter shows.
 */
public class HotelOrderActivity extends PluginBaseActivity {

    /** Whether the order being filled in is for a hotel abroad; set by the page. */
    public static boolean isGlobalHotel;
    /** Set when the presenter lays out the page (the room upgrade's new form). */
    public static boolean newUpgradeRoomStatic;

    public HotelOrderSubmitParam mSubmitParams;
    /** The page's presenter. */
    public HotelOrderPresenter mHotelOrderActivity;
    public final HotelOrderDataManager hotelOrderDataManager = new HotelOrderDataManager();
    /** An order of the app's own hotels (the online environment), which shows the breakfast. */
    public boolean isTHotelOrder;
    public boolean selectInstallment;
    public boolean isNewPayModule;
    public boolean isNewDetailPop;
    public boolean isFreeRoom;
    public int m_roomCount = 1;
    /** The back end's answer for the chosen product. */
    public GetHotelProductsByRoomTypeResp uniqueResp;
    public ProductPromotionInRoomNightResp productPromotionInRoomNightResp;
    /** The scrolling container that the presenter hands over. */
    public LinearLayout contentContainer;
    /** The more-service (invoice) module; the page has none until its function lands. */
    public HotelOrderFillinMoreServiceFunction moreServiceFunction;

    /** The page's top: title, stay, room labels, cancel and prepay rules, booking information. */
    public HotelOrderFillinTitleFunction titleFunction;
    /** The page's price, coupons and red packets. */
    public HotelOrderFillInPriceFunction priceFunction;
    /** The additional products (insurance, breakfast, packages). */
    public HotelOrderFillinAdditionFunction additionFunction;
    /** The room upgrade recommendation. */
    public HotelOrderFillinUpgradeRecommendFunction upgradeRecommendFunction;
    // What the room upgrade recommendation and the promotion list read and set of the page.
    /** Set before the page asks its product again after a choice of the user. */
    public boolean isFirstTime;
    /** The room booked is an upgrade that the page recommended. */
    public boolean upgradeRoom;
    /** The room booked is a shopper's room (its flag 37); its promotions pass their own information. */
    public boolean shopperRoom;
    public java.util.Map<String, Object> promotionRespPassThroughInfo;
    /** The flags of the room the page was opened with. */
    public long roomInfoFlags;
    /** When the page last asked the upgrade recommendation (ms). */
    public long upgradeRecommendReqTime;
    public boolean isBreakFastChecked;
    /** Whether mileage pays part of the price (the promotion list's mileage row). */
    public boolean mileageToCash;
    /** The mileage that the promotion chosen deducts. */
    public int mileageDeductionNum;
    /** The trial member card's level of the user, none when he has none. */
    private String experienceMemberLevel;
    private boolean isUserSelectMileageCloud;
    /** The information the product's promotions pass on to the page's requests. */
    private java.util.Map<String, Object> passthroughInfo;
    /** The credit card and instalment pay ways. */
    public CreditPayCardFunction creditPayCardFunction;
    /** The guests and the number of rooms. */
    public HotelOrderFillinCustomerInfoFunction customerInfoFunction;
    /** The free-guarantee right; none unless the order has it. */
    public HotelOrderFillinWarrantyFreeFunction warrantyFreeFunction;
    /** The mileage the order gives and the mileage cloud; hotels abroad have none. */
    public HotelOrderFillinMileageFunction mileageFunction;
    public HotelOrderFillinWeChatDiscountCardFunction weChatDiscountCardFunction;
    /** The concert tickets sold with the room; none unless the order offers them. */
    public com.fenvadex.module.hotel.hotelorder.module.concertsales.ConcertSalesFunction concertSalesFunction;

    // What the price function reads and sets of the page.
    /** The room's prices and the added products and reductions chosen. */
    public com.fenvadex.module.hotel.entity.PriceModelInfo priceModelInfo;
    public com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp vouchPrepayRuleResp;
    /** The Huabei instalment plan chosen. */
    public com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo huabeiInstalmentInfo;
    /** The amount to pay, as the price shows it. */
    public final androidx.lifecycle.MutableLiveData<String> priceLiveData = new androidx.lifecycle.MutableLiveData<>();
    public boolean isBuyTenGetOneSelect;
    public boolean isCreditPayProduct;
    public boolean isHighValueUser;
    public boolean isHuabeiInterestShow;
    public boolean isHuabeiInterestSelect;
    /** Whether mileage may reduce the price (the promotions then spend mileage too). */
    public boolean isMileagReduce;
    /** Why the red packets can't be used, as the product answer tells it. */
    public String hongBaoNotAvailableReason;
    /** The arrival time chosen (its index in the room's holding time options). */
    public int m_arriveTimeIndex;
    /** The addition products' request part. */
    public com.alibaba.fastjson.JSONObject additionInfo;
    /** Set until the first product request has read the mileage preselection. */
    public boolean isFirstGetUniqueProduct = true;
    /** The room was recommended from an order made before. */
    public boolean isRecommendRoomByOrderBefore;
    /** The order being changed (kept for the change request, tag 9). */
    public String orderId;
    private final String orderTraceId = java.util.UUID.randomUUID().toString();
    /** When each of the merged request's parts was sent (ms). */
    public long uniqueProductReqTime;
    public long promotionInfoReqTime;
    public long roomNightReqTime;
    public String cityNotes;
    public com.fenvadex.module.hotel.entity.GiftPackageInfo giftPackageInfo;
    public List<com.fenvadex.module.hotel.entity.CommonText> otherText;
    public List<JSONObject> recordList;
    public boolean isShowHighValueUser;
    public String firstInvoiceCopy;
    public String mileageCloudUrl;
    /** The rooms left as the vouch rule answer tells them; empty for none. */
    public String roomCountTip;
    public boolean newUser;
    public long entitlementCloudTotalAmount;
    public boolean resetFreeRoomRequest;
    public List<EntitlementCloudInfo> freeRoomMileageCloudInfo;
    public boolean isShowMileageDes;
    public String memberLevelStr;
    public boolean isFillInOrderLoaded;
    /** Set until the vouch rule has been asked again for a free room chosen on the detail page. */
    public boolean isFreeRoomFirst = true;
    /** Whether the promotion list is open. */
    public boolean youhui_show;
    public boolean promotionArrowShow;
    /** True until the price has shown the promotion details once. */
    public boolean isInitPriceFunction = true;
    /** The member's card level: 2 normal, 3 silver, 4 gold, 5 platinum. */
    public int memberLevel;
    public String cardLevelDes;
    private boolean isUpdateMileageCloud;
    private boolean availableAction;
    /** The order the back end made of the submit; dropped when the entitlements change. */
    private JSONObject hotelOrderResp;
    /** The user may pay after the stay (the credit assessment passed). */
    public boolean isCreditPay;
    /** 1 when only one room of the order may be paid after the stay. */
    public int onlyOneRoomForCredit;
    public boolean isCouponChecked;
    /** The sale coupon row last ticked or unticked. */
    public int selectPosition = -1;
    // The addition rows' boxes as the user last left them.
    public boolean hotel_order_fillin_cancelinsurance_CheckBox_isChecked;
    public boolean hotel_order_fillin_addition_CheckBox_isChecked;
    public boolean hotel_order_fillin_accidentinsurance_CheckBox_isChecked;
    public boolean season_card_checkBox_isChecked;
    /** The mileage cloud entitlements offered with the order. */
    public List<EntitlementCloudInfo> entitlementCloudInfo;
    /** The single sale coupons kept, each "show name&amount". */
    private ArrayList<String> saveAddition;
    /** Whether the price claim (贵就赔) row has a product to show, and whether the page hides it anyway. */
    public boolean isShowpriceClaimModule;
    private boolean isNoShowpriceClaimModule;
    /** The added products' display was reported once on this page. */
    public boolean isUploadNonRoomTrack;
    /** How far the page is scrolled (pixels), kept for the title's style. */
    public float hotelOrderFillInScrollY;
    /** The cancel rule's label, the first tip of the page. */
    public String firstTips;
    /** 1 when the page shows the on-time confirmation itself (the room's tag is then left out). */
    public int isShowOnTimeConfirm;
    /** The fill-in page's policies (the booking information); none until the back end gives them. */
    public FillInOrderPolicy fillInOrderPolicyBean;
    public IHotelTimeZoneService iHotelTimeZoneService;
    /** Whether the guarantee's cancel rule comes from the back end's guarantee answer. */
    public boolean isNewVouchDeal;
    /** The hotel's policies shown before booking; none until the back end gives them. */
    public ImportantInfo importantInfo;
    private final Handler pageHandler = new Handler(Looper.getMainLooper());

    private EditText guestNameEdit;
    private TextView priceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        mSubmitParams = (HotelOrderSubmitParam) intent.getSerializableExtra("HotelOrderSubmitParam");
        if (mSubmitParams == null || mSubmitParams.RoomInfo == null) {
            finish();
            return;
        }
        isFreeRoom = intent.getBooleanExtra("isFreeRoom", false);
        selectInstallment = intent.getBooleanExtra("selectInstallment", false);
        m_roomCount = Math.max(1, intent.getIntExtra("selectedRoomCount", Math.max(1, mSubmitParams.RoomCount)));
        // The order's room count is the page's, as the price reads it.
        mSubmitParams.RoomCount = m_roomCount;
        isGlobalHotel = HotelGlobalFlagUtil.Companion.isGlobal(this);
        isTHotelOrder = HotelEnvironmentUtils.isOnline();
        hotelOrderDataManager.isGlobalHotel = isGlobalHotel;
        hotelOrderDataManager.isTHotelOrder = isTHotelOrder;
        hotelOrderDataManager.isFreeRoom = isFreeRoom;
        hotelOrderDataManager.selectedRoomCount = m_roomCount;

        // getLayoutId reads isTHotelOrder, so the presenter is made after it is set.
        mHotelOrderActivity = new HotelOrderPresenter(this);
        setContentView(mHotelOrderActivity.getRootView());
        mHotelOrderActivity.onInitContentView();
        // The submit label is kept aside while the terms abroad wait to be ticked.
        mHotelOrderActivity.setNextButtonText();
        mHotelOrderActivity.onCreate(savedInstanceState);
        findViewById(R.id.common_head_back).setOnClickListener(v -> backPage());
        guestNameEdit = findViewById(R.id.hotel_order_fillin_guest_name);
        priceText = findViewById(R.id.hotel_order_room_price_banner);
        showOrder();
        iHotelTimeZoneService = new IHotelTimeZoneService(this);
        titleFunction = new HotelOrderFillinTitleFunction(this);
        titleFunction.initView(savedInstanceState != null);
        titleFunction.initListener();
        titleFunction.initData();
        priceModelInfo = new com.fenvadex.module.hotel.entity.PriceModelInfo(mSubmitParams);
        priceFunction = new HotelOrderFillInPriceFunction(this, mSubmitParams, priceModelInfo);
        priceFunction.addPayAmountListener(mHotelOrderActivity.getPayAmountChangedListener());
        additionFunction = new HotelOrderFillinAdditionFunction(this, priceModelInfo);
        additionFunction.initView(savedInstanceState != null);
        additionFunction.initListener();
        additionFunction.initData();
        customerInfoFunction = new HotelOrderFillinCustomerInfoFunction(this);
        creditPayCardFunction = new CreditPayCardFunction(this);
        creditPayCardFunction.initView(savedInstanceState != null);
        creditPayCardFunction.initListener();
        creditPayCardFunction.setBottomTipListener(mHotelOrderActivity.getVisibleChangeListener());
        roomInfoFlags = mSubmitParams.RoomInfo.flags;
        upgradeRecommendFunction = new HotelOrderFillinUpgradeRecommendFunction(this);
        upgradeRecommendFunction.initViews(savedInstanceState != null);
        upgradeRecommendFunction.bindEvents();
        if (!isGlobalHotel) {
            mileageFunction = new HotelOrderFillinMileageFunction(this);
        }
        weChatDiscountCardFunction = new HotelOrderFillinWeChatDiscountCardFunction(this);
        requestUniqueProduct();
    }

    /** A Flutter page opened by the pay module hands back the user's credit choice. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (creditPayCardFunction != null) {
            creditPayCardFunction.onFlutterResult(data, requestCode);
        }
        // 18: the room coupon choice that the price function opened.
        if (requestCode == 18 && resultCode == RESULT_OK && priceFunction != null) {
            priceFunction.onRoomCouponActivityResult(data);
        }
    }

    @Override
    protected void onDestroy() {
        if (titleFunction != null) {
            titleFunction.cancelCountDown();
        }
        super.onDestroy();
    }

    public HotelFillinInfo getHotelFillinInfo() {
        return mSubmitParams.getHotelFillinInfo();
    }

    public ImportantInfo getImportantInfo() {
        return importantInfo;
    }

    public boolean isNewVouchDeal() {
        return isNewVouchDeal;
    }

    /** An hour room (a stay of some hours) has its hour room information. */
    public boolean isHourRoom() {
        return mSubmitParams.RoomInfo.getHourRoomInfo() != null;
    }

    /** Whether the back end's guarantee answer asks a guarantee for the room. */
    public boolean isVouch() {
        return mSubmitParams.RoomInfo.getVouchResult() != null && mSubmitParams.RoomInfo.getVouchResult().isNeedVouch();
    }

    /** A stay bought from another guest (a resale product); no additions are sold with it. */
    public boolean isTransferLive() {
        return mSubmitParams.pageType == 2;
    }

    /** The chosen additions changed: the title shows the room's encourage texts again. */
    public void changeEncourageData() {
        if (titleFunction != null) {
            titleFunction.updateEncourageList(mSubmitParams.RoomInfo);
        }
    }

    /** The rooms' guests as the page holds them: the guest typed in, in the first room. */
    public List<HotelCustomerRoomUIEntity> getCustomerEntity() {
        List<HotelCustomerRoomUIEntity> rooms = new ArrayList<>();
        for (int i = 0; i < m_roomCount; i++) {
            rooms.add(new HotelCustomerRoomUIEntity());
        }
        String name = guestNameEdit != null ? guestNameEdit.getText().toString().trim() : "";
        if (!name.isEmpty()) {
            HotelCustomerEntity guest = new HotelCustomerEntity();
            guest.fullName = name;
            HotelCustomerNameUIEntity nameEntity = new HotelCustomerNameUIEntity();
            nameEntity.setCustomer(guest);
            rooms.get(0).getCustomerNames().add(nameEntity);
        }
        return rooms;
    }

    /** Taps are taken as they come; no window lock is held. */
    public boolean isWindowLocked() {
        return false;
    }

    /** The page scrolled (the title follows it itself). */
    public void onScroll() {
    }

    /** Hands the message to the page's main thread after delayMillis. */
    public void handleMessage(Message msg, long delayMillis) {
        pageHandler.sendMessageDelayed(Message.obtain(pageHandler, msg.what), delayMillis);
    }

    /** Sends option to the hotel service husky; the answer is read as responseClass. */
    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse> responseClass, boolean showDialog) {
        option.setHusky(husky);
        option.setBeanClass(responseClass);
        ElongRequest request = RequestExecutor.create(option, responseCallback);
        request.setShowDialog(showDialog);
        return request;
    }

    /**
     * As above, with the search's trace, entrance and activity ids (those not empty) sent as the
     * request's headers.
     */
    public ElongRequest requestHttp(RequestOption option, IHusky husky, Class<? extends IResponse> responseClass, boolean showDialog,
                                    String searchTraceId, String searchEntranceId, String searchActivityId, boolean cancelable) {
        if (!TextUtils.isEmpty(searchTraceId)) {
            option.addHeader("SearchTraceID", searchTraceId);
        }
        if (!TextUtils.isEmpty(searchEntranceId)) {
            option.addHeader("searchEntranceId", searchEntranceId);
        }
        if (!TextUtils.isEmpty(searchActivityId)) {
            option.addHeader("searchActivityId", searchActivityId);
        }
        return requestHttp(option, husky, responseClass, showDialog);
    }

    /** The answers of the page's own requests go to the functions that asked them. */
    private final IResponseCallback responseCallback = new IResponseCallback() {
        @Override
        public void onTaskReady(ElongRequest elongRequest) {
        }

        @Override
        public void onTaskDoing(ElongRequest elongRequest) {
        }

        @Override
        public void onTaskPost(ElongRequest elongRequest, IResponse<?> response) {
            if (elongRequest.getOption().getHusky() == com.fenvadex.module.hotel.constans.HotelAPI.productUpgrading
                    && upgradeRecommendFunction != null && response instanceof StringResponse) {
                upgradeRecommendFunction.handleRecommendResult(mSubmitParams, JSON.parseObject(((StringResponse) response).getContent()));
            } else if (elongRequest.getOption().getHusky() == com.fenvadex.module.hotel.constans.HotelAPI.getRoomNightVouchPrepayRuleInfo
                    && response instanceof StringResponse) {
                com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp vouchResp = JSON.parseObject(
                        ((StringResponse) response).getContent(), com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp.class);
                if (vouchResp != null) {
                    vouchPrepayRuleResp = vouchResp;
                    resetPrice(false);
                }
            } else if (elongRequest.getOption().getHusky() == com.fenvadex.module.hotel.constans.HotelAPI.fillInOrder
                    && response instanceof StringResponse) {
                // The combined answer carries the promotions under promotionMergeResp.
                JSONObject merged = JSON.parseObject(((StringResponse) response).getContent());
                ProductPromotionInRoomNightResp promotionResp = merged == null ? null
                        : merged.getObject("promotionMergeResp", ProductPromotionInRoomNightResp.class);
                if (promotionResp != null) {
                    productPromotionInRoomNightResp = promotionResp;
                    if (priceFunction != null) {
                        priceFunction.setPromotionResp(promotionResp);
                    }
                    getadditionProductData(promotionResp);
                    resetPrice(true);
                }
            }
        }

        @Override
        public void onTaskError(ElongRequest elongRequest, NetFrameworkError error) {
        }

        @Override
        public void onTaskTimeoutMessage(ElongRequest elongRequest) {
        }

        @Override
        public void onTaskCancel(ElongRequest elongRequest) {
        }
    };

    /** The hotel, the room, the stay and the guests the page was given. */
    private void showOrder() {
        ((TextView) findViewById(R.id.common_head_title_center)).setText(mSubmitParams.HotelName);
        Room room = mSubmitParams.RoomInfo;
        String roomName = room.getRoomTypeName();
        if (TextUtils.isEmpty(roomName) && room.getRoomGroupInfo() != null) {
            roomName = room.getRoomGroupInfo().getName();
        }
        ((TextView) findViewById(R.id.hotel_fillin_title_room_name)).setText(roomName);
        if (mSubmitParams.ArriveDate != null && mSubmitParams.LeaveDate != null) {
            ((TextView) findViewById(R.id.hotel_fillin_title_checkin_date)).setText(
                    HotelUtils.formatDate("MM月dd日", mSubmitParams.ArriveDate.getTimeInMillis()));
            ((TextView) findViewById(R.id.hotel_fillin_title_checkout_date)).setText(
                    HotelUtils.formatDate("MM月dd日", mSubmitParams.LeaveDate.getTimeInMillis()));
            ((TextView) findViewById(R.id.hotel_fillin_title_checkin_checkout_date_sum)).setText(
                    getString(R.string.ih_selected_days, DateTimeUtils.getDaysBetween(mSubmitParams.ArriveDate, mSubmitParams.LeaveDate)));
        }
        if (mSubmitParams.guests != null && !mSubmitParams.guests.isEmpty()) {
            guestNameEdit.setText(mSubmitParams.guests.get(0).guestName);
        }
        refreshPrice();
    }

    /**
     * Asks the back end the chosen product with the hotel and the stay; its answer goes to the
     * presenter.
     */
    private void requestUniqueProduct() {
        JSONObject params = new JSONObject();
        params.put("hotelId", mSubmitParams.HotelId);
        params.put("checkInDate", mSubmitParams.newArriveDate);
        params.put("checkOutDate", mSubmitParams.newLeaveDate);
        params.put("roomCount", m_roomCount);
        HotelConstants.orderFillinRequestParams = params;
        UniqueProductViewModel viewModel = GlobalContext.INSTANCE.get().get(
                JvmClassMappingKt.getKotlinClass(UniqueProductViewModel.class), null, null);
        viewModel.getProductResult().observe(this, res -> {
            GetHotelProductsByRoomTypeResp resp = JSON.parseObject(res.getResult().toJSONString(), GetHotelProductsByRoomTypeResp.class);
            if (resp == null) {
                return;
            }
            uniqueResp = resp;
            // The answered product's nightly prices and price are the room's from now on.
            Room answered = resp.getProducts() == null || resp.getProducts().isEmpty() ? null : resp.getProducts().get(0);
            if (answered != null && answered.getDayPrices() != null) {
                mSubmitParams.RoomInfo.setDayPrices(answered.getDayPrices());
                mSubmitParams.RoomInfo.PriceInfo = answered.PriceInfo;
            }
            mHotelOrderActivity.updateProductInfo(resp);
            refreshPrice();
            priceFunction.refreshAllPromotion(true);
            // An upgrade chosen keeps the recommendation it came from.
            if (upgradeRecommendFunction != null && !upgradeRoom) {
                upgradeRecommendFunction.onPageShown();
            }
        });
        viewModel.requestUniqueProduct(mSubmitParams, getPassthroughInfo(), false, 30,
                isTHotelOrder ? "T" : "E", null, false, mSubmitParams.invoiceModel, false);
    }

    /**
     * The price of the stay: the answered product's nightly prices (the first night of each room's
     * stay to the last) times the rooms; none before the answer.
     */
    public double getTotalPrice() {
        if (uniqueResp == null || uniqueResp.getProducts() == null || uniqueResp.getProducts().isEmpty()) {
            return 0;
        }
        List<ProductDayPriceInfo> dayPrices = uniqueResp.getProducts().get(0).getDayPrices();
        if (dayPrices == null) {
            return 0;
        }
        double night = 0;
        for (ProductDayPriceInfo dayPrice : dayPrices) {
            night += dayPrice.getRmbPrice();
        }
        return night * m_roomCount;
    }

    public void refreshPrice() {
        double total = getTotalPrice();
        priceText.setText(total > 0 ? "¥" + MathUtils.formatPriceTrimmed(total) : "");
    }

    public java.util.Map<String, Object> getPassthroughInfo() {
        return passthroughInfo == null ? Collections.emptyMap() : passthroughInfo;
    }

    public void setPassthroughInfo(java.util.Map<String, Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }

    /** A stay that extends an earlier order of the user. */
    public boolean isContinueLive() {
        return mSubmitParams.getCanBeExtendedInfo() != null && mSubmitParams.getCanBeExtendedInfo().getBaseOrderId() > 0;
    }

    /** The page recommends room upgrades for the hotels at home. */
    public boolean isShowRPRecommend() {
        return !isGlobal();
    }

    public void createUpgradeRecommendReqTime() {
        upgradeRecommendReqTime = System.currentTimeMillis();
    }

    public boolean getIsUserSelectMileageCloud() {
        return isUserSelectMileageCloud;
    }

    public void setIsUserSelectMileageCloud(boolean isUserSelectMileageCloud) {
        this.isUserSelectMileageCloud = isUserSelectMileageCloud;
    }

    public String getExperienceMemberLevel() {
        return experienceMemberLevel;
    }

    public void setExperienceMemberLevel(String experienceMemberLevel) {
        this.experienceMemberLevel = experienceMemberLevel;
    }

    /** The cancel insurance is offered (the addition function gave it its price). */
    public boolean isShowCancelInsurance() {
        return priceModelInfo != null && priceModelInfo.getCancelInsurancePrice() > 0;
    }

    public boolean isCheckCancelInsurance() {
        return priceModelInfo != null && priceModelInfo.isCheckCancelInsurance();
    }

    public boolean isShowElongCancelInsurance() {
        return priceModelInfo != null && priceModelInfo.getElongCancelInsurancePrice() > 0;
    }

    public boolean isCheckElongCancelInsurance() {
        return priceModelInfo != null && priceModelInfo.isCheckElongCancelInsurance();
    }

    /** The season card is offered with the room. */
    public boolean isShowSeasonAdditionFree() {
        return priceModelInfo != null && priceModelInfo.seasonCardPrice > 0;
    }

    /** The gift package chosen goes with the room left (a room upgrade). */
    public void setGiftPackageInfoNull() {
        mSubmitParams.RoomInfo.setGiftPackageInfo(null);
    }

    /** Opens the room pop of the room, which tells whether its upgrade is chosen (1) or not (2). */
    public void gotoFillinRoomPopActivity(Room room, String hotelName, int starCode, java.math.BigDecimal commentScore, int upgradeFlag) {
        if (upgradeRecommendFunction != null) {
            upgradeRecommendFunction.openRoomDetailPop(room, upgradeFlag == 1);
        }
    }

    /** Shows the page again for the room now booked (a room upgrade chosen or given up). */
    public void reCreate(int tag) {
        showOrder();
        requestRPData(tag);
    }

    public int getRoomCount() {
        return m_roomCount;
    }

    /** The nights of the stay. */
    public int getRoomNight() {
        return mSubmitParams.ArriveDate == null || mSubmitParams.LeaveDate == null ? 0
                : DateTimeUtils.getDaysBetween(mSubmitParams.ArriveDate, mSubmitParams.LeaveDate);
    }

    public int getSelectedArriveTimeIndex() {
        return hotelOrderDataManager.arriveTimeIndex;
    }

    public boolean isCheckAccidentInsurance() {
        return priceModelInfo != null && priceModelInfo.isCheckAccidentInsurance();
    }

    /** Whether the cancel protection of the hotel's own (not the insurer's) is chosen. */
    public boolean isQuxiaobao() {
        return priceModelInfo != null && priceModelInfo.isCheckElongCancelInsurance();
    }

    public String getCancelInsuranceName() {
        return getString(R.string.ih_hotel_fillin_cancel_insurance_name);
    }

    public String getElongCancelInsuranceName() {
        return getString(R.string.ih_hotel_fillin_elong_cancel_insurance_name);
    }

    public String getAccidentName() {
        return getString(R.string.ih_hotel_fillin_accident_insurance_name);
    }

    /** A line of the given title and amount, null when the amount is none. */
    private com.fenvadex.module.hotel.entity.HotelOrderFee buildFee(String title, double amount) {
        if (amount <= 0) {
            return null;
        }
        com.fenvadex.module.hotel.entity.HotelOrderFee fee = new com.fenvadex.module.hotel.entity.HotelOrderFee(title, "¥" + MathUtils.formatPriceTrimmed(amount));
        fee.amountOnly = amount;
        return fee;
    }

    public com.fenvadex.module.hotel.entity.HotelOrderFee getPriceClaimFee() {
        return priceModelInfo == null ? null : buildFee(getString(R.string.ih_hotel_fillin_price_claim_name), priceModelInfo.getPriceClaimAmount());
    }

    public com.fenvadex.module.hotel.entity.HotelOrderFee getSeasonCardFee() {
        return priceModelInfo == null || !priceModelInfo.isCheckSeacon() ? null
                : buildFee(getString(R.string.ih_hotel_fillin_season_card_name), priceModelInfo.seasonCardPrice);
    }

    public List<com.fenvadex.module.hotel.entity.HotelOrderFee> getAdditionCouponFee() {
        List<com.fenvadex.module.hotel.entity.HotelOrderFee> fees = new java.util.ArrayList<>();
        com.fenvadex.module.hotel.entity.HotelOrderFee fee = priceModelInfo == null ? null
                : buildFee(getString(R.string.ih_hotel_fillin_sale_coupon_name), priceModelInfo.getSaleCouponPrice());
        if (fee != null) {
            fees.add(fee);
        }
        return fees;
    }

    public com.fenvadex.module.hotel.entity.HotelOrderFee getGiftVoucherFee() {
        return priceModelInfo == null ? null : buildFee(getString(R.string.ih_hotel_fillin_gift_voucher_name), priceModelInfo.getGiftVoucherAmount());
    }

    /** The mileage that the order gives, as a line of the price. */
    public com.fenvadex.module.hotel.entity.HotelOrderFee getPriceGivingMileageFee() {
        GivingMileage mileage = productPromotionInRoomNightResp == null ? null : productPromotionInRoomNightResp.getGiveMileage();
        return mileage == null || TextUtils.isEmpty(mileage.getMainTitle()) ? null
                : new com.fenvadex.module.hotel.entity.HotelOrderFee(mileage.getMainTitle(), mileage.getShowTitle());
    }

    public List<com.fenvadex.module.hotel.entity.HotelOrderFee> getGivingMileage() {
        com.fenvadex.module.hotel.entity.HotelOrderFee fee = getPriceGivingMileageFee();
        return fee == null ? new java.util.ArrayList<>() : new java.util.ArrayList<>(Collections.singletonList(fee));
    }

    /** The mileage used for cash, as a line of the price. */
    public List<com.fenvadex.module.hotel.entity.HotelOrderFee> getMileageToCash() {
        List<com.fenvadex.module.hotel.entity.HotelOrderFee> fees = new java.util.ArrayList<>();
        if (priceModelInfo != null && priceModelInfo.getMileangeToCashPrice() > 0) {
            com.fenvadex.module.hotel.entity.HotelOrderFee fee = new com.fenvadex.module.hotel.entity.HotelOrderFee(
                    getString(R.string.ih_hotel_fillin_mileage_cash_name), "-¥" + MathUtils.formatPriceTrimmed(priceModelInfo.getMileangeToCashPrice()));
            fee.amountOnly = priceModelInfo.getMileangeToCashPrice();
            fees.add(fee);
        }
        return fees;
    }

    /** The mileage cloud's page, from the vouch and prepay rule answer. */
    public String getMileageCloudUrl() {
        return vouchPrepayRuleResp == null || vouchPrepayRuleResp.getEntitlementCloudRes() == null ? null
                : vouchPrepayRuleResp.getEntitlementCloudRes().getJumpUrl();
    }

    /** The name of the free room entitlement chosen, null when there is none. */
    public String getMileageFreeRoomName() {
        if (priceFunction != null && priceFunction.entitlementCloudInfos != null) {
            for (com.fenvadex.module.hotel.entity.EntitlementCloudInfo info : priceFunction.entitlementCloudInfos) {
                if (info.getEntitlementType() == 5) {
                    return info.getTagName();
                }
            }
        }
        return null;
    }

    public com.fenvadex.module.hotel.entity.GiftPackageInfo getGiftPackageInfo() {
        return mSubmitParams.RoomInfo.getGiftPackageInfo();
    }

    /** The promotion section of the page. */
    public View getPromotionView() {
        return findViewById(R.id.hotel_order_fillin_promotion_layout);
    }

    /** The functions' part of the page that holds the promotion section. */
    public View getFunctionModuleView() {
        return findViewById(R.id.hotel_order_fillin_function_module);
    }

    /** The added products follow the price again. */
    public void refreshAdditionProduct() {
        if (additionFunction != null) {
            additionFunction.refreshAll();
        }
    }

    /** Shows the price again; totalChanged when the room's total changed. */
    public void resetPrice(boolean totalChanged) {
        if (priceFunction != null) {
            priceFunction.refreshAllPromotion(totalChanged);
        }
    }

    /** Asks the vouch and prepay rule of the room count and stay again (the mileage chosen changed). */
    public void requestVouchPrepayRule(boolean showDialog) {
        JSONObject params = new JSONObject();
        params.put("hotelId", mSubmitParams.HotelId);
        params.put("checkInDate", mSubmitParams.newArriveDate);
        params.put("checkOutDate", mSubmitParams.newLeaveDate);
        params.put("roomCount", m_roomCount);
        params.put("userSelectMileage", priceFunction == null ? 0 : priceFunction.getUserSelectMileage());
        RequestOption option = new RequestOption();
        option.setJsonParam(params);
        requestHttp(option, com.fenvadex.module.hotel.constans.HotelAPI.getRoomNightVouchPrepayRuleInfo,
                com.velralio.hotel.network.framework.netmid.response.StringResponse.class, showDialog);
    }

    /** Asks the promotions of the room count and stay again (the fill-in page's combined request). */
    public void getRoomNightPromotionInfo(boolean showDialog, int tag, boolean isRefresh) {
        JSONObject params = new JSONObject();
        params.put("hotelId", mSubmitParams.HotelId);
        params.put("checkInDate", mSubmitParams.newArriveDate);
        params.put("checkOutDate", mSubmitParams.newLeaveDate);
        params.put("roomCount", m_roomCount);
        RequestOption option = new RequestOption();
        option.setTag(tag);
        option.setJsonParam(params);
        requestHttp(option, com.fenvadex.module.hotel.constans.HotelAPI.fillInOrder,
                com.velralio.hotel.network.framework.netmid.response.StringResponse.class, showDialog);
    }

    public boolean isAvailableAction() {
        return availableAction;
    }

    public void setAvailableAction(boolean availableAction) {
        this.availableAction = availableAction;
    }

    public boolean isUpdateMileageCloud() {
        return isUpdateMileageCloud;
    }

    public void setIsUpdateMileageCloud(boolean isUpdateMileageCloud) {
        this.isUpdateMileageCloud = isUpdateMileageCloud;
    }

    public void setHotelOrderResp(JSONObject hotelOrderResp) {
        this.hotelOrderResp = hotelOrderResp;
    }

    public void setNextButtonText() {
        mHotelOrderActivity.setNextButtonText();
    }

    /** The product answer's booking notes: the title shows the room again. */
    public void handleBookCare() {
        if (titleFunction != null) {
            titleFunction.refreshFromActivity();
        }
    }

    /**
     * The product answer (tag) came with errorCode: a code other than "0" shows its message; the
     * price is shown again from the answer.
     */
    public void isRPDataWeb(String errorCode, String errorMessage, GetHotelProductsByRoomTypeResp resp, int tag) {
        if (!TextUtils.isEmpty(errorCode) && !"0".equals(errorCode) && !TextUtils.isEmpty(errorMessage)) {
            DialogUtils.showInfoDialog(this, errorMessage);
        }
        uniqueResp = resp;
        refreshPrice();
    }

    /** The page's content shows once the first answer is in. */
    public void processSkeletonToView() {
        if (contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
        }
    }

    /** The promotion answer's addition products go to the addition part. */
    public void getadditionProductData(ProductPromotionInRoomNightResp resp) {
        if (additionFunction != null && resp.getAdditionProducts() != null) {
            additionFunction.trackAdditionProducts(resp.getAdditionProducts());
        }
    }

    /** Shows the rules of the mileage that the order gives, as the promotion answer words them. */
    public void popGivingMileageRuleWindow() {
        if (productPromotionInRoomNightResp != null && productPromotionInRoomNightResp.getGiveMileage() != null
                && !TextUtils.isEmpty(productPromotionInRoomNightResp.getGiveMileage().getShowText())) {
            DialogUtils.showInfoDialog(this, productPromotionInRoomNightResp.getGiveMileage().getShowText());
        }
    }

    public void showRoomCountTip(String tip) {
        roomCountTip = tip;
    }

    /** The abroad hotel's parameters of the product request: the hotel's time zone. */
    public com.fenvadex.module.hotel.entity.InterParams getInterParams() {
        com.fenvadex.module.hotel.entity.InterParams interParams = new com.fenvadex.module.hotel.entity.InterParams();
        interParams.setHotelTimeZone(getHotelFillinInfo() == null ? null : getHotelFillinInfo().timezone);
        return interParams;
    }

    /** The id that ties this page's requests together. */
    public String getOrderTraceId() {
        return orderTraceId;
    }

    public HotelOrderSubmitParam getHotelOrderSumitParam() {
        return mSubmitParams;
    }

    public boolean isGlobal() {
        return isGlobalHotel;
    }

    public boolean isFreeRoom() {
        return isFreeRoom;
    }

    public boolean isFirstLoad() {
        return hotelOrderDataManager.isFirstLoad;
    }

    /** What the order pays online: the price function's payable amount, else the stay's price. */
    public double getPaymentAmount() {
        return priceFunction != null ? priceFunction.calcPayableAmount() : getTotalPrice();
    }

    /**
     * The user changed a choice of the order (pay way, products): the price is worked out again
     * from what the page holds (every caller passes false: nothing is asked again).
     */
    public void changeWithCustomerAction(boolean requestAgain) {
        if (priceFunction != null) {
            priceFunction.refreshPriceAndRecalc();
        }
        refreshPrice();
    }

    /** The Alipay instalment way is given up: the pay module goes back to credit or online pay. */
    public void resetAliPayBoxStatus() {
        if (creditPayCardFunction != null) {
            creditPayCardFunction.cancelAlipaySelection();
        }
    }

    public ArrayList<String> getSaveAddition() {
        return saveAddition;
    }

    public void setSaveAddition(ArrayList<String> saveAddition) {
        this.saveAddition = saveAddition;
    }

    public com.fenvadex.module.hotel.entity.PriceModelInfo getPriceModelInfo() {
        return priceModelInfo;
    }

    public boolean getIsNoShowpriceClaimModule() {
        return isNoShowpriceClaimModule;
    }

    /** The insurance confirmation's answer ticks (or clears) the addition's compliance box. */
    public com.fenvadex.module.hotel.utils.EVerify.VerifyCallback getVerifyOrderCallback() {
        return verified -> {
            if (additionFunction != null) {
                additionFunction.setComplianceChecked(verified);
            }
        };
    }

    public boolean isShowFreeRoom() {
        return isFreeRoom;
    }

    public boolean isCheckFreeRoom() {
        return mSubmitParams != null && mSubmitParams.isCheckFreeRoom;
    }

    /** The company's stay task (buy ten nights, one free) of the promotion answer. */
    public GivingMileage getBuyTenGetOne() {
        return productPromotionInRoomNightResp == null ? null : productPromotionInRoomNightResp.taskRightPromotion;
    }

    /** A user that the promotion answer knows as a company member. */
    public boolean isCompanyUser() {
        return productPromotionInRoomNightResp != null
                && productPromotionInRoomNightResp.getEnterpriseMemberAuthentication() != null
                && productPromotionInRoomNightResp.getEnterpriseMemberAuthentication().getShowEnterpriseMember();
    }

    /** Shows the bargain cut of the price; its link opens the bargain page. */
    public void updateHaggleView(double cutdownAmount, String jumpUrl) {
        TextView haggleText = (TextView) mHotelOrderActivity.getHaggleView();
        haggleText.setText(getString(R.string.ih_hotel_haggle_price, MathUtils.formatPriceTrimmed(cutdownAmount)));
        haggleText.setVisibility(View.VISIBLE);
        haggleText.setOnClickListener(v -> HotelJumpUtils.openPopupWeb(this, jumpUrl, false, false));
    }

    /** Asks the chosen product again (after a change of the order's products). */
    public void requestRPData(int tag) {
        requestUniqueProduct();
    }

    /** Books without the free night: the product is asked again without it. */
    public void cancelFreeHouse() {
        mSubmitParams.isCheckFreeRoom = false;
        requestRPData(-1);
    }

    /** Opens the cash-back card of the answer, where it is claimed. */
    public void getCashBackCard() {
        if (uniqueResp != null && uniqueResp.getCashBackCard() != null) {
            HotelJumpUtils.openPopupWeb(this, uniqueResp.getCashBackCard().getButtonUrl(), false, false);
        }
    }

    /** Tells what the ID card given for the booking is used for. */
    public void showBookInfoPopWindow() {
        if (uniqueResp != null && !TextUtils.isEmpty(uniqueResp.getIdCardPrivacyTip())) {
            DialogUtils.showConfirmInfoDialog(this, getString(R.string.ih_hotel_book_pop_tip), uniqueResp.getIdCardPrivacyTip(), null);
        }
    }

    /** The detail page refreshes when it gets the page's answer. */
    public void refreshDetail() {
        setResult(RESULT_OK, new Intent().putExtra("isRefreshDetail", 1));
    }

    public void backPage() {
        finish();
    }

    /**
     * The half-screen cashier's result (its JSON): handed back to the page that opened the
     * fill-in page, which then closes.
     */
    public void handleHalfPayCallBack(String resultJson) {
        setResult(RESULT_OK, new Intent().putExtra("result", resultJson));
        finish();
    }
}
