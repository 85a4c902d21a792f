package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * A prepay rule of a room type (nothing of it is read).
 */
public class PrepayRule implements Serializable {
}
