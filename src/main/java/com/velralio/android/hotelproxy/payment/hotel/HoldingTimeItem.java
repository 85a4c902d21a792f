package com.velralio.android.hotelproxy.payment.hotel;

import java.io.Serializable;

/**
 * An arrival time that a room is held until, and whether choosing it needs a guarantee.
 */
public class HoldingTimeItem implements Serializable {
    public boolean NeedVouch;
}
