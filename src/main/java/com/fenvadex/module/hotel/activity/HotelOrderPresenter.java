/*
 * Drives the views of the hotel order fill-in page for one HotelOrderActivity. The constructor
 * inflates the layout, and onInitContentView binds the views and listeners. After that,
 * updateProductInfo, updateProductPromotion and updateBreakFast push server responses that refresh
 * the room header, the cut-down price hint, the terms text and the cash-back card. The stored
 * productsResp and productPromotionResp are shared state: the two listeners the activity gets from
 * getVisibleChangeListener and getPayAmountChangedListener read them again when the price changes.
 * A second strand runs the installment list: initAlipayView builds a horizontal RecyclerView and
 * adapter, and setAliPayInstalmentList, selectDefaultInstalment and clearInstalmentSelection edit
 * the shared instalmentInfos list and push it to that adapter. The view fields stay null until
 * onInitContentView has run, so every update call must come after it.
 */
package com.fenvadex.module.hotel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velralio.android.hotelcontainer.constans.AreaType;
import com.velralio.android.hotelcontainer.dialog.DialogUtils;
import com.velralio.android.hotelcontainer.route.HRouteManager;
import com.velralio.android.hotelcontainer.track.HotelTCTrackTools;
import com.velralio.android.hotelcontainer.track.HotelTrackEntity;
import com.velralio.android.hotelcontainer.track.RecorderThreads;
import com.velralio.android.hotelcontainer.utils.CheckFastClickUtils;
import com.velralio.android.hotelcontainer.utils.HotelGlobalFlagUtil;
import com.velralio.android.hotelcontainer.utils.HotelJumpUtils;
import com.velralio.android.hotelproxy.common.HotelEnvironmentUtils;
import com.velralio.android.hotelproxy.common.interfaces.TELongDialogInterface;
import com.dp.android.elong.RouteConfig;
import com.velralio.base.utils.LogUtil;
import com.velralio.common.image.ImageLoader;
import com.velralio.common.image.adpter.ImageLoadingListener;
import com.velralio.framework.netmid.response.IResponse;
import com.velralio.hotel.network.framework.netmid.ElongRequest;
import com.google.mytcjson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotellist.components.CustomHotelTextView;
import com.fenvadex.module.hotel.activity.hotellist.components.HotelTextObjectCreator;
import com.fenvadex.module.hotel.activity.hotellist.components.SpannableHelper;
import com.fenvadex.module.hotel.activity.hotellist.components.TCSpannable;
import com.fenvadex.module.hotel.activity.hotelorder.AliPayInterestAdapter;
import com.fenvadex.module.hotel.activity.hotelorder.CreditPayCardFunction;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillInPriceFunction;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderActivityExtends1;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderBottomTipsTrackTool;
import com.fenvadex.module.hotel.activity.hotelorder.utils.HotelOrderTrackTools;
import com.fenvadex.module.hotel.adapter.HotelWindowRoundAdapter;
import com.fenvadex.module.hotel.base.HotelPopupWindowUtil;
import com.fenvadex.module.hotel.entity.CommonText;
import com.fenvadex.module.hotel.entity.GetHotelProductsByRoomTypeResp;
import com.fenvadex.module.hotel.entity.HotelProductInfoV6;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.ProductVouchPrepayRuleResp;
import com.fenvadex.module.hotel.entity.RatePlanInfo;
import com.fenvadex.module.hotel.entity.Room;
import com.fenvadex.module.hotel.entity.RoomDetailPopFlutterParams;
import com.fenvadex.module.hotel.entity.RoomGroupInfo;
import com.fenvadex.module.hotel.entity.TaskProgressScheduleInfo;
import com.fenvadex.module.hotel.hotelorder.bean.HuabeiInstalmentInfo;
import com.fenvadex.module.hotel.track.HotelOrderFillInTrackModule;
import com.fenvadex.module.hotel.ui.SpecialScrollViewOfScrollMonitor;
import com.fenvadex.module.hotel.utils.ABTUtils;
import com.fenvadex.module.hotel.utils.CollectionUtils;
import com.fenvadex.module.hotel.utils.HotelDebug;
import com.fenvadex.module.hotel.utils.HotelTrackAboutFreeInterestUtils;
import com.fenvadex.module.hotel.utils.HotelUtils;
import com.fenvadex.module.hotel.utils.MathUtils;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HotelOrderPresenter implements IHotelOrderPresenter {
    /**
     * Consulted by the PatchProxy guard at the top of most methods here. When PatchProxy reports
     * isSupported for a method id, the method returns at once, or returns the redirect's result,
     * and its own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private GetHotelProductsByRoomTypeResp productsResp;
    public AliPayInterestAdapter aliPayInterestAdapter;
    private View alipayContainer;
    private AppCompatTextView payModuleTitleDes;
    public RecyclerView alipayRecycler;
    /**
     * The owning page; most decisions (global or GAT area, free room, T order, new pay module) are
     * read from it on each call, not cached.
     */
    private final HotelOrderActivity activity;
    /**
     * Inflated once in the constructor. Every findViewById in this class searches this tree,
     * including views inside ViewStubs after they are inflated.
     */
    private final View rootView;
    private View alipayBg;
    private LinearLayout buyTenGetOneContainer;
    private TextView companyUserText, accumulateNightText, noCompanyUserNoticeText, showText;
    private LinearLayout termsContainer;
    private LinearLayout termsGlobalContainer;
    private AppCompatTextView termsText;
    private AppCompatTextView termsGlobalText;
    private AppCompatTextView termsCompanyGlobalText;
    private AppCompatTextView termsTellGlobalText;
    private Animation sharkAnimation;
    private CheckBox termsCheckBox;
    private TextView nextText;
    private GetHotelProductsByRoomTypeResp.CashBackCard cashBackCard;//参与返现相关的卡片
    private SpecialScrollViewOfScrollMonitor scrollView;
    private TextView haggleText;
    private CustomHotelTextView headerText;
    private View activeHeaderView;
    private TextView headerRightText;
    private TextView roomNameText;
    private TextView roomDetailText;
    private View idCardPrivacyView;
    private TextView idCardPrivacyText;
    private View cashBackContainer;
    private ViewStub activity1Stub;
    private ViewStub activity2Stub;
    private View activity1View;
    private View activity2View;
    private TextView activity1Title;
    private TextView activity1SubTitle;
    private TextView activity2Title;
    private TextView activity2SubTitle;
    private TextView activity2Detail;
    private TextView activity2LastDay;
    private LinearLayout hotelOrderContainer;
    private Button getCashCardButton;
    private final RecyclerView.ItemDecoration itemDecoration;//活动入口横向的间隔
    private ProductPromotionInRoomNightResp productPromotionResp;
    /**
     * -1 means no positive price has been reported yet. Only the pay-amount listener writes it,
     * through setLastPayAmount, and only with a price above 0. updateCashBackSubTitle clamps a
     * negative value to 0 before computing with it.
     */
    private double payAmount = -1; //当前支付金额
    /**
     * Handed to the adapter in initAlipayView. setInstalmentInfos edits this same list in place,
     * while setAliPayInstalmentList replaces the reference with the caller's list.
     */
    public List<HuabeiInstalmentInfo> instalmentInfos=new ArrayList<>(); //花呗分期信息
    /**
     * Recomputed on every setAliPayInstalmentList call; true only for a non-null, non-empty list.
     */
    public boolean hasInstalment = false;
    /**
     * Label saved by setNextButtonText before it swaps in the generic next text;
     * onTermsCheckedChanged puts it back when the box is checked. It keeps its initial value until
     * setNextButtonText has stored one.
     */
    private String nextTextBackup = "";
    /**
     * Base address for both terms links. buildTermsText overwrites it with the first product's
     * article link when one is present, and each link click appends its own query parameters to
     * it.
     */
    public String clauseUrl = "http://invoice.travel.example/hybird/appHtml/HotelClauseDescription/hotel_clause_description.html";

    //底部提示栏展示
    private final CreditPayCardFunction.OnBottomPayTipVisibleChangListener visibleChangeListener = new CreditPayCardFunction.OnBottomPayTipVisibleChangListener() {
        // Called when the bottom pay tip shows or hides. Like the other anonymous classes, it
        // reaches the presenter's private state through the static accessors at the end of the
        // class.
        @Override
        public void OnBottomPayTipVisibleChangListener(boolean isVisible) {
            if (PatchProxy.proxy(new Object[]{new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8518, new Class[]{boolean.class}, Void.TYPE).isSupported) {
                return;
            }
            checkCutdownAmount(HotelOrderPresenter.this);
        }
    };

    /**
     * The price function calls both methods with the current total. The first method drives the
     * cut-down (haggle) hint and the second drives the cash-back subtitle.
     */
    private final HotelOrderFillInPriceFunction.OnPayAmountChangedListener payAmountChangedListener = new HotelOrderFillInPriceFunction.OnPayAmountChangedListener() {
        @Override
        public void onLastPayAmountChangedListener(double price) {
            if (PatchProxy.proxy(new Object[]{new Double(price)}, this, changeQuickRedirect, false, 8519, new Class[]{double.class}, Void.TYPE).isSupported) {
                return;
            }
            // With a positive cut-down amount in productPromotionResp, the hint is rebuilt from
            // the stored productsResp by refreshHaggleView. Otherwise both the active header and
            // the haggle text are hidden, so a promotion that drops to zero clears the hint at the
            // next price change.
            if (checkCutdownAmount(HotelOrderPresenter.this)) {
                HotelDebug.checkTrue(getPromotionResp(HotelOrderPresenter.this).getCutdownAmount().intValue() > 0);
                double cutDownAmount = getPromotionResp(HotelOrderPresenter.this).getCutdownAmount().doubleValue();
                //砍后价
                double payAmount = Math.max(0.0, price - cutDownAmount);
                //更新砍价信息
                refreshHaggleViewOf(HotelOrderPresenter.this, getProductsResp(HotelOrderPresenter.this));

            } else {
                getActiveHeaderView(HotelOrderPresenter.this).setVisibility(View.GONE);
                getHaggleText(HotelOrderPresenter.this).setVisibility(View.GONE);
            }
        }

        @Override
        public void onPayAmountChangedListener(double price) {
            if (PatchProxy.proxy(new Object[]{new Double(price)}, this, changeQuickRedirect, false, 8520, new Class[]{double.class}, Void.TYPE).isSupported) {
                return;
            }
            // The subtitle is recomputed only when a cash-back card exists and the new price is
            // positive and differs from the stored one. For example, stored 300 and new 280 stores
            // 280 and recomputes; a repeated 280 does nothing.
            if (hasCashBackOf(HotelOrderPresenter.this)) {
                if (getLastPayAmount(HotelOrderPresenter.this) != price && price > 0) {
                    setLastPayAmount(HotelOrderPresenter.this, price);
                    refreshCashBackSubTitle(HotelOrderPresenter.this, getProductsResp(HotelOrderPresenter.this));
                }
            }
            // A price of zero or below hides the whole cash-back container, whether or not a card
            // exists. refreshCashBackCard shows it again only when isCashBackChanged reports a
            // different card.
            if (price <= 0) {
                hideCashBack(HotelOrderPresenter.this);
            }
        }
    };

    /**
     * Fills the amount placeholder in the weekend cash-back subtitle. It acts only while the
     * second activity view is inflated and visible, so it does nothing while the no-card layout of
     * the first stub is showing.
     */
    private void updateCashBackSubTitle(GetHotelProductsByRoomTypeResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8498, new Class[]{GetHotelProductsByRoomTypeResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp == null || resp.getCashBackCard() == null) {
            return;
        }
        if (activity2View != null && activity2View.getVisibility() == View.VISIBLE) {
            // The cash-back is the pay amount times the card's cashRatio as a percent, with
            // negative amounts, including the initial -1, counted as 0. For example, 500 × 3 / 100
            // = 15.0.
            double payAmount = (Math.max(0.0, getPayAmount()) * resp.getCashBackCard().getCashRatio() / 100.0);
            // Rounded with MathUtils.roundToScale at scale 1, then capped at 30.0. So 1200 × 3 /
            // 100 = 36 is shown as 30.0.
            payAmount = MathUtils.roundToScale(1, payAmount);
            double maxCashBack = 30.0;
            payAmount = Math.min(payAmount, maxCashBack);
            // The server subtitle must contain the literal CASH_BACK_AMOUNT exactly once, with
            // text after it. String.split drops trailing empty parts, so a placeholder at the very
            // end, a missing placeholder or a repeated one gives a length other than 2, and the
            // subtitle is left unchanged.
            String[] splitArr = resp.getCashBackCard().getSubTitle().split("CASH_BACK_AMOUNT");
            if (splitArr.length == 2) {
                StringBuilder stringBuilder = new StringBuilder();
                // For example, parts "Back " and " today" with 15.0 give "Back ¥15.0 today".
                stringBuilder.append(splitArr[0]).append("¥").append(payAmount).append(splitArr[1]);
                Spannable spannable = new SpannableString(stringBuilder);
                // The same red for the enabled and disabled states, so the amount looks the same
                // whatever state the subtitle TextView is in.
                ColorStateList colorStatList = new ColorStateList(
                        new int[][]{
                                new int[]{-android.R.attr.state_enabled}, // disabled
                                new int[]{android.R.attr.state_enabled} // enabled
                        },
                        new int[]{
                                Color.parseColor("#FF5555"), // disabled
                                Color.parseColor("#FF5555")  // enabled
                        }
                );
                // The span runs from the end of the first part to the start of the second, so it
                // covers exactly the "¥" and the number. With "Back " (5 chars) and "¥15.0" it
                // spans 5 to 10, bold, at the subtitle's current text size.
                spannable.setSpan(new TextAppearanceSpan(null, Typeface.BOLD,
                                (int) activity2SubTitle.getTextSize(), colorStatList, colorStatList),
                        splitArr[0].length(), stringBuilder.length() - splitArr[1].length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                activity2SubTitle.setText(spannable);
            }
        }
    }

    /**
     * Decides whether the cash-back views must be rebuilt. A null on either side counts as
     * changed; then the weekend flag and the ratio are compared. Button text and URL count only
     * when the new value is non-empty, so a new card with an empty button text never counts as
     * changed on that field alone.
     */
    private boolean isCashBackChanged(GetHotelProductsByRoomTypeResp.CashBackCard cashBackCard) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cashBackCard}, this, changeQuickRedirect, false, 8497, new Class[]{GetHotelProductsByRoomTypeResp.CashBackCard.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        if (this.cashBackCard == null || cashBackCard == null) {
            return true;
        }
        if (cashBackCard.isHasWeekendCashBack() != this.cashBackCard.isHasWeekendCashBack()) {
            return true;
        } else if (cashBackCard.getCashRatio() != this.cashBackCard.getCashRatio()) {
            return true;
        } else if (!TextUtils.isEmpty(cashBackCard.getButtonText()) && !cashBackCard.getButtonText().equals(this.cashBackCard.getButtonText())) {
            return true;
        } else if (!TextUtils.isEmpty(cashBackCard.getButtonUrl()) && !cashBackCard.getButtonUrl().equals(this.cashBackCard.getButtonUrl())) {
            return true;
        }
        return false;
    }

    /**
     * getLayoutId reads activity.isTHotelOrder here, so that flag must be set before the presenter
     * is created. The item decoration is also built once here and reused by every initAlipayView
     * call.
     */
    public HotelOrderPresenter(HotelOrderActivity activity) {
        this.activity = activity;
        this.itemDecoration = createItemDecoration();
        rootView = LayoutInflater.from(activity).inflate(getLayoutId(), null);
    }

    /**
     * Bound to the terms checkbox in onInitContentView. CompoundButton calls it only when the
     * checked state actually changes, and that includes the setChecked in refreshTermsText.
     */
    private void onTermsCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(b ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8514, new Class[]{CompoundButton.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // The checked state is kept in the activity's data manager, where isTermsChecked and
        // setNextButtonText read it.
        activity.hotelOrderDataManager.globalChecked = b;
        //底部： 增加埋点（勾选/取消服务条款）
        HotelOrderBottomTipsTrackTool.trackTermsCheckChanged(activity);
        // Checking restores the label that setNextButtonText saved; unchecking shows the generic
        // next text again.
        if (b) {
            nextText.setText(nextTextBackup);
        } else {
            nextText.setText(R.string.ih_hotel_next_text);
        }
    }

    /**
     * Posts the tracking record to RecorderThreads instead of building it on the calling thread.
     * actionType 1 sends a view event and 2 a click event; any other value builds the entity but
     * sends nothing.
     */
    private void trackEvent(final String label, final String type, final int actionType) {
        if (PatchProxy.proxy(new Object[]{label, type, new Integer(actionType)}, this, changeQuickRedirect, false, 8495, new Class[]{String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        RecorderThreads.postLog(new Runnable() {
            @Override
            public void run() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8532, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                // The type is wrapped in a JSON object and serialized as the entity value, e.g.
                // {"type":"有返现卡"}.
                JSONObject value = new JSONObject();
                value.put("type", type);
                HotelTrackEntity entity = new HotelTrackEntity();
                entity.category = "国内酒店-填写页";
                entity.label = label;
                entity.value = value.toJSONString();
                if (actionType == 1) {
                    HotelTCTrackTools.trackViewEntityWithActivity(activity, entity);
                } else if (actionType == 2) {
                    HotelTCTrackTools.trackClickEntityWithActivityPage(activity, entity);
                }
            }
        });

    }

    @SuppressLint("SetTextI18n")
    private void setRoomName(Room room) {
        if (PatchProxy.proxy(new Object[]{room}, this, changeQuickRedirect, false, 8513, new Class[]{Room.class}, Void.TYPE).isSupported) {
            return;
        }
        if (activity.isTHotelOrder) {
            RatePlanInfo ratePlanInfo = room.getRatePlanInfo();
            if (ratePlanInfo != null) {
                String ratePlanBreakFastName = ratePlanInfo.getRatePlanBreakFastName();
                roomNameText.setText(room.getRoomTypeName() + "·" + ratePlanBreakFastName + breakfastTip);
            } else {
                roomNameText.setText(room.getRoomTypeName() + breakfastTip);
            }
        } else {
            roomNameText.setText(room.getRoomTypeName());
        }
    }

    @NonNull
    private SpannableStringBuilder buildTermsText() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8479, new Class[]{}, SpannableStringBuilder.class);
        if (result.isSupported) {
            return (SpannableStringBuilder) result.result;
        }
        String productString = "《个人信息授权声明》";
        // Global orders link a cross-border transfer consent instead of the personal-information
        // statement.
        if (activity.isGlobal()) {
            productString = "《个人信息跨境传输同意函》";
        }
        String content = "请您在提交订单前仔细阅读" + productString;
        content = content + "和" + "《云帆出行酒店服务条款》";
        String pro = "《云帆出行酒店服务条款》";
        // The online environment uses a different service-terms title. pro must always equal the
        // title appended to content, because its position is found below with indexOf.
        if (HotelEnvironmentUtils.isOnline()) {
            content = "请您在提交订单前仔细阅读" + productString;
            content = content + "和" + "《星途出行酒店服务条款》";
            pro = "《星途出行酒店服务条款》";
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);


        String companyName = "";
        String companyNum = "";
        if (productsResp != null) {
            // Only the first product is read. An empty list or a null first entry keeps the
            // current clauseUrl and leaves the company name and number empty, which hides both
            // rows below.
            if (productsResp.getProducts() != null && productsResp.getProducts().size() > 0 && productsResp.getProducts().get(0) != null) {
                Room room = productsResp.getProducts().get(0);
                if (room.getRatePlanInfo() != null && !TextUtils.isEmpty(room.getRatePlanInfo().getArticleLink())) {
                    clauseUrl = room.getRatePlanInfo().getArticleLink();
                }
                final HotelProductInfoV6.InterProductInfo interInfo = room.getInterInfo();
                if (interInfo != null) {
                    if (!TextUtils.isEmpty(interInfo.getSupplierName())) {
                        companyName = interInfo.getSupplierName();
                    }
                    if (!TextUtils.isEmpty(interInfo.getSupplierPhoneNum())) {
                        companyNum = interInfo.getSupplierPhoneNum();
                    }
                }
            }
        }
        if (!TextUtils.isEmpty(companyName)) {
            termsCompanyGlobalText.setText(companyName);
            termsCompanyGlobalText.setVisibility(View.VISIBLE);
        } else {
            termsCompanyGlobalText.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(companyNum)) {
            termsTellGlobalText.setText(companyNum);
            termsTellGlobalText.setVisibility(View.VISIBLE);
        } else {
            termsTellGlobalText.setVisibility(View.GONE);
        }

        // The service-terms title is the last part of content, so coloring from its start to
        // content.length() covers exactly that title.
        int s1Start = content.indexOf(pro);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), s1Start, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 8525, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                boolean t = HotelEnvironmentUtils.isOnline();
                boolean isInland = activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT);
                // type=1 opens the service terms; the statement link below uses type=2. isT
                // carries the online flag, and isInner is sent as the negation of isInland, which
                // is true for global or GAT area orders.
                String url = clauseUrl + "?type=1&isT=" + t + "&isInner=" + !isInland + "&version=1";
                HotelJumpUtils.openPopupWeb(activity, url, false, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 8526, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                ds.setUnderlineText(false);        // 去除下划线
                ds.setColor(Color.parseColor("#576B95"));
            }
        }, s1Start, content.indexOf(pro) + pro.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The statement title sits in the middle of the sentence, so its range comes from its own
        // indexOf. Both spans are exclusive at both ends, so text inserted at their edges is not
        // styled.
        int s2Start = content.indexOf(productString);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#576B95")), s2Start, s2Start + productString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                NBSActionInstrumentation.onClickEventEnter(widget, this);
                if (PatchProxy.proxy(new Object[]{widget}, this, changeQuickRedirect, false, 8527, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                boolean t = HotelEnvironmentUtils.isOnline();
                boolean isInland = activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT);
                String url = clauseUrl + "?type=2&isT=" + t + "&isInner=" + !isInland + "&version=1";
                HotelJumpUtils.openPopupWeb(activity, url, false, false);
                NBSActionInstrumentation.onClickEventExit();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                if (PatchProxy.proxy(new Object[]{ds}, this, changeQuickRedirect, false, 8528, new Class[]{TextPaint.class}, Void.TYPE).isSupported) {
                    return;
                }
                ds.setUnderlineText(false);
                ds.setColor(Color.parseColor("#576B95"));
            }
        }, s2Start, s2Start + productString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // ClickableSpan taps reach onClick only with LinkMovementMethod. It is set on both the
        // domestic and the global TextView because refreshTermsText decides which one receives the
        // text.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsGlobalText.setMovementMethod(LinkMovementMethod.getInstance());
        return spannableString;
    }

    /**
     * True when the stored product response carries a cash-back card; false before the first
     * updateProductInfo.
     */
    private boolean hasCashBack() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8507, new Class[]{}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return productsResp != null && productsResp.getCashBackCard() != null;
    }

    /**
     * Only a strictly positive cut-down amount counts, so 0 or a missing promotion response means
     * no haggle hint.
     */
    private boolean hasCutdownAmount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8506, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return productPromotionResp != null && productPromotionResp.getCutdownAmountDoubleValue() > 0;
    }

    private void showHaggleView(String ss) {
        if (PatchProxy.proxy(new Object[]{ss}, this, changeQuickRedirect, false, 8505, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        haggleText.setVisibility(View.VISIBLE);
    }

    /**
     * Maps the array items to keys 0..n-1 in order; a null or empty array gives an empty
     * SparseArray.
     */
    private <T> SparseArray<T> toSparseArray(T[] arr) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{arr}, this, changeQuickRedirect, false, 8504, new Class[]{Object[].class}, SparseArray.class);
        if (result.isSupported) {
            return (SparseArray<T>) result.result;
        }
        SparseArray<T> sparseArray = new SparseArray<>();
        if (arr != null && arr.length > 0) {
            int count = 0;
            for (T t : arr) {
                sparseArray.put(count++, t);
            }
        }
        return sparseArray;
    }

    /**
     * Hides the active header while the free room is shown, then renders the position-keyed texts
     * through HotelTextObjectCreator and SpannableHelper into the custom header view.
     */
    private void updateHeaderText(SparseArray<String> texts) {
        if (PatchProxy.proxy(new Object[]{texts}, this, changeQuickRedirect, false, 8493, new Class[]{SparseArray.class}, Void.TYPE).isSupported) {
            return;
        }
        activeHeaderView.setVisibility(activity.isShowFreeRoom() ? View.GONE : View.VISIBLE);
        headerText.update(SpannableHelper.fromTextObjects(HotelTextObjectCreator.createTextObjects(texts)));


    }

    /**
     * Opens the room detail pop through the route manager. It returns quietly when the submit
     * param or its RoomInfo is missing.
     */
    private void showRoomDetailPop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8480, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity.getHotelOrderSumitParam() == null) {
            return;
        }
        if (activity.getHotelOrderSumitParam().RoomInfo == null) {
            return;
        }
        Room room = activity.getHotelOrderSumitParam().RoomInfo;
        Gson gson = new Gson();
        // A Gson round trip produces a separate Room object. The invoice tip, cancel description
        // and cleared promotions below therefore change only this copy, never the room held by the
        // submit param.
        Room roomTmp = gson.fromJson(gson.toJson(room), Room.class);
        RoomDetailPopFlutterParams roomDetailPopFlutterParams = new RoomDetailPopFlutterParams();
        roomDetailPopFlutterParams.type = "0";
        roomDetailPopFlutterParams.room = roomTmp;
        roomDetailPopFlutterParams.tabIndex = 0;
        roomDetailPopFlutterParams.origin = "fillOrderPage";
        // "1" for global or GAT area orders, otherwise "0".
        roomDetailPopFlutterParams.isGlobal = activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT) ? "1" : "0";
        //若有发票说明，带到弹层页
        if (activity.moreServiceFunction != null) {
            roomDetailPopFlutterParams.room.fillOrderInvoiceTip = activity.moreServiceFunction.getInvoiceTip();
        }
        fillCancelDesc(room, roomDetailPopFlutterParams);

        Bundle data = new Bundle();
        if (roomDetailPopFlutterParams.room != null) {
            Room room1 = roomDetailPopFlutterParams.room;
            // Promotions are removed from the copy before it is serialized with fastjson into the
            // bundle as dataJson.
            if (room1.getRatePlanInfo() != null && room1.getRatePlanInfo().getProductPromotions() != null) {
                room1.getRatePlanInfo().setProductPromotions(null);
            }
        }
        data.putString("dataJson", JSON.toJSONString(roomDetailPopFlutterParams));
        data.putString("isPresent", "1");
        // isNewDetailPop picks which Flutter route receives the same payload.
        if (activity.isNewDetailPop) {
            data.putString("route", RouteConfig.FlutterHotelFillroomdetailpopNew.getRoutePath());
        } else {
            data.putString("route", RouteConfig.FlutterHotelFillroomdetailpop.getRoutePath());
        }
        HRouteManager.getInstance().openByBundle(activity, data);
    }

    private void logRoomGroupName() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8482, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (activity.getHotelOrderSumitParam() == null) {
            return;
        }
        if (activity.getHotelOrderSumitParam().RoomInfo == null) {
            return;
        }
        RoomGroupInfo info = activity.getHotelOrderSumitParam().RoomInfo.getRoomGroupInfo();
        if (info != null) {
            info.getName();
        }
    }

    /**
     * Rebuilds the cash-back card only when isCashBackChanged reports a difference; an unchanged
     * card keeps its current views and visibility. A response without a card hides the container.
     * The card is then stored for the next comparison, even when the views were not touched.
     */
    private void refreshCashBackCard(final GetHotelProductsByRoomTypeResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8496, new Class[]{GetHotelProductsByRoomTypeResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp != null && resp.getCashBackCard() != null && isCashBackChanged(resp.getCashBackCard())) {
            cashBackContainer.setVisibility(View.VISIBLE);

            //有返现卡，就显示第二个活动入口
            if (resp.getCashBackCard().isHasWeekendCashBack()) {
                trackEvent("周末返现卡模块展示", "有返现卡", 1);
                if (activity1View != null) {
                    activity1View.setVisibility(View.GONE);
                }
                if (activity2View == null) {
                    activity2View = activity2Stub.inflate();
                    activity2Detail = rootView.findViewById(R.id.ih_tv_activity_detail);
                    activity2Title = rootView.findViewById(R.id.ih_tv_activity2_title);
                    activity2SubTitle = rootView.findViewById(R.id.ih_tv_activity2_sub_title);
                    activity2LastDay = rootView.findViewById(R.id.ih_tv_activity_last_day);
                }
                activity2View.setVisibility(View.VISIBLE);
                // Must follow the setVisibility above, because updateCashBackSubTitle returns
                // early unless activity2View is visible.
                updateCashBackSubTitle(resp);
                activity2Title.setText(resp.getCashBackCard().getMainTitle());
                activity2LastDay.setText(resp.getCashBackCard().getExpirationDay());
                activity2Detail.setText(resp.getCashBackCard().getButtonText());
                // The listener captures this resp. A later changed card replaces it, so the tap
                // always opens the newest card's button URL.
                activity2View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8533, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        trackEventOf(HotelOrderPresenter.this, "周末返现卡模块点击", "去查看", 2);
                        HotelJumpUtils.openPopupWeb(HotelOrderPresenter.getActivity(HotelOrderPresenter.this), resp.getCashBackCard().getButtonUrl(), false, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            } else {
                // Without weekend cash-back, the first stub is shown instead. Its button calls the
                // activity's getCashBackCard, while a tap elsewhere on the card opens the card's
                // button URL.
                trackEvent("周末返现卡模块展示", "无返现卡", 1);
                if (activity2View != null) {
                    activity2View.setVisibility(View.GONE);
                }
                if (activity1View == null) {
                    activity1View = activity1Stub.inflate();
                    getCashCardButton = rootView.findViewById(R.id.ih_btn_get_cash_card);
                    activity1Title = rootView.findViewById(R.id.ih_tv_activity_title);
                    activity1SubTitle = rootView.findViewById(R.id.ih_tv_activity_sub_title);
                }
                activity1View.setVisibility(View.VISIBLE);
                activity1Title.setText(resp.getCashBackCard().getMainTitle());
                activity1SubTitle.setText(resp.getCashBackCard().getSubTitle());
                getCashCardButton.setText(resp.getCashBackCard().getButtonText());
                getCashCardButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8516, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        trackEventOf(HotelOrderPresenter.this, "周末返现卡模块点击", "去领取", 2);
                        HotelOrderPresenter.getActivity(HotelOrderPresenter.this).getCashBackCard();
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
                activity1View.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8517, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        HotelJumpUtils.openPopupWeb(HotelOrderPresenter.getActivity(HotelOrderPresenter.this), resp.getCashBackCard().getButtonUrl(), false, false);
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });

            }
        } else if (resp == null || resp.getCashBackCard() == null) {
            cashBackContainer.setVisibility(View.GONE);
        }
        if (resp != null) {
            this.cashBackCard = resp.getCashBackCard();
        }
    }

    /**
     * Scans the first product's otherText for type 5 entries that have items. For each such entry,
     * when the cut-down amount is positive, the activity's haggle view is updated with that amount
     * and the entry's jumpUrl, so several matching entries mean several calls.
     */
    private void refreshHaggleView(GetHotelProductsByRoomTypeResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8503, new Class[]{GetHotelProductsByRoomTypeResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp == null) {
            return;
        }
        if (CollectionUtils.isEmpty(resp.getProducts())) {
            return;
        }
        Room room = resp.getProducts().get(0);
        if (CollectionUtils.isEmpty(room.getOtherText())) {
            return;
        }
        for (CommonText commonText : room.getOtherText()) {
            if (5 == commonText.type) {
                if (CollectionUtils.isEmpty(commonText.items)) {
                    continue;
                }
                if (hasCutdownAmount()) {
                    activity.updateHaggleView(productPromotionResp.getCutdownAmount().doubleValue(), commonText.jumpUrl);
                }
            }
        }
    }

    /**
     * Sets the label and opens the URL in a popup web view on tap. Each call replaces the
     * listener, so only the latest URL is used.
     */
    private void setHeaderRightLink(String text, final String url) {
        if (PatchProxy.proxy(new Object[]{text, url}, this, changeQuickRedirect, false, 8492, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        headerRightText.setText(text);
        headerRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8531, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                HotelJumpUtils.openPopupWeb(activity, url, true, false);
                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //更新房型头部信息
    private String breakfastTip = "";

    /**
     * Renders the first product's header. The right location text is set when present, and the
     * plain room name is shown at once. When labels exist, the first label's icon is loaded
     * asynchronously: a successful load replaces the name with the icon version, and a failure
     * only logs, so the plain name stays.
     */
    private void updateRoomHeader(GetHotelProductsByRoomTypeResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8511, new Class[]{GetHotelProductsByRoomTypeResp.class}, Void.TYPE).isSupported) {
            return;
        }
        if (resp == null || CollectionUtils.isEmpty(resp.getProducts())) {
            return;
        }
        final Room room = resp.getProducts().get(0);
        if (room != null && room.getFillInTopInfos() != null) {
            final HotelProductInfoV6.FillInTopInfo fillInTopInfo = room.getFillInTopInfos();

            String text = fillInTopInfo.getRightLocationName();
            if (!TextUtils.isEmpty(text)) {
                roomDetailText.setText(text);
            }
            if (CollectionUtils.isEmpty(fillInTopInfo.getLabels())) {
                setRoomName(room);
                return;
            }
            setRoomName(room);
            ImageLoader.loadBitmap(activity, fillInTopInfo.getLabels().get(0).getLabelIcon(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String uri) {

                }

                @Override
                public void onLoadingComplete(Bitmap bitmap) {
                    if (PatchProxy.proxy(new Object[]{bitmap}, this, changeQuickRedirect, false, 8523, new Class[]{Bitmap.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    BitmapDrawable drawable = new BitmapDrawable(activity.getResources(), bitmap);
                    setRoomNameWithIcon(drawable, room);
                }

                @Override
                public void onLoadingFailed(String uri) {
                    if (PatchProxy.proxy(new Object[]{uri}, this, changeQuickRedirect, false, 8522, new Class[]{String.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    LogUtil.debug("gqs_log error fillInTopInfo icon load failed");
                }
            });
        } else {
            if (room != null) {
                setRoomName(room);
            }
        }
    }

    /**
     * Same name rules as setRoomName, except that the tip is added only when non-empty. The text
     * plus a trailing space and the drawable go through createIconText, and the result replaces
     * the plain name.
     */
    private void setRoomNameWithIcon(Drawable drawable, Room room) {
        if (PatchProxy.proxy(new Object[]{drawable, room}, this, changeQuickRedirect, false, 8512, new Class[]{Drawable.class, Room.class}, Void.TYPE).isSupported) {
            return;
        }
        String text = room.getRoomTypeName();
        if (activity.isTHotelOrder) {
            RatePlanInfo ratePlanInfo = room.getRatePlanInfo();
            if (ratePlanInfo != null) {
                String ratePlanBreakFastName = ratePlanInfo.getRatePlanBreakFastName();
                text = room.getRoomTypeName() + "·" + ratePlanBreakFastName;
            }
            if (!TextUtils.isEmpty(breakfastTip)) {
                text += breakfastTip;
            }
        }
        TCSpannable spannable = SpannableHelper.fromTextObjects(HotelTextObjectCreator.createIconText(text + " ", drawable), true);
        roomNameText.setText(spannable);
    }

    private double getPayAmount() {
        return payAmount;
    }

    private void hideCashBackContainer() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8494, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (cashBackContainer != null) {
            cashBackContainer.setVisibility(View.GONE);
        }
    }

    //初始化（根据布局id）视图
    private void findAlipayViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8484, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        alipayContainer = rootView.findViewById(R.id.alipay_container_cl);
        // The container starts hidden on every lookup. setAliPayInstalmentList shows it again only
        // when instalments exist and the order is not, and is not checking, a free room.
        alipayContainer.setVisibility(View.GONE);
        alipayRecycler = rootView.findViewById(R.id.alipay_rv);
        buyTenGetOneContainer = rootView.findViewById(R.id.hotel_order_fillin_buy_ten_get_one);
        companyUserText = rootView.findViewById(R.id.tv_company_user);
        accumulateNightText = rootView.findViewById(R.id.tv_accumulate_night);
        noCompanyUserNoticeText = rootView.findViewById(R.id.tv_no_company_user_notice);
        showText = rootView.findViewById(R.id.tv_show_text);
    }

    //滚动到指定view，可选播放抖动动画
    public void scrollToView(View view, boolean flag) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(flag ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8501, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Any exception, such as a null view or a scroll view used before onInitContentView,
            // is printed and swallowed, so the page neither scrolls nor shakes.
            getScrollView().smoothScrollTo(0, view.getTop());
            if (flag) {
                view.startAnimation(sharkAnimation);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //展示支付宝蒙层
    public void showAlipayBg() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8485, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // alipayBg is found by initAlipayView, so this needs that method to have run first.
        alipayBg.setVisibility(View.VISIBLE);
    }

    /**
     * Copies the items into the existing list object, keeping the same reference the adapter may
     * hold. The adapter is not told to redraw here.
     */
    public void setInstalmentInfos(ArrayList<HuabeiInstalmentInfo> list) {
        if (PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 8487, new Class[]{ArrayList.class}, Void.TYPE).isSupported) {
            return;
        }
        instalmentInfos.clear();
        instalmentInfos.addAll(list);
    }

    /**
     * 列表行为封装
     *
     * @param visible true:显示分期列表，false：隐藏
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public void setAlipayVisible(boolean visible) {
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8475, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the RecyclerView toggles; alipayContainer keeps its own visibility.
        alipayRecycler.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showPayDialog(String ss, String content, String okName, final int type) {
        if (PatchProxy.proxy(new Object[]{ss, content, okName, new Integer(type)}, this, changeQuickRedirect, false, 8509, new Class[]{String.class, String.class, String.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The title falls back to ih_hotel_book_pop_tip when ss is empty. The dialog's two false
        // flags are passed through to DialogUtils unchanged.
        DialogUtils.showInfoDialogWithButton(activity, TextUtils.isEmpty(ss) ? activity.getString(R.string.ih_hotel_book_pop_tip) : ss, content, okName, false, false, new TELongDialogInterface.OnClickListener() {
            @Override
            public void onClick(int which) {
                if (PatchProxy.proxy(new Object[]{new Integer(which)}, this, changeQuickRedirect, false, 8521, new Class[]{int.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Type 1 refreshes the detail page and then leaves this one, 3 calls requestRPData
                // with -1, and 4 cancels the free house. Any other type does nothing beyond
                // closing the dialog.
                switch (type) {
                    case 1:
                        HotelOrderPresenter.getActivity(HotelOrderPresenter.this).refreshDetail();
                        HotelOrderPresenter.getActivity(HotelOrderPresenter.this).backPage();
                        break;
                    case 3:
                        HotelOrderPresenter.getActivity(HotelOrderPresenter.this).requestRPData(-1);
                        break;
                    case 4:
                        HotelOrderPresenter.getActivity(HotelOrderPresenter.this).cancelFreeHouse();
                        break;
                    default:

                }
            }
        });
    }

    /**
     * 刷新协议文本
     */
    public void refreshTermsText() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8478, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpannableStringBuilder spannableString = buildTermsText();
        // Online domestic orders show the plain terms container. Global or GAT orders show the
        // global container with a checkbox restored from SharedPreferences. An offline domestic
        // order matches neither branch, so its terms views stay as they were, although
        // buildTermsText has still updated clauseUrl and the supplier rows.
        if (HotelEnvironmentUtils.isOnline() && !(activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT))) {
            termsContainer.setVisibility(View.VISIBLE);
            termsText.setText(spannableString);
        } else if (activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT)) {
            termsContainer.setVisibility(View.GONE);
            termsGlobalContainer.setVisibility(View.VISIBLE);
            SharedPreferences sharedPreferences = activity.getSharedPreferences("hotel_order_fill_in_bottom_tips_data", Context.MODE_PRIVATE);
            boolean isChecked = sharedPreferences.getBoolean("hotel_order_fill_in_bottom_tips_key", false);
            activity.hotelOrderDataManager.globalChecked = isChecked;
            // setChecked fires onTermsCheckedChanged only when the stored value differs from the
            // box's current state; that call then tracks the change and updates the next button
            // label.
            termsCheckBox.setChecked(isChecked);
            termsGlobalText.setText(spannableString);
        }
    }

    /**
     * 设置分期数据
     */
    public void setAliPayInstalmentList(List<HuabeiInstalmentInfo> instalmentInfos) {
        if (PatchProxy.proxy(new Object[]{instalmentInfos}, this, changeQuickRedirect, false, 8488, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Views and adapter are rebuilt first. An empty or null list then leaves hasInstalment
        // false and the container hidden by findAlipayViews.
        initAlipayView();
        this.hasInstalment = (instalmentInfos != null && instalmentInfos.size() > 0);
        if (!hasInstalment) {
            return;
        }
        // Adopts the caller's list itself, so later edits by the caller or by
        // selectDefaultInstalment affect the same object.
        this.instalmentInfos = instalmentInfos;
        // An order that is a free room, or is checking one, keeps the list hidden but still tracks
        // the exposure event and fills the adapter.
        if (activity.isCheckFreeRoom() || activity.isFreeRoom()) {
            alipayContainer.setVisibility(View.GONE);
        } else {
            alipayContainer.setVisibility(View.VISIBLE);
        }
        HotelTrackAboutFreeInterestUtils.trackFreeInterestShow(activity);
        aliPayInterestAdapter.setInstalmentInfos(this.instalmentInfos);
    }

    /**
     * 设置默认分期付款
     */
    public void selectDefaultInstalment() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8489, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the new pay module picks a default instalment; otherwise selection is left as it
        // is.
        if (!this.activity.isNewPayModule) {
            return;
        }
        boolean isContainFb = false;
        int selectIndex = -1;
        // Keeps the first item already marked selected, otherwise marks the first item. For
        // example, [A, B selected, C] selects index 1 and sets selectInstallment to true, while
        // [A, B] with none selected marks A, selects index 0 and sets it to false.
        if (this.instalmentInfos.size() > 0) {
            int index = 0;
            for (HuabeiInstalmentInfo instalmentInfo : this.instalmentInfos) {
                if (instalmentInfo.selected) {
                    isContainFb = true;
                    selectIndex = index;
                    break;
                }
                index++;
            }
            if (!isContainFb) {
                this.instalmentInfos.get(0).selected = true;
            }
        }
        this.activity.selectInstallment = isContainFb;
        //默认使用分期付款
        this.aliPayInterestAdapter.setInstalmentInfos(this.instalmentInfos);
        if (isContainFb) {
            this.aliPayInterestAdapter.selectItem(selectIndex, false);
        } else {
            // An empty list also reaches this branch, so selectItem(0, false) is called even with
            // no items.
            this.aliPayInterestAdapter.selectItem(0, false);
        }
    }

    /**
     * 清除分期选中状态
     */
    public void clearInstalmentSelection() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8490, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Clears every selected flag; an empty list skips the adapter update entirely.
        if (this.instalmentInfos.size() > 0) {
            for (HuabeiInstalmentInfo instalmentInfo : this.instalmentInfos) {
                instalmentInfo.selected = false;
            }
            this.aliPayInterestAdapter.setInstalmentInfos(this.instalmentInfos);
        }
    }

    /**
     * 设置协议文本的边距
     *
     * @param isShowInstallmentContent 是否展示分期内容，展示时左边距加大
     */
    public void setTermsPadding(boolean isShowInstallmentContent) {
        if (PatchProxy.proxy(new Object[]{new Byte(isShowInstallmentContent ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 8476, new Class[]{boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        // Applies only to online domestic orders, and also forces their container visible. Padding
        // is 12dp right, 20dp top, and 12dp left, or 36dp left while installment content shows.
        if (HotelEnvironmentUtils.isOnline() && !(activity.isGlobal() || (HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT))) {
            termsContainer.setVisibility(View.VISIBLE);
            final int rightPadding = HotelUtils.dp2px(12);
            int leftPadding = HotelUtils.dp2px(12);
            if (isShowInstallmentContent) {
                leftPadding = HotelUtils.dp2px(36);
            }
            termsContainer.setPadding(leftPadding, HotelUtils.dp2px(20), rightPadding, 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8499, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        logRoomGroupName();
    }

    @SuppressLint({"UseCompatLoadingForDrawables"})
    @Override
    public void onInitContentView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8474, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Must run before any update method. It finds the page views, sets the static
        // newUpgradeRoomStatic flag, loads the shake animation used by scrollToView, wires the
        // click handlers, picks the next button background, and finally builds the installment
        // list and the buy-ten-get-one block.
        HotelDebug.checkNotNull(rootView);
        HotelOrderActivity.newUpgradeRoomStatic = true;
        LinearLayout scrollLinearContainer = rootView.findViewById(R.id.ll_order_fill_in_content_container);
        scrollView = rootView.findViewById(R.id.hotel_order_fillin_root_special_scroll);
        HotelOrderActivityExtends1.initContentContainer(activity, scrollLinearContainer);
        haggleText = rootView.findViewById(R.id.tv_input_order_haggle_price);
        headerText = rootView.findViewById(R.id.tv_input_order_header);
        headerText.setModel(1);
        activeHeaderView = rootView.findViewById(R.id.ll_input_order_active_header);
        headerRightText = rootView.findViewById(R.id.tv_input_order_header_right);
        sharkAnimation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.ih_order_fill_in_shark);

        idCardPrivacyView = rootView.findViewById(R.id.ll_IDCard_privacy_tip);
        idCardPrivacyText = rootView.findViewById(R.id.tv_IDCard_privacy_tip);
        idCardPrivacyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8515, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // Opens the booking information popup on the activity when the ID card privacy tip
                // is tapped.
                if (HotelOrderPresenter.getActivity(HotelOrderPresenter.this) != null) {
                    HotelOrderPresenter.getActivity(HotelOrderPresenter.this).showBookInfoPopWindow();
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        cashBackContainer = rootView.findViewById(R.id.ih_cashback_card_container);
        activity1Stub = rootView.findViewById(R.id.layout_activity1);
        activity2Stub = rootView.findViewById(R.id.layout_activity2);
        roomNameText = rootView.findViewById(R.id.hotel_fillin_title_room_name);
        roomDetailText = rootView.findViewById(R.id.hotel_fillin_title_room_detail);
        roomDetailText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8524, new Class[]{View.class}, Void.TYPE).isSupported) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }
                // CheckFastClickUtils filters quick repeated taps, so a burst of taps opens one
                // pop and sends one tracking event.
                if (!CheckFastClickUtils.INSTANCE.isFastClick()) {
                    HotelOrderPresenter.triggerRoomDetailPop(HotelOrderPresenter.this);
                    HotelOrderTrackTools.trackRoomTypeDetail(HotelOrderPresenter.getActivity(HotelOrderPresenter.this), HotelOrderPresenter.getActivity(HotelOrderPresenter.this).getHotelOrderSumitParam());
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        termsContainer = rootView.findViewById(R.id.terms_and_condition_container);
        termsGlobalContainer = rootView.findViewById(R.id.terms_and_condition_global_container);
        termsText = rootView.findViewById(R.id.terms_and_condition_tv);
        nextText = rootView.findViewById(R.id.hotelorder_fillin_next);
        termsGlobalText = rootView.findViewById(R.id.terms_and_condition_global_tv);
        termsCompanyGlobalText = rootView.findViewById(R.id.terms_and_condition_company_global_tv);
        termsTellGlobalText = rootView.findViewById(R.id.terms_and_condition_tell_global_tv);
        termsCheckBox = rootView.findViewById(R.id.hotel_order_fill_in_terms_and_condition_check_box);
        // The new background is used only when online and the ABTUtils.isDisegengxinEnabled switch
        // is on.
        if (HotelEnvironmentUtils.isOnline() && ABTUtils.isDisegengxinEnabled()) {
            nextText.setBackground(activity.getDrawable(R.drawable.ih_bg_new_next_hotelorder_fillin));
        } else {
            nextText.setBackground(activity.getDrawable(R.drawable.ih_bg_next_hotelorder_fillin));
        }
        // Attached only after the terms views exist, so later setChecked calls from
        // refreshTermsText reach onTermsCheckedChanged.
        termsCheckBox.setOnCheckedChangeListener((compoundButton, b) -> {
            onTermsCheckedChanged(compoundButton, b);
        });
        initAlipayView();
        refreshBuyTenGetOne();
    }


    public void refreshBuyTenGetOne() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8491, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // The block shows when the activity has buy-ten-get-one data with status 1 and is not
        // checking a free room. Any other case hides it.
        if (activity.getBuyTenGetOne() != null && activity.getBuyTenGetOne().getStatus() == 1 && !activity.isCheckFreeRoom()) {
            buyTenGetOneContainer.setVisibility(View.VISIBLE);
            if (activity.getBuyTenGetOne().getTaskProgressScheduleInfo() != null) {
                TaskProgressScheduleInfo taskProgress = activity.getBuyTenGetOne().getTaskProgressScheduleInfo();
                companyUserText.setText("企业用户" + activity.getBuyTenGetOne().getEnterpriseRealName());
                // Company users see the accumulated-night progress content; other users see the
                // notice text instead.
                if (activity.isCompanyUser()) {
                    accumulateNightText.setText(taskProgress.getContent());
                    accumulateNightText.setVisibility(View.VISIBLE);
                    noCompanyUserNoticeText.setVisibility(View.GONE);
                } else {
                    accumulateNightText.setVisibility(View.GONE);
                    noCompanyUserNoticeText.setVisibility(View.VISIBLE);
                }
                showText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 8530, new Class[]{View.class}, Void.TYPE).isSupported) {
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        // The activity's show text is split on newlines, and each line becomes one
                        // row of the bottom popup.
                        HotelPopupWindowUtil.showBottomPopupDefault(HotelOrderPresenter.getActivity(HotelOrderPresenter.this), "企业权益说明", new HotelWindowRoundAdapter(HotelOrderPresenter.getActivity(HotelOrderPresenter.this), HotelOrderPresenter.getActivity(HotelOrderPresenter.this).getBuyTenGetOne().getShowText().split("\n"), false));
                        HotelOrderFillInTrackModule.trackFeatureClick(HotelOrderPresenter.getActivity(HotelOrderPresenter.this));
                        NBSActionInstrumentation.onClickEventExit();
                    }
                });
            }
            // The page-entry event is tracked whenever the block is shown, even without progress
            // info. In that case the texts and the link listener keep their earlier state.
            HotelOrderFillInTrackModule.trackPageEntry(activity);
        } else {
            buyTenGetOneContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setNextButtonText() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8500, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // Only global or GAT orders with the terms unchecked save the current label and show the
        // generic text. onTermsCheckedChanged restores the saved label once the box is checked.
        if ((activity.isGlobal() || HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT) && !activity.hotelOrderDataManager.globalChecked) {
            nextTextBackup = nextText.getText().toString();
            nextText.setText(R.string.ih_hotel_next_text);
        }
    }

    public boolean isTermsChecked() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8477, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Domestic orders always give false; global or GAT orders return the stored checkbox
        // state.
        return (activity.isGlobal() || HotelGlobalFlagUtil.Companion.getAreaType(activity) == AreaType.GAT) &&
                activity.hotelOrderDataManager.globalChecked;
    }

    public List<HuabeiInstalmentInfo> getInstalmentInfos() {
        return instalmentInfos;
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public int getLayoutId() {
        // Called from the constructor, so isTHotelOrder decides the layout once for the
        // presenter's lifetime.
        if (activity.isTHotelOrder) {
            return R.layout.ih_new_hotel_order_fill_in;
        }
        return R.layout.ih_hotel_order_fill_in;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getHaggleView() {
        return haggleText;
    }

    @Override
    public SpecialScrollViewOfScrollMonitor getScrollView() {
        return scrollView;
    }

    @Override
    public CreditPayCardFunction.OnBottomPayTipVisibleChangListener getVisibleChangeListener() {
        return visibleChangeListener;
    }

    @Override
    public boolean isHaggleTextShowing() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 8508, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Also false before onInitContentView, when haggleText is still null.
        return haggleText != null && haggleText.getVisibility() == View.VISIBLE;
    }

    @Override
    public void updateProductPromotion(ProductPromotionInRoomNightResp resp) {
        // Only stores the response; nothing redraws here. The pay-amount listener and
        // refreshHaggleView read it later, so calling this before updateProductInfo lets that call
        // use the new cut-down amount.
        this.productPromotionResp = resp;
    }

    @Override
    public void updateProductInfo(GetHotelProductsByRoomTypeResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8502, new Class[]{GetHotelProductsByRoomTypeResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null response is ignored, and all views and the stored productsResp keep their
        // previous state.
        if (resp == null) {
            return;
        }
        // The hint and active header are hidden first; refreshHaggleView shows them again only if
        // the new data still has a positive cut-down amount.
        haggleText.setVisibility(View.GONE);
        activeHeaderView.setVisibility(View.GONE);
        this.productsResp = resp;
        // Haggle and header refresh need a non-null first product. The terms, ID card tip and
        // cash-back steps below run regardless.
        if (resp.getProducts() != null && resp.getProducts().size() > 0 && resp.getProducts().get(0) != null) {
            refreshHaggleView(resp);
            updateRoomHeader(resp);
        }
        // Must follow the assignment above, because buildTermsText reads productsResp for the
        // clause link and supplier rows.
        refreshTermsText();
        idCardPrivacyView.setVisibility(View.GONE);
        // The privacy tip is hidden first, then shown only when the response carries non-empty tip
        // text.
        if (!TextUtils.isEmpty(resp.getIdCardPrivacyTip())) {
            idCardPrivacyView.setVisibility(View.VISIBLE);
            idCardPrivacyText.setText(resp.getIdCardPrivacyTip());
        }
        refreshCashBackCard(resp);
    }

    @Override
    public void updateBreakFast(ProductVouchPrepayRuleResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 8510, new Class[]{ProductVouchPrepayRuleResp.class}, Void.TYPE).isSupported) {
            return;
        }
        // Reset on every call, so a null response or an empty tip clears a tip shown earlier. For
        // example, the tip "Free breakfast" becomes " + Free breakfast".
        breakfastTip = "";
        if (resp != null && resp.getEntitlementCloudRes() != null) {
            String exchangeBreakfastTip = resp.getEntitlementCloudRes().getExchangeBreakfastTip();
            if (!TextUtils.isEmpty(exchangeBreakfastTip)) {
                breakfastTip = " + " + exchangeBreakfastTip;
            }
        }
        // Re-renders the header from the stored productsResp. Before the first updateProductInfo
        // that field is null, and updateRoomHeader returns at once.
        updateRoomHeader(productsResp);
    }

    @Override
    public void onCallBack(ElongRequest elongRequest, IResponse<?> iResponse) {

    }

    public void initAlipayView() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8483, new Class[]{}, Void.TYPE).isSupported) {
            return;
        }
        // May run more than once: from onInitContentView and again from each
        // setAliPayInstalmentList call.
        payModuleTitleDes = rootView.findViewById(R.id.pay_module_title_des_tv);
        //初始化支付宝分期相关视图
        findAlipayViews();
        alipayBg = rootView.findViewById(R.id.alipay_bg);
        // The layout manager and decoration are added only while the list has no decoration yet,
        // so repeated calls do not stack the spacing. A new adapter over the current
        // instalmentInfos still replaces the old one each time.
        if (alipayRecycler.getItemDecorationCount() <= 0) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false);
            alipayRecycler.setLayoutManager(layoutManager);
            alipayRecycler.addItemDecoration(itemDecoration);
        }
        aliPayInterestAdapter = new AliPayInterestAdapter(alipayRecycler, activity, this.instalmentInfos);
        alipayRecycler.setAdapter(aliPayInterestAdapter);
    }

    //横向的间隔
    @NonNull
    private RecyclerView.ItemDecoration createItemDecoration() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 8486, new Class[]{}, RecyclerView.ItemDecoration.class);
        if (result.isSupported) {
            return (RecyclerView.ItemDecoration) result.result;
        }
        final RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NotNull Rect outRect, @NotNull View view, @NotNull RecyclerView parent, @NotNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 8529, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The first item gets no offset and every other item 6dp on its left. So three
                // items show two 6dp gaps and no leading space.
                int itemPosition = parent.getChildAdapterPosition(view);
                if (itemPosition == 0) {
                    return;
                }
                int leftRightSpace = HotelUtils.dp2px(6);
                outRect.set(leftRightSpace, 0, 0, 0);
            }
        };
        return itemDecoration;
    }

    @Override
    public HotelOrderFillInPriceFunction.OnPayAmountChangedListener getPayAmountChangedListener() {
        return payAmountChangedListener;
    }

    /**
     * These static accessors let the anonymous listener classes reach the presenter's private
     * fields and methods; each one only forwards to the named field or method.
     */
    public static HotelOrderActivity getActivity(HotelOrderPresenter presenter) {
        return presenter.activity;
    }

    public static void triggerRoomDetailPop(HotelOrderPresenter presenter) {
        presenter.showRoomDetailPop();
    }

    public static double getLastPayAmount(HotelOrderPresenter presenter) {
        return presenter.payAmount;
    }

    /**
     * Returns the stored amount so the call can also be used as an expression.
     */
    public static double setLastPayAmount(HotelOrderPresenter presenter, double amount) {
        presenter.payAmount = amount;
        return amount;
    }

    public static void refreshCashBackSubTitle(HotelOrderPresenter presenter, GetHotelProductsByRoomTypeResp resp) {
        presenter.updateCashBackSubTitle(resp);
    }

    public static void hideCashBack(HotelOrderPresenter presenter) {
        presenter.hideCashBackContainer();
    }

    public static void applyRoomNameIcon(HotelOrderPresenter presenter, Drawable drawable, Room room) {
        presenter.setRoomNameWithIcon(drawable, room);
    }

    public static void trackEventOf(HotelOrderPresenter presenter, String label, String type, int actionType) {
        presenter.trackEvent(label, type, actionType);
    }

    /**
     * Forwards to hasCutdownAmount, which treats a missing promotion response or an amount of 0 as
     * no cut-down.
     */
    public static boolean checkCutdownAmount(HotelOrderPresenter presenter) {
        return presenter.hasCutdownAmount();
    }

    public static ProductPromotionInRoomNightResp getPromotionResp(HotelOrderPresenter presenter) {
        return presenter.productPromotionResp;
    }

    public static GetHotelProductsByRoomTypeResp getProductsResp(HotelOrderPresenter presenter) {
        return presenter.productsResp;
    }

    public static void refreshHaggleViewOf(HotelOrderPresenter presenter, GetHotelProductsByRoomTypeResp resp) {
        presenter.refreshHaggleView(resp);
    }

    public static View getActiveHeaderView(HotelOrderPresenter presenter) {
        return presenter.activeHeaderView;
    }

    public static TextView getHaggleText(HotelOrderPresenter presenter) {
        return presenter.haggleText;
    }

    public static boolean hasCashBackOf(HotelOrderPresenter presenter) {
        return presenter.hasCashBack();
    }

    /**
     * The first entry of newCancelType overrides CancelType. 0 to 3 map to free, paid,
     * non-cancellable and time-limited cancellation; any other value adds an empty string, so the
     * list always holds one entry. For example, CancelType 0 with newCancelType [2] gives "不可取消".
     * The result is written to param.room, the Gson copy.
     */
    private void fillCancelDesc(Room room, RoomDetailPopFlutterParams param) {
        if (PatchProxy.proxy(new Object[]{room, param}, this, changeQuickRedirect, false, 8481, new Class[]{Room.class, RoomDetailPopFlutterParams.class}, Void.TYPE).isSupported) {
            return;
        }
        List<String> newCancelDesc = new ArrayList<>();
        int cancelType = room.CancelType;
        List<Integer> newCancelType = room.getNewCancelType();
        if (newCancelType != null && newCancelType.size() > 0) {
            cancelType = newCancelType.get(0);
        }
        String cancelDesc = "";
        switch (cancelType) {
            case 0:
                cancelDesc = "免费取消";
                break;
            case 1:
                cancelDesc = "付费取消";
                break;
            case 2:
                cancelDesc = "不可取消";
                break;
            case 3:
                cancelDesc = "限时取消";
                break;
            default:
        }
        newCancelDesc.add(cancelDesc);
        param.room.setNewCancelDesc(newCancelDesc);
    }

}
