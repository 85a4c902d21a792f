package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

/** The stay dates of a destination result handed to the Flutter home. */
public class HotelSearchDateModel implements Serializable {
}
