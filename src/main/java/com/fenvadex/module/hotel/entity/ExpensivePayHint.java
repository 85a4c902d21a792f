/*
 * Receives the price claim texts through fastjson. Most public fields take the service's
 * snake_case keys by their own names. The @JSONField ones use camelCase names bound to their
 * snake_case keys. Only nine getters exist and there are no setters, so values come in only
 * through deserialization or direct writes to the public fields. ExpensivePayHintFlutter carries
 * the same keys for a Flutter page.
 */
package com.fenvadex.module.hotel.entity;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * The price claim (贵就赔) texts of an addition product: the row's tips and buttons for each claim type
 * and the texts of the claim page.
 */
public class ExpensivePayHint implements Serializable {
    public String bg_btn_desc;
    public String bg_content;
    public String bg_popup_content;
    /**
     * claimMultiple is an int here, but ExpensivePayHintFlutter keeps claim_multiple as a String,
     * so copying it across has to turn the number into text.
     */
    @JSONField(name = "claim_multiple")
    public int claimMultiple;
    public String free_btn_desc;
    @JSONField(name = "free_content")
    public String freeContent;
    public String free_ybz;
    public String give_behind_text;
    public String give_front_text;
    public String give_middle_text;
    public String ini_btn_desc;
    public String ini_btn_left_desc;
    @JSONField(name = "ini_content")
    public String initialContent;
    @JSONField(name = "pay_content")
    public String payContent;
    public String pay_ysj;
    public String pay_btn_desc;
    public String expensive_name;
    public String popup_btn_left_desc;
    public String popup_btn_right_desc;
    public String popup_cancel_desc;
    public String popup_cancel_left_desc;
    /**
     * The list fields stay null when the answer omits their key; nothing here replaces them with
     * empty lists.
     */
    public List<String> popup_cancel_list;
    public String popup_cancel_right_desc;
    public String popup_extra_desc;
    public String popup_gx_desc;
    public String popup_left_button_text;
    public String popup_left_top_text;
    public String popup_multiple_desc;
    public String popup_price_desc;
    public String popup_right_button_text;
    public String popup_title_desc;
    @JSONField(name = "product_h5url")
    public String productH5Url;
    public String super_service_show_flag;
    public String super_service_show_sort;
    public List<String> tag_info_list;
    public String use_new_ui;
    public String xcwy_free_content;
    public String xcwy_multiple_content;

    /**
     * Each getter returns its field as it is, null included, so callers handle an absent text
     * themselves.
     */
    public String getInitialContent() {
        return initialContent;
    }

    public String getFree_ybz() {
        return free_ybz;
    }

    public String getFree_btn_desc() {
        return free_btn_desc;
    }

    public String getFreeContent() {
        return freeContent;
    }

    public String getPay_ysj() {
        return pay_ysj;
    }

    public String getPay_btn_desc() {
        return pay_btn_desc;
    }

    public String getPayContent() {
        return payContent;
    }

    public int getClaimMultiple() {
        return claimMultiple;
    }

    public String getProductH5Url() {
        return productH5Url;
    }
}
