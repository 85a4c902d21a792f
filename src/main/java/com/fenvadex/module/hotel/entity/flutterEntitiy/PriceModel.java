package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

/** The price range of a destination result handed to the Flutter home. */
public class PriceModel implements Serializable {
}
