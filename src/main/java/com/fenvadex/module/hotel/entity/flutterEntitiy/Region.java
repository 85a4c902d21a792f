package com.fenvadex.module.hotel.entity.flutterEntitiy;

import java.io.Serializable;

/** The region of a destination result handed to the Flutter home. */
public class Region implements Serializable {
}
