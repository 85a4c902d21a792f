package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;

/**
 * The abroad hotel's part of the promotion request: its goods, features and country.
 */
public class InterParam implements Serializable {
    public String goodsUniqId;
    public JSONObject productFeatures;
    public String countryCode;

    public void setGoodsUniqId(String goodsUniqId) { this.goodsUniqId = goodsUniqId; }
    public void setProductFeatures(JSONObject productFeatures) { this.productFeatures = productFeatures; }
    public void setCountryCode(String countryCode) { this.countryCode = countryCode; }
}
