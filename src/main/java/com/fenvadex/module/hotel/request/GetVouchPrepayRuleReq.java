package com.fenvadex.module.hotel.request;

/**
 * The room count's vouch and prepay rule request, as merged into the fill-in page's request.
 */
public class GetVouchPrepayRuleReq {
}
