package com.qualerel.android.module.pay.entity.resBody;

import java.io.Serializable;

/**
 * 差旅卡余额 of the pay list (travelCardBalance); the pay list reads nothing from it.
 */
public class TravelCardResponse implements Serializable {
}
