package com.velralio.android.hotelproxy.mvt.entity;

import java.io.Serializable;

/**
 * An MVT info event that a page reports as the value of its own track event.
 */
public class InfoEvent implements Serializable {
}
