package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

/** The place of a destination result handed to the Flutter home. */
public class PoiBean implements Serializable {
}
