/*
 * Carries the promotion data of one hotel room-night response as a fastjson bean: the common
 * promotion detail, enjoy items, insurance and add-on product lists, mileage, points and
 * discount-card rules, binding and cashback flags, and several display texts. The parser fills
 * fields through setters or public fields, and callers read them back through getters or the same
 * public fields. Each accessor touches only its own field, so fields can be set in any order. The
 * one derived value is getCutdownAmountDoubleValue, which first lets a loaded Robust patch take
 * over and otherwise maps a null amount to -1.0.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.fenvadex.module.hotel.entity.order.CommonPromotionDetail;
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyAfterCheckout;
import com.fenvadex.module.hotel.hotelorder.bean.EnjoyItem;
import com.fenvadex.module.hotel.hotelorder.bean.EnterpriseMemberAuthentication;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * Instances are plain mutable holders with no validation: any object field may be null, and the
 * list and map getters return the stored object itself rather than a copy, so edits through a
 * returned collection change this response.
 */
public class ProductPromotionInRoomNightResp implements Serializable {
    /**
     * Robust hook read by the PatchProxy call in getCutdownAmountDoubleValue; while no patch
     * handles that method, the proxy reports it unsupported and the method's own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @JSONField(name = "commonPromotionDetail")
    private CommonPromotionDetail commonPromotionDetail;
    private List<EnjoyItem> enjoyItems;
    /**
     * Public and without accessors, so it is read and written directly; fastjson handles public
     * fields without needing getters or setters.
     */
    public String insuranceUrl;
    private String checkinTipOfPromotion;

    /**
     * 预付广告充值特殊文案
     */
    public List<ELHotelFillAdvanceBooking> promotionSaleText;

    @JSONField(name = "giveMileage")
    private GivingMileage giveMileage;

    @JSONField(name = "weChatDiscountCard")
    private WeChatDiscountCard weChatDiscountCard;

    /**
     * The key is pinned here and on both accessors because the method pair
     * isDefaultInsuranceBack/setDefaultInsuranceBack would otherwise map to the bean property
     * defaultInsuranceBack.
     */
    @JSONField(name = "isDefaultInsuranceBack")
    private boolean isDefaultInsuranceBack;

    /**
     * Kept as BigDecimal so the amount is exact; getCutdownAmount returns it raw, possibly null,
     * while getCutdownAmountDoubleValue converts it for arithmetic.
     */
    private BigDecimal cutdownAmount;

    /**
     * The map is kept by reference, so a caller that adds or removes entries in the returned map
     * changes what every later reader of this object sees.
     */
    @JSONField(name = "passthroughInfo")
    private Map<String, Object> passthroughInfo;//透传给bookingmvt的数据

    private PromotionCompositeInfo promotionCompositeInfo;

    @JSONField(name = "pointConfig")
    private OrderPointConfigRule pointConfig;//微信积分

    @JSONField(name = "showPromotionTypeList")
    private List<ShowPromotionType> showPromotionTypeList;

    @JSONField(name = "insurances")
    private List<Insurance> insurances;
    @JSONField(name = "additionProducts")
    private List<AdditionProductItem> additionProducts;
    private AdditionProductExtend additionProductExtend;
    private EnjoyAfterCheckout enjoyAfterCheckout;
    private HongbaoRecord recommendHongBao; // 虚拟红包
    /**
     * 是否已绑定微信
     */
    private boolean isBind;
    /*普通商务通选中的完美入住 返现文案*/
    private String selectedFanxianTips;
    /*普通商务通选中的完美入住 立减文案*/
    private String selectedLijianTips;
    /*是否开通自动申请返现权益*/
    private boolean autoApplyCashback;
    /*人员认证*/
    private EnterpriseMemberAuthentication enterpriseMemberAuthentication;

    /**
     * Held as the raw long from the response; nothing in this class interprets its value, so its
     * meaning is set by the code that reads getExclusionFlag.
     */
    private long exclusionFlag;//是否提示特惠房过滤

    @JSONField(name = "mileagePromotionDetail")
    private MileagePromotionDetail mileagePromotionDetail;

    @JSONField(name = "personalizedDetainType")
    private PersonalizedDetainType personalizedDetainType;

