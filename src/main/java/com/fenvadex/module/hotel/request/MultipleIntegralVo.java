package com.fenvadex.module.hotel.request;

import java.io.Serializable;

/**
 * The multiple points offer sent with the room count's vouch and prepay rule request.
 */
public class MultipleIntegralVo implements Serializable {
}
