/*
 * A mutable, serializable bean for one additional product offered with the room: its names and
 * links, its prices as BigDecimal, its counts and its flags. Every field goes through plain
 * getters and setters with no checks or derived values, except popUp, which is a public field with
 * no accessors. The nested hint, insurance list and policy go along when the item is
 * Java-serialized, so their types must stay serializable.
 */
package com.fenvadex.module.hotel.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * An additional product offered with the room, as the fill-in page's promotion answer lists it.
 */
public class AdditionProductItem implements Serializable {

    /** 商品名称 */
    private String productName;
    /**
     * Kept apart from productName; the class never fills one from the other, so each must be set
     * on its own.
     */
    private String productShowName;
    private String productTitle;
    private String productDetail;
    /**
     * Held exactly as given; nothing here checks its format or that it matches productKindCode.
     */
    private String productCode;
    /** NewInsuranceKind、GeneralKind 保险，CouponKind 售卖券 */
    private String productKindCode;
    /**
     * Stored apart from productKindCode, so changing the code does not change this text.
     */
    private String productKindName;
    /**
     * Both links stay raw strings; this class neither checks nor resolves them.
     */
    private String productUrl;
    private String jumpUrl;
    private String skuBubbleTitle;
    private String claimDes;
    /** 价格 */
    private BigDecimal productAmount;
    /** 单间价格 */
    private BigDecimal productAmountOneRoom;
    /** 提交金额 */
    private BigDecimal amount;
    /** 最多可减 */
    private BigDecimal maxReduce;
    /**
     * Like the other BigDecimal amounts, these stay null until a setter or the deserializer fills
     * them, so arithmetic on them needs a null check first.
     */
    private BigDecimal sellingPrice;
    private BigDecimal claimPrice;
    /**
     * The int fields default to 0 when never set, so a 0 here cannot be told apart from a value
     * left out of the answer.
     */
    private int priceType;
    private int quantity;
    /**
     * A plain string id; empty and null are both kept as given.
     */
    private String areaId;
    private String orderReturnInfo;
    /** 贵就赔文案 */
    private ExpensivePayHint expensivePayHint;
    /** 保险信息 */
    private List<AdditionInsuranceExes> additionInsuranceExes;
    /** The policy sent with an insurance bought with the order. */
    private OrderInsuranceInfo insuranceInfo;
    /** 不支持先住后付 */
    private boolean notSupportCredit;
    /**
     * This flag's getter is getDefaultInsuranceBack rather than an is-prefixed name, and callers
     * must use that name as it stands.
     */
    private boolean defaultInsuranceBack;
    /** 免费取消 */
    private boolean additionFree;
    /** 贵就赔 */
    private boolean additionPriceClaim;
    /** 礼券 */
    private boolean additionGiftVoucher;
    /** 取消宝，本地按保险类型设置 */
    private boolean quxiaobao;
    /** 贵就赔弹窗结果，随订单提交 */
    public int popUp;

    /**
     * Getters return the stored reference and setters overwrite it, with no copying or trimming.
     */
    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductShowName() {
        return productShowName;
    }

    public void setProductShowName(String productShowName) {
        this.productShowName = productShowName;
    }

    public String getProductTitle() {
        return productTitle;
    }

    public void setProductTitle(String productTitle) {
        this.productTitle = productTitle;
    }

    public String getProductDetail() {
        return productDetail;
    }

