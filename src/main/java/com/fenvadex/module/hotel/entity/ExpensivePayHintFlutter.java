/*
 * Mirrors every key of ExpensivePayHint under the snake_case names a Flutter page reads. All
 * fields are public, with no getters, annotations or Serializable. The one change of type is
 * claim_multiple, which is text here against the int of ExpensivePayHint.
 */
package com.fenvadex.module.hotel.entity;

import java.util.List;

/**
 * ExpensivePayHint under the keys that the price claim's Flutter page reads; the multiple as text.
 */
public class ExpensivePayHintFlutter {
    public String bg_btn_desc;
    public String bg_content;
    public String bg_popup_content;
    /**
     * A String, so a copy from ExpensivePayHint.getClaimMultiple() converts the int, for example 2
     * becomes "2".
     */
    public String claim_multiple;
    public String free_btn_desc;
    public String free_content;
    public String free_ybz;
    public String give_behind_text;
    public String give_front_text;
    public String give_middle_text;
    public String ini_btn_desc;
    public String ini_btn_left_desc;
    /**
     * ini_content, free_content, pay_content and product_h5url match the keys that
     * ExpensivePayHint binds to its camelCase fields.
     */
    public String ini_content;
    public String pay_content;
    public String pay_ysj;
    public String pay_btn_desc;
    public String expensive_name;
    public String popup_btn_left_desc;
    public String popup_btn_right_desc;
    public String popup_cancel_desc;
    public String popup_cancel_left_desc;
    /**
     * The two lists keep List<String> as in ExpensivePayHint and can be handed over as the same
     * references.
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
    public String product_h5url;
    public String super_service_show_flag;
    public String super_service_show_sort;
    public List<String> tag_info_list;
    public String use_new_ui;
    public String xcwy_free_content;
    public String xcwy_multiple_content;
}
