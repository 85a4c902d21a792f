package com.fenvadex.module.hotel.activity.hotelorder;

import com.fenvadex.module.hotel.entity.EntitlementCloudInfo;
import com.fenvadex.module.hotel.entity.GivingMileage;
import com.fenvadex.module.hotel.entity.MileagePromotionDetail;

/**
 * The fill-in page's mileage part: the mileage the order gives and takes, and the mileage cloud
 * (the member's entitlements paid with mileage).
 */
public class HotelOrderFillinMileageFunction extends HotelOrderFillinFunctionModel {
    private MileagePromotionDetail mileagePromotionDetail;
    private GivingMileage giveMileage;
    private boolean mileageCloudLoaded;

    public HotelOrderFillinMileageFunction(HotelOrderActivity activity) {
        super(activity);
    }

    public void setMileagePromotionDetail(MileagePromotionDetail mileagePromotionDetail) {
        this.mileagePromotionDetail = mileagePromotionDetail;
    }

    public void setGiveMileage(GivingMileage giveMileage) {
        this.giveMileage = giveMileage;
    }

    /** Whether any entitlement of the mileage cloud is ticked. */
    public boolean isMileageCloudChecked() {
        if (activity.entitlementCloudInfo != null) {
            for (EntitlementCloudInfo info : activity.entitlementCloudInfo) {
                if (info != null && info.isClick()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The vouch rule answer with the mileage cloud came. */
    public void setMileageCloudLoaded(boolean mileageCloudLoaded) {
        this.mileageCloudLoaded = mileageCloudLoaded;
    }
}
