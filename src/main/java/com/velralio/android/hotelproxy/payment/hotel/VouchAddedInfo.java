package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * The guarantee's added attributes of a room type (nothing of them is read).
 */
public class VouchAddedInfo implements Serializable {
}