    public void setProductDetail(String productDetail) {
        this.productDetail = productDetail;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getProductKindCode() {
        return productKindCode;
    }

    public void setProductKindCode(String productKindCode) {
        this.productKindCode = productKindCode;
    }

    public String getProductKindName() {
        return productKindName;
    }

    public void setProductKindName(String productKindName) {
        this.productKindName = productKindName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public void setProductUrl(String productUrl) {
        this.productUrl = productUrl;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    public String getSkuBubbleTitle() {
        return skuBubbleTitle;
    }

    public void setSkuBubbleTitle(String skuBubbleTitle) {
        this.skuBubbleTitle = skuBubbleTitle;
    }

    public String getClaimDes() {
        return claimDes;
    }

    public void setClaimDes(String claimDes) {
        this.claimDes = claimDes;
    }

    /**
     * BigDecimal is immutable, so a caller holding this value cannot change the stored amount
     * through it.
     */
    public BigDecimal getProductAmount() {
        return productAmount;
    }

    public void setProductAmount(BigDecimal productAmount) {
        this.productAmount = productAmount;
    }

    public BigDecimal getProductAmountOneRoom() {
        return productAmountOneRoom;
    }

    public void setProductAmountOneRoom(BigDecimal productAmountOneRoom) {
        this.productAmountOneRoom = productAmountOneRoom;
    }

    public BigDecimal getAmount() {
        return amount;
    }

    public void setAmount(BigDecimal amount) {
        this.amount = amount;
    }

    public BigDecimal getMaxReduce() {
        return maxReduce;
    }

    public void setMaxReduce(BigDecimal maxReduce) {
        this.maxReduce = maxReduce;
    }

    public BigDecimal getSellingPrice() {
        return sellingPrice;
    }

    public void setSellingPrice(BigDecimal sellingPrice) {
        this.sellingPrice = sellingPrice;
    }

    public BigDecimal getClaimPrice() {
        return claimPrice;
    }

    public void setClaimPrice(BigDecimal claimPrice) {
        this.claimPrice = claimPrice;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    /**
     * No range check: zero or negative quantities are kept as given.
     */
    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getOrderReturnInfo() {
        return orderReturnInfo;
    }

    public void setOrderReturnInfo(String orderReturnInfo) {
        this.orderReturnInfo = orderReturnInfo;
    }

    /**
     * Null until set, so callers check before reading from it.
     */
    public ExpensivePayHint getExpensivePayHint() {
        return expensivePayHint;
    }

    public void setExpensivePayHint(ExpensivePayHint expensivePayHint) {
        this.expensivePayHint = expensivePayHint;
    }

    /**
     * Returns the stored policy itself; changes made to it show in this item.
     */
    public OrderInsuranceInfo getInsuranceInfo() {
        return insuranceInfo;
    }

    public void setInsuranceInfo(OrderInsuranceInfo insuranceInfo) {
        this.insuranceInfo = insuranceInfo;
    }

    /**
     * Returns the list itself, not a copy: adding or removing entries through it changes this
     * item, and it may be null.
     */
    public List<AdditionInsuranceExes> getAdditionInsuranceExes() {
        return additionInsuranceExes;
    }

    public void setAdditionInsuranceExes(List<AdditionInsuranceExes> additionInsuranceExes) {
        this.additionInsuranceExes = additionInsuranceExes;
    }

    public boolean isNotSupportCredit() {
        return notSupportCredit;
    }

    public void setNotSupportCredit(boolean notSupportCredit) {
        this.notSupportCredit = notSupportCredit;
    }

    /**
     * Returns false when the flag was never set.
     */
    public boolean getDefaultInsuranceBack() {
        return defaultInsuranceBack;
    }

    public void setDefaultInsuranceBack(boolean defaultInsuranceBack) {
        this.defaultInsuranceBack = defaultInsuranceBack;
    }

    /**
     * The boolean flags all default to false, so an omitted flag reads as off.
     */
    public boolean isAdditionFree() {
        return additionFree;
    }

    public void setAdditionFree(boolean additionFree) {
        this.additionFree = additionFree;
    }

    public boolean isAdditionPriceClaim() {
        return additionPriceClaim;
    }

    public void setAdditionPriceClaim(boolean additionPriceClaim) {
        this.additionPriceClaim = additionPriceClaim;
    }

    public boolean isAdditionGiftVoucher() {
        return additionGiftVoucher;
    }

    public void setAdditionGiftVoucher(boolean additionGiftVoucher) {
        this.additionGiftVoucher = additionGiftVoucher;
    }

    /**
     * Changes only through setQuxiaobao; no method here works it out from additionInsuranceExes,
     * so whoever sets the insurance must set this too.
     */
    public boolean isQuxiaobao() {
        return quxiaobao;
    }

    public void setQuxiaobao(boolean quxiaobao) {
        this.quxiaobao = quxiaobao;
    }
}