    @JSONField(name = "groupProductUsePromotions")
    private List<GroupProductUsePmotion> groupProductUsePromotions;

    /**
     * Shares the GivingMileage type with giveMileage but is bound to its own key, so the two carry
     * independent values and must not be swapped.
     */
    @JSONField(name = "taskRightPromotion")
    public GivingMileage taskRightPromotion;
    /**
     * Public and also wrapped by getCreditHotelInfo/setCreditHotelInfo; both routes read and write
     * the same field.
     */
    public CreditHotelInfo creditHotelInfo;
    private String appMileageDebugInfo;
    public List<AdvantageReminder> advantageReminders;

    public AdditionMemberRightInfo getAdditionMemberRightInfo() {
        return additionMemberRightInfo;
    }

    public void setAdditionMemberRightInfo(AdditionMemberRightInfo additionMemberRightInfo) {
        this.additionMemberRightInfo = additionMemberRightInfo;
    }

    private AdditionMemberRightInfo additionMemberRightInfo;

    /**
     * Fixed at 1 so serialized instances stay readable after compatible changes to the class;
     * changing a field's type can still break reading them.
     */
    private static final long serialVersionUID = 1L;

    public CommonPromotionDetail getCommonPromotionDetail() {
        return commonPromotionDetail;
    }

    public void setCommonPromotionDetail(CommonPromotionDetail commonPromotionDetail) {
        this.commonPromotionDetail = commonPromotionDetail;
    }

    public List<EnjoyItem> getEnjoyItems() {
        return enjoyItems;
    }

    public void setEnjoyItems(List<EnjoyItem> enjoyItems) {
        this.enjoyItems = enjoyItems;
    }

    public String getCheckinTipOfPromotion() {
        return checkinTipOfPromotion;
    }

    public void setCheckinTipOfPromotion(String checkinTipOfPromotion) {
        this.checkinTipOfPromotion = checkinTipOfPromotion;
    }


    @JSONField(name = "giveMileage")
    public GivingMileage getGiveMileage() {
        return giveMileage;
    }

    @JSONField(name = "giveMileage")
    public void setGiveMileage(GivingMileage giveMileage) {
        this.giveMileage = giveMileage;
    }

    @JSONField(name = "weChatDiscountCard")
    public WeChatDiscountCard getWeChatDiscountCard() {
        return weChatDiscountCard;
    }

    @JSONField(name = "weChatDiscountCard")
    public void setWeChatDiscountCard(WeChatDiscountCard weChatDiscountCard) {
        this.weChatDiscountCard = weChatDiscountCard;
    }


    @JSONField(name = "isDefaultInsuranceBack")
    public boolean isDefaultInsuranceBack() {
        return isDefaultInsuranceBack;
    }

    @JSONField(name = "isDefaultInsuranceBack")
    public void setDefaultInsuranceBack(boolean defaultInsuranceBack) {
        isDefaultInsuranceBack = defaultInsuranceBack;
    }

    public BigDecimal getCutdownAmount() {
        return cutdownAmount;
    }

    /**
     * Converts cutdownAmount to a double, returning -1.0 when it is null so callers can tell a
     * missing amount from a real zero: 12.50 gives 12.5, 0 gives 0.0, null gives -1.0. Because
     * -1.0 is a marker, test for it before using the value in sums; doubleValue may also round
     * amounts that need more digits than a double holds.
     */
    public double getCutdownAmountDoubleValue() {
        // Lets a loaded Robust patch supply the result; the boxed Double it returns is unwrapped
        // only when the proxy reports the call handled.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 12235, new Class[0], Double.TYPE);
        if (result.isSupported) {
            return ((Double) result.result).doubleValue();
        } else {
            return this.cutdownAmount == null ? -1.0 : this.cutdownAmount.doubleValue();
        }
    }


    @JSONField(name = "passthroughInfo")
    public Map<String, Object> getPassthroughInfo() {
        return passthroughInfo;
    }

    @JSONField(name = "passthroughInfo")
    public void setPassthroughInfo(Map<String, Object> passthroughInfo) {
        this.passthroughInfo = passthroughInfo;
    }


    @JSONField(name = "pointConfig")
    public OrderPointConfigRule getPointConfig() {
        return pointConfig;
    }

