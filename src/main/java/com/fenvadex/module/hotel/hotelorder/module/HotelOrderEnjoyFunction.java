package com.fenvadex.module.hotel.hotelorder.module;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvadex.module.android.hotel.R;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderActivity;
import com.fenvadex.module.hotel.activity.hotelorder.HotelOrderFillInPriceFunction;
import com.fenvadex.module.hotel.entity.HotelOrderFee;
import com.fenvadex.module.hotel.entity.ProductPromotionInRoomNightResp;
import com.fenvadex.module.hotel.entity.order.PromotionDetail;
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyAfterCheckout;
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyOuterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The fill-in page's "enjoy" part of the price: the promotion details, the fee lines, what the
 * guest enjoys after checking out, the share of the entitlements and the mileage entrance.
 */
public class HotelOrderEnjoyFunction {
    private final HotelOrderActivity activity;
    private final HotelOrderFillInPriceFunction priceFunction;
    private final List<PromotionDetail> promotionDetails = new ArrayList<>();
    private final List<HotelOrderFee> orderFees = new ArrayList<>();
    private final List<EnjoyOuterItem> enjoyItems = new ArrayList<>();
    private LinearLayout amountLayout;
    private boolean mileageSelected;

    public HotelOrderEnjoyFunction(HotelOrderActivity activity, HotelOrderFillInPriceFunction priceFunction) {
        this.activity = activity;
        this.priceFunction = priceFunction;
    }

    /** Opens or closes the promotion list. */
    public void setPromotionExpanded(boolean expanded) {
        setVisible(R.id.hotel_order_fillin_promotion_youhu_layout, expanded);
    }

    public void setPromotionDetails(List<PromotionDetail> details) {
        promotionDetails.clear();
        if (details != null) {
            promotionDetails.addAll(details);
        }
    }

    public List<PromotionDetail> getPromotionDetails() {
        return promotionDetails;
    }

    /** The enjoy rows: what the guest enjoys after checking out, when the answer has it. */
    public List<EnjoyOuterItem> buildEnjoyItems(EnjoyAfterCheckout enjoyAfterCheckout) {
        enjoyItems.clear();
        if (enjoyAfterCheckout != null) {
            EnjoyOuterItem item = new EnjoyOuterItem();
            item.setEnjoyAfterCheckout(enjoyAfterCheckout);
            enjoyItems.add(item);
        }
        return new ArrayList<>(enjoyItems);
    }

    /** Builds the enjoy rows again from the price's promotion answer. */
    public void refreshEnjoyItems() {
        ProductPromotionInRoomNightResp resp = priceFunction.getPromotionResp();
        buildEnjoyItems(resp == null ? null : resp.getEnjoyAfterCheckout());
    }

    public void updateOrderFees(List<HotelOrderFee> fees) {
        orderFees.clear();
        if (fees != null) {
            orderFees.addAll(fees);
        }
    }

    public List<HotelOrderFee> getOrderFees() {
        return orderFees;
    }

    /** The link to the mileage cloud is hidden (the app's own hotels open it from the card's title). */
    public void hideMileageEntrance() {
        setVisible(R.id.hotel_order_fillin_mileage_cloud_layout, false);
    }

    /** Shows or hides how the entitlements share the price. */
    public void setShareVisible(boolean visible) {
        setVisible(R.id.ll_order_share, visible);
    }

    /** The reduction's row, which opens the share. */
    public void bindAmountLayout(LinearLayout layout) {
        amountLayout = layout;
    }

    /** The app's own hotels show the promotion section as a white card. */
    public void applyTHotelStyle() {
        View promotionLayout = activity.findViewById(R.id.hotel_order_fillin_promotion_layout);
        if (promotionLayout != null) {
            promotionLayout.setBackgroundResource(R.drawable.ih_bg_ffffff_24px);
        }
        if (amountLayout != null) {
            amountLayout.setVisibility(View.GONE);
        }
    }

    /** The mileage deduction row of the promotion list (at position) is ticked or not: the price model takes it. */
    public void onMileageSelectChanged(boolean selected, int position) {
        priceFunction.priceModelInfo.setCheckMileangeToCash(selected);
    }

    /** The price is worked out again when the mileage deduction's choice changed. */
    public void updateMileageSelect(boolean selected) {
        if (selected != mileageSelected) {
            mileageSelected = selected;
            priceFunction.refreshPriceAndRecalc();
        }
    }

    /** The page scrolled by dy pixels: an open share of the entitlements closes. */
    public void onParentScroll(int dy) {
        View share = activity.findViewById(R.id.ll_order_share);
        if (dy != 0 && share != null && share.getVisibility() == View.VISIBLE) {
            share.setVisibility(View.GONE);
        }
    }

    /** The room coupon page's answer goes to the price. */
    public void handleActivityResult(Intent data) {
        priceFunction.onRoomCouponResult(data);
    }

    private void setVisible(int id, boolean visible) {
        View view = activity.findViewById(id);
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