    @JSONField(name = "pointConfig")
    public void setPointConfig(OrderPointConfigRule pointConfig) {
        this.pointConfig = pointConfig;
    }


    @JSONField(name = "showPromotionTypeList")
    public List<ShowPromotionType> getShowPromotionTypeList() {
        return showPromotionTypeList;
    }

    @JSONField(name = "showPromotionTypeList")
    public void setShowPromotionTypeList(List<ShowPromotionType> showPromotionTypeList) {
        this.showPromotionTypeList = showPromotionTypeList;
    }


    @JSONField(name = "insurances")
    public List<Insurance> getInsurances() {
        return insurances;
    }

    @JSONField(name = "insurances")
    public void setInsurances(List<Insurance> insurances) {
        this.insurances = insurances;
    }


    @JSONField(name = "additionProducts")
    public List<AdditionProductItem> getAdditionProducts() {
        return additionProducts;
    }

    @JSONField(name = "additionProducts")
    public void setAdditionProducts(List<AdditionProductItem> additionProducts) {
        this.additionProducts = additionProducts;
    }

    public AdditionProductExtend getAdditionProductExtend() {
        return additionProductExtend;
    }

    public void setAdditionProductExtend(AdditionProductExtend additionProductExtend) {
        this.additionProductExtend = additionProductExtend;
    }

    public EnjoyAfterCheckout getEnjoyAfterCheckout() {
        return enjoyAfterCheckout;
    }

    public void setEnjoyAfterCheckout(EnjoyAfterCheckout enjoyAfterCheckout) {
        this.enjoyAfterCheckout = enjoyAfterCheckout;
    }

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    public String getSelectedFanxianTips() {
        return selectedFanxianTips;
    }

    public void setSelectedFanxianTips(String selectedFanxianTips) {
        this.selectedFanxianTips = selectedFanxianTips;
    }

    public String getSelectedLijianTips() {
        return selectedLijianTips;
    }

    public void setSelectedLijianTips(String selectedLijianTips) {
        this.selectedLijianTips = selectedLijianTips;
    }

    public boolean isAutoApplyCashback() {
        return autoApplyCashback;
    }

    public void setAutoApplyCashback(boolean autoApplyCashback) {
        this.autoApplyCashback = autoApplyCashback;
    }

    public long getExclusionFlag() {
        return exclusionFlag;
    }

    public void setExclusionFlag(long exclusionFlag) {
        this.exclusionFlag = exclusionFlag;
    }

    @JSONField(name = "mileagePromotionDetail")
    public MileagePromotionDetail getMileagePromotionDetail() {
        return mileagePromotionDetail;
    }

    @JSONField(name = "mileagePromotionDetail")
    public void setMileagePromotionDetail(MileagePromotionDetail mileagePromotionDetail) {
        this.mileagePromotionDetail = mileagePromotionDetail;
    }

    @JSONField(name = "personalizedDetainType")
    public PersonalizedDetainType getPersonalizedDetainType() {
        return personalizedDetainType;
    }

    @JSONField(name = "personalizedDetainType")
    public void setPersonalizedDetainType(PersonalizedDetainType personalizedDetainType) {
        this.personalizedDetainType = personalizedDetainType;
    }

    @JSONField(name = "groupProductUsePromotions")
    public List<GroupProductUsePmotion> getGroupProductUsePromotions() {
        return groupProductUsePromotions;
    }

    @JSONField(name = "groupProductUsePromotions")
    public void setGroupProductUsePromotions(List<GroupProductUsePmotion> groupProductUsePromotions) {
        this.groupProductUsePromotions = groupProductUsePromotions;
    }

    public CreditHotelInfo getCreditHotelInfo() {
        return creditHotelInfo;
    }

    public void setCreditHotelInfo(CreditHotelInfo creditHotelInfo) {
        this.creditHotelInfo = creditHotelInfo;
    }

    public EnterpriseMemberAuthentication getEnterpriseMemberAuthentication() {
        return enterpriseMemberAuthentication;
    }

    public void setEnterpriseMemberAuthentication(EnterpriseMemberAuthentication enterpriseMemberAuthentication) {
        this.enterpriseMemberAuthentication = enterpriseMemberAuthentication;
    }
}
